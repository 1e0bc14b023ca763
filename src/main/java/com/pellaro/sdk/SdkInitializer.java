/*
 * Runs SDK init as part of construction: the constructor sends the SdkInit request through
 * ApiRequester, and this object receives the reply as its listener. A successful LoginResult
 * copies session, contact, float switch and terms values into ApiConfig, and if saveSession is set
 * it also stores the session id and token through AccountStore. Each reply, including one of the
 * wrong type or a network error, ends in one call to the game's InitListener, posted to the main
 * thread.
 */
package com.pellaro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pellaro.api.ApiConfig;
import com.pellaro.common.InitListener;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.LoginResult;
import com.pellaro.utils.AccountStore;

/**
 * 初始化：请求SdkInit，保存返回的会话、联系方式与悬浮球开关，在主线程通知游戏
 */
public class SdkInitializer implements ApiRequestListener {
	private final Context context;
	private final boolean saveSession;
	private final InitListener listener;
	/**
	 * Bound to the main looper, so the game's callbacks run on the UI thread whatever thread
	 * delivers the reply.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SdkInitializer(Context context, String channel, boolean saveSession, InitListener listener) {
		this.context = context;
		this.saveSession = saveSession;
		this.listener = listener;
		// This call comes last, so every field is set before any reply can use it.
		ApiRequester.getInstance().sdkInitRequest(context, ApiConfig.appId, ApiConfig.appKey, channel, this);
	}

	@Override
	public void onSuccess(Object result) {
		// A null result or one of another type is reported as a network failure.
		if (!(result instanceof LoginResult)) {
			notifyListener(false, "网络连接失败，请检查您的网络连接");
			return;
		}
		LoginResult r = (LoginResult) result;
		if (r.isSuccess()) {
			ApiConfig.sessionId = r.getSessid();
			ApiConfig.token = r.getToken();
			// The values are saved under the game group as sessid and token.
			if (saveSession) {
				AccountStore as = new AccountStore(context);
				as.putValue("game", "sessid", r.getSessid());
				as.putValue("game", "token", r.getToken());
			}
			ApiConfig.contacts.put("qq", r.getQq());
			ApiConfig.contacts.put("phone", r.getPhone());
			ApiConfig.accountEnabled = r.getUserFloat();
			ApiConfig.libaoEnabled = r.getLibaoFloat();
			ApiConfig.kefuEnabled = r.getServiceFloat();
			ApiConfig.tuijianEnabled = r.getTuijianFloat();
			ApiConfig.libaoSelected = r.getLibaoNew();
			ApiConfig.kefuSelected = r.getServiceNew();
			ApiConfig.termsUrl = r.getAgree();
		}
		// On failure the server's message goes to onFailure as it is, and ApiConfig keeps its
		// earlier values.
		notifyListener(r.isSuccess(), r.getMessage());
	}

	@Override
	public void onError(int statusCode) {
		notifyListener(false, "网络连接失败，请检查您的网络连接");
	}

	private void notifyListener(final boolean success, final String msg) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// A null listener is allowed: the post still runs but does nothing.
				if (listener == null) {
					return;
				}
				if (success) {
					listener.onSuccess(msg);
				} else {
					listener.onFailure(msg);
				}
			}
		});
	}
}
