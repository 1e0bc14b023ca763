/*
 * Counts down from 60 on the fragment's shared countdown field, posting message 10 with the
 * seconds left after each one-second sleep. It ends with message 11, and FragmentHandler uses both
 * messages to update and then restore the send-code button.
 */
package com.pellaro.fragment;

/**
 * 验证码按钮倒计时：每秒减一，到0或界面关闭时恢复按钮
 */
class CountdownTask implements Runnable {
	final QytxPhoneRegisterFragment fragment;

	CountdownTask(QytxPhoneRegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.countdown = 60;
		while (fragment.active && fragment.countdown > 0) {
			try {
				// This sleep blocks, so the task has to run off the main thread.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				break;
			}
			fragment.countdown--;
			fragment.postMessage(10, fragment.countdown, fragment.handler);
		}
		// Sent on every exit: reaching zero, the fragment going inactive, or an interrupt.
		fragment.postMessage(11, null, fragment.handler);
	}
}
