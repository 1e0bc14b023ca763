/*
 * Reads one manifest meta-data value as text with String.valueOf, so non-string entries such as
 * numbers come back as their text. A missing key or any failure gives defValue.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取AndroidManifest中的meta-data
 */
public class AppConfig {
	public static String getMetaString(Context ctx, String key, String defValue) {
		try {
			ApplicationInfo info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				return String.valueOf(info.metaData.get(key));
			}
		} catch (Exception e) {
		}
		return defValue;
	}
}
