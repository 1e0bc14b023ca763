/*
 * Shows a themed dialog with a message in a text view and a button. A ResultCountDownTimer with a
 * 3000 ms total and 1000 ms interval is created and started in the constructor, so the countdown
 * runs from construction rather than from show(). The CallbackListener is kept in a
 * package-visible field.
 */
package com.pellaro.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.pellaro.activity.CallbackListener;
import com.pellaro.api.ApiConfig;

public class ResultDialog extends Dialog implements OnClickListener {

	interface ResultListener {
		public void onClick(View v);
	}

	CallbackListener resultListener;
	private Button resultButton;
	private Context context;
	private View contentView;
	private TextView resultText;
	private String resultMessage;
    private boolean pending;
	private ResultCountDownTimer countDownTimer;

	public ResultDialog(Context context, int theme, String message,
			CallbackListener resultListener) {
		super(context, theme);
		this.context = context;
		this.resultMessage = message;
		this.resultListener = resultListener;

		contentView = LayoutInflater.from(context).inflate(
				ApiConfig.getResourceId(context, "qyrecharge_result", "layout"),
				null);
		// The dialog passes itself to the timer, and the timer is started before onCreate has
		// attached the layout.
		countDownTimer = new ResultCountDownTimer(this, 3000, 1000);
		countDownTimer.start();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
		resultButton = (Button) findViewById(ApiConfig.getResourceId(context,
				"resultbutton", "id"));

		resultText = (TextView) findViewById(ApiConfig.getResourceId(context,
				"result", "id"));
		// The message is applied only here, once the views exist, so it must be given at
		// construction; a null message shows as empty text.
		resultText.setText(resultMessage);

		resultButton.setOnClickListener(this);
	}

}
