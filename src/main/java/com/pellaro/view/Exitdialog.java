/*
 * Builds a themed dialog with three clickable views: the exit and stay buttons, plus a third view
 * found only by id. All three report to the one View.OnClickListener given by the caller, who
 * tells them apart by the view passed in. The layout is inflated in the constructor and attached
 * in onCreate, and only after that can the views be found.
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

public class Exitdialog extends Dialog implements OnClickListener {

	private Context context;
	private View.OnClickListener exitListener;
	private Button exitButton;
	private Button cancelButton;
	private View contentView;

	public Exitdialog(Context context, int theme, View.OnClickListener listener) {
		super(context, theme);
		this.context = context;
		this.exitListener = listener;
		contentView = LayoutInflater.from(context).inflate(
				ApiConfig.getResourceId(context, "qyexitdialog", "layout"),
				null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);

		exitButton = (Button) findViewById(ApiConfig.getResourceId(context,
				"exit_game", "id"));

		cancelButton = (Button) findViewById(ApiConfig.getResourceId(context,
				"not_exit_game", "id"));

		findViewById(ApiConfig.getResourceId(context, "select_login", "id")).setOnClickListener(this);
		exitButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog takes no action of its own on any of the three views, so dismissing it or
		// exiting is up to the listener.
		exitListener.onClick(v);
	}

	public interface Exitdialoglistener {
		public void onClick(View v);
	}
}
