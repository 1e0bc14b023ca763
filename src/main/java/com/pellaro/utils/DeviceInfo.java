/*
 * Collects device identifiers for reporting and resolves the distribution channel from several
 * fallback sources. It also copies saved session and URL values between AccountStore and the
 * static ApiConfig fields. The constructor fills each field through text(), so a missing value is
 * "" rather than null. getChannel tries manifest meta-data first, then a marker entry inside the
 * installed APK, then the bundled qytx.properties asset. At each step an appbox_ agent is swapped
 * for the META-INF qytxgame value. getMacAddress picks a MAC lookup by SDK level and falls through
 * several helpers on newer versions.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pellaro.api.ApiConfig;
import com.pellaro.model.GameUrls;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 请求中上报的设备信息，取不到的为""；以及渠道、版本与登录后保存的地址
 */
public class DeviceInfo {
	/**
	 * Every field starts as "", so any lookup that is skipped or fails leaves "" behind.
	 */
	private String udid = "";
	private String imei = "";
	private String screen = "";
	private String serial = "";
	private String mobile = "";
	private String systemInfo = "";
	private String sysVersion = "";
	private String packageVersion = "";
	private String model = "";
	private String imsi = "";
	private String mac = "";

	public DeviceInfo(Context context) {
		// One try covers all lookups, so the first exception skips every later assignment. The
		// TelephonyManager calls come last, so a missing phone permission leaves the earlier
		// fields filled.
		try {
			udid = text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			// Width and height in pixels joined by '*', e.g. "1080*1920".
			screen = dm.widthPixels + "*" + dm.heightPixels;
			// Manufacturer and brand joined by a space.
			systemInfo = text(Build.MANUFACTURER) + " " + text(Build.BRAND);
			sysVersion = text(Build.VERSION.RELEASE);
			model = text(Build.MODEL);
			packageVersion = text(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			serial = text(Build.SERIAL);
			mac = text(getMacAddress(context));
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = text(tm.getDeviceId());
			mobile = text(tm.getLine1Number());
			imsi = text(tm.getSubscriberId());
		} catch (Exception e) {
			// 没有权限或取不到的值保持为""
		}
	}

	/**
	 * Maps null to "" so callers never see null from these fields.
	 */
	private static String text(String value) {
		return value == null ? "" : value;
	}

	public String getUdid() { return udid; }
	public String getImei() { return imei; }
	public String getScreen() { return screen; }
	public String getSerial() { return serial; }
	public String getMobile() { return mobile; }
	public String getSystemInfo() { return systemInfo; }
	public String getSysVersion() { return sysVersion; }
	public String getPackageVersion() { return packageVersion; }
	public String getModel() { return model; }
	public String getImsi() { return imsi; }
	public String getMac() { return mac; }

	/**
	 * Tries manifest meta-data, then the APK marker entry, then the qytx.properties asset,
	 * returning the first non-empty agent.
	 */
	public static String getChannel(Context ctx){
		try{
			String agent=AppConfig.getMetaString(ctx, "", "");
			// An appbox_ agent is replaced by the META-INF qytxgame value when that is non-empty,
			// otherwise it is kept. Any other non-empty agent is returned as is.
			if(agent.indexOf("appbox_")!=-1){
				String ch=MetaDataReader.readMeta("qytxgame");
				if(!ch.equals(""))
					return ch;
				else
					return agent;
			}else{
				if(!agent.equals(""))
					return agent;
			}
		}catch(Exception e){
			
		}
		Properties properties=new Properties();
		String agent=getChannelFromApk(ctx);
		// Unlike the manifest step, the agent takes the META-INF value even when that is empty, so
		// an empty result falls through to the properties file.
		if(agent.indexOf("appbox_")!=-1){
			agent=MetaDataReader.readMeta("qytxgame");
		}
		if(!agent.equals("")){
			return agent;
		}
		
		try {
			
			// Reads "agent" from the qytx.properties asset. An appbox_ agent prefers the META-INF
			// value and keeps the file's own agent when that value is empty. On an exception,
			// whatever agent holds at that point is returned.
			properties.load(ctx.getAssets().open("qytx.properties"));
			agent=properties.getProperty("agent");
			if(agent.indexOf("appbox_")!=-1){
				agent=MetaDataReader.readMeta("qytxgame");
				
				if(agent.equals("")){
					agent=properties.getProperty("agent");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return agent;

	}
	/**
	 * Scans the APK entries for the first name containing Qytxchannel after index 0. The channel
	 * is everything after that name's first underscore.
	 */
	public static String getChannelFromApk(Context ctx){ 
        //从apk包中获取 
        ApplicationInfo appinfo = ctx.getApplicationInfo(); 
        String sourceDir = appinfo.sourceDir; 
        Log.e("kk", sourceDir);
        String ret = ""; 
        ZipFile zipfile = null; 
        try { 
            zipfile = new ZipFile(sourceDir); 
            Enumeration<?> entries = zipfile.entries(); 
            while(entries.hasMoreElements()){ 
                ZipEntry entry = ((ZipEntry)entries.nextElement()); 
                String entryName = entry.getName(); 
                
                // The test is > 0, so a name that starts with Qytxchannel is not matched.
                if (entryName.indexOf("Qytxchannel")>0){ 
                    ret = entryName; 
                    Log.e("kk", "==>"+ret);
                    break;
                } 
            } 
        } catch (IOException e) {
        	Log.e("kk", e.getMessage());
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        	// Example: the entry "META-INF/Qytxchannel_abc_1" gives
        	// parts[0]="META-INF/Qytxchannel", so the result is "abc_1". With no match, ret is "",
        	// which splits into one part and returns "".
        	String parts[]=ret.split("_");
        	if(parts==null||parts.length<2)
        		return "";
        	
            return ret.substring(parts[0].length()+1);
       
  }

	/**
	 * Returns "0.0" when the asset cannot be read, and null when the file has no version key,
	 * since Properties.getProperty returns null then.
	 */
	public static String getVersion(Context ctx) {
		String version="0.0";
		Properties properties=new Properties();
        try {
            properties.load(ctx.getAssets().open("qytx.properties"));
            version = properties.getProperty("version");
         } catch (Exception e1) {
           e1.printStackTrace();
         }
		return version;
	}
	/**
	 * Fills ApiConfig.sessionId and token from the "game" section only when they are empty, so
	 * values already in memory win.
	 */
	public static void loadSessionFromPrefs(Context ctx){
		AccountStore as=new AccountStore(ctx);
		if(TextUtils.isEmpty(ApiConfig.sessionId)){
			ApiConfig.sessionId=as.getValue("game", "sessid");
		}
		if(TextUtils.isEmpty(ApiConfig.token)){
			ApiConfig.token=as.getValue("game", "token");
		}
	}
	/**
	 * Stores six URLs under "gameuser". The keys must match those read by loadUrls and getGameUrl.
	 * An exception, e.g. a null gameUrls, silently drops the remaining writes.
	 */
	public static void saveUrls(Context ctx,GameUrls gameUrls){
		try {
			AccountStore as=new AccountStore(ctx);
			as.putValue("gameuser", "userurl", gameUrls.getUserUrl());
			as.putValue("gameuser", "orderurl", gameUrls.getOrderUrl());
			as.putValue("gameuser", "liboaurl", gameUrls.getLibaoUrl());
			as.putValue("gameuser", "serviceurl", gameUrls.getServiceUrl());
			as.putValue("gameuser", "tuijianurl", gameUrls.getTuijianUrl());
			as.putValue("gameuser", "gameurl", gameUrls.getGameUrl());
		} catch (Exception e) {
		}
		
	}
	/**
	 * Reads the stored game URL straight from the store; it is never cached in ApiConfig.
	 */
	public static String getGameUrl(Context ctx){
		AccountStore as=new AccountStore(ctx);
		return as.getValue("gameuser", "gameurl");
	}
	/**
	 * Restores five of the saved URLs into empty ApiConfig fields; the game URL is not among them.
	 */
	public static void loadUrls(Context ctx){
		AccountStore as=new AccountStore(ctx);
		if(TextUtils.isEmpty(ApiConfig.userUrl)){
			ApiConfig.userUrl=as.getValue("gameuser", "userurl");
		}
		if(TextUtils.isEmpty(ApiConfig.orderUrl)){
			ApiConfig.orderUrl=as.getValue("gameuser", "orderurl");
		}
		if(TextUtils.isEmpty(ApiConfig.libaoUrl)){
			ApiConfig.libaoUrl=as.getValue("gameuser", "liboaurl");
		}
		if(TextUtils.isEmpty(ApiConfig.serviceUrl)){
			ApiConfig.serviceUrl=as.getValue("gameuser", "serviceurl");
		}
		if(TextUtils.isEmpty(ApiConfig.tuijianUrl)){
			ApiConfig.tuijianUrl=as.getValue("gameuser", "tuijianurl");
		}
	}
	/**
	 * Below M it uses WifiManager, and from M up to N it reads the wlan0 address through a shell.
	 * From N on, it tries the interface of the first non-loopback IPv4 address, then the first
	 * interface with any hardware address, then busybox ifconfig output. A null result becomes ""
	 * through text() in the constructor.
	 */
	public static String getMacAddress(Context context){
		String macAddress=null;
		if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {//6.0 以下
			Log.e("=====", "6.0以下");
		    macAddress= getWifiMacAddress(context);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&Build.VERSION.SDK_INT<Build.VERSION_CODES.N){//6.0以上7.0以下
			Log.e("=====", "6.0以上7.0以下");
		    macAddress= DeviceInfo.getMacFromShell(context);
		}else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N){//7.0以上
			Log.e("=====", "7.0以上");
		    // Each helper is called again after its emptiness check, so a successful lookup runs
		    // twice.
		    if(!TextUtils.isEmpty(DeviceInfo.getMacFromInterface())){
		    	Log.e("=====", "7.0以上1");
		        macAddress= DeviceInfo.getMacFromInterface();
		    }else if(!TextUtils.isEmpty(DeviceInfo.getMacFromInterfaces())){
		    	Log.e("=====", "7.0以上2");
		        macAddress= DeviceInfo.getMacFromInterfaces();
		    }else{
		    	Log.e("=====", "7.0以上3");
		         macAddress= DeviceInfo.getMacFromBusybox();
		    }
		}else{
		    macAddress = "02:00:00:00:00:00";
		}
		return macAddress;
	}
	
	/**
	 * Has no permission check; an exception here reaches the caller, and the constructor's catch
	 * stops the remaining lookups.
	 */
	public static String getWifiMacAddress(final Context context) {
	    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	    WifiInfo winfo = wifi.getConnectionInfo();
	   return winfo.getMacAddress();
	}
	
	public static String getMacFromShell(Context context) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	      String macAddress = getMacFromWifiInfo(context);
	       if (!TextUtils.isEmpty(macAddress)) {
	           return macAddress;
	       }
	    }
	    String macAddress ="";
	   try {
	   // Takes the first line printed by cat as the address; it stays "" if the command fails or
	   // prints nothing.
	   Process p = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
	   InputStreamReader ir = new InputStreamReader(p.getInputStream());
	   LineNumberReader input =new LineNumberReader(ir);
	   
	   String str = "";
	   for (; null != str;) {
	       str = input.readLine();
	       if (str != null) {
	           macAddress = str.trim();
	          break;
	       }
	   }
	   input.close();
	   p.destroy();
	   } catch (Exception ex) {
	          Log.e("----->NetInfoManager", "getMacAddress:" + ex.toString());
	   }
	   if(macAddress==null||"".equals(macAddress)){
		   try {
			   // Falls back to eth0, uppercased and cut to 17 chars, which is six hex pairs plus
			   // five colons. A shorter file makes substring throw, which is caught and leaves
			   // macAddress "".
			   macAddress=readFileToString("/sys/class/net/eth0/address").toUpperCase().substring(0, 17);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("----->NetInfoManager", "getMacAddress:" + e.toString());
			}
	   }
	    return macAddress;
	}
	
	private static String getMacFromWifiInfo(Context context) {
	   // Returns "" without ACCESS_WIFI_STATE, or when the lookup throws.
	   if (!isWifiStatePermitted(context)) {
	       return "";
	  }
	  WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	  WifiInfo wifiInfo = null;
	  try {
	       wifiInfo = wifiMan.getConnectionInfo();
	       return wifiInfo.getMacAddress();
	  } catch (Exception e) {
	       Log.e("----->NetInfoManager", "getMacAddress0:" + e.toString());
	  }
	  return "";
	}
	
	private static boolean isWifiStatePermitted(Context context) {
	   // checkCallingOrSelfPermission passes if either the IPC caller or this app holds the
	   // permission.
	   if (context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
	       Log.e("----->NetInfoManager", "isAccessWifiStateAuthorized:access wifi state is enabled");
	       return true;
	  } else {
	       return false;
	  }
	}
	private static String readFileToString(String filePath) throws IOException {
	   FileReader reader = new FileReader(filePath);
	   String fileString = readAll(reader);
	   reader.close();
	   return fileString;
	}
	/**
	 * Reads up to 4096 chars at a time until read returns -1, appending only the count actually
	 * read.
	 */
	private static String readAll(Reader reader) throws IOException {
	   StringBuilder builder = new StringBuilder();
	   char[] arrayOfChar = new char[4096];
	   for (int i = reader.read(arrayOfChar); i >= 0; i = reader.read(arrayOfChar)) {
	       builder.append(arrayOfChar, 0, i);
	   }
	   return builder.toString();
	}
	/**
	 * Returns null on any exception, e.g. when no IPv4 address is found, so getByInetAddress gets
	 * null, or when the interface has no hardware address.
	 */
	public static String getMacFromInterface() {
	       String macSerial = null;
	       try{
	           NetworkInterface nif  = NetworkInterface.getByInetAddress(getLocalInetAddress());
	           byte[] macBytes = nif.getHardwareAddress();
	           StringBuffer sb = new StringBuffer();
	           for (int i = 0; i < macBytes.length; i++) {
	               if (i != 0) {
	                  sb.append(':');
	              }
	              // Masking with 0xFF gives 0 to 255 for negative bytes. A single hex digit gets
	              // an int 0 prefix through string concatenation, so byte 0x0A becomes "0a" and
	              // then "0A" after uppercasing.
	              String tmp = Integer.toHexString( macBytes[i] & 0xFF);
	              sb.append((tmp.length() == 1) ? 0 + tmp : tmp);
	          }
	          macSerial = sb.toString().toUpperCase();
	      }catch(Exception e){
	       }
	      return macSerial;
	  }
	/**
	 * Returns the first non-loopback address whose text has no ':', i.e. IPv4. The inner loop
	 * resets ip to null for each rejected address, so a non-null ip after it means a match.
	 */
	private static InetAddress getLocalInetAddress() {
	       InetAddress ip = null;
	       try {
	           Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
	           while (en_netInterface.hasMoreElements()) {
	               NetworkInterface ni = en_netInterface.nextElement();
	              Enumeration<InetAddress> en_ip = ni.getInetAddresses();
	              while (en_ip.hasMoreElements()) {
	                  ip = en_ip.nextElement();
	                  if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1)
	                      break;
	                  else
	                      ip = null;
	               }

	              if (ip != null) {
	                  break;
	            }
	           }
	       } catch (SocketException e) {
	          e.printStackTrace();
	      }
	      return ip;
	 }
	/**
	 * Returns the first interface whose hardware address is non-empty, formatted. Interfaces that
	 * throw SocketException are skipped. The result is null if none qualifies or the enumeration
	 * failed.
	 */
	public static String getMacFromInterfaces() {
	       Enumeration<NetworkInterface> interfaces = null;
	       try {
	           interfaces = NetworkInterface.getNetworkInterfaces();
	       } catch (SocketException e1) {
	           e1.printStackTrace();
	      }
	      if (interfaces == null) {
	            return null;
	        }
	       String macAddress = null;
	        while (interfaces.hasMoreElements()) {
	           NetworkInterface nif = interfaces.nextElement();
	          try {
	               macAddress = formatMac(nif.getHardwareAddress());
	               if (macAddress == null) {
	                   continue;
	               }
	              break;
	           } catch (SocketException e) {
	               e.printStackTrace();
	          }
	          }
	        return macAddress;
	 }
	/**
	 * %02X on a Byte prints negative values as unsigned, so {0x0A, (byte)0xFF} gives "0A:FF:" and
	 * then "0A:FF" once the trailing colon is dropped. Null or empty input returns null.
	 */
	private static String formatMac(byte[] macBytes) {
	       if (macBytes == null || macBytes.length == 0) {
	           return null;
	       }
	       StringBuilder buf = new StringBuilder();
	      for (byte b : macBytes) {
	           buf.append(String.format("%02X:", b));
	       }
	       if (buf.length() > 0) {
	           buf.deleteCharAt(buf.length() - 1);
	      }
	       return buf.toString();
	  }
	public static String getMacFromBusybox() {
	    String macAddress = "";
	    String busyBoxRet = "";
	
	 // A null result means no output line contained HWaddr, and a fixed error text is returned
	 // instead of an address.
	 busyBoxRet =execAndFindLine("busybox ifconfig", "HWaddr");
	 if(busyBoxRet==null){
	     return  "网络异常";
	  }
	     if(busyBoxRet.length() > 0 && busyBoxRet.contains("HWaddr")){
	      // Takes the text after "HWaddr" and drops the final character, untrimmed, so the leading
	      // space stays.
	      macAddress =busyBoxRet.substring(busyBoxRet.indexOf("HWaddr") + 6,busyBoxRet.length() - 1);
	      }
	     return macAddress;
	 }
	/**
	 * Returns the first output line containing searchStr, or null when output ends without one,
	 * because line is null then. If an exception hits before the final assignment, ret holds the
	 * non-matching lines concatenated so far.
	 */
	private static String execAndFindLine(String cmd, String searchStr) {
	       String ret = "";
	        String line = "";
	      try {
	           Process process = Runtime.getRuntime().exec(cmd);
	           InputStreamReader reader = new InputStreamReader(process.getInputStream());
	           BufferedReader buf_reader = new BufferedReader(reader);
	           while ((line = buf_reader.readLine()) != null) {
	              if (!line.contains(searchStr)) {
	                   ret += line;
	               } else {
	                  break;
	               }
	          }
	           buf_reader.close();
	           process.destroy();
	           ret = line;
	       } catch (Exception e) {
	           e.printStackTrace();
	       }
	      return ret;
	  }
}
