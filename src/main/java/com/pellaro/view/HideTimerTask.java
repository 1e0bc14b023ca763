/*
 * Runs on the Timer thread and only posts message 1, so HideHandler makes the view changes.
 */
package com.pellaro.view;

import java.util.TimerTask;

/**
 * 悬浮球无操作计时到时，通知 HideHandler
 */
class HideTimerTask extends TimerTask {
	final QYTXFloatView floatView;

	HideTimerTask(QYTXFloatView floatView) {
		this.floatView = floatView;
	}

	@Override
	public void run() {
		floatView.mTimerHandler.sendEmptyMessage(1);
	}
}
