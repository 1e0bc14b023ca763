/*
 * Runs on its Handler's looper thread. Every message hides the float menu; message 1 also dims the
 * ball to half opacity, but only while mCanHide is set, and clears it.
 */
package com.pellaro.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 悬浮球无操作时收起菜单并半透明
 */
class HideHandler extends Handler {
	final QYTXFloatView floatView;

	HideHandler(QYTXFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void handleMessage(Message msg) {
		floatView.mLlFloatMenu.setVisibility(View.GONE);
		if (msg.what == 1 && floatView.mCanHide) {
			floatView.mCanHide = false;
			floatView.mWmParams.alpha = 0.5f;
			try {
				floatView.mWindowManager.updateViewLayout(floatView, floatView.mWmParams);
			} catch (Exception e) {
			}
		}
	}
}
