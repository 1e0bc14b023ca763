/*
 * Performs one signed API call inside run(), on whichever thread invokes it. The constructor
 * builds a new HttpClient that uses a cookie store shared by all tasks. run() then builds the
 * request from the URL's registered method and the parameters, executes it, copies the cookies,
 * parses a 200 reply and hands the outcome to the listener. Each task shuts its connection manager
 * down after its single request, so a second run() would reach a shut-down manager.
 */
package com.pellaro.http;

import android.content.Context;

import java.security.KeyStore;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import com.pellaro.api.ApiRequestFactory;
import com.pellaro.utils.PersistentCookieStore;

public class ApiRequestTask extends ApiRequest {

	private String url;
	private ApiRequestListener listener;
	Object result = null;
	HttpResponse response = null;
	HttpUriRequest request = null;
	private HashMap nameValuePair;
	private String key;
	private HttpClient client;
	/**
	 * Static, so every task shares the store created by the first task's initClient; execute
	 * reassigns it to the same object the client already holds.
	 */
	private static CookieStore cookieStore = null;
	private Context context;
	public ApiRequestTask(Context c, String url,
			ApiRequestListener listener, HashMap nameValuePair, String key) {
		super();
		this.url = url;
		this.listener = listener;
		this.nameValuePair = nameValuePair;
		this.key = key;
		this.context = c;
		initClient();
	}

	@Override
	public void run() {
		Object result = execute();
		dispatchResult(result);
	}

	/**
	 * Returns an Integer status when it is not 200, or the Integer 0 when any exception is thrown.
	 * For a 200 reply it returns the parsed object, which is null when the URL has no parser or
	 * parsing failed.
	 */
	private Object execute() {
		Object result = null;
		try {
			request = HttpRequestBuilder.buildRequest(url,
					(String) ApiRequestFactory.urlMethods.get(url),
					nameValuePair, key);
			response = client.execute(request);
			cookieStore = ((AbstractHttpClient) client).getCookieStore();
			
			// Each call copies every cookie now in the shared store into a new
			// PersistentCookieStore built on the context.
			PersistentCookieStore p = new PersistentCookieStore(context);
			for (Cookie c : ((AbstractHttpClient) client).getCookieStore().getCookies()) {
				p.addCookie(c);				
			}
			int statusCode = response.getStatusLine().getStatusCode();
			if (HttpStatus.SC_OK != statusCode) {
				request.abort();
				result = statusCode;
			} else {
				result = this.result = ResponseHandler.parseResponse(url, response);
			}
		} catch (Exception e) {
			result = 0;
		} finally {
			// 释放HttpEntity
            if (request != null) {
                request.abort();
            }
            if (response != null) {
                try {
                    HttpEntity entity = response.getEntity();
                    if (entity != null) {
                        // Consuming the entity frees the connection; an error here is only
                        // printed, so it cannot replace the result already chosen.
                        entity.consumeContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 确保使用DefaultHttpClient释放连接池的空闲链接
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    private void dispatchResult(Object result) {
        if (listener == null) {
            return;
        }

        // Integers other than 200, including 0 from a caught exception, go to onError, and
        // everything else, null included, goes to onSuccess. Example: a 404 reply yields
        // onError(404).
        if (result instanceof Integer) {
            int statusCode = (Integer) result;
            if (!isSuccessCode(statusCode)) {
                listener.onError(statusCode);
                return;
            }
        }

        listener.onSuccess(result);
    }

    private boolean isSuccessCode(int statusCode) {
        return statusCode == HttpStatus.SC_OK;
    }

	private void initClient() {

		client = createHttpClient();

		// Sets only the connect timeout, 30 * 1000 ms = 30 s.
		client.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 30 * 1000);
		if (cookieStore == null) {
			cookieStore = new PersistentCookieStore(context);
		}
		((AbstractHttpClient) client).setCookieStore(cookieStore);
	}

	/**
	 * The https scheme uses TlsSocketFactory on port 443 with browser-compatible host name checks,
	 * and http uses plain sockets on port 80. Both are pooled by a thread-safe manager with
	 * HTTP/1.1 and UTF-8 content charset. The empty key store goes to TlsSocketFactory's
	 * superclass constructor, while that class creates its sockets from its own TLS context. Any
	 * exception falls back to a plain DefaultHttpClient.
	 */
	public static HttpClient createHttpClient() {
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore
					.getDefaultType());
			trustStore.load(null, null);

			SSLSocketFactory sf = new TlsSocketFactory(trustStore);
			sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

			HttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http", PlainSocketFactory
					.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));

			ClientConnectionManager ccm = new ThreadSafeClientConnManager(
					params, registry);

			return new DefaultHttpClient(ccm, params);
		} catch (Exception e) {
			return new DefaultHttpClient();
		}

	}
}
