/*
 * start and stop set ApiConfig.sessionActive; clearSession blanks the stored session id and token.
 */
package com.pellaro.utils;

import com.pellaro.api.ApiConfig;

/**
 * 会话状态：前台且已登录时为活动
 */
public class SessionHelper {
	public static void start() {
		ApiConfig.sessionActive = true;
	}

	public static void stop() {
		ApiConfig.sessionActive = false;
	}

	public static void clearSession() {
		ApiConfig.sessionId = "";
		ApiConfig.token = "";
	}
}
