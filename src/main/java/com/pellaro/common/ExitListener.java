package com.pellaro.common;

/**
 * 退出回调，由游戏传入
 */
public interface ExitListener {
}
