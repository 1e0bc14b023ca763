/*
 * Send-code (RequestSMS) response: a code string plus result and message.
 */
package com.pellaro.model;

/**
 * 短信验证码(RequestSMS)返回
 */
public class SmsCodeResult extends SimpleResult {
	private String code = "";

	public String getCode() { return code; }
	public void setCode(String code) { this.code = code; }
}
