package com.pellaro.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class PaywebViewClient
  extends WebViewClient
{
  PaywebViewClient(QytxPaywebActivity paramQytxPaywebActivity) {
	  activity = paramQytxPaywebActivity;
  }

  @Override
public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    handler.cancel();
  }

  @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
@Override
public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (url.startsWith("intent://")||url.startsWith("alipays://")) {
          try {
        	  activity.isalipay = true;
              Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);

              // Adding CATEGORY_BROWSABLE and clearing the component and selector limits the
              // parsed intent to activities that accept browsable links, instead of an explicit
              // target named inside the URL.
              intent.addCategory(Intent.CATEGORY_BROWSABLE);
              intent.setComponent(null);
              intent.setSelector(null);

              // Request code -1 means no result is expected. Exceptions are only logged, and true
              // is still returned, so the WebView never loads these URLs itself.
              activity.startActivityIfNeeded(intent, -1);
          } catch (Exception e) {
        	  e.printStackTrace();
          }
          return true;
      } else if(activity.isalipay){
    	  view.loadUrl(url);
    	  return true;  
      }else if (url.startsWith("weixin://")) {
        	try {
				Intent intent1 = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);  
				view.getContext().startActivity(intent1);
			} catch (Exception e) {
				//没有安装微信判断
				Toast.makeText(activity, "请安装微信", Toast.LENGTH_LONG).show();
				e.printStackTrace();
			}
            return true;
        }else if(url.startsWith("weixin://")||url.startsWith("http:")||url.startsWith("https:") ){
      	 // Returning the superclass result lets the WebView load the http or https page itself.
      	 return super.shouldOverrideUrlLoading(view, url);
      }else{
    	  Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));//其他协议的链接交给系统处理
    	  try {
    		  activity.startActivity(intent);
    	  } catch (Exception e) {
    		  e.printStackTrace();
    	  }
    	  return true;  
      }
      
  }
  
  
  final QytxPaywebActivity activity;
}
