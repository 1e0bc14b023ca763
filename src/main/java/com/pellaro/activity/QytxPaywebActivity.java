/*
 * Shows a payment page in a WebView with JavaScript on and a bridge named AndroidWebView, loading
 * the url extra from the starting intent. Either close button, or the back key once the page
 * history is empty, ends the screen with RESULT_OK. On these paths the caller gets the same fixed
 * notice in the result extra, not a status from the page.
 */
package com.pellaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.pellaro.api.ApiConfig;
import com.pellaro.utils.JsInterface;

/**
 * 支付网页；离开时把结果文字交回支付界面
 */
public class QytxPaywebActivity extends QytxBaseActivity implements OnClickListener {
	WebView webView;
	boolean isalipay;
	PaywebHandler handler = new PaywebHandler(this);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ApiConfig.getResId(this, "qyuserinfo", "layout"));
		webView = (WebView) findViewById(ApiConfig.getResId(this, "webview", "id"));
		findViewById(ApiConfig.getResId(this, "iphoneback", "id")).setOnClickListener(this);
		findViewById(ApiConfig.getResId(this, "ivclose", "id")).setOnClickListener(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		webView.setOnTouchListener(new PaywebTouchListener(this));
		webView.setWebViewClient(new PaywebViewClient(this));
		webView.setWebChromeClient(new PaywebChromeClient(this));
		// If the url extra is missing, this passes null.
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	public void onClick(View v) {
		backToPayment();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back steps through the page history first and leaves the screen only from its first
			// page.
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				backToPayment();
			}
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void backToPayment() {
		Intent data = new Intent();
		// The notice says the payment result depends on what actually arrives and tells the player
		// to check in the game.
		data.putExtra("result", "支付结果以实际到账为准，请返回游戏查看");
		setResult(RESULT_OK, data);
		finish();
	}
}
