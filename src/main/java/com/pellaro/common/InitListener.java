/*
 * Init callback; SdkInitializer calls one of these on the main thread.
 */
package com.pellaro.common;

/**
 * 初始化回调，由游戏实现
 */
public interface InitListener {
	public void onSuccess(String msg);

	public void onFailure(String msg);
}
