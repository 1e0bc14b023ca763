/*
 * Phone registration screen: the user enters a phone number, asks for an SMS code, then registers
 * with that code. Tapping the code button sends the SMS request, locks the button and starts a
 * CountdownTask thread. The active flag is cleared on back and in onDestroy. Registration sends
 * the phone and code with empty password and visitor fields. The terms link opens
 * ApiConfig.termsUrl in the user-info activity.
 */
package com.pellaro.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequest;
import com.pellaro.sdk.ApiRequester;
import com.pellaro.utils.DeviceInfo;

public class QytxPhoneRegisterFragment extends QytxBaseFragment implements OnClickListener{

    private ImageView backImage;
    private EditText phoneEdit;
    private EditText codeEdit;
    private Button registerButton;
    private ApiRequest registerRequest;
    private ApiRequest sendCodeRequest;
    private LinearLayout termsLayout;
    String code;
    boolean active = true;//控制 计时器是否工作
    int countdown = 0;//倒计时时间
    String token;
    Button sendCodeButton;
    private String phone;

    Handler handler = new FragmentHandler(this);
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       // The layout is looked up by name through ApiConfig.getResourceId instead of a generated
       // resource constant.
       return  inflater.inflate(ApiConfig.getResourceId(getActivity(), "qyphoneregister",
                "layout"), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here because initViews calls getView(), which is set only after
        // onCreateView has returned.
        initViews();
    }

    private void initViews() {
        backImage= (ImageView) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_ivback", "id"));
        backImage.setOnClickListener(this);
        phoneEdit= (EditText) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_edit_phone", "id"));
        codeEdit= (EditText) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_edit_code", "id"));
        sendCodeButton= (Button) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_btcode", "id"));
        sendCodeButton.setOnClickListener(this);
        registerButton= (Button) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_phoneregister", "id"));
        registerButton.setOnClickListener(this);
         termsLayout=(LinearLayout)getView().findViewById(ApiConfig.getResourceId(
        		 getActivity(), "termsofservice", "id"));
        termsLayout.setOnClickListener(this);
    }

        @Override
        public void onClick(View view) {
        	int id = view.getId();
        // Ids are resolved by name on every click and compared in order, and only the first match
        // runs.
        if(id==ApiConfig.getResourceId(getActivity(), "qy_ivback", "id")){
            // active is cleared before leaving, matching its role as the countdown switch.
            active = false;
            getActivity().onBackPressed();
        }else if (id==ApiConfig.getResourceId(getActivity(), "qy_btcode", "id")){
        	phone=phoneEdit.getText().toString().trim();
            // An empty phone stops here, before any request, button lock or countdown.
            if (TextUtils.isEmpty(phone)){
                showToast("请输入手机号");
                return;
            }
            // The request is sent before the button is locked, and its response goes to
            // SmsRequestListener.
            requestSmsCode(phone);
           
            active = true;
            // The button is locked and relabelled before the countdown thread starts, so further
            // taps are blocked while it runs.
            sendCodeButton.setClickable(false);
            sendCodeButton.setText("发送60秒");

            // Each tap that passes the phone check starts its own thread with a reference to this
            // fragment.
            new Thread(new CountdownTask(this)).start();
        }else if (id==ApiConfig.getResourceId(getActivity(), "qy_phoneregister", "id")) {
        	phone = phoneEdit.getText().toString().trim();
            code=codeEdit.getText().toString().trim();
            // Only the code is checked here; the phone is re-read but not validated before
            // registering.
            if(TextUtils.isEmpty(code)){
                showToast("请输入验证码");
                return;
            }else{
                // Password and visitor are sent as empty strings, so this request carries only the
                // phone and the code.
                register(phone,"",code,"");
            }
        }else if(id==ApiConfig.getResourceId(getActivity(), "termsofservice", "id")){
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("url",ApiConfig.termsUrl);
			intent.setClass(getActivity(), QytxUserinfoActivity.class);
			startActivity(intent);
		}
    }

    public void requestSmsCode(String phone){
        // The request is sent with the current app id, key and device channel. Its result goes to
        // an SmsRequestListener that holds this fragment.
        sendCodeRequest= ApiRequester.getInstance().requestSmsCode(getActivity(), ApiConfig.appId, ApiConfig.appKey, DeviceInfo.getChannel(getActivity()), phone, "1", new SmsRequestListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing active here tells a running countdown to stop once the fragment is destroyed.
        active = false;
    }

    public void register(String phone, String password, String verifyCode, String visitor){
        // RegisterRequestListener gets both this fragment and the phone that was submitted.
        registerRequest = ApiRequester.getInstance().registerRequest(getActivity(), ApiConfig.appId, ApiConfig.appKey, DeviceInfo.getChannel(getActivity()), phone, password, verifyCode, visitor, new RegisterRequestListener(this,phone));
    }
}
