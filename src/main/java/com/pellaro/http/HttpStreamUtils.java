/*
 * Returns the response body as a stream, or an empty stream if getting it throws for any reason,
 * including a null entity.
 */
package com.pellaro.http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;

/**
 * 取得返回内容的输入流
 */
public class HttpStreamUtils {
	public static InputStream getInputStream(HttpResponse response) {
		try {
			return response.getEntity().getContent();
		} catch (Exception e) {
			return new ByteArrayInputStream(new byte[0]);
		}
	}
}
