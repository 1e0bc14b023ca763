package com.pellaro.fragment;

import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.GameUrls;
import com.pellaro.utils.DeviceInfo2;

class LoginResponseListener implements ApiRequestListener {

	private final String account;
	private final String password;
	final QytxUserRegisterFragment fragment;
	
	LoginResponseListener(QytxUserRegisterFragment fragment, String account, String password) {
		this.fragment = fragment;
		this.account = account;
		this.password = password;
	}

	@Override
	public void onSuccess(Object result) {
		
		if(result != null){
			GameUrls gameUrls=(GameUrls)result;
			if(gameUrls.isSuccess()){
				ApiConfig.uid=gameUrls.getUid();
				ApiConfig.sessid=gameUrls.getSessid();
				ApiConfig.token=gameUrls.getToken();
				ApiConfig.account=account;
				ApiConfig.orderUrl=gameUrls.getOrderUrl();
				ApiConfig.uname=gameUrls.getUname();
				ApiConfig.service=gameUrls.getService();
				ApiConfig.tuijian=gameUrls.getTuijian();
				ApiConfig.valid=gameUrls.getValid();
				DeviceInfo2.saveUrls(fragment.getActivity(), gameUrls);
				fragment.onLoginResult("success",gameUrls.getMsg(),account,gameUrls.getToken(),gameUrls.getSessid(),gameUrls.getUid(),ApiConfig.adid);
				//保存帐户
				fragment.accountStore.saveAccount(account, password, gameUrls.getToken());
				ApiConfig.saveAccount(account, password, gameUrls.getToken());
				fragment.sendMessage(4, result,fragment.handler);
			}else{
				fragment.sendMessage(20,gameUrls.getMsg(),fragment.handler);
			}
		}else{
			fragment.sendMessage(20,"网络连接失败，请检查您的网络连接!",fragment.handler);
		}
	}

	@Override
	public void onError(int statusCode) {
		fragment.sendMessage(20,"网络连接失败，请检查您的网络连接!" + statusCode,fragment.handler);
	}

}
