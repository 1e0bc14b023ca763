package com.pellaro.activity;

import android.os.Handler;
import android.os.Message;

class PaywebHandler
  extends Handler
{
  final QytxPaywebActivity activity;
  PaywebHandler(QytxPaywebActivity paramComenpaywebActivity) {
	  activity = paramComenpaywebActivity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    }
  }
}
