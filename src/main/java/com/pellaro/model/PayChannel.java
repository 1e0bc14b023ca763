/*
 * One pay channel: a code set by setPayChar, a display name set by setPayName, and an overdrawn
 * amount.
 */
package com.pellaro.model;

/**
 * 支付渠道
 */
public class PayChannel {
	private long overdrawn;
	private String code = "";
	private String name = "";

	public void setOverdrawn(long overdrawn) { this.overdrawn = overdrawn; }
	public String getCode() { return code; }
	public void setPayChar(String code) { this.code = code; }
	public String getName() { return name; }
	public void setPayName(String name) { this.name = name; }
}
