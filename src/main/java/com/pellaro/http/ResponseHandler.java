/*
 * Reads an HTTP reply body into a string and strips a leading byte order mark. It then picks the
 * JSON parser by exact match of the request URL against ApiConfig.API plus a fixed path. Login and
 * Register share the GameUrls parser, and Loginout, ResetPwd and Roleinfo share the simple one. A
 * URL with no match, or any exception while parsing, yields null, which ApiRequestTask passes to
 * onSuccess.
 */
package com.pellaro.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

import com.pellaro.api.ApiConfig;

/**
 * 接口返回数据解析处理
 */
public class ResponseHandler {

    /**
     * 获取接口返回数据
     *
     * @param url
     *            接口地址
     * @param response
     *            HTTP请求返回
     */
    public static Object parseResponse(String url, HttpResponse response) {
        String responseString = stripBom(readStream(HttpStreamUtils.getInputStream(response)));
        Object result = null;
        try {
            // Matching is exact string equality, so a URL with a query string, a trailing slash or
            // a different prefix falls through to null.
            if (url.equals(ApiConfig.API + "/Api/Common/SdkInit")) {
                result = JsonResponseParser.parseLoginResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Common/SdkUpdate")) {
                result = JsonResponseParser.parseUpdateResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Common/RequestSMS")) {
                result = JsonResponseParser.parseSmsResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Common/Register")) {
                result = JsonResponseParser.parseRegisterResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Common/Login")) {
                result = JsonResponseParser.parseRegisterResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Member/GetPay")) {
                result = JsonResponseParser.parsePayListResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Member/CenterToPay")) {
                result = JsonResponseParser.parsePayUrlResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Member/Loginout")) {
                result = JsonResponseParser.parseSimpleResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Common/ResetPwd")) {
                result = JsonResponseParser.parseSimpleResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Rolemember/Roleinfo")) {
                result = JsonResponseParser.parseSimpleResult(responseString);
            } else if (url.equals(ApiConfig.API + "/Api/Member/Isshiming")) {
                result = JsonResponseParser.parseRealNameResult(responseString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将返回流读取为字符串
     */
    private static String readStream(InputStream in) {
        try {
            StringBuilder sb = new StringBuilder();
            // InputStreamReader without a charset decodes with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = reader.readLine();
            while (line != null) {
                // Lines are joined with no separator, so the body's line breaks are dropped, which
                // JSON parsing does not need.
                sb.append(line);
                line = reader.readLine();
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error discards any partial text and returns an empty string, which JSONObject
            // then rejects, so the result becomes null.
            return "";
        } finally {
            try {
                // The stream is closed on every path, success or failure.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 去除开头的BOM
     */
    private static String stripBom(String in) {
        // Only one leading U+FEFF is removed, so the text handed to the parsers starts at the JSON
        // itself.
        if (in.startsWith("\uFEFF")) {
            return in.substring(1);
        } else {
            return in;
        }
    }
}
