/*
 * Robolectric tests that drive QYTXApi, the float ball and the SDK dialogs against the local test
 * server. They check ApiConfig statics, started activities and listener callbacks. Tests share the
 * helpers and state of SdkTestBase, such as login, heard, server and KEY.
 */
package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.common.ExitListener;
import com.pellaro.common.QYTXApi;
import com.pellaro.common.UserApiListenerInfo;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.LocalAccountFile;
import com.pellaro.view.AutiLoginDialog;
import com.pellaro.view.Noticedialog;
import com.pellaro.view.QYTXFloatView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class GameApiTest extends SdkTestBase {

	/**
	 * A bare Activity standing in for the game's host screen.
	 */
	private Activity game() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void afterALoginTheFloatMenuItemsAndGameUrlOpenTheSavedUrls() {
		login("dora");
		String uid = ((LoginMessageinfo) heard.get(0)).getUid();
		Activity game = game();
		// The game URL saved at login carries the logged-in uid.
		assertEquals(server.url() + "/page/gameurl?uid=" + uid, QYTXApi.getGameurl(game));

		QYTXFloatView ball = new QYTXFloatView(game);
		View menu = ball.findViewById(R.id.ll_menu);
		assertEquals(View.GONE, menu.getVisibility());
		// The first child is the ball itself; clicking it opens the menu.
		ball.getChildAt(0).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		ball.findViewById(R.id.tv_account).performClick();
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(QytxUserinfoActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.url() + "/page/userurl?uid=" + uid, page.getStringExtra("url"));
		// Choosing an item also collapses the menu.
		assertEquals(View.GONE, menu.getVisibility());

		ball.findViewById(R.id.tv_libao).performClick();
		assertEquals(server.url() + "/page/libaourl?uid=" + uid, shadowOf(game).getNextStartedActivity().getStringExtra("url"));
		ball.findViewById(R.id.tv_kefu).performClick();
		assertEquals(server.url() + "/page/service?uid=" + uid, shadowOf(game).getNextStartedActivity().getStringExtra("url"));
		ball.findViewById(R.id.tv_tuijian).performClick();
		assertEquals(server.url() + "/page/tuijian?uid=" + uid, shadowOf(game).getNextStartedActivity().getStringExtra("url"));

		// This item clears the session id and token.
		ball.findViewById(R.id.tv_fudian).performClick();
		assertEquals("", ApiConfig.sessionId);
		assertEquals("", ApiConfig.token);
	}

	@Test
	public void floatItemsShowPerTheInitSwitches() {
		ApiConfig.accountEnabled = "1";
		ApiConfig.kefuEnabled = "1";
		ApiConfig.libaoEnabled = "0";
		ApiConfig.tuijianEnabled = "0";
		ApiConfig.libaoSelected = "0";
		ApiConfig.kefuSelected = "1";
		QYTXFloatView ball = new QYTXFloatView(game());
		assertEquals(View.VISIBLE, ball.findViewById(R.id.tv_account).getVisibility());
		assertEquals(View.VISIBLE, ball.findViewById(R.id.tv_kefu).getVisibility());
		assertEquals(View.GONE, ball.findViewById(R.id.tv_libao).getVisibility());
		assertEquals(View.GONE, ball.findViewById(R.id.tv_tuijian).getVisibility());
		// Selected flags pick the background: kefuSelected "1" gives qy_kefur, and libaoSelected
		// "0" gives qy_libaot.
		assertEquals(R.drawable.qy_kefur, shadowOf(ball.findViewById(R.id.tv_kefu).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.qy_libaot, shadowOf(ball.findViewById(R.id.tv_libao).getBackground()).getCreatedFromResId());
	}

	@Test
	public void theExitDialogCancelsOrGoesBackToLogin() throws Exception {
		QytxLoginActivity sdkScreen = Robolectric.buildActivity(QytxLoginActivity.class).setup().get();
		Activity game = game();
		QYTXApi.exit(game, new ExitListener() {
		});
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.findViewById(R.id.exit_game).hasOnClickListeners());
		dialog.findViewById(R.id.not_exit_game).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		// A null listener is accepted.
		QYTXApi.exit(game, null);
		dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.select_login).performClick();
		// Idling the main looper runs the posted close and finish work.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(game.isFinishing());
		assertTrue(sdkScreen.isFinishing());
		// The login screen is restarted after a delay, so the test waits before checking the next
		// started activity.
		Thread.sleep(400);
		Intent again = shadowOf(game).getNextStartedActivity();
		assertEquals(QytxLoginActivity.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void switchAccountTellsTheGameLogout() {
		final List<Object> said = new ArrayList<Object>();
		QYTXApi.setUserListener(new UserApiListenerInfo() {
			@Override
			public void onLogout(Object msg) {
				said.add(msg);
			}
		});
		ApiConfig.isLoggedIn = true;
		ApiConfig.sessionActive = true;
		// Switching accounts reports "logout" and clears both the login and session-active flags.
		QYTXApi.switchAccount();
		assertEquals("[logout]", said.toString());
		assertFalse(ApiConfig.isLoggedIn);
		assertFalse(ApiConfig.sessionActive);
	}

	@Test
	public void theSessionIsActiveOnlyWhileLoggedInAndInFront() {
		Activity game = game();
		// Not logged in yet, so resume leaves the session inactive.
		QYTXApi.onResume(game);
		assertFalse(ApiConfig.sessionActive);
		ApiConfig.isLoggedIn = true;
		QYTXApi.onResume(game);
		assertTrue(ApiConfig.sessionActive);
		QYTXApi.onPause(game);
		assertFalse(ApiConfig.sessionActive);
	}

	@Test
	public void savedAccountsGoToTheLocalFileEncoded() {
		// Mode 2 keeps several accounts.
		ApiConfig.mode = 2;
		AccountStore store = new AccountStore(app);
		store.saveAccount("erin", "p1", "101");
		store.saveAccount("finn", "p2", "102");
		QYTXApi.saveUserToSd(app);
		Map accounts = new LocalAccountFile().readAccountMap();
		// The newest account is user0, and each value is account:password:uid.
		assertEquals("finn:p2:102", accounts.get("user0"));
		assertEquals("erin:p1:101", accounts.get("user1"));
		assertEquals(2, accounts.size());
	}

	@Test
	public void roleInfoReachesTheServer() {
		init(KEY);
		int before = server.roles.size();
		// The arguments map to roleid, rolename, rolelevel, serverid and servername in that order.
		QYTXApi.setExtData(app, "enterServer", "r9", "Hero", "30", "s2", "Server 2", "100", "3", "guild", "0", "0");
		// The report is sent asynchronously, so the test polls until the server records a new
		// role.
		waitFor(() -> server.roles.size() > before);
		Map<String, String> role = server.roles.get(before);
		assertEquals("r9", role.get("roleid"));
		assertEquals("Hero", role.get("rolename"));
		assertEquals("30", role.get("rolelevel"));
		assertEquals("s2", role.get("serverid"));
		assertEquals("Server 2", role.get("servername"));
		assertEquals(ApiConfig.sessionId, role.get("sessid"));
	}

	@Test
	public void noticeAndAntiAddictionDialogsShowAndCallBack() {
		Activity game = game();
		final List<Object> said = new ArrayList<Object>();
		Noticedialog notice = new Noticedialog(game, R.style.qytx_MyDialog, server.url() + "/page/notice",
				new Noticedialog.NoticeListener() {
					@Override
					public void onClick(String action) {
						said.add(action);
					}
				});
		notice.show();
		assertEquals(server.url() + "/page/notice", shadowOf((WebView) notice.findViewById(R.id.webview)).getLastLoadedUrl());
		notice.findViewById(R.id.iphoneback).performClick();
		// The back button reports "back" and clears the noticeShowing flag.
		assertFalse(ApiConfig.noticeShowing);

		AutiLoginDialog anti = new AutiLoginDialog(game, R.style.qytx_MyDialog, new AutiLoginDialog.CancelListener() {
			@Override
			public void onClick(View v) {
				said.add(v.getId());
			}
		});
		anti.show();
		anti.findViewById(R.id.button_cancel).performClick();
		// The cancel listener gets the clicked view, so its id follows "back" in the list.
		assertEquals("[back, " + R.id.button_cancel + "]", said.toString());
	}
}
