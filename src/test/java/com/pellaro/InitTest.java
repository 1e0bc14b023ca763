/*
 * Tests SDK init against the test server, request signing, and the parsed results handed to
 * ApiRequestListener callbacks.
 */
package com.pellaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequestListener;
import com.pellaro.http.HttpRequestBuilder;
import com.pellaro.model.RealNameResult;
import com.pellaro.model.SimpleResult;
import com.pellaro.model.UpdateResult;
import com.pellaro.sdk.ApiRequester;
import com.pellaro.utils.AccountStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.junit.Test;

public class InitTest extends SdkTestBase {

	@Test
	public void initStoresTheServersSessionAndContacts() {
		// A good key yields "ok:" plus a 32-char session id, which is stored in memory and under
		// game/sessid.
		assertTrue(init(KEY).startsWith("ok:"));
		assertEquals(32, ApiConfig.sessionId.length());
		assertEquals(ApiConfig.sessionId, new AccountStore(app).getValue("game", "sessid"));
		assertEquals("800012345", ApiConfig.contacts.get("qq"));
		assertEquals("400-000-0000", ApiConfig.contacts.get("phone"));
		assertEquals(server.url() + "/page/agree", ApiConfig.termsUrl);
		assertEquals("1", ApiConfig.kefuEnabled);
	}

	@Test
	public void initWithAWrongKeyReachesTheFailureWithTheServersMessage() {
		// A wrong key returns the server's message and leaves the session id empty.
		assertEquals("fail:sign error", init("wrongkey"));
		assertEquals("", ApiConfig.sessionId);
	}

	@Test
	public void requestSignIsMd5OfTheValuesInKeyOrderPlusTheKeyForPostAndGet() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("b", "2");
		params.put("a", "1");
		// Values are taken in key order (a, b), giving "12", and the key "k" is appended. The MD5
		// of "12k" is the sign, and the same query serves as the POST body and the GET URL.
		HttpPost post = (HttpPost) HttpRequestBuilder.buildRequest("http://x/y", "post", params, "k");
		// md5("12k")
		assertEquals("a=1&b=2&sign=264cfe8c5b8828c31eeec3bb2fdb85d0", EntityUtils.toString(post.getEntity()));
		assertEquals("http://x/y?a=1&b=2&sign=264cfe8c5b8828c31eeec3bb2fdb85d0",
				HttpRequestBuilder.buildRequest("http://x/y", "get", params, "k").getURI().toString());
	}

	@Test
	public void libraryCallsHandTheirParsedResultToTheListener() throws Exception {
		final List<Object> results = new ArrayList<Object>();
		ApiRequestListener listener = new ApiRequestListener() {
			@Override
			public void onSuccess(Object result) {
				results.add(result);
			}

			@Override
			public void onError(int statusCode) {
				results.add(statusCode);
			}
		};
		ApiRequester api = ApiRequester.getInstance();
		// join waits for each call in turn, so results are indexed in call order.
		api.checkRealName(app, APP_ID, KEY, listener).join();
		api.updateRequest(app, APP_ID, KEY, "qytx", listener).join();
		api.logoutRequest(app, APP_ID, KEY, "qytx", listener).join();
		RealNameResult realName = (RealNameResult) results.get(0);
		assertTrue(realName.isSuccess());
		assertEquals("0", realName.getValid());
		assertEquals("0", ((UpdateResult) results.get(1)).getUpdateType());
		assertTrue(((SimpleResult) results.get(2)).isSuccess());
	}
}
