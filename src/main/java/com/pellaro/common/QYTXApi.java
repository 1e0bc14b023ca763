/*
 * Static entry point for the game. Each call records the app id and key in ApiConfig, then starts
 * SDK initialization, the login activity or payment. Results reach the game through the shared
 * static apiListenerInfo, which handler calls for messages with what 1 or 2, so the listener from
 * the latest login or payment call receives them. Lifecycle hooks mostly log, except that onResume
 * and onPause start and stop SessionHelper. It also runs the exit dialog, sends role data to the
 * server and writes saved accounts to a file.
 */
package com.pellaro.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequest;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.PaymentInfo;
import com.pellaro.sdk.ApiRequester;
import com.pellaro.sdk.PaymentLauncher;
import com.pellaro.sdk.SdkInitializer;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.DeviceInfo;
import com.pellaro.utils.LocalAccountFile;
import com.pellaro.utils.SessionHelper;
import com.pellaro.view.Exitdialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class QYTXApi {

	/**
	 * Login or payment must set this before handler gets a message with what 1 or 2, because
	 * handleMessage calls it with no null check.
	 */
	public static ApiListenerInfo apiListenerInfo;
	public static UserApiListenerInfo userlistenerinfo;
	static ExitListener mExitListener;
	private static ApiRequest roleinfoTask;
	static Exitdialog exitdialog;
	/**
	 * A new timer is created for each "select_login" click, and its own task cancels it after it
	 * fires once.
	 */
	public static  Timer timer;
	/**
	 * The Handler is built with no Looper argument, so it binds to the looper of the thread that
	 * first loads this class. Messages with any other what value are ignored.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1 || msg.what == 2) {
				apiListenerInfo.onSuccess(msg.obj);
			}
		}
	};


	/**
	 * 初始化
	 * 
	 * @param context
	 * @param appId
	 * @param appKey
	 * @param initListener
	 */
	public static void initInterface(Context context, int appId, String appKey,
			InitListener initListener) {
		try {
			ApiConfig.appId = appId;
			ApiConfig.appKey = appKey;
			// The SdkInitializer instance is not kept. Any exception while building it is printed
			// and not rethrown.
			new SdkInitializer(context, DeviceInfo.getChannel(context), true,
					initListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 登录
	 * @param activity
	 * @param appId
	 * @param appKey
	 * @param listenerInfo
	 */
	public static void login(Activity activity, int appId, String appKey,
			ApiListenerInfo listenerInfo) {
		try {
			ApiConfig.appId = appId;
			ApiConfig.appKey = appKey;
			Intent intent = new Intent(activity, QytxLoginActivity.class);
			// The listener is set before the activity starts, so results from the login screen
			// reach it through handler. Exceptions in this method are dropped without a trace.
			apiListenerInfo = listenerInfo;
			activity.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * 支付
	 * 
	 * @param activity
	 * @param paymentinfo
	 * @param listenerInfo
	 */
	public static void payment(Activity activity, PaymentInfo paymentinfo,
			ApiListenerInfo listenerInfo) {
		try {
			// Payment overwrites the global app id and key with the ones carried on the
			// PaymentInfo.
			ApiConfig.appId = paymentinfo.getAppid();
			ApiConfig.appKey = paymentinfo.getAppKey();
			// The agent field is filled from the device channel before the launch.
			paymentinfo.setAgent(DeviceInfo.getChannel(activity));
			apiListenerInfo = listenerInfo;
			PaymentLauncher.launch(activity, paymentinfo, listenerInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * activity 生命周期
	 * 
	 * @param activity
	 */
	public static void onCreate(Activity activity) {
		Log.i("17", "onCreate");
	}

	public static void onstop(Activity activity) {
		Log.i("17", "onstop");
	}

	public static void onDestroy(Activity activity) {
		Log.i("17", "onDestroy");
	}

	public static void onResume(Activity activity) {
		Log.i("17", "onResume");
		// The session helper restarts only while logged in, whereas onPause stops it every time.
		if (ApiConfig.isLoggedIn) {
			SessionHelper.start();
		}
	}

	public static void onPause(Activity activity) {
		Log.i("17", "onPause");
		SessionHelper.stop();
	}

	public static void onRestart(Activity activity) {
		Log.i("17", "onRestart");
	}

	public static void onNewIntent(Intent intent) {
		Log.i("17", "onNewIntent");
	}

	public static void onActivityResult(Activity activity, int requestCode,
			int resultCode, Intent data) {
		Log.i("17", "onActivityResult");
	}

	/**
	 * 用户中心回调
	 * 
	 * @param listenerInfo
	 */
	public static void setUserListener(UserApiListenerInfo listenerInfo) {
		userlistenerinfo = listenerInfo;
	}

	public static void switchAccount() {
		Log.i("17", "触发切换账号");
		// Without a registered user listener this call does nothing, and the login flags stay as
		// they are.
		if (userlistenerinfo == null) {
			return;
		}
		// The flags are cleared around the onLogout call: isAccountActive before it and isLoggedIn
		// after it, and then the session helper stops.
		ApiConfig.isAccountActive = false;
		userlistenerinfo.onLogout("logout");
		ApiConfig.isLoggedIn = false;
		SessionHelper.stop();
	}

	public static void saveUserToSd(Context context) {
		if (context == null) {
			return;
		} else {
			AccountStore accountStore = new AccountStore(context);
			LocalAccountFile sdCardWriter = new LocalAccountFile();
			ArrayList<HashMap<String, Object>> arrayListaccount = (ArrayList<HashMap<String, Object>>) accountStore.getAccountList();
			String account = "";
			String password = "";
			String uid = "";
			String result = "";
			if (arrayListaccount == null) {
				return;
			}
			for (int i = 0; i < arrayListaccount.size(); i++) {
				account = (String) arrayListaccount.get(i).get("account");
				password = (String) arrayListaccount.get(i).get("password");
				uid = (String) arrayListaccount.get(i).get("uid");
				// Each entry is appended as account:password:uid plus '#'. For example, accounts
				// a/p/1 and b/q/2 give "a:p:1#b:q:2#". A missing map value concatenates as "null",
				// and an empty list writes an empty string.
				result = result + account + ":" + password + ":" + uid + "#";
			}
			// Only the last argument carries data; the first three are passed as empty strings.
			sdCardWriter.saveAccountFile("", "", "", result);
		}
	}

	public static void setExtData(Context context, String scene, String roleId,
			String roleName, String roleLevel, String serverId,
			String serverName, String gameCoin, String vipLevel,String guild,String createTime,String upgradeTime) {
		
		
		sendRoleinfo(context,scene,roleId, roleName, roleLevel, serverId,
				serverName, gameCoin, vipLevel,guild,createTime,upgradeTime);
		Log.i("17", "额外信息"+"场景"+scene+"角色id"+roleId+"角色名"+roleName+"角色等级"+roleLevel
				+"服务器id"+serverId+"服务器名"+serverName+"游戏币余额"+gameCoin
				+"帮派"+guild +"创建时间"+createTime +"升级时间"+upgradeTime);
	}

	public static void applicationInit(Context context) {
		Log.i("17", "applicationInit");
	}

	public static void exit(final Activity activity,
			final ExitListener listener) {
		Log.i("17", "---exit--");
		mExitListener = listener;
		// One listener serves all three dialog buttons. It matches them by resource ids that are
		// resolved by name at click time.
		OnClickListener listener1 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				if (id == ApiConfig.getResourceId(activity, "exit_game", "id")) {
					exitdialog.dismiss();
					activity.finish();
					// After finishing the activity, System.exit(0) ends the whole process.
					System.exit(0);
				} else if (id == ApiConfig.getResourceId(activity, "select_login", "id")) {
					exitdialog.dismiss();
					timer = new Timer();
					// The activity sends the "finishActivity" broadcast and finishes. The login
					// screen reopens 200 ms later on the timer thread, using the stored app id,
					// key and listener.
					Intent intent = new Intent("finishActivity");
					activity.sendBroadcast(intent);
					activity.finish();
					timer.schedule(new TimerTask() {

						@Override
						public void run() {
							QYTXApi.login(activity, ApiConfig.appId, ApiConfig.appKey,
									apiListenerInfo);
							// Cancelling after the single run lets the timer's thread end.
							timer.cancel();
						}
					}, 200);
				} else if (id == ApiConfig.getResourceId(activity, "not_exit_game", "id")) {
					exitdialog.dismiss();
				}
			}
		};
		// The dialog is kept in a static field so the click listener can dismiss it. Each exit
		// call replaces it.
		exitdialog = new Exitdialog(activity, ApiConfig.getResourceId(activity, "qytx_MyDialog", "style"), listener1);
		exitdialog.show();
	}
	
	private static void sendRoleinfo(Context mContext,String game_object_status,String gameRoleid,String gameRolename,String gameRolelevel,String gameServerid,String gameServername,String gameCoin,String vipLevel,String guild,String createTime,String upgradeTime){
		try {
			String channel = DeviceInfo.getChannel(mContext);
			// The stored session is loaded from preferences first, and then ApiConfig.token is
			// read for the request.
			DeviceInfo.loadSessionFromPrefs(mContext);
			String token = ApiConfig.token;
			// Both response callbacks are empty and any exception is swallowed, so the caller gets
			// no outcome from the role report.
			roleinfoTask = ApiRequester.getInstance().roleInfoRequest(mContext, ApiConfig.appId, ApiConfig.appKey, channel, token, gameServerid, gameServername, gameRoleid, gameRolename, gameRolelevel, new ApiRequestListener() {
				
				@Override
				public void onSuccess(Object msg) {
					
				}

				@Override
				public void onError(int msg) {
					
				}
			});
		} catch (Exception e) {
		} 
	}
	public static String getGameurl(Activity activity){
		return DeviceInfo.getGameUrl(activity);
	}
}
