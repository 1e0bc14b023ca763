/*
 * Base for the SDK's screens. In onCreate each screen registers a receiver for the finishActivity
 * broadcast that calls finish, and it unregisters that receiver in onDestroy, so one broadcast
 * closes every open screen built on this class. Subclasses also get helpers for adding fragments,
 * showing short toasts and passing on a login result.
 */
package com.pellaro.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.pellaro.fragment.QytxBaseFragment;

/**
 * SDK界面的基类：收到 finishActivity 广播(退出时发出)时关闭
 */
public class QytxBaseActivity extends Activity {
	public int appId;

	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter("finishActivity");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// The export flag exists from API 33 (TIRAMISU) on; NOT_EXPORTED stops other apps from
			// delivering finishActivity.
			registerReceiver(finishReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(finishReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// This must pair with the registration in onCreate, or the receiver stays registered after
		// the activity is gone.
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	public void addFragmentToActivity(FragmentManager manager, Fragment fragment, int layoutId) {
		manager.beginTransaction().add(layoutId, fragment).commit();
	}

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/** 通知游戏登录结果，与 QytxBaseFragment.notifyLogin 相同 */
	public void wrapLoginInfo(String result, String msg, String userName, String uid, String time,
			String gametoken, String sessid) {
		// A fresh fragment is built only to reach notifyLogin.
		new QytxBaseFragment().notifyLogin(result, msg, userName, uid, time, gametoken, sessid);
	}
}
