/*
 * Drives the SDK end to end the way a game would, inside a Robolectric test against a local server
 * started from SdkServerStub. A static block starts the server, points the SDK at it through the
 * qytx.api property and registers the demo account. play() then steps GameActivity through init,
 * login, role info, payment and exit in one fixed order. Robolectric records started intents
 * instead of launching them, so the test builds each SDK screen from its intent and drives its
 * views directly. Results reach the game through listener and are printed.
 */
package com.pellaro.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pellaro.R;
import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.activity.QytxPaymentActivity;
import com.pellaro.common.ApiListenerInfo;
import com.pellaro.common.ExitListener;
import com.pellaro.common.InitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.model.PaymentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.SdkServerStub;

/**
 * The example: a game's part of the SDK, run under Robolectric against the server stand-in
 * (mvn -Pexample test). It prints what the game hears back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	/**
	 * APP_ID and APP_KEY go to init, login and payment alike; APP_KEY also goes to
	 * SdkServerStub.start, so the server and the SDK use the same key.
	 */
	static final int APP_ID = 1001;
	static final String APP_KEY = "demokey";
	static final SdkServerStub server;

	static {
		try {
			// A static initializer cannot throw checked exceptions, so a failed start is rethrown
			// unchecked and the test class then fails to load.
			server = SdkServerStub.start(0, APP_KEY);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// This must run before anything loads ApiConfig, because ApiConfig.API reads the property
		// only once, when that class is initialized.
		System.setProperty("qytx.api", server.url());
		// These are the credentials the test later types into the login screen.
		server.addAccount("demo", "123456");
	}

	/** The game: init on create; login, pay, role info and exit when it wants them. */
	public static class GameActivity extends Activity {
		/**
		 * Both init callbacks set this, so the wait in play() ends as soon as init answers,
		 * whether it succeeded or failed.
		 */
		boolean initDone;

		/**
		 * Login and pay share this listener: a LoginMessageinfo is a login result, and anything
		 * else is printed as a payment result.
		 */
		final ApiListenerInfo listener = new ApiListenerInfo() {
			@Override
			public void onSuccess(Object msg) {
				if (msg instanceof LoginMessageinfo) {
					LoginMessageinfo info = (LoginMessageinfo) msg;
					System.out.println("game hears login: " + info.getResult() + " uid=" + info.getUid()
							+ " gametoken=" + info.getGametoken() + " time=" + info.getTime() + " sessid=" + info.getSessid());
				} else {
					System.out.println("game hears pay: " + msg);
				}
			}
		};

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Init starts in onCreate, so it is already under way when setup() returns in play().
			QYTXApi.initInterface(this, APP_ID, APP_KEY, new InitListener() {
				@Override
				public void onSuccess(String msg) {
					initDone = true;
					System.out.println("game hears init: success, " + msg);
				}

				@Override
				public void onFailure(String msg) {
					initDone = true;
					System.out.println("game hears init: failure, " + msg);
				}
			});
		}

		void login() {
			QYTXApi.login(this, APP_ID, APP_KEY, listener);
		}

		void pay() {
			PaymentInfo info = new PaymentInfo();
			info.setAppid(APP_ID);
			info.setAppKey(APP_KEY);
			info.setAmount("6");
			info.setBillno("order-1");
			info.setSubject("60 gems");
			info.setServerid("s1");
			info.setRoleid("r1");
			info.setRolename("Hero");
			QYTXApi.payment(this, info, listener);
		}

		void roleInfo() {
			// Reports the role with the same role id, role name and server id that pay() uses.
			QYTXApi.setExtData(this, "enterServer", "r1", "Hero", "1", "s1", "Server 1", "0", "0", "", "", "");
		}

		void exit() {
			// ExitListener declares no methods, so the empty body is complete.
			QYTXApi.exit(this, new ExitListener() {
			});
		}
	}

	/**
	 * Polls up to 500 times, sleeping 20 ms per round, so it gives up after about 10 seconds. It
	 * returns quietly on timeout, so callers do not learn whether the condition held.
	 */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			// Idling the main looper lets callbacks posted there run, such as the ones
			// SdkInitializer posts.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	@Test
	public void play() throws Exception {
		// setup() runs create, start and resume, so init has begun by the time the test waits.
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		waitFor(() -> game.initDone);

		// the player logs in on the SDK's login screen
		game.login();
		// The SDK only starts its login activity; the test takes that intent and builds the
		// activity from it.
		final QytxLoginActivity login = Robolectric.buildActivity(QytxLoginActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		// Runs the work posted during setup before the test looks up the login views.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.qy_edit_account)).setText("demo");
		((EditText) login.findViewById(R.id.qy_edit_password)).setText("123456");
		login.findViewById(R.id.qy_btlogin).performClick();
		// Login is treated as done once the login screen finishes itself.
		waitFor(() -> login.isFinishing());

		game.roleInfo();
		// server.roles fills once the role report reaches the server.
		waitFor(() -> !server.roles.isEmpty());
		System.out.println("server got role: " + server.roles.get(0).get("rolename"));

		// the pay screen lists the server's channels
		game.pay();
		QytxPaymentActivity pay = Robolectric.buildActivity(QytxPaymentActivity.class,
				shadowOf(game).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) pay.findViewById(R.id.cardgrid);
		// Channels arrive asynchronously, so the test waits until the grid's adapter holds at
		// least one.
		waitFor(() -> grid.getAdapter().getCount() > 0);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			System.out.println("pay screen channel: "
					+ ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.payname)).getText());
		}
		System.out.println("pay screen: " + ((TextView) pay.findViewById(R.id.tvqq)).getText() + ", "
				+ ((TextView) pay.findViewById(R.id.tviphone)).getText() + ", platform balance "
				+ ((TextView) pay.findViewById(R.id.qyflatpaymoney)).getText());
		// Leaves the pay screen with its back button, then idles so the close is processed.
		pay.findViewById(R.id.qy_backiv).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		game.exit();
		// The exit dialog is the latest dialog Robolectric recorded.
		System.out.println("exit dialog showing: " + ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.not_exit_game).performClick();
		// The server is started once for the class, so stopping it is the last step.
		server.stop();
	}
}
