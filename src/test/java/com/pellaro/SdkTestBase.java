package com.pellaro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.EditText;


import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SdkServerStub;

/** Starts the server stand-in once and points the SDK at it before ApiConfig is loaded. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
	static final int APP_ID = 1001;
	static final String KEY = "testkey";
	static final SdkServerStub server;

	static {
		try {
			server = SdkServerStub.start(0, KEY);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty("qytx.api", server.url());
	}

	Application app;
	/** what the game's ApiListenerInfo heard */
	final List<Object> heard = new ArrayList<Object>();
	final ApiListenerInfo gameListener = new ApiListenerInfo() {
		@Override
		public void onSuccess(Object msg) {
			heard.add(msg);
		}
	};

	@Before
	public void resetSdk() {
		app = RuntimeEnvironment.getApplication();
		ApiConfig.sessionId = "";
		ApiConfig.token = "";
		ApiConfig.userUrl = "";
		ApiConfig.libaoUrl = "";
		ApiConfig.serviceUrl = "";
		ApiConfig.tuijianUrl = "";
		ApiConfig.isLoggedIn = false;
		ApiConfig.mode = 1;
		ApiConfig.appId = APP_ID;
		ApiConfig.appKey = KEY;
	}

	/** Runs the main looper until the condition holds, while request threads do their work. */
	static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** QYTXApi.initInterface against the stand-in; returns "ok:msg" or "fail:msg". */
	String init(String key) {
		final String[] said = new String[1];
		QYTXApi.initInterface(app, APP_ID, key, new InitListener() {
			@Override
			public void onSuccess(String msg) {
				said[0] = "ok:" + msg;
			}

			@Override
			public void onFailure(String msg) {
				said[0] = "fail:" + msg;
			}
		});
		waitFor(() -> said[0] != null);
		return said[0];
	}

	/** The login screen as QYTXApi.login opens it, with account and password typed in. */
	QytxLoginActivity loginScreen(String account, String password) {
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		QYTXApi.login(game, APP_ID, KEY, gameListener);
		QytxLoginActivity login = Robolectric.buildActivity(QytxLoginActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.qy_edit_account)).setText(account);
		((EditText) login.findViewById(R.id.qy_edit_password)).setText(password);
		return login;
	}

	/** A whole login: init, then the login screen with an account the stand-in holds. */
	QytxLoginActivity login(String account) {
		init(KEY);
		server.addAccount(account, "pw123");
		QytxLoginActivity login = loginScreen(account, "pw123");
		login.findViewById(R.id.qy_btlogin).performClick();
		waitFor(() -> !heard.isEmpty() && login.isFinishing());
		return login;
	}
}
