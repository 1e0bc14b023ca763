/*
 * Tests login, phone registration and the account store through the real login screen and the test
 * server, checking the result each reports to the game.
 */
package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.pellaro.activity.QytxLoginActivity;
import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.LocalAccountFile;
import com.pellaro.utils.SignUtils;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

	@Test
	public void loginOnTheScreenReachesTheGameAndSavesTheAccount() {
		QytxLoginActivity screen = login("alice");
		LoginMessageinfo info = (LoginMessageinfo) heard.get(0);
		assertEquals("success", info.getResult());
		// The game token is SignUtils.sign of uid, time and the app key concatenated.
		assertEquals(SignUtils.sign(info.getUid() + info.getTime() + KEY), info.getGametoken());
		assertFalse(info.getUid().isEmpty());
		assertEquals(ApiConfig.sessionId, info.getSessid());
		assertEquals(info.getGametoken(), ApiConfig.token);
		assertTrue(ApiConfig.isLoggedIn);
		assertTrue(screen.isFinishing());
		// A successful login saves the account in slot yqaccount_1 and as
		// "account:password:gametoken#" in the local file.
		assertEquals("alice", new AccountStore(app).getValue("yqaccount_file_name", "yqaccount_1"));
		assertEquals("alice:pw123:" + info.getGametoken() + "#", new LocalAccountFile().readFileContent());
	}

	@Test
	public void aWrongPasswordShowsTheMessageAndTellsTheGameNothing() throws Exception {
		init(KEY);
		server.addAccount("bob", "right");
		QytxLoginActivity screen = loginScreen("bob", "wrong");
		screen.findViewById(R.id.qy_btlogin).performClick();
		// The wrong-password message comes from the server, so the test polls for the toast.
		waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(heard.isEmpty());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void anEmptyFieldSendsNothing() throws Exception {
		QytxLoginActivity screen = loginScreen("carol", "");
		screen.findViewById(R.id.qy_btlogin).performClick();
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		// a request sent anyway would come back as the server's "账号或密码错误"
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
		assertTrue(heard.isEmpty());
	}

	@Test
	public void backOnTheLoginScreenTellsTheGameFail() {
		QytxLoginActivity screen = loginScreen("", "");
		// Back on the login screen reports result "fail" with msg "back" and finishes the screen.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		LoginMessageinfo info = (LoginMessageinfo) heard.get(0);
		assertEquals("fail", info.getResult());
		assertEquals("back", info.getMsg());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void phoneRegisterSendsACodeCountsDownAndLogsInLikeALogin() {
		assertTrue(init(KEY).startsWith("ok:"));
		QytxLoginActivity screen = loginScreen("", "");
		screen.findViewById(R.id.qy_tvphoneregister).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		screen.findViewById(R.id.termsofservice).performClick();
		Intent terms = shadowOf(screen).getNextStartedActivity();
		assertEquals(QytxUserinfoActivity.class.getName(), terms.getComponent().getClassName());
		assertEquals(ApiConfig.termsUrl, terms.getStringExtra("url"));

		((EditText) screen.findViewById(R.id.qy_edit_phone)).setText("13800000000");
		final Button sendCode = (Button) screen.findViewById(R.id.qy_btcode);
		sendCode.performClick();
		// Sending a code starts at 60 seconds and disables the button until the countdown ends.
		assertEquals("发送60秒", sendCode.getText().toString());
		assertFalse(sendCode.isClickable());
		waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "发送59秒".equals(sendCode.getText().toString()));

		((EditText) screen.findViewById(R.id.qy_edit_code)).setText(server.smsCode("13800000000"));
		screen.findViewById(R.id.qy_phoneregister).performClick();
		waitFor(() -> !heard.isEmpty() && screen.isFinishing());
		LoginMessageinfo info = (LoginMessageinfo) heard.get(0);
		assertEquals("success", info.getResult());
		assertEquals(SignUtils.sign(info.getUid() + info.getTime() + KEY), info.getGametoken());
		assertEquals("13800000000", new AccountStore(app).getValue("yqaccount_file_name", "yqaccount_1"));
	}

	@Test
	public void aWrongSmsCodeShowsTheServersMessage() {
		init(KEY);
		QytxLoginActivity screen = loginScreen("", "");
		screen.findViewById(R.id.qy_tvphoneregister).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) screen.findViewById(R.id.qy_edit_phone)).setText("13900000000");
		((EditText) screen.findViewById(R.id.qy_edit_code)).setText("000");
		screen.findViewById(R.id.qy_phoneregister).performClick();
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(heard.isEmpty());
	}

	@Test
	public void accountStoreSlots() {
		AccountStore store = new AccountStore(app);
		// Mode 1 keeps one slot, so the second save replaces the first.
		ApiConfig.mode = 1;
		store.saveAccount("a", "pa", "1");
		store.saveAccount("b", "pb", "2");
		List list = store.getAccountList();
		assertEquals(1, list.size());
		assertEquals("b", ((HashMap) list.get(0)).get("account"));
		assertEquals("pb", ((HashMap) list.get(0)).get("password"));

		ApiConfig.mode = 2;
		store.saveAccount("c", "pc", "3");
		store.saveAccount("d", "pd", "4");
		// Mode 2 lists accounts newest first, and b carries over from the mode 1 slot.
		assertEquals("[d, c, b]", accounts(store));
		// Saving an existing account moves it to the front without a duplicate.
		store.saveAccount("c", "pc2", "3");
		assertEquals("[c, d, b]", accounts(store));
		store.saveAccount("b", "pb", "2");
		assertEquals("[b, c, d]", accounts(store));
		// Saving b again while it is already first keeps the order but updates its password.
		store.saveAccount("b", "pb3", "2");
		assertEquals("[b, c, d]", accounts(store));
		assertEquals("pb3", ((HashMap) store.getAccountList().get(0)).get("password"));
	}

	/**
	 * Formats the account names in list order as "[x, y]".
	 */
	private static String accounts(AccountStore store) {
		StringBuilder sb = new StringBuilder();
		for (Object m : store.getAccountList()) {
			sb.append(sb.length() == 0 ? "" : ", ").append(((HashMap) m).get("account"));
		}
		return "[" + sb + "]";
	}

	@Test
	public void userCentreShowsThePageWithBackAndClose() {
		// The page loads the url extra; the back and close buttons each finish it.
		QytxUserinfoActivity page = Robolectric.buildActivity(QytxUserinfoActivity.class,
				new Intent(app, QytxUserinfoActivity.class).putExtra("url", server.url() + "/page/userurl")).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(server.url() + "/page/userurl", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.iphoneback).performClick();
		assertTrue(page.isFinishing());

		QytxUserinfoActivity other = Robolectric.buildActivity(QytxUserinfoActivity.class,
				new Intent(app, QytxUserinfoActivity.class).putExtra("url", "about:blank")).setup().get();
		other.findViewById(R.id.ivclose).performClick();
		assertTrue(other.isFinishing());
	}
}
