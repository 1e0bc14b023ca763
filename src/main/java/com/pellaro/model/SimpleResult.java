/*
 * Base response: result defaults to false, so a result that was never set reads as failure, and
 * msg defaults to empty.
 */
package com.pellaro.model;

/**
 * 接口返回的基本结果：result + msg
 */
public class SimpleResult {
	private boolean result;
	private String msg = "";

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		return result;
	}

	public String getMessage() {
		return msg;
	}
}
