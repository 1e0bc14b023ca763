/*
 * Single-method callback that receives a result string.
 */
package com.pellaro.activity;

/**
 * 结果回调
 */
public interface CallbackListener {
	public void execute(String result);
}
