/*
 * Reports the outcome of a send-code request as toast text through the fragment's handler, using
 * code 1, which FragmentHandler's default case shows. On failure or a network error it clears
 * fragment.active, which ends CountdownTask's loop.
 */
package com.pellaro.fragment;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.SmsCodeResult;

class SmsRequestListener implements ApiRequestListener {
	final QytxPhoneRegisterFragment fragment;

	SmsRequestListener(QytxPhoneRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		// A null result counts as a network failure; the status code is added to the text only in
		// onError.
		if (result != null && ((SmsCodeResult) result).isSuccess()) {
			fragment.postMessage(1, "验证码已发送", fragment.handler);
		} else {
			fragment.active = false;
			fragment.postMessage(1, result == null ? "网络连接失败，请检查您的网络连接!"
					: ((SmsCodeResult) result).getMessage(), fragment.handler);
		}
	}

	@Override
	public void onError(int statusCode) {
		fragment.active = false;
		fragment.postMessage(1, "网络连接失败，请检查您的网络连接!" + statusCode, fragment.handler);
	}
}
