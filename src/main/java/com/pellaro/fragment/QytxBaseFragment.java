/*
 * Base class for the SDK's fragments. On creation it builds the account storage helpers and loads
 * the saved session. It provides helpers to push a fragment onto the back stack, report a login
 * result to the game through QYTXApi.handler, post handler messages, show toasts and open a URL in
 * the user-info activity. Its root view consumes touches that its children do not handle.
 */
package com.pellaro.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.common.QYTXApi;
import com.pellaro.model.LoginMessageinfo;
import com.pellaro.utils.AccountStore;
import com.pellaro.utils.DeviceInfo;
import com.pellaro.utils.LocalAccountFile;

import java.util.Objects;

public class QytxBaseFragment extends Fragment implements OnTouchListener{
	public LocalAccountFile sdCardWriter;
	public AccountStore accountStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountStore=new AccountStore(getActivity());
        sdCardWriter=new LocalAccountFile();
		// The saved session is loaded on every creation, before any subclass view exists.
		DeviceInfo.loadSessionFromPrefs(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void addFragment(FragmentManager manager,Fragment fragment,int layoutId){
        Objects.requireNonNull(manager);
        Objects.requireNonNull(fragment);

        FragmentTransaction transaction=manager.beginTransaction();
        // addToBackStack(null) lets Back pop the added fragment. commit only schedules the
        // transaction, so it is applied later.
        transaction.add(layoutId,fragment).addToBackStack(null);
        transaction.commit();
    }
    
    public void notifyLogin(String result, String msg, String userName,
			String uid, String time, String gametoken, String sessid) {
		// result must be non-null. Only the exact string "success" sets the logged-in flag, but
		// the message is posted for every result.
		if (result.equals("success")) {
			ApiConfig.isLoggedIn = true;
		}
		LoginMessageinfo loginMessage = new LoginMessageinfo();
		loginMessage.setMsg(msg);
		loginMessage.setResult(result);
		loginMessage.setTime(time);
		loginMessage.setGametoken(gametoken);
		loginMessage.setUid(uid);
		loginMessage.setSessid(sessid);
		Message message = new Message();
		message.obj = loginMessage;
		// QYTXApi.handler forwards what 1 to the game's apiListenerInfo.onSuccess with this
		// LoginMessageinfo.
		message.what = 1;
		QYTXApi.handler.sendMessage(message);
	}

	public void postMessage(int msgWhat, Object msgAction, Handler mAppHandler) {
		// obtainMessage ties the message to mAppHandler, so sendToTarget delivers it to that
		// handler.
		Message msg = mAppHandler.obtainMessage();
		msg.what = msgWhat;
		msg.obj = msgAction;
		msg.sendToTarget();
	}
	/**
	 * toast message
	 * 
	 * @param message
	 */
	public void showToast(String message) {
		try{
		// Any exception is ignored, for example the one from a null activity after the fragment
		// detaches.
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}catch(Exception e){}
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// onTouch returns true, so touches that reach the root view stop here instead of falling
		// through to views behind this fragment.
		view.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
	public void openUrl(String url) {

		// A null or empty URL is ignored.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is added alongside SINGLE_TOP when the user-info activity is
		// started.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("url", url);
		intent.setClass(getActivity(), QytxUserinfoActivity.class);
		getActivity().startActivity(intent);
	}
}
