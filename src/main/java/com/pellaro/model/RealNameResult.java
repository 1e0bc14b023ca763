/*
 * Real-name check (Isshiming) response: a valid string plus result and message.
 */
package com.pellaro.model;

/**
 * 实名认证(Isshiming)返回
 */
public class RealNameResult extends SimpleResult {
	private String valid = "";

	public String getValid() { return valid; }
	public void setValid(String valid) { this.valid = valid; }
}
