/*
 * Keeps HTTP client cookies in a ConcurrentHashMap keyed by name@domain and mirrors each one into
 * SharedPreferences. The constructor rebuilds cookies from those entries and then drops expired
 * ones. Every write uses commit, so it is on disk before the call returns.
 */
package com.pellaro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * 保存在SharedPreferences中的Cookie，重新创建时读回
 */
public class PersistentCookieStore implements CookieStore {
	private static final String PREFS = "qytx_cookies";
	private final SharedPreferences prefs;
	private final Map<String, Cookie> cookies = new ConcurrentHashMap<String, Cookie>();

	public PersistentCookieStore(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
			// The stored format is name, value, domain, path and expiry millis, separated by tabs.
			// The -1 limit keeps a trailing empty field, so "sid\tabc\t.x.com\t/\t" still gives 5
			// parts and a null expiry. Entries with any other count are skipped.
			String[] f = String.valueOf(e.getValue()).split("\t", -1);
			if (f.length == 5) {
				BasicClientCookie c = new BasicClientCookie(f[0], f[1]);
				c.setDomain(f[2]);
				c.setPath(f[3]);
				c.setExpiryDate(f[4].length() == 0 ? null : new Date(Long.parseLong(f[4])));
				cookies.put(e.getKey(), c);
			}
		}
		clearExpired(new Date());
	}

	@Override
	public void addCookie(Cookie cookie) {
		// A second cookie with the same name and domain replaces the first, even if its path
		// differs.
		String key = cookie.getName() + "@" + cookie.getDomain();
		// Adding an already expired cookie deletes any stored one under the same key.
		if (cookie.isExpired(new Date())) {
			cookies.remove(key);
			prefs.edit().remove(key).commit();
			return;
		}
		cookies.put(key, cookie);
		Date expiry = cookie.getExpiryDate();
		prefs.edit().putString(key, cookie.getName() + "\t" + cookie.getValue() + "\t" + cookie.getDomain()
				+ "\t" + cookie.getPath() + "\t" + (expiry == null ? "" : expiry.getTime())).commit();
	}

	@Override
	public List<Cookie> getCookies() {
		// Returns a copy, so callers cannot change the store through the list.
		return new ArrayList<Cookie>(cookies.values());
	}

	@Override
	public boolean clearExpired(Date date) {
		boolean cleared = false;
		SharedPreferences.Editor editor = prefs.edit();
		// The ConcurrentHashMap entry iterator supports remove, and the matching preference keys
		// are removed in the same single commit.
		for (Iterator<Map.Entry<String, Cookie>> it = cookies.entrySet().iterator(); it.hasNext();) {
			Map.Entry<String, Cookie> e = it.next();
			if (e.getValue().isExpired(date)) {
				it.remove();
				editor.remove(e.getKey());
				cleared = true;
			}
		}
		editor.commit();
		return cleared;
	}

	@Override
	public void clear() {
		cookies.clear();
		prefs.edit().clear().commit();
	}
}
