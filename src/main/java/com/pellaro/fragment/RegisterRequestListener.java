/*
 * Completes phone registration through the login path. Each result goes to a new
 * LoginResponseListener built from the target login fragment, with the phone number as the account
 * and the password taken from the response.
 */
package com.pellaro.fragment;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.GameUrls;

/**
 * 注册返回与登录相同，交给登录界面的 LoginResponseListener 完成登录
 */
class RegisterRequestListener implements ApiRequestListener {
	final QytxPhoneRegisterFragment fragment;
	private final String phone;

	RegisterRequestListener(QytxPhoneRegisterFragment fragment, String phone) {
		this.fragment = fragment;
		this.phone = phone;
	}

	private LoginResponseListener loginListener(Object result) {
		// Only a GameUrls result carries a password; in any other case, including errors, the
		// password is empty.
		String pwd = result instanceof GameUrls ? ((GameUrls) result).getPwd() : "";
		return new LoginResponseListener((QytxUserLoginFragment) fragment.getTargetFragment(), phone, pwd);
	}

	@Override
	public void onSuccess(Object result) {
		loginListener(result).onSuccess(result);
	}

	@Override
	public void onError(int statusCode) {
		loginListener(null).onError(statusCode);
	}
}
