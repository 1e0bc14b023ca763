/*
 * Returns the MD5 of the UTF-8 bytes as 32 lowercase hex characters, two per byte, or "" if
 * anything fails.
 */
package com.pellaro.utils;

import java.security.MessageDigest;

/**
 * 请求签名：字符串的MD5(十六进制小写)
 */
public class SignUtils {
	public static String sign(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
