package com.pellaro.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.pellaro.http.ApiRequest;

/**
 * Process-wide holder for the values that init stores. sdkInit, pay and centerPay read them back,
 * so init has to run first. Before that, those calls send null or empty values and have no handler
 * to post results to.
 */
public class SdkClient {
    private  static SdkClient instance;
    private Context context;
    private int appId;
    private String version;
    private String appKey = "";
    String loginType;
    private String channel = "";
    private String cpId = "";
    private String payTarget = "";
    private String roleName = "";
    private String roleLevel = "";
    private String uid = "";
    private String amount;
    private String billNo;

    private String serverName;


    private String serverId = "";
    private String subject;

    private String extraInfo = "";
    private String payChar = "";
    private String payPassword = "";
    private String extraParam;
    Handler handler;

    private SdkClient(){}

    /**
     * Created lazily on first use; every later call returns the same object, so a second init call
     * replaces all values from the first.
     */
    public static SdkClient getInstance(){
        if(instance == null){
            instance = new SdkClient();
        }
        return instance;
    }

    /**
     * payType is stored as channel and cpOrderNo as billNo. The handler receives every result
     * message that the callbacks post.
     */
    public void init(Context context,int appId,String appKey,String ver,String cpId,String userId,String payTarget,String loginType,String subject,String payType,
                     String roleName,String roleLv,String serverId,String amount,String cpOrderNo,String extraInfo,String serverName,String extraParam,Handler handler){
        this.context = context;
        this.appId = appId;
        this.version = ver;
        this.appKey = appKey;
        this.loginType = loginType;
        this.channel = payType;
        this.cpId = cpId;
        this.payTarget = payTarget;
        this.subject = subject;
        this.roleName = roleName;
        this.roleLevel = roleLv;
        this.uid = userId;
        this.serverId = serverId;
        this.handler = handler;
        this.amount = amount;
        this.billNo = cpOrderNo;
        this.serverName = serverName;
        this.extraParam = extraParam;

    }
    /**
     * Takes a pooled Message from moHandler and posts it to that handler's thread, so moHandler
     * must not be null.
     */
    public static void sendMessage(int messageWhat, Object obj,Handler moHandler) {
        Message msg = moHandler.obtainMessage();
        msg.what = messageWhat;
        msg.obj = obj;
        msg.sendToTarget();
    }

    public void sdkInit(ApiRequest apiRequest){
        ApiRequester.getInstance().getPayRequest(context,appId,appKey,version,loginType,new InitCallback(this));
    }
    public void pay(ApiRequest apiRequest){
        ApiRequester.getInstance().centerToPayDirect(context,appId,appKey,version,uid,payTarget,loginType,subject,extraParam,cpId,roleName,roleLevel,
                channel,serverId,amount,billNo,serverName,new PayCallback(this));
    }
    public void centerPay(ApiRequest apiRequest){
        ApiRequester.getInstance().centerToPayRequest(context,appId,appKey,version,uid,payTarget,loginType,subject,extraParam,cpId,roleName,roleLevel,
                channel,serverId,amount,billNo,serverName,new LoginCallback(this));
    }

}
