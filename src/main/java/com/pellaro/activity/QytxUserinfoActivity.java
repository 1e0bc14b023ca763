/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled and a
 * JsInterface exposed to the page. The back icon and the hardware back key move back through the
 * page history, and finish the activity only when there is no history left. The close icon always
 * finishes. Touch events go to UserinfoTouchListener and navigation goes to UserinfoWebViewClient.
 */
package com.pellaro.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pellaro.api.ApiConfig;
import com.pellaro.utils.JsInterface;

public class QytxUserinfoActivity extends QytxBaseActivity implements OnClickListener {

	private WebView mWebview;
	private ImageView mBack;
	private String mUrl;
	ImageView mClose;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ApiConfig.getResId(this, "qyuserinfo", "layout"));
		mUrl = getIntent().getStringExtra("url");
		initView();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		mWebview = (WebView) findViewById(ApiConfig.getResId(this, "webview", "id"));
		mBack = (ImageView) findViewById(ApiConfig.getResId(this, "iphoneback", "id"));
		mBack.setOnClickListener(this);
		mClose = (ImageView) findViewById(ApiConfig.getResId(this, "ivclose","id"));
		mClose.setOnClickListener(this);
		mWebview.setVerticalScrollBarEnabled(false);
		mWebview.getSettings().setSupportZoom(false);
		mWebview.getSettings().setSaveFormData(false);
		mWebview.getSettings().setSavePassword(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(false);
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setSupportZoom(false);
		// Page scripts reach the JsInterface methods through the global name "AndroidWebView".
		// This only works because JavaScript is enabled above.
		mWebview.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
		mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Focus is requested at the start, and UserinfoTouchListener requests it again on touch if
		// the WebView has lost it.
		mWebview.requestFocus(View.FOCUS_DOWN);
		mWebview.setOnTouchListener(new UserinfoTouchListener(this));
		mWebview.setWebViewClient(new UserinfoWebViewClient(this));
		mWebview.setWebChromeClient(new WebChromeClient());
		mWebview.loadUrl(mUrl);
	}

	@Override
	public void onClick(View v) {
		// View ids are looked up by name on each click through ApiConfig.getResId, the same way
		// initView found the views.
		if (v.getId() == ApiConfig.getResId(this, "iphoneback", "id")) {
			if (mWebview.canGoBack()) {
				mWebview.goBack();
				// Going back one page also hides the close icon.
				mClose.setVisibility(View.GONE);
			} else {
				finish();
			}
		} else if (v.getId() == ApiConfig.getResId(this, "ivclose","id")) {
			finish();
		} 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while there is history. Otherwise the default handling
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
			mWebview.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
