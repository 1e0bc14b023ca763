package com.pellaro.http;

/**
 * 接口请求线程，由 ApiRequestFactory.startRequest 启动
 */
public class ApiRequest extends Thread {
}
