/*
 * Signals the payweb activity when a page finishes loading. Once progress reaches 100, it sends a
 * message with what=22 to the activity's handler.
 */
package com.pellaro.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PaywebChromeClient
  extends WebChromeClient
{
  PaywebChromeClient(QytxPaywebActivity paramQytxPaywebActivity) {
	  activity = paramQytxPaywebActivity;
  }

  @Override
public void onProgressChanged(WebView view, int newProgress) {
    if (newProgress == 100)
    {
      Message msg = new Message();
      msg.what = 22;
      activity.handler.sendMessage(msg);
    }
  }

  final QytxPaywebActivity activity;
}
