/*
 * Handler tied to a QytxPaywebActivity. Its switch on message.what has no cases, so each message
 * it receives causes no action.
 */
package com.pellaro.activity;

import android.os.Handler;
import android.os.Message;

class PaywebHandler
  extends Handler
{
  final QytxPaywebActivity activity;
  PaywebHandler(QytxPaywebActivity paramQytxPaywebActivity) {
	  activity = paramQytxPaywebActivity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    }
  }
}
