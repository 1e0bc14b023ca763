/*
 * Listener for SdkClient.sdkInit that turns the server reply into a message on the client's
 * handler: message 6 carries the InitResult on success, and message 7 carries error text.
 */
package com.pellaro.sdk;

import com.pellaro.http.ApiRequestListener;
import com.pellaro.model.InitResult;

class InitCallback implements ApiRequestListener{
    final SdkClient client;

    InitCallback(SdkClient paramInstance){
        client = paramInstance;
    }
    @Override
    public void onSuccess(Object result) {
        // The cast throws ClassCastException if the reply is not an InitResult, and a null reply
        // fails at isSuccess.
        InitResult initResult = (InitResult) result;
        if(initResult.isSuccess()){
            SdkClient.sendMessage(6, result,client.handler);
        }else{
            SdkClient.sendMessage(7, "" + initResult.getMessage(),client.handler);
        }

    }

    @Override
    public void onError(int i) {
        // The error code i is ignored; every network failure posts the same fixed text with
        // message 7.
        SdkClient.sendMessage(7, "网络连接失败，请检查您的网络连接",client.handler);
    }
}
