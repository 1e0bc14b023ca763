/*
 * Opens the pay screen by starting QytxPaymentActivity with paymentInfo as the Parcelable pay_info
 * extra; startActivity returns before that screen is created.
 */
package com.pellaro.sdk;

import android.app.Activity;
import android.content.Intent;

import com.pellaro.activity.QytxPaymentActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.model.PaymentInfo;

/**
 * 打开支付界面
 */
public class PaymentLauncher {
	public static void launch(Activity activity, PaymentInfo paymentInfo, ApiListenerInfo listenerInfo) {
		Intent intent = new Intent(activity, QytxPaymentActivity.class);
		intent.putExtra("pay_info", paymentInfo);
		activity.startActivity(intent);
	}
}
