/*
 * Login screen fragment. It inflates the qylogin layout and, once the activity exists, wires the
 * login and phone-register buttons. Login sends the trimmed account and password along with the
 * app id and key from ApiConfig and the device channel, and a LoginResponseListener built with the
 * same account and password receives the reply. The register button stacks a
 * QytxPhoneRegisterFragment into qycontent with this fragment as its target, so registration can
 * finish through the same login path.
 */
package com.pellaro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequest;
import com.pellaro.sdk.ApiRequester;
import com.pellaro.utils.DeviceInfo;

/**
 * 登录界面：账号密码登录，或进入手机注册
 */
public class QytxUserLoginFragment extends QytxBaseFragment implements OnClickListener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private ApiRequest loginRequest;

	/**
	 * Messages posted here are handled by FragmentHandler's codes.
	 */
	Handler handler = new FragmentHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(ApiConfig.getResourceId(getActivity(), "qylogin", "layout"), container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		accountEdit = (EditText) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_edit_account", "id"));
		passwordEdit = (EditText) getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_edit_password", "id"));
		getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_btlogin", "id")).setOnClickListener(this);
		getView().findViewById(ApiConfig.getResourceId(getActivity(), "qy_tvphoneregister", "id")).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Layout ids come from getIdentifier rather than constants, so each click compares against
		// ids looked up by name.
		int id = view.getId();
		if (id == ApiConfig.getResourceId(getActivity(), "qy_btlogin", "id")) {
			String account = accountEdit.getText().toString().trim();
			// Input is trimmed, so an account or password of only spaces counts as empty and gets
			// the prompt below.
			String password = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
				showToast("请输入账号和密码");
				return;
			}
			loginRequest = ApiRequester.getInstance().loginRequest(getActivity(), ApiConfig.appId, ApiConfig.appKey,
					DeviceInfo.getChannel(getActivity()), account, password,
					new LoginResponseListener(this, account, password));
		} else if (id == ApiConfig.getResourceId(getActivity(), "qy_tvphoneregister", "id")) {
			QytxPhoneRegisterFragment frg = new QytxPhoneRegisterFragment();
			// RegisterRequestListener later casts getTargetFragment back to QytxUserLoginFragment,
			// so this link is required.
			frg.setTargetFragment(this, 0);
			addFragment(getFragmentManager(), frg, ApiConfig.getResourceId(getActivity(), "qycontent", "id"));
		}
	}
}
