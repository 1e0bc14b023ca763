/*
 * Shows a themed dialog whose layout is inflated by resource name in the constructor and attached
 * in onCreate. Its single button, also found by name, hands every click straight to the caller's
 * CancelListener.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.pellaro.api.ApiConfig;

public class AutiLoginDialog extends Dialog implements OnClickListener {

	public interface CancelListener {
		public void onClick(View v);
	}

	private CancelListener cancelListener;
	private Button cancelButton;
	private Context context;
	private View contentView;

	public AutiLoginDialog(Context context, int theme,
			CancelListener cancelListener) {
		super(context, theme);
		this.context = context;
		this.cancelListener = cancelListener;

		contentView = LayoutInflater.from(context).inflate(
				ApiConfig.getResourceId(context, "qylogindialog", "layout"),
				null);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is passed on unchanged, and the dialog does not dismiss itself here, so
		// closing it is left to the listener.
		cancelListener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(contentView);

		cancelButton = (Button) findViewById(ApiConfig.getResourceId(context,
				"button_cancel", "id"));

		cancelButton.setOnClickListener(this);
	}

}
