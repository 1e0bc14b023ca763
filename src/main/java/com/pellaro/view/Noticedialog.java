/*
 * Shows a dialog holding a WebView that loads the URL given to the constructor, with JavaScript on
 * and a JsInterface bridge exposed to page scripts as AndroidWebView. Constructing it sets the
 * shared ApiConfig.noticeShowing flag. Tapping the back image reports "back" to the NoticeListener
 * and then clears the flag, and the dialog does not dismiss itself.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.pellaro.api.ApiConfig;
import com.pellaro.utils.JsInterface;

public class Noticedialog extends Dialog implements OnClickListener {
	public Context context;

	public NoticeListener noticeListener;

	public ImageView backButton;

	public WebView webView;

	public String url;
	public View contentView;

	public Noticedialog(Context context, int theme, String url,
			NoticeListener listener) {
		super(context, theme);
		this.context = context;
		this.url = url;
		this.noticeListener = listener;
		// The flag is set at construction rather than on show, so it reads true from the moment
		// the object exists until back is tapped.
		ApiConfig.noticeShowing = true;

		contentView = LayoutInflater.from(context).inflate(
				ApiConfig.getResourceId(context, "qyuserinfo", "layout"), null);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before the flag is cleared, so noticeShowing still reads true inside
		// the callback.
		noticeListener.onClick("back");
		ApiConfig.noticeShowing = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		backButton = (ImageView) findViewById(ApiConfig.getResourceId(context,
				"iphoneback", "id"));

		webView = (WebView) findViewById(ApiConfig.getResourceId(context,
				"webview", "id"));
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setVerticalScrollBarEnabled(false);
		// 设置支持ZOOM
		webView.getSettings().setSupportZoom(false);

		webView.getSettings().setSaveFormData(false);
		webView.getSettings().setSavePassword(false);

		webView.getSettings().setJavaScriptEnabled(true);

		// 设置显示缩放按钮
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);

		// The bridge is added before loadUrl so that the first page loaded can already call the
		// JsInterface methods through the global object AndroidWebView.
		webView.addJavascriptInterface(new JsInterface(context),
				"AndroidWebView"); // 与js交互
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 允许javascript调用window.open方法
		webView.requestFocus(View.FOCUS_DOWN);
		webView.loadUrl(url);
		backButton.setOnClickListener(this);
	}

	public interface NoticeListener {
		public void onClick(String action);
	};
}
