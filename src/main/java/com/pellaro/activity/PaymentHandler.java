/*
 * Dispatches messages posted to the payment activity's callback handler. For each what code it
 * casts message.obj to the type that code carries and calls the matching QytxPaymentActivity
 * method. Codes 6, 21 and 8 pass loaded channel data or order data to the activity, and 18 and 9
 * can show a result dialog. Codes 7 and 9 can end the payment flow. Any other code is ignored.
 */
package com.pellaro.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.pellaro.api.ApiConfig;
import com.pellaro.model.ApiResult;
import com.pellaro.model.InitResult;

class PaymentHandler
  extends Handler
{
  PaymentHandler(QytxPaymentActivity paramQytxPaymentActivity) {
	  activity = paramQytxPaymentActivity;
  }

  @Override
  public void handleMessage(Message message)
  {
    String resultText;
    switch (message.what)
    {
    default: 
      break;
    case 6: 
      InitResult r = (InitResult)message.obj;
      activity.onPayInfoLoaded(r);
      break;
    case 21: 
    	ApiResult ar = (ApiResult)message.obj;
    	activity.handlePayOrder(ar);
      break;
    case 18: 
      ApiResult apiResult = (ApiResult)message.obj;
      resultText = apiResult.getMessage();
      activity.showResultDialog(resultText);
      break;
    case 9: 
      resultText = (String)message.obj;
      // If no service URL is set, code 9 only shows the text. Otherwise it reports "close", opens
      // that URL in an external app and finishes the activity.
      if(TextUtils.isEmpty(ApiConfig.serviceUrl)){
    	  activity.showResultDialog(resultText);
      }else{
    	  activity.notifyPayResult("close");
    	  activity.openUrl(ApiConfig.serviceUrl);
    	  activity.finish();
      }
      break;
    case 8: 
    	ApiResult payResult = (ApiResult)message.obj;
    	// Request code 10 is the one that onActivityResult handles when the pay page returns, so
    	// the result dialog follows.
    	activity.openPayWeb(10, payResult.getPayUrl());
      break;
    case 7: 
      resultText = (String)message.obj;
      activity.showMsg(resultText);
      activity.notifyPayResult("close");
      activity.finish();
    }
  }
  final QytxPaymentActivity activity;
}
