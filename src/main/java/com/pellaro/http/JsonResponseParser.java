/*
 * Converts reply text into model objects, one parser per reply shape. Each parser reads the
 * top-level boolean result (false when absent) and string msg (empty when absent), and reads the
 * nested data object only when result is true. JSONException from malformed text propagates to
 * ResponseHandler, which turns it into a null result. So does the NullPointerException raised when
 * result is true but a required data object or array is missing.
 */
package com.pellaro.http;

import com.pellaro.api.ApiConfig;
import com.pellaro.model.ApiResult;
import com.pellaro.model.GameUrls;
import com.pellaro.model.InitResult;
import com.pellaro.model.LoginResult;
import com.pellaro.model.PayChannel;
import com.pellaro.model.RealNameResult;
import com.pellaro.model.RewardItem;
import com.pellaro.model.SimpleResult;
import com.pellaro.model.SmsCodeResult;
import com.pellaro.model.UpdateResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON返回数据解析
 */
public class JsonResponseParser {

	public static Object parseLoginResult(String responseString) throws JSONException {
		LoginResult result = new LoginResult();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			// When result is true, data must be present: optJSONObject gives null for a missing
			// key, and the next line would then throw NullPointerException. Absent string fields
			// become empty strings.
			JSONObject data = json.optJSONObject("data");
			result.setToken(data.optString("token"));

			result.setSessid(data.optString("sessid"));
			result.setQq(data.optString("qq"));
			result.setPhone(data.optString("phone"));
			result.setFpwd(data.optString("fpwd"));
			result.setDscret(data.optString("dscret"));
			result.setLibaoFloat(data.optString("libaofloat"));
			result.setUserFloat(data.optString("userfloat"));
			result.setServiceFloat(data.optString("servicefloat"));
			result.setTuijianFloat(data.optString("tuijianfloat"));
			result.setLibaoNew(data.optString("libaonew"));
			result.setServiceNew(data.optString("servicenew"));
			result.setAgree(data.optString("agree"));
		}
		return result;
	}

	public static Object parseUpdateResult(String responseString) throws JSONException {
		UpdateResult result = new UpdateResult();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			JSONObject data = json.optJSONObject("data");
			result.setAnnouncementStatus(data.optBoolean("announcemenstatus"));
			result.setAnnouncementUrl(data.optString("announcementurl"));
			result.setUpdateContent(data.optString("updatecontent"));
			result.setNewVersion(data.optBoolean("newversion"));
			result.setVersionUrl(data.optString("versionurl"));
			// getString, unlike the optString calls, throws JSONException when updatetype is
			// missing, so the whole update reply then fails to parse.
			result.setUpdateType(data.getString("updatetype"));
		}

		return result;
	}

	public static Object parseSmsResult(String responseString) throws JSONException {
		SmsCodeResult result = new SmsCodeResult();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			JSONObject data = json.optJSONObject("data");
			result.setCode(data.optString("code"));
		}

		return result;
	}

	/**
	 * ResponseHandler uses this for both register and login replies, and the GameUrls it returns
	 * is what LoginResponseListener casts and reads.
	 */
	public static Object parseRegisterResult(String responseString) throws JSONException {
		GameUrls result = new GameUrls();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			JSONObject data = json.optJSONObject("data");
			result.setGameToken(data.optString("gametoken"));
			result.setTime(data.optString("time"));
			result.setUid(data.optString("uid"));
			result.setSessid(data.optString("sessid"));
			result.setUserUrl(data.optString("userurl"));
			result.setOrderUrl(data.optString("orderurl"));
			result.setUname(data.optString("uname"));
			result.setPwd(data.optString("pwd"));
			result.setLibaoUrl(data.optString("libaourl"));
			result.setService(data.optString("service"));
			result.setTuijian(data.optString("tuijian"));
			result.setValid(data.optString("valid"));
			result.setGameUrl(data.optString("gameurl"));
		}

		return result;
	}
	
	public static Object parsePayListResult(String responseString) throws JSONException {
		InitResult result = new InitResult();
		List<PayChannel>p=new ArrayList<PayChannel>();
		List<RewardItem>r=new ArrayList<RewardItem>();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			JSONObject data = json.optJSONObject("data");
			// Missing numeric fields read as 0.
			result.setGold(data.optInt("glod"));
			result.setMoney(data.optInt("money"));
			result.setRate(data.optInt("rate"));
			result.setActivity(data.optString("activity"));
			// Side effect: the static ApiConfig.purl is overwritten on every successful reply,
			// with an empty string if purl is absent.
			ApiConfig.purl=data.optString("purl");
			// When result is true, paylist and reward must both be arrays of objects. A missing
			// array throws NullPointerException, and a non-object element, JSON null included,
			// throws ClassCastException at the cast.
			JSONArray paylist = data.optJSONArray("paylist");
			for (int i = 0; i < paylist.length(); i++) {
				JSONObject d = (JSONObject) paylist.opt(i);
				PayChannel da = new PayChannel();
				da.setOverdrawn(d.optLong("overdrawn"));
				da.setPayChar(d.optString("paychar"));
				da.setPayName(d.optString("payname"));
				p.add(da);
			}
			result.setPayList(p);
			JSONArray reward = data.optJSONArray("reward");
			for (int i = 0; i < reward.length(); i++) {
				JSONObject d = (JSONObject) reward.opt(i);
				RewardItem da = new RewardItem();
				da.setAmount(d.optInt("amount"));
				// award is read as a double while amount is an int, so a fractional award keeps
				// its fraction.
				da.setAward(d.optDouble("award"));
				r.add(da);
			}
			result.setRewards(r);
		}

		return result;
	}

	/**
	 * Reads only result and msg, even when the reply carries data.
	 */
	public static Object parseSimpleResult(String responseString) throws JSONException {
		SimpleResult result = new SimpleResult();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		return result;
	}
	
	public static Object parsePayUrlResult(String responseString) throws JSONException {
		ApiResult result = new ApiResult();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			JSONObject data = json.optJSONObject("data");
			// Unlike the other parsers, a missing data or extinfo object is accepted here and
			// simply leaves those setters uncalled.
			if(data != null) {
				result.setPayUrl(data.optString("PayUrl"));
				result.setBillno(data.optString("Billno"));
				JSONObject extinfo = data.optJSONObject("extinfo");
				if(extinfo != null) {
					result.setMz(extinfo.optString("mz"));
					result.setOid(extinfo.optString("oid"));
					result.setSessid(extinfo.optString("sessid"));
					result.setSpid(extinfo.optString("spid"));
					result.setSpUrl(extinfo.optString("spurl"));
					result.setWzm(extinfo.optString("wzm"));
					result.setSign(extinfo.optString("sign"));
				}
			}
		}
		return result;
	}
	
	public static Object parseRealNameResult(String responseString) throws JSONException {
		RealNameResult result = new RealNameResult();
		JSONObject json = new JSONObject(responseString);
		boolean res = json.optBoolean("result");
		result.setResult(res);
		result.setMsg(json.optString("msg"));
		if (res) {
			JSONObject data = json.optJSONObject("data");
			result.setValid(data.optString("valid"));
		}

		return result;
	}

}
