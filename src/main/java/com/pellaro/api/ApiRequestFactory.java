/*
 * Keeps a fixed table that maps endpoint URLs, built from the ApiConfig.API base, to an HTTP
 * method. It also starts requests by building an ApiRequestTask and calling start on it at once.
 * Every endpoint in the table maps to "post".
 */
package com.pellaro.api;

import android.content.Context;

import com.pellaro.http.ApiRequest;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestFactory {
	/**
	 * This is a raw map keyed by the full URL string, so looking up a URL that is not listed
	 * returns null.
	 */
	public static Map urlMethods;

	static {
		// The map is filled once when the class loads, so ApiConfig.API must hold its final value
		// before this class is first used.
		urlMethods = new HashMap();
		urlMethods.put(ApiConfig.API + "/Api/Common/SdkInit", "post");
		urlMethods.put(ApiConfig.API + "/Api/Common/SdkUpdate", "post");
		urlMethods.put(ApiConfig.API + "/Api/Common/RequestSMS", "post");
		urlMethods.put(ApiConfig.API + "/Api/Common/Register", "post");
		urlMethods.put(ApiConfig.API + "/Api/Common/Login", "post");
		urlMethods.put(ApiConfig.API + "/Api/Member/GetPay", "post");
		urlMethods.put(ApiConfig.API + "/Api/Member/CenterToPay", "post");
		urlMethods.put(ApiConfig.API + "/Api/Member/Loginout", "post");
		urlMethods.put(ApiConfig.API + "/Api/Common/ResetPwd", "post");
		urlMethods.put(ApiConfig.API + "/Api/Rolemember/Roleinfo", "post");
		urlMethods.put(ApiConfig.API + "/Api/Member/Isshiming", "post");
	}

	public static ApiRequest startRequest(Context context, String url,
			ApiRequestListener apiRequestListener, HashMap hashmap, String key) {
		// The started task is returned, so the caller keeps a handle to the request while it is in
		// flight.
		ApiRequest apiRequestTask = new ApiRequestTask(context, url,
				apiRequestListener, hashmap, key);
		apiRequestTask.start();
		return apiRequestTask;
	}
}
