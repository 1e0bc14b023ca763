/*
 * Saves logins to a single file on external storage, kept as one encoded string in the form
 * user:pwd:uid# repeated, and reads it back. saveAccountFile encodes and overwrites the file, and
 * readFileContent reads and decodes it; readAccountMap then splits the decoded text into one entry
 * per account. hasValidCache combines the static isFileExpired age check with a read test. The
 * file path lives in static fields that the constructor sets, so a constructor must run before
 * isFileExpired is called.
 */
package com.pellaro.utils;

import android.os.Environment;
import android.util.Log;

import com.pellaro.api.ApiConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地登陆后存本地文件
 *
 */
public class LocalAccountFile {
	/**
	 * Static so that isFileExpired can build the path without an instance; every constructor call
	 * assigns both fields again.
	 */
	private static String baseDir ="";
	private static String fileName ="";
	private File file;
	private  File dir;
	public LocalAccountFile(){
		 baseDir =Environment.getExternalStorageDirectory().getAbsolutePath()+"/qytx/";
		 fileName =ApiConfig.fileNamePrefix+"qiyutx";
		dir =new File(baseDir);
		file =new File(baseDir+fileName);		
	}
	
	
	/**
	 * 本地缓存是否已经存在
	 */
	public boolean hasValidCache(){
		// An expired file is reported as invalid but is not deleted here.
		if(isFileExpired()){
			Log.i("kk", "文件超时了");
			return false;
		}
		String strAccountList =null;
		if(file.exists()){
			strAccountList =readFileContent();
		}
		if(file.exists()&&strAccountList!=null){
			return true;
		}else if(file.exists()&&strAccountList==null){
			// A file that exists but cannot be read or decoded is deleted so the next save starts
			// fresh.
			file.delete();
			return false;
		}
		return false;
	}
	/**
	 * 保存账号生产本地文件(format:user0:pwd0:uid0#user1:pwd1:uid1#)
	 */
	public  void saveAccountFile(String user,String pwd,String uid,String strContent){
		String strlocalAccount;
		// A non-empty strContent is written as given, ignoring user, pwd and uid; otherwise all
		// three must be non-empty to build a single-entry record.
		if(!"".equals(strContent)){
			strlocalAccount  =strContent;
		}else{
			if(!"".equals(user)&&!"".equals(pwd)&&!"".equals(uid)){
				strlocalAccount =user+":"+pwd+":"+uid+"#";
			}else{
				return ;
			}
		}
		FileOutputStream fos = null;
		// The whole record is encoded, and FileOutputStream without append replaces any earlier
		// contents.
		String content =ByteEncoder.encode(strlocalAccount.getBytes());
		if(!dir.exists()){
			dir.mkdirs();
		}
		String pathName =baseDir+fileName;
		try {
			fos =new FileOutputStream(pathName);
			fos.write(content.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 读取账号信息
	 * @return format:user0:pwd0:uid0#user1:pwd1:uid1#
	 */
	public String readFileContent(){
		String content ="";
		FileInputStream fis =null;
		InputStreamReader streamReader =null;
		BufferedReader reader=null;
		try {
			fis =new FileInputStream(file);
			streamReader =new InputStreamReader(fis);
			reader =new BufferedReader(streamReader);
			StringBuffer sb =new StringBuffer();
			String str =null;
			// Lines are joined without separators, so the encoded text is read back as one string.
			while((str =reader.readLine())!=null){
				sb.append(str);
			}
			content =sb.toString();
			content =ByteEncoder.decode(content);
			reader.close();
			streamReader.close();
		} catch (Exception e) {
			// Any failure, including a missing file, gives null, which hasValidCache treats as an
			// unreadable cache.
			content =null;
			e.printStackTrace();
		}	
		return content;
	}
	/**
	 * 读取账号信息map
	 */
	public Map readAccountMap(){
		Map map =new HashMap();
		String fileContent ="";
		try {
			fileContent =readFileContent();
			// For "a:p:1#b:q:2#" this gives user0="a:p:1" and user1="b:q:2", because split drops
			// the trailing empty piece; if the read returned null, the exception is caught and an
			// empty map is returned.
			String accountItem[] =fileContent.split("#");
			for(int i =0;i<accountItem.length;i++){
				map.put("user"+i, accountItem[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	/**
	 * 账号文件是否超时
	 */
	public static boolean isFileExpired(){
		File file=new File(baseDir+fileName);
		FileInputStream fis=null;
		boolean flag=false;
		if(file.exists()){					
			try {
				// The stream is opened only to confirm the file can be read; any exception leaves
				// the result false.
				fis =new FileInputStream(file);
				SimpleDateFormat format =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// 文件最后修改时间
				long fileCreationTime = file.lastModified();
				// 当前系统时间
				long currentTime = System.currentTimeMillis();
				String str =format.format(new Date(fileCreationTime));
				Log.i("kk", "文件文件创建时间"+str);
				// 约10.3天
				if(currentTime - fileCreationTime > 889032704L){
					// lastModified is used, so each saveAccountFile resets the age.
					flag =true;
				}
				fis.close();
			} catch (Exception e) {
				flag=false;
				e.printStackTrace();
			}
			
		}
		return flag;
	}
}
