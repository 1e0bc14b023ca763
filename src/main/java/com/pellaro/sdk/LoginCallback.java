/*
 * Listener for the CenterToPay request started by SdkClient.centerPay, which reads the client's
 * payTarget to choose the success message.
 */
package com.pellaro.sdk;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.ApiResult;

class LoginCallback implements ApiRequestListener {
    final SdkClient client;

    LoginCallback(SdkClient param) {
        client = param;
    }

    @Override
    public void onSuccess(Object result) {

        // payTarget "5" or "1" gives message 8 on success, any other value gives 18. Failures post
        // 9 in both branches. payTarget must not be null here.
        if (client.payTarget.equals("5") | client.payTarget.equals("1")) {
            // The reply is cast without a null check, so a null result fails at isSuccess before
            // any message is posted.
            ApiResult apiResult = (ApiResult) result;
            if (apiResult.isSuccess()) {
                SdkClient.sendMessage(8, result,client.handler);
            } else {
                // Appending "" means a null server message arrives at the handler as the text
                // null.
                SdkClient.sendMessage(9, apiResult.getMessage() + "",client.handler);
            }

        } else {
            ApiResult apiResult = (ApiResult) result;
            if (apiResult.isSuccess()) {
                SdkClient.sendMessage(18, result,client.handler);
            } else {
                SdkClient.sendMessage(9, apiResult.getMessage() + "",client.handler);
            }
        }

    }


    @Override
    public void onError(int i) {
        // The error code is ignored; the handler gets message 9 with a fixed network-failure text.
        SdkClient.sendMessage(9, "网络连接失败，请检查您的网络连接",client.handler);
    }
}
