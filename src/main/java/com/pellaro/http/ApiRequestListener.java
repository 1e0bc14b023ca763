package com.pellaro.http;

/**
 * 接口请求监听器
 */
public interface ApiRequestListener {
    /** 接口请求成功, {@code result} 为解析后的返回值 */
    public void onSuccess(Object result);

    /** 接口请求失败，可以通过 {@code statusCode} 了解错误信息 */
    public void onError(int statusCode);

}
