/*
 * On a press or release, gives focus to the touched view if it does not already have it. It always
 * returns false, so the view still handles the touch itself.
 */
package com.pellaro.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class PaywebTouchListener
  implements OnTouchListener
{
  PaywebTouchListener(QytxPaywebActivity paramQytxPaywebActivity) {
	  activity = paramQytxPaywebActivity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN: 
    case MotionEvent.ACTION_UP: 
      if (!v.hasFocus())
      {
        v.requestFocus();
        return false;
      }
      break;
    }
    return false;
  }

  final QytxPaywebActivity activity;
}
