/*
 * Shows the payment screen for one order and runs it through SdkClient. onCreate picks a portrait
 * or landscape layout, reads the order from the "pay_info" Parcelable extra and binds the views
 * with an empty channel grid. It then calls SdkClient init and sdkInit, and the channel list
 * arrives later through onPayInfoLoaded. Tapping a channel runs init again with that channel's
 * method and code before centerPay or pay. An order response opens QytxPaywebActivity with request
 * code 10, and its result comes back through onActivityResult into a result dialog. Leaving by
 * back, close or service link posts "close" to QYTXApi.handler.
 */
package com.pellaro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellaro.adapter.PayChannelAdapter;
import com.pellaro.api.ApiConfig;
import com.pellaro.common.QYTXApi;
import com.pellaro.http.ApiRequest;
import com.pellaro.model.ApiResult;
import com.pellaro.model.InitResult;
import com.pellaro.model.PaymentInfo;
import com.pellaro.sdk.SdkClient;
import com.pellaro.view.ResultDialog;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class QytxPaymentActivity extends QytxBaseActivity {

	private ImageView backButton;

	private GridView cardGrid;
	public String appKey = "";
	public String agent = "";
	public String serverId = "";
	public String billNo = "";
	public String amount = "";
	public String extraInfo = "";
	public String subject = "";
	public String uid = "";
	public String isTest = "";
	public String channel = "";
	public String payStatus = "";
	public String remark = "";
	
	//角色信息
	private String roleName;
	private String roleLevel;
	private String roleExtra;
	private String roleId;
	
	public PaymentInfo paymentInfo;
	
	private ApiRequest queryTask;
	private ApiRequest payTask;

	private PayChannelAdapter channelAdapter;

	/**
	 * Package-private so that ItemClickListener can index it by grid position. onPayInfoLoaded
	 * replaces the whole list, so the adapter has to be rebuilt to see the new one.
	 */
	List channels;
	private TextView userNameView;
	private TextView amountView;
	private TextView qqView;
	private TextView phoneView;
	private Button   payButton;
	private TextView flatAmountView;
	/**
	 * Passed to every SdkClient.init call. PaymentHandler sends the SDK's results back into this
	 * activity.
	 */
	private Handler callbackHandler = new PaymentHandler(this);
	ResultDialog resultDialog;
	/**
	 * Lets openPayWeb start only one pay page at a time. onActivityResult for request 10 sets it
	 * back to true.
	 */
	private Boolean canOpenWeb = true;
	/**
	 * Affects only the spacing of the QQ label in onPayInfoLoaded.
	 */
	private Boolean isPortrait = true;//是否竖屏
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int i = getResources().getConfiguration().orientation;
		if(i == Configuration.ORIENTATION_PORTRAIT){
			setContentView(ApiConfig.getResId(this, "qypay_portrait", "layout"));
			isPortrait = true;
		}else if(i == Configuration.ORIENTATION_LANDSCAPE){
			setContentView(ApiConfig.getResId(this, "qypay", "layout"));
			isPortrait = false;
		}
		// The order matters. readPaymentInfo creates the channels list that bindViews hands to the
		// adapter, and startPay needs the order fields already filled.
		readPaymentInfo();
		bindViews();
		startPay();
	}

	private void bindViews() {
		backButton = (ImageView)findViewById(ApiConfig.getResId(this, "qy_backiv", "id"));
		userNameView = (TextView) findViewById(ApiConfig.getResId(this, "usernametv", "id"));
		amountView = (TextView) findViewById(ApiConfig.getResId(this, "tvamount", "id"));
		qqView = (TextView) findViewById(ApiConfig.getResId(this, "tvqq", "id"));
		phoneView = (TextView) findViewById(ApiConfig.getResId(this, "tviphone", "id"));
		cardGrid = (GridView) findViewById(ApiConfig.getResId(this, "cardgrid", "id"));
		// The adapter starts with the empty list from readPaymentInfo. onPayInfoLoaded installs a
		// new adapter once the channels arrive.
		channelAdapter = new PayChannelAdapter(this, channels);
		cardGrid.setAdapter(channelAdapter);
		cardGrid.setOnItemClickListener(new ItemClickListener(this));
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyPayResult("close");
				finish();
			}
		});
		
		// Service-link button: it opens ApiConfig.serviceUrl, reports "close" and finishes.
		// onPayInfoLoaded hides it when that URL is empty.
		payButton =(Button) findViewById(ApiConfig.getResId(QytxPaymentActivity.this, "btptb", "id"));
		payButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl(ApiConfig.serviceUrl);
				notifyPayResult("close");
				finish();
			}
		});
		flatAmountView = (TextView) findViewById(ApiConfig.getResId(QytxPaymentActivity.this, "qyflatpaymoney", "id"));
	}
	
	/**
	 * Copies each order field from the Parcelable. payStatus starts at "0", and a null or empty
	 * uid is replaced by ApiConfig.defaultValue. roleExtra is not read here and stays null when
	 * passed to SdkClient.
	 */
	public void readPaymentInfo(){
		
		if(getIntent()!=null){
			paymentInfo= (PaymentInfo) getIntent().getParcelableExtra("pay_info");
			appId = paymentInfo.getAppid();
			appKey = paymentInfo.getAppKey();
			agent = paymentInfo.getAgent();
			serverId = paymentInfo.getServerid();
			billNo = paymentInfo.getBillno();
			amount = paymentInfo.getAmount();
			extraInfo = paymentInfo.getExtrainfo();
			subject =paymentInfo.getSubject() ;
			uid = paymentInfo.getUid();
			payStatus = "0";
			if (uid == null || uid.equals("")) {
				uid = ApiConfig.defaultValue;
			}
			
			isTest =paymentInfo.getIstest();
			
			roleName =paymentInfo.getRolename();
			roleLevel =paymentInfo.getRolelevel();
			roleId =paymentInfo.getRoleid();
			
			channels = new ArrayList();
		}
	}
	
	private void startPay() {
		// This first init passes method "5" and an empty channel code. startPayTask and
		// startAlternatePay instead pass the tapped channel's values.
		SdkClient.getInstance().init(this, appId, appKey, agent, billNo, uid,
				amount, "5", "", serverId, extraInfo,
				subject, isTest,roleName,roleLevel,roleExtra,roleId,"", callbackHandler);
		SdkClient.getInstance().sdkInit(queryTask);
	}

	/**
	 * Builds the pay page URL as baseUrl followed by "?mz=", "&md5=", "&uid=", "&oid=" and
	 * "&spid=" with their values. The values are appended as they are, and uid comes from this
	 * activity rather than from the result. String.valueOf turns a null base URL into "null".
	 */
	public void handlePayOrder(ApiResult paramResult) {
		String mz = paramResult.getMz();
		String oid = paramResult.getOid();
		String spid = paramResult.getSpid();
		String md5 = paramResult.getMd5();
		openPayWeb(10, new StringBuilder(String.valueOf(paramResult.getBaseUrl())).append(
				"?mz=").append(mz).append("&md5=").append(md5).append("&uid=").append(uid)
				.append("&oid=").append(oid).append("&spid=").append(spid).toString());
	}

	/**
	 * Replaces channels with the loaded list and gives the grid a new adapter, because the old
	 * adapter still points at the previous list. Contact labels read the "qq" and "phone" entries
	 * of ApiConfig.contacts, and an empty user name falls back to ApiConfig.defaultValue. Any
	 * exception is swallowed, so a failure partway through leaves the later labels unchanged.
	 */
	public void onPayInfoLoaded(InitResult result) {
		try {
			channels = result.getChannels();
			channelAdapter = new PayChannelAdapter(this, channels);
			channelAdapter.notifyDataSetChanged();
			cardGrid.setAdapter(channelAdapter);
			amountView.setText(amount);
			
			if(isPortrait){
				qqView.setText("客服QQ："+ApiConfig.contacts.get("qq"));
			}else{
				qqView.setText("客服   QQ："+ApiConfig.contacts.get("qq"));
			}
			phoneView.setText("客服电话："+ApiConfig.contacts.get("phone"));
			String str = ApiConfig.userName;
			if ((str == null) || (str.equals(""))) {
				str = ApiConfig.defaultValue;
			} 
			if(TextUtils.isEmpty(ApiConfig.serviceUrl)){
				payButton.setVisibility(View.GONE);
			}
			userNameView.setText(str);
			flatAmountView.setText(String.valueOf(result.getAmount()));
		} catch (Exception e) {
		}
	}

	/**
	 * Initializes the SDK again with the same order but the chosen payMethod and payCode, then
	 * calls centerPay. startAlternatePay does the same but calls pay.
	 */
	void startPayTask(String payMethod,String payCode) {
		SdkClient.getInstance().init(this, appId, appKey, agent, billNo, uid,
				amount, payMethod, payCode, serverId, extraInfo,
				subject, isTest,roleName,roleLevel,roleExtra,roleId,"", callbackHandler);

		SdkClient.getInstance().centerPay(payTask);
	}
	
	final void startAlternatePay(String payMethod,String payCode) {
		SdkClient.getInstance().init(this, appId, appKey, agent, billNo, uid,
				amount, payMethod, payCode, serverId, extraInfo,
				subject, isTest,roleName,roleLevel,roleExtra,roleId,"", callbackHandler);

		SdkClient.getInstance().pay(payTask);
	}
	
	/**
	 * Passes the URL and request code as the "url" and "type" extras. While canOpenWeb is false,
	 * calls are dropped, so a second order response cannot open another pay page on top.
	 */
	public void openPayWeb(int requestCode, String payUrl) {
		if (canOpenWeb) {
			Intent intent = new Intent();
			intent.putExtra("url", payUrl);
			intent.putExtra("type", requestCode);
			intent.setClass(this, QytxPaywebActivity.class);
			startActivityForResult(intent, requestCode);
			canOpenWeb = false;
		}
	}
	
	/**
	 * Only one dialog exists at a time, and texts that arrive while it is open are ignored. The
	 * dialog cannot be cancelled. Its "ok" callback clears the field and finishes the activity.
	 */
	public void showResultDialog(String text){
		if(resultDialog == null) {
			resultDialog = new ResultDialog(QytxPaymentActivity.this,
					getResources().getIdentifier("qytx_MyDialog", "style", getPackageName()),
					text, new CallbackListener() {
						
						@Override
						public void execute(String result) {
							if (result.equals("ok")) {
								resultDialog = null;
								finish();
							}
						}
					});
	
			if (resultDialog != null) {
				resultDialog.setCancelable(false);
				resultDialog.show();
			}
		}
	}
	

	/**
	 * Posts a message with what=2 and the result string to QYTXApi.handler, after first setting
	 * ApiConfig.resultSent to false.
	 */
	public void notifyPayResult(String result) {
		Message msg = new Message();
		msg.obj = result;
		msg.what = 2;
		ApiConfig.resultSent = false;
		QYTXApi.handler.sendMessage(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When data is null, the method returns before canOpenWeb is reset.
		if (data == null) {
			return;
		}
		String result ;
		switch (requestCode) {
		case 10:
			canOpenWeb = true;
			result = data.getStringExtra("result");
			showResultDialog(result);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back reports "close", and finishing is left to the default key handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			notifyPayResult("close");
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Hands the URL to the system's ACTION_VIEW handler. startActivity throws
	 * ActivityNotFoundException if no app can open it.
	 */
	public void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW,   
                Uri.parse(url));   
		startActivity(intent);   
	}

}
