/*
 * Builds the form parameters for each SDK server endpoint and passes them, with the app key and a
 * listener, to ApiRequestFactory.startRequest, returning the ApiRequest it gives back. A single
 * shared instance creates one DeviceInfo from the first Context it receives and reuses it for
 * every later call. Most builders add device type 1, the hard-coded sdkversion 3.2, the package
 * version, a millisecond requestid, and the session id and token that ApiConfig holds at the
 * moment the map is built. Values are turned into text with + "", so a null argument is sent as
 * the four-letter string null.
 */
package com.pellaro.sdk;

import android.content.Context;

import com.pellaro.api.ApiConfig;
import com.pellaro.api.ApiRequestFactory;
import com.pellaro.http.ApiRequest;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.utils.DeviceInfo;

import java.util.HashMap;

/**
 * 请求类
 */
public class ApiRequester {

    /**
     * Public mutable label with the value SDK; none of the request builders below read it.
     */
    public static String tag = "SDK";

    /**
     * Sent as the device parameter by every builder, so each request reports the same device type,
     * 1.
     */
    private static int deviceType = 1;

    /**
     * Lazily created by getInstance and then shared by all callers, so deviceInfo is also shared
     * across every request.
     */
    private static ApiRequester instance;

    /**
     * Built from the Context of whichever request runs first; a different Context passed to a
     * later call is ignored for device data.
     */
    DeviceInfo deviceInfo;

    private ApiRequester() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; there is no
     * locking, so two threads racing on the first call could each create one.
     */
    public static ApiRequester getInstance() {
        if (instance == null) {
            instance = new ApiRequester();
        }
        return instance;
    }


    /**
     * 初始化
     */
    public ApiRequest sdkInitRequest(Context context, int appId, String appKey, String sver, ApiRequestListener listener) {
        // Every builder repeats this lazy check, so it does not matter which request is made
        // first; each one can create the shared DeviceInfo.
        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId + "");
        params.put("ver", sver+"");
        params.put("device", deviceType + "");
        // Each getter result is concatenated with "", so a null from DeviceInfo becomes the text
        // null rather than a missing key.
        params.put("udid", deviceInfo.getUdid()+"");
        params.put("imei", deviceInfo.getImei()+"");
        params.put("screen", deviceInfo.getScreen()+"");
        params.put("serial", deviceInfo.getSerial()+"");
        params.put("mobile", deviceInfo.getMobile()+"");
        params.put("systeminfo", deviceInfo.getSystemInfo()+"");
        // The current time in milliseconds, so two requests built in the same millisecond carry
        // the same requestid.
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sysversion",deviceInfo.getSysVersion()+"");
        // The SDK version is a literal in every builder that sends it, so changing it means
        // editing each method.
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("model", deviceInfo.getModel()+"");
        params.put("imsi", deviceInfo.getImsi()+"");
        params.put("mac", deviceInfo.getMac()+"");
        // idfa, idfv and ua are always sent as empty strings, and iscrack is always the fixed text
        // 1, whatever the device reports.
        params.put("idfa", "");
        params.put("idfv", "");
        params.put("iscrack", "1");
        params.put("ua", "");
        // The endpoint path is appended to ApiConfig.API, so every request goes to the base
        // address configured there.
        return ApiRequestFactory.startRequest(context,
                ApiConfig.API + "/Api/Common/SdkInit", listener,
                params, appKey);
    }

    /**
     * 版本更新
     */
    public ApiRequest updateRequest(Context context, int appId,String appKey, String sver, ApiRequestListener listener) {
        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }
        // Only the package version is taken from DeviceInfo here; no udid or other hardware fields
        // are sent.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId+"");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        // sessid and token come from the static ApiConfig fields, so this call reflects whatever
        // session an earlier login stored there.
        params.put("sessid", ApiConfig.sessionId+"");
        // token is put in without + "", so a null token stays null in the map instead of becoming
        // the text null.
        params.put("token", ApiConfig.token);

        return ApiRequestFactory.startRequest(context,
                ApiConfig.API + "/Api/Common/SdkUpdate", listener,
                params, appKey);
    }


    /**
     * 请求短信验证码
     */
    public ApiRequest requestSmsCode(Context context, int appId, String appKey, String sver, String mobile, String type, ApiRequestListener listener) {
        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId + "");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");
        // The phone number and type are passed through unchanged; the server decides what each
        // type value means.
        params.put("mobile", mobile + "");
        params.put("type", type + "");
        return ApiRequestFactory.startRequest(context,
                ApiConfig.API + "/Api/Common/RequestSMS", listener,
                params, appKey);
    }

    /**
     * 注册接口
     * @param verifycode 验证码
     */
    public ApiRequest registerRequest(Context context, int appId, String appKey, String sver, String uname, String password, String verifycode, String visitor, ApiRequestListener listener) {
        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId + "");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");
        // Credentials and the verification code are put into the map as given, together with the
        // visitor flag.
        params.put("uname", uname + "");
        params.put("password", password + "");
        params.put("verifycode", verifycode + "");
        params.put("visitor", visitor + "");
        return ApiRequestFactory.startRequest(context,
                ApiConfig.API + "/Api/Common/Register", listener,
                params, appKey);
    }

    /**
     * 登录
     */
    public ApiRequest loginRequest(Context context, int appId,String appKey, String sver, String name, String password, ApiRequestListener listener) {
        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId + "");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");
        // The name argument is sent under the key uname, the same key that registerRequest uses.
        params.put("uname", name + "");
        params.put("password", password + "");
        return ApiRequestFactory.startRequest(context,
                ApiConfig.API + "/Api/Common/Login", listener,
                params, appKey);
    }

    /**
     * 获取支付信息
     */
    public ApiRequest getPayRequest(Context context, int appId,String appKey, String sver, String platform, ApiRequestListener listener) {

        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId+"");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid()+"");
        params.put("sdkversion", "3.2");
        params.put("pkversion",deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        // SdkClient.sdkInit passes its payTarget as platform, so this GetPay query is keyed by the
        // chosen payment target.
        params.put("platform", platform+"");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");

        return ApiRequestFactory.startRequest(context, ApiConfig.API + "/Api/Member/GetPay", listener,
                params, appKey);
    }
    /**
     * 用户充值接口
     */
    public ApiRequest centerToPayRequest(Context context, int appId, String appKey,String sver, String uid, String amount,
                                         String paytarget, String paychar, String pwd,
                                         String billno, String extrainfo, String subject,
                                         String serverid, String istest,String rolename,
                                         String rolelevel, String roleid,ApiRequestListener listener) {

        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid",appId+"");
        params.put("ver", sver + "");
        params.put("device",deviceType+"");
        params.put("udid", deviceInfo.getUdid()+"");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");
        // The parameter set here is the same as in centerToPayDirect and both post to CenterToPay;
        // only the listener the caller supplies differs.
        params.put("uid", uid + "");
        params.put("amount", amount + "");
        params.put("paytarget", paytarget + "");
        params.put("paychar",paychar + "");
        params.put("pwd", pwd + "");
        params.put("billno", billno + "");
        params.put("extrainfo", extrainfo + "");
        params.put("subject", subject + "");
        params.put("serverid", serverid + "");
        params.put("istest", istest + "");
        params.put("rolename", rolename + "");
        params.put("rolelevel", rolelevel + "");
        params.put("roleid",roleid + "");

        return ApiRequestFactory.startRequest(context, ApiConfig.API + "/Api/Member/CenterToPay", listener,
                params, appKey);
    }
    /**
     * 用户注销登录（退出登录）
     */
    public ApiRequest logoutRequest(Context context,int appId,String appKey, String sver, ApiRequestListener listener) {

        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("appid", appId + "");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("sdkversion", "3.2");
        params.put("pkversion",deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        // The logout request carries only the identifying fields, with sessid and token telling
        // the server which session to end.
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");

        return ApiRequestFactory.startRequest(context, ApiConfig.API + "/Api/Member/Loginout", listener,
                params, appKey);
    }
    /**
     * 用户角色基本信息
     */
    public ApiRequest roleInfoRequest(Context context,int appId,String appKey, String sver, String uid,
                                      String serverid,String servername,String roleid,String rolename,
                                      String rolelevel,ApiRequestListener listener) {

        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // This builder sends no requestid, sdkversion, pkversion or token; it sends the role and
        // server fields, the session id and an empty idfa.
        params.put("appid", appId + "");
        params.put("ver", sver + "");
        params.put("device", deviceType + "");
        params.put("udid", deviceInfo.getUdid() + "");
        params.put("serverid", serverid + "");
        params.put("servername", servername+"");
        params.put("roleid", roleid+ "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("uid", uid + "");
        params.put("idfa", "");
        params.put("rolename", rolename+ "");
        params.put("rolelevel", rolelevel+ "");

        return ApiRequestFactory.startRequest(context, ApiConfig.API + "/Api/Rolemember/Roleinfo", listener,
                params, appKey);
    }

    /**
     * 用户充值接口
     */
    public ApiRequest centerToPayDirect(Context context, int appId, String appKey,String sver, String uid, String amount,
                                        String paytarget, String paychar, String pwd,
                                        String billno, String extrainfo, String subject,
                                        String serverid, String istest,String rolename,
                                        String rolelevel, String roleid,ApiRequestListener listener) {

        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // SdkClient.pay sends its stored payPassword as pwd and its payTarget as paytarget through
        // this method.
        params.put("appid",appId+"");
        params.put("ver", sver + "");
        params.put("device",deviceType+"");
        params.put("udid", deviceInfo.getUdid()+"");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion()+"");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");
        params.put("uid", uid + "");
        params.put("amount", amount + "");
        params.put("paytarget", paytarget + "");
        params.put("paychar",paychar + "");
        params.put("pwd", pwd + "");
        params.put("billno", billno + "");
        params.put("extrainfo", extrainfo + "");
        params.put("subject", subject + "");
        params.put("serverid", serverid + "");
        params.put("istest", istest + "");
        params.put("rolename", rolename + "");
        params.put("rolelevel", rolelevel + "");
        params.put("roleid",roleid + "");

        return ApiRequestFactory.startRequest(context, ApiConfig.API + "/Api/Member/CenterToPay", listener,
                params, appKey);
    }

    /**
     * 判断是否通过实名认证
     */
    public ApiRequest checkRealName(Context context, int appId, String appKey, ApiRequestListener listener) {
        if (null == deviceInfo) {
            deviceInfo = new DeviceInfo(context);
        }

        HashMap<String, String> params = new HashMap<String, String>();
        // There is no version argument here, so unlike the other builders this request sends no
        // ver key.
        params.put("appid", appId + "");
        params.put("device", deviceType + "");
        params.put("sdkversion", "3.2");
        params.put("pkversion", deviceInfo.getPackageVersion() + "");
        params.put("requestid", System.currentTimeMillis() + "");
        params.put("sessid", ApiConfig.sessionId + "");
        params.put("token", ApiConfig.token + "");

        return ApiRequestFactory.startRequest(context, ApiConfig.API + "/Api/Member/Isshiming", listener,
                params, appKey);
    }

}
