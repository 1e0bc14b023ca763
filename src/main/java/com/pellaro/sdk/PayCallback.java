/*
 * Listener for the CenterToPay request started by SdkClient.pay, which posts message 21 with the
 * ApiResult on success and message 9 with text otherwise.
 */
package com.pellaro.sdk;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.ApiResult;

class PayCallback implements ApiRequestListener {
    final SdkClient client;

    PayCallback(SdkClient param) {
        client = param;
    }

    @Override
    public void onSuccess(Object result) {
        // A null reply is reported with the same message 9 and text as a network error.
        if (result != null) {

            ApiResult apiResult = (ApiResult) result;
            if (apiResult.isSuccess()) {
                SdkClient.sendMessage(21, result,client.handler);
            } else {
                // getMessage is passed unchanged, so a null server message reaches the handler as
                // a null obj.
                SdkClient.sendMessage(9, apiResult.getMessage(),client.handler);
            }
        } else {
            SdkClient.sendMessage(9, "网络连接失败，请检查您的网络连接",client.handler);
        }
    }


    @Override
    public void onError(int i) {
        SdkClient.sendMessage(9, "网络连接失败，请检查您的网络连接",client.handler);
    }
}
