package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.pellaro.activity.QytxPaymentActivity;
import com.pellaro.activity.QytxPaywebActivity;
import com.pellaro.adapter.PayChannelAdapter;
import com.pellaro.api.ApiConfig;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.PayChannel;
import com.pellaro.model.PaymentInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PaymentTest extends SdkTestBase {

	/** The pay screen as QYTXApi.payment opens it, after init, with the channels loaded. */
	private QytxPaymentActivity payScreen() {
		init(KEY);
		ApiConfig.userName = "alice";
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();
		PaymentInfo info = new PaymentInfo();
		info.setAppid(APP_ID);
		info.setAppKey(KEY);
		info.setAmount("6");
		info.setBillno("cp-1");
		info.setSubject("60 gems");
		info.setServerid("s1");
		info.setRoleid("r1");
		QYTXApi.payment(game, info, gameListener);
		Intent intent = shadowOf(game).getNextStartedActivity();
		assertEquals(QytxPaymentActivity.class.getName(), intent.getComponent().getClassName());
		final QytxPaymentActivity pay = Robolectric.buildActivity(QytxPaymentActivity.class, intent).setup().get();
		waitFor(() -> grid(pay).getAdapter().getCount() == 4);
		return pay;
	}

	private static GridView grid(Activity pay) {
		return (GridView) pay.findViewById(R.id.cardgrid);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent choose(final QytxPaymentActivity pay, int position) {
		GridView grid = grid(pay);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		return shadowOf(pay).getNextStartedActivity();
	}

	@Test
	public void thePayScreenShowsTheServersChannelsAmountAndContacts() {
		QytxPaymentActivity pay = payScreen();
		GridView grid = grid(pay);
		assertEquals("支付宝", text(grid.getAdapter().getView(0, null, grid), R.id.payname));
		assertEquals("短信支付", text(grid.getAdapter().getView(3, null, grid), R.id.payname));
		assertEquals("6", text(pay, R.id.tvamount));
		assertEquals("客服QQ：800012345", text(pay, R.id.tvqq));
		assertEquals("客服电话：400-000-0000", text(pay, R.id.tviphone));
		assertEquals("alice", text(pay, R.id.usernametv));
		assertEquals("0", text(pay, R.id.qyflatpaymoney));
	}

	@Test
	public void aWebChannelPostsTheOrderAndOpensThePayPage() {
		QytxPaymentActivity pay = payScreen();
		Intent page = choose(pay, 0);
		assertEquals(QytxPaywebActivity.class.getName(), page.getComponent().getClassName());
		String url = page.getStringExtra("url");
		assertTrue(url, url.startsWith(server.url() + "/page/pay?billno="));
		assertEquals("unpaid", server.orders.get(url.substring(url.indexOf('=') + 1)));
	}

	@Test
	public void platformCoinShowsTheUnpaidAnswer() {
		QytxPaymentActivity pay = payScreen();
		GridView grid = grid(pay);
		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("平台币余额不足", text(ShadowDialog.getLatestDialog(), R.id.result));
	}

	@Test
	public void smsPayOpensTheBuiltAddress() {
		QytxPaymentActivity pay = payScreen();
		String url = choose(pay, 3).getStringExtra("url");
		assertTrue(url, url.startsWith(server.url() + "/page/smspay?mz=6&md5="));
		assertTrue(url, url.contains("&uid=&oid=B") && url.endsWith("&spid=stub"));
	}

	@Test
	public void leavingThePayPageShowsTheResultDialogWhichClosesTheScreen() {
		QytxPaymentActivity pay = payScreen();
		Intent open = choose(pay, 1);
		QytxPaywebActivity page = Robolectric.buildActivity(QytxPaywebActivity.class, open).setup().get();
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
		shadowOf(pay).receiveResult(open, Activity.RESULT_OK, shadowOf(page).getResultIntent());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("支付结果以实际到账为准，请返回游戏查看", text(dialog, R.id.result));
		assertFalse(pay.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(dialog.isShowing());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void thePayPageOutlivesALinkThatNoAppOpens() {
		QytxPaywebActivity page = Robolectric.buildActivity(QytxPaywebActivity.class,
				new Intent().putExtra("url", server.url() + "/page/pay")).setup().get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		WebViewClient client = shadowOf(web).getWebViewClient();
		shadowOf(page.getApplication()).checkActivities(true);
		assertTrue(client.shouldOverrideUrlLoading(web, "nohandler://pay"));
		assertFalse(page.isFinishing());
	}

	@Test
	public void backOnThePayScreenTellsTheGameClose() {
		QytxPaymentActivity pay = payScreen();
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("[close]", heard.toString());
	}

	@Test
	public void channelIconsFollowTheCode() {
		List<PayChannel> channels = new ArrayList<PayChannel>();
		for (String code : new String[] { "alipay_wap", "wechat", "union", "platform", "other" }) {
			PayChannel c = new PayChannel();
			c.setPayChar(code);
			channels.add(c);
		}
		PayChannelAdapter adapter = new PayChannelAdapter(app, channels);
		FrameLayout parent = new FrameLayout(app);
		int[] icons = { R.drawable.qy_alipay, R.drawable.qy_wechat, R.drawable.qy_deposit, R.drawable.qy_ptb, R.drawable.qy_credit };
		for (int i = 0; i < icons.length; i++) {
			View item = adapter.getView(i, null, parent);
			assertEquals(icons[i], shadowOf(item.findViewById(R.id.payimage).getBackground()).getCreatedFromResId());
		}
		View platform = adapter.getView(3, null, parent);
		assertEquals(R.drawable.qy_pyb, shadowOf(platform.findViewById(R.id.payli).getBackground()).getCreatedFromResId());
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
