/*
 * Routes a tap on a payment-channel grid cell to the payment activity. The tapped position selects
 * a PayChannel from the activity's channel list, and that channel's code decides which payment
 * call runs and with which method string.
 */
package com.pellaro.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.pellaro.model.PayChannel;

class ItemClickListener
  implements OnItemClickListener
{
  ItemClickListener(QytxPaymentActivity paramQytxPaymentActivity) {
	  activity = paramQytxPaymentActivity;
  }

  public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
  {
    PayChannel pc = (PayChannel)activity.channels.get(pos);
      // Codes are compared exactly. "platform" calls startPayTask with "2", "smspay" calls
      // startAlternatePay with "5", and any other code calls startPayTask with "5".
      if(pc.getCode().equals("platform")){
    	  activity.startPayTask("2",pc.getCode());
      }else if(pc.getCode().equals("smspay")){
    	  activity.startAlternatePay("5",pc.getCode());
      }else{
    	  activity.startPayTask("5",pc.getCode());
      }
  }
  final QytxPaymentActivity activity;
}
