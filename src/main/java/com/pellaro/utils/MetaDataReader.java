/*
 * Returns the first line, trimmed, of the class-path resource META-INF/<key>. A missing resource,
 * an empty file or any error gives "".
 */
package com.pellaro.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取打包时写入 META-INF/&lt;key&gt; 的渠道值，没有时为""
 */
public class MetaDataReader {
	public static String readMeta(String key) {
		try {
			InputStream in = MetaDataReader.class.getClassLoader().getResourceAsStream("META-INF/" + key);
			if (in == null) {
				return "";
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line = reader.readLine();
			reader.close();
			return line == null ? "" : line.trim();
		} catch (Exception e) {
			return "";
		}
	}
}
