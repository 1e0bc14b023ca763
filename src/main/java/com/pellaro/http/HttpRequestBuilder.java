/*
 * Turns a URL, a method name, a parameter map and a key into a signed GET or POST request.
 */
package com.pellaro.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

import com.pellaro.utils.SignUtils;

/**
 * Http请求创建器
 */
public class HttpRequestBuilder {
	/**
	 * 创建带签名的请求
	 * 
	 * @param url
	 *            接口地址
	 */
	public static HttpUriRequest buildRequest(String url, String method,
			HashMap nameValuePair, String key) {
		HttpUriRequest request = null;

		// Sorting fixes the order of the signature string; Arrays.sort needs mutually comparable
		// keys, such as all Strings, or it throws ClassCastException.
		Object[] allKey = nameValuePair.keySet().toArray();
		Arrays.sort(allKey);
		// 对于HTTP GET请求，直接添加在URL上即可
		if (method.equals("get")) {
			StringBuilder sb = new StringBuilder();
			StringBuilder urlStringBuilder = new StringBuilder(url);
			urlStringBuilder.append("?");
			for (Object k : allKey) {
				String v = null;
				// A null value counts as an empty string both in the signature and in the sent
				// parameters; non-null values must be Strings.
				if (nameValuePair.get(k) == null) {
					v = "";
				} else {
					v = (String) nameValuePair.get(k);
				}
				sb.append(v);
				try {
					urlStringBuilder.append(k).append("=")
							.append(URLEncoder.encode(v,"UTF-8")).append("&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			String str="";
			// The signed text is the values alone in key order, followed by key. Example: {b=2,
			// a=1} with key k signs "12k", and the URL becomes url?a=1&b=2&sign= followed by the
			// result.
			sb.append(key);
			str = sb.toString();
			str = SignUtils.sign(str);
			urlStringBuilder.append("sign=").append(str);
			request = new HttpGet(urlStringBuilder.toString());
		} else if (method.equals("post")) {
			List<BasicNameValuePair> params=new ArrayList<BasicNameValuePair>(); 
			StringBuilder sb = new StringBuilder();
			String str="";
			for (Object k : allKey) {
				String v = nameValuePair.get(k) == null ? "" : (String) nameValuePair.get(k);
				params.add(new BasicNameValuePair((String) k, v));
				sb.append(v);
			}
			sb.append(key);
			str = sb.toString();
			str = SignUtils.sign(str);
			params.add(new BasicNameValuePair("sign", str));
			request = new HttpPost(url);
			try {
				((HttpPost) request).setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return request;
	}
}
