/*
 * Process-wide SDK settings and session state held in static fields: the API base address, app
 * credentials, values copied from the init response, values from the login response and status
 * flags. Other classes such as SdkInitializer and QytxUserLoginFragment read and write these
 * fields directly. They therefore last as long as the process and are shared by every screen, and
 * this class never resets them.
 */
package com.pellaro.api;

import android.content.Context;

import com.pellaro.utils.LocalAccountFile;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的全局配置与状态
 */
public class ApiConfig {
	/** 接口地址，可由系统属性 qytx.api 指定 */
	public static final String API = System.getProperty("qytx.api", "https://api.gamesdk.example");

	/**
	 * Zero until set; login requests send it together with appKey.
	 */
	public static int appId;
	public static String appKey = "";
	public static int mode = 1;
	public static String defaultValue = "";
	public static String fileNamePrefix = "";

	// 初始化返回
	public static String sessionId = "";
	/**
	 * SdkInitializer sets sessionId and token only when init succeeds.
	 */
	public static String token = "";
	/**
	 * SdkInitializer fills this under the keys qq and phone.
	 */
	public static Map<String, String> contacts = new HashMap<String, String>();
	public static String termsUrl = "";
	public static String accountEnabled = "";
	public static String libaoEnabled = "";
	public static String kefuEnabled = "";
	public static String tuijianEnabled = "";
	public static String libaoSelected = "";
	public static String kefuSelected = "";
	public static String purl = "";

	// 登录返回
	public static String uid = "";
	public static String account = "";
	public static String userName = "";
	public static String valid = "";
	public static String userUrl = "";
	public static String orderUrl = "";
	public static String libaoUrl = "";
	public static String serviceUrl = "";
	public static String tuijianUrl = "";

	/**
	 * All flags start false.
	 */
	public static boolean isLoggedIn;
	public static boolean isAccountActive;
	public static boolean sessionActive;
	public static boolean resultSent;
	public static boolean noticeShowing;

	public static int getResId(Context context, String name, String type) {
		// getIdentifier looks the name up in this app's package and returns 0 when no resource
		// matches.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getResourceId(Context context, String name, String type) {
		// Same lookup as getResId, under another name.
		return getResId(context, name, type);
	}

	/** 登录后存本地文件 */
	public static void saveAccount(String account, String password, String uid) {
		new LocalAccountFile().saveAccountFile(account, password, uid, "");
	}
}
