/*
 * Holds one set of payment and role details and starts server requests with them through
 * ApiRequester; each reply goes to a callback that posts a numbered message to the caller's
 * Handler. init must run before sdkInit, pay or centerPay, because the requests read the stored
 * context, ids and payment fields, and the callbacks read handler and payTarget. The agent string
 * from init is sent as the ver parameter. pay and centerPay send the same CenterToPay request and
 * differ only in the callback that interprets the reply.
 */
package com.pellaro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pellaro.http.ApiRequest;

public class SdkClient {
    private  static SdkClient instance;
    private Context context;
    private int appId;
    private String agent;
    private String appKey = "";
    /**
     * Package-private so that LoginCallback can read it; it must be non-null before centerPay's
     * reply arrives.
     */
    String payTarget;
    private String serverId = "";
    private String billNo = "";
    private String amount = "";
    private String extraInfo = "";
    private String subject = "";
    private String uid = "";
    private String roleName;
    private String roleLevel;

    private String roleId;


    private String isTest = "";
    private String payChar;

    private String payPassword;
    /**
     * Package-private so the callbacks can post to it; it stays null until init runs.
     */
    Handler handler;

    private SdkClient(){}

    public static SdkClient getInstance(){
        if(instance == null){
            instance = new SdkClient();
        }
        return instance;
    }

    /**
     * roleExtra is not stored. The handler receives every result message that the callbacks post.
     */
    public void init(Context context,int appId,String appKey,String agent,String billNo,String uid,String amount,String payTarget,String payChar,String serverId,
                     String extraInfo,String subject,String isTest,String roleName,String roleLevel,String roleExtra,String roleId,String payPassword,Handler handler){
        this.context = context;
        this.appId = appId;
        this.agent = agent;
        this.appKey = appKey;
        this.payTarget = payTarget;
        this.serverId = serverId;
        this.billNo = billNo;
        this.amount = amount;
        this.payChar = payChar;
        this.extraInfo = extraInfo;
        this.subject = subject;
        this.uid = uid;
        this.isTest = isTest;
        this.handler = handler;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.roleId = roleId;
        this.payPassword = payPassword;

    }
    /**
     * obtainMessage takes a Message bound to moHandler, and sendToTarget queues it on that
     * handler's thread, so a null handler throws NullPointerException.
     */
    public static void sendMessage(int messageWhat, Object obj,Handler moHandler) {
        Message msg = moHandler.obtainMessage();
        msg.what = messageWhat;
        msg.obj = obj;
        msg.sendToTarget();
    }

    /**
     * Sends a GetPay request with payTarget as platform and routes the reply through InitCallback,
     * which yields message 6 or 7.
     */
    public void sdkInit(ApiRequest apiRequest){
        ApiRequester.getInstance().getPayRequest(context,appId,appKey,agent,payTarget,new InitCallback(this));
    }
    /**
     * The stored payPassword is sent as pwd, and the reply goes to PayCallback, which yields
     * message 21 or 9.
     */
    public void pay(ApiRequest apiRequest){
        ApiRequester.getInstance().centerToPayDirect(context,appId,appKey,agent,uid,amount,payTarget,payChar,payPassword,billNo,extraInfo,subject,
                serverId,isTest,roleName,roleLevel,roleId,new PayCallback(this));
    }
    /**
     * The reply goes to LoginCallback, whose success message depends on payTarget: 8 for "5" or
     * "1" and 18 for any other value.
     */
    public void centerPay(ApiRequest apiRequest){
        ApiRequester.getInstance().centerToPayRequest(context,appId,appKey,agent,uid,amount,payTarget,payChar,payPassword,billNo,extraInfo,subject,
                serverId,isTest,roleName,roleLevel,roleId,new LoginCallback(this));
    }

}
