package com.pellaro.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 请求中上报的设备信息，取不到的为""
 */
public class DeviceInfo {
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
		try {
			udid = text(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			screen = dm.widthPixels + "*" + dm.heightPixels;
			systemInfo = text(Build.MANUFACTURER) + " " + text(Build.BRAND);
			sysVersion = text(Build.VERSION.RELEASE);
			model = text(Build.MODEL);
			packageVersion = text(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
			serial = text(Build.SERIAL);
			mac = text(DeviceInfo2.getMacAddress2(context));
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = text(tm.getDeviceId());
			mobile = text(tm.getLine1Number());
			imsi = text(tm.getSubscriberId());
		} catch (Exception e) {
			// 没有权限或取不到的值保持为""
		}
	}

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
}
