/*
 * Converts bytes to and from Base64 with NO_WRAP, so no line breaks are written or expected.
 */
package com.pellaro.utils;

import android.util.Base64;

/**
 * Base64编码，用于保存的密码与本地账号文件
 */
public class ByteEncoder {
	public static String encode(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	/** 不是Base64时抛出 IllegalArgumentException，由调用者处理 */
	public static String decode(String text) {
		// The String is built with the platform default charset.
		return new String(Base64.decode(text, Base64.NO_WRAP));
	}
}
