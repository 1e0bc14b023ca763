/*
 * Hosts the login screen. onCreate inflates the base layout and puts a QytxUserLoginFragment into
 * its "qycontent" container. Pressing back finishes the activity and reports a failed login with
 * reason "back" through wrapLoginInfo, with every other field empty.
 */
package com.pellaro.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.pellaro.api.ApiConfig;
import com.pellaro.fragment.QytxUserLoginFragment;

public class QytxLoginActivity extends QytxBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ApiConfig.getResId(this, "qyloginbase", "layout"));
		addLoginFragment();
	}
	
	private void addLoginFragment(){
		QytxUserLoginFragment frg = new QytxUserLoginFragment();
		addFragmentToActivity(getFragmentManager(), frg, ApiConfig.getResId(this, "qycontent", "id"));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override 
	protected void onResume() { 
		super.onResume();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			wrapLoginInfo("fail", "back", "", "", "", "", "");
		}
		return super.onKeyDown(keyCode, event);

	}
}
