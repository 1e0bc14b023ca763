package com.pellaro.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserinfoWebViewClient extends WebViewClient {

    final QytxUserinfoActivity activity;

    UserinfoWebViewClient(QytxUserinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // This runs before the scheme check, so the close control becomes visible on every
        // navigation, including the pay redirect.
        activity.mClose.setVisibility(View.VISIBLE);
        if (url.startsWith("weixin://wap/pay")) { // 微信支付
            Intent intent = null;
            try {
                // URI_INTENT_SCHEME parses the URL as an intent URI. If parsing or startActivity
                // throws, the trace is printed and the load is still consumed by the return true
                // below.
                intent = Intent.parseUri(url,
                        Intent.URI_INTENT_SCHEME);
                webView.getContext().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler,
                                   SslError error) {
        // Cancelling rejects the page on any certificate error instead of proceeding.
        handler.cancel();
    }
}
