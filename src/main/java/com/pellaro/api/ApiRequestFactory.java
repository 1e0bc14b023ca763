package com.pellaro.api;

import android.content.Context;

import com.pellaro.http.ApiRequest;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.ApiRequestTask;

import java.util.HashMap;
import java.util.Map;

public class ApiRequestFactory {
	public static Map urlMethods;

	static {
		urlMethods = new HashMap();
		urlMethods.put("https://api.game-sdk.example/Api/Common/SdkInit", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Common/SdkUpdate", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Common/RequestSMS", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Common/Register", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Common/Login", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Member/GetPay", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Member/CenterToPay", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Member/Loginout", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Common/ResetPwd", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Rolemember/Roleinfo", "post");
		urlMethods.put("https://api.game-sdk.example/Api/Member/Isshiming", "post");
	}

	public static ApiRequest startRequest(Context context, String url,
			ApiRequestListener apiRequestListener, HashMap hashmap, String s) {
		ApiRequest apiRequestLogTask = new ApiRequestTask(context, url,
				apiRequestListener, hashmap, s);
		apiRequestLogTask.start();
		return apiRequestLogTask;
	}
}
