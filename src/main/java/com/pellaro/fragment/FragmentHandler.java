/*
 * Turns messages from login and registration work into UI changes on the handler's thread. Code 4
 * finishes the host activity, codes 10 and 11 drive the send-code button countdown, and any other
 * code shows msg.obj as a toast.
 */
package com.pellaro.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 登录与注册界面的消息：4 登录成功关闭界面，10/11 验证码倒计时，其余为提示文字
 */
class FragmentHandler extends Handler {
	final QytxBaseFragment fragment;

	FragmentHandler(QytxBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// The fragment may already be detached, and then there is no activity to finish.
			if (fragment.getActivity() != null) {
				fragment.getActivity().finish();
			}
			break;
		// Codes 10 and 11 cast the fragment, so they must only be sent for a
		// QytxPhoneRegisterFragment.
		case 10:
			((QytxPhoneRegisterFragment) fragment).sendCodeButton.setText("发送" + msg.obj + "秒");
			break;
		case 11:
			QytxPhoneRegisterFragment register = (QytxPhoneRegisterFragment) fragment;
			register.sendCodeButton.setText("获取验证码");
			register.sendCodeButton.setClickable(true);
			break;
		default:
			fragment.showToast((String) msg.obj);
		}
	}
}
