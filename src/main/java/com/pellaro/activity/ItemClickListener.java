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
    new StringBuilder(String.valueOf(pc.getCode())).append(pc.getName()).toString();
      if(pc.getCode().equals("platform")){
    	  activity.startPayTask("2",new StringBuilder(String.valueOf(pc.getCode())).toString());
      }else if(pc.getCode().equals("smspay")){
    	  activity.startAlternatePay("5",new StringBuilder(String.valueOf(pc.getCode())).toString());
      }else{
    	  activity.startPayTask("5",new StringBuilder(String.valueOf(pc.getCode())).toString());
      }
  }
  final QytxPaymentActivity activity;
}
