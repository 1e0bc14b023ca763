/*
 * Handles the reply to a login request. A successful GameUrls reply fills the static ApiConfig
 * session fields, is saved and reported through the fragment, and is stored as the remembered
 * account. A failed reply, a null result or an HTTP error each post code 20 with a message to the
 * fragment's handler.
 */
package com.pellaro.fragment;

import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.GameUrls;
import com.pellaro.utils.DeviceInfo;

class LoginResponseListener implements ApiRequestListener {

	private final String account;
	private final String password;
	final QytxUserLoginFragment fragment;
	
	LoginResponseListener(QytxUserLoginFragment fragment, String account, String password) {
		this.fragment = fragment;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result) {
		
		if(result != null){
			// The cast assumes the request's parser produced GameUrls; any other type throws
			// ClassCastException here.
			GameUrls gameUrls=(GameUrls)result;
			if(gameUrls.isSuccess()){
				ApiConfig.uid=gameUrls.getUid();
				ApiConfig.sessionId=gameUrls.getSessid();
				ApiConfig.token=gameUrls.getGameToken();
				ApiConfig.account=account;
				ApiConfig.orderUrl=gameUrls.getOrderUrl();
				ApiConfig.userName=gameUrls.getUname();
				ApiConfig.serviceUrl=gameUrls.getServiceUrl();
				ApiConfig.tuijianUrl=gameUrls.getTuijianUrl();
				ApiConfig.valid=gameUrls.getValid();
				DeviceInfo.saveUrls(fragment.getActivity(), gameUrls);
				fragment.notifyLogin("success",gameUrls.getMessage(),account,gameUrls.getUid(),gameUrls.getTime(),gameUrls.getGameToken(),gameUrls.getSessid());
				//保存帐户
				fragment.accountStore.saveAccount(account, password, gameUrls.getGameToken());
				ApiConfig.saveAccount(account, password, gameUrls.getGameToken());
				fragment.postMessage(4, result,fragment.handler);
			}else{
				fragment.postMessage(20,gameUrls.getMessage(),fragment.handler);
			}
		}else{
			// A null result reaches onSuccess when the request URL had no parser or parsing threw,
			// and is reported like a network failure.
			fragment.postMessage(20,"网络连接失败，请检查您的网络连接!",fragment.handler);
		}
	}

	@Override
	public void onError(int statusCode) {
		// statusCode is the non-200 HTTP status, or 0 when ApiRequestTask caught an exception, so
		// the message can end in 0.
		fragment.postMessage(20,"网络连接失败，请检查您的网络连接!" + statusCode,fragment.handler);
	}

}
