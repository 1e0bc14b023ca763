/*
 * Holds the Context it is given and declares no other members.
 */
package com.pellaro.utils;

import android.content.Context;

/**
 * 网页中的 AndroidWebView 对象
 */
public class JsInterface {
	private Context context;

	public JsInterface(Context context) {
		this.context = context;
	}
}
