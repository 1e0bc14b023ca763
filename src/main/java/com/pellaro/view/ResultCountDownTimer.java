/*
 * Counts down for the given time with no per-tick work, then dismisses the ResultDialog and passes
 * "ok" to its listener if one is set.
 */
package com.pellaro.view;

import android.os.CountDownTimer;

/**
 * 结果对话框倒计时：结束时关闭对话框并回调 "ok"
 */
class ResultCountDownTimer extends CountDownTimer {
	final ResultDialog dialog;

	ResultCountDownTimer(ResultDialog dialog, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.dialog = dialog;
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		dialog.dismiss();
		if (dialog.resultListener != null) {
			dialog.resultListener.execute("ok");
		}
	}
}
