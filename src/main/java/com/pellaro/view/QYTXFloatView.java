/*
 * Draws a draggable floating logo in its own window, added through the host Activity's
 * WindowManager, with a menu of shortcut items that open URLs from ApiConfig in
 * QytxUserinfoActivity. Dragging rewrites mWmParams and calls updateViewLayout. On release the
 * window snaps to the left or right edge, the menu margins are laid out again for that side, and a
 * repeating hide timer is restarted. The context passed in must be an Activity, and destroy()
 * removes the window and stops the Timer. Menu visibility and highlight states are read from
 * ApiConfig flags once, when the view is built.
 */
package com.pellaro.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pellaro.activity.QytxUserinfoActivity;
import com.pellaro.api.ApiConfig;
import com.pellaro.http.ApiRequest;
import com.pellaro.utils.DeviceInfo;
import com.pellaro.utils.SessionHelper;

import java.util.Timer;
import java.util.TimerTask;

public class QYTXFloatView extends FrameLayout implements OnTouchListener {

	// 操作菜单
	LinearLayout mLlFloatMenu;
	// 悬浮球账户按钮
	private TextView mTvAccount;
	// 悬浮球客服按钮
	TextView mTvKefu;
	private TextView mTvTuijian;
	private TextView mTvFudian;
	// 悬浮球礼包按钮
	TextView mTvLibao;
	// 处理隐藏悬浮球计时器的事件
	private final int HANDLER_TYPE_HIDE_LOGO = 100;
	// 悬浮球logo容器
	private FrameLayout mFlFloatLogo;
	// 悬浮球logo
	ImageView mIvFloatLogo;
	Context mContext;
	WindowManager mWindowManager;
	// 悬浮球所需的布局参数
	WindowManager.LayoutParams mWmParams;
	/**
	 * True when the last release docked the window at the right edge; onConfigurationChanged and
	 * refreshFloatMenu use it to keep that side.
	 */
	boolean mIsRight;
	boolean mCanHide;
	/**
	 * Set once a move passes the 3-pixel threshold and reset on ACTION_DOWN; the root click
	 * handler ignores clicks while it is true, so ending a drag does not toggle the menu.
	 */
	boolean mDragging;
	/**
	 * Touch position inside the view at ACTION_DOWN. Subtracting it from raw screen coordinates
	 * keeps the finger on the same spot of the logo while dragging.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	private int mScreenWidth;
	private int mScreenHeight;
	private Timer mTimer;
	private TimerTask mTimerTask;

	/**
	 * Limits the opacity reset and hide-timer start in show() to the first show that actually
	 * changes visibility.
	 */
	private boolean mShowLoader = true;

	private static ApiRequest loginouttask;

	/**
	 * Receives the HANDLER_TYPE_HIDE_LOGO message sent by hide().
	 */
	final Handler mTimerHandler = new HideHandler(this);

	public QYTXFloatView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The cast throws ClassCastException unless the context is an Activity.
		mWindowManager = ((Activity) context).getWindowManager();
		// getting device information
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);

		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		// estimating window layout
		mWmParams = new WindowManager.LayoutParams();
		mWmParams.type = WindowManager.LayoutParams.LAST_APPLICATION_WINDOW;
		mWmParams.format = PixelFormat.RGBA_8888;
		// FLAG_NOT_FOCUSABLE keeps key input going to the window below, so the floating window
		// never takes keyboard focus.
		mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		// With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner, which the
		// edge-snapping in onTouch relies on.
		mWmParams.gravity = Gravity.LEFT | Gravity.TOP;
		mScreenHeight = mWindowManager.getDefaultDisplay().getHeight();// 获取手机屏幕高度
		mWmParams.x = 0;
		// The window starts at the left edge, halfway down; for example y = 960 on a
		// 1920-pixel-high display.
		mWmParams.y = mScreenHeight / 2;
		// 悬浮框的宽和高
		mWmParams.width = LayoutParams.WRAP_CONTENT;
		mWmParams.height = LayoutParams.WRAP_CONTENT;

		// Any failure while inflating or adding the window is swallowed, so the constructor does
		// not throw from this step.
		try {
			addView(createView(context));
			mWindowManager.addView(this, mWmParams);
		} catch (Exception e) {
		}
		// timerForHide schedules on this Timer and destroy cancels it and sets it to null.
		mTimer = new Timer();
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DisplayMetrics metrics = new DisplayMetrics();
		mWindowManager.getDefaultDisplay().getMetrics(metrics);
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		int oldX = mWmParams.x;
		int oldY = mWmParams.y;
		switch (newConfig.orientation) {
		case Configuration.ORIENTATION_PORTRAIT:
			// 竖屏
			if (mIsRight) {
				mWmParams.x = mScreenWidth;
				mWmParams.y = oldY;
			} else {
				mWmParams.x = oldX;
				mWmParams.y = oldY;
			}

			break;
		case Configuration.ORIENTATION_LANDSCAPE:
			// 横屏
			if (mIsRight) {
				mWmParams.x = mScreenWidth;
				mWmParams.y = oldY;
			} else {
				mWmParams.x = oldX;
				mWmParams.y = oldY;
			}

			break;
		}

		mWindowManager.updateViewLayout(QYTXFloatView.this, mWmParams);

	}

	/**
	 * Inflates the float layout, finds each menu item by resource name and wires its click, then
	 * applies the ApiConfig switches. An item is hidden unless its enabled flag equals "1", and
	 * libao and kefu get their "r" background when their selected flag is "1" and their "t"
	 * background otherwise. The flags are compared with equals, so each must be non-null here.
	 */
	private View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				ApiConfig.getResourceId(context, "qy_float_view", "layout"),
				null);
		mFlFloatLogo = (FrameLayout) view.findViewById(ApiConfig
				.getResourceId(context, "float_view", "id"));
		mIvFloatLogo = (ImageView) view.findViewById(ApiConfig
				.getResourceId(context, "float_view_icon_imageView", "id"));
		mLlFloatMenu = (LinearLayout) view.findViewById(ApiConfig
				.getResourceId(context, "ll_menu", "id"));
		mTvAccount = (TextView) view.findViewById(ApiConfig.getResourceId(
				context, "tv_account", "id"));
		mTvAccount.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Collapses the menu before opening the account page.
                mLlFloatMenu.setVisibility(GONE);
                turnToIntent(ApiConfig.userUrl);
            }
        });

		mTvKefu = (TextView) view.findViewById(ApiConfig.getResourceId(context,
				"tv_kefu", "id"));
		mTvKefu.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears kefuSelected and swaps to the "t" background to drop the highlight. The
                // flag lives in ApiConfig, so the next createView also starts unhighlighted.
                ApiConfig.kefuSelected = "0";
                mTvKefu.setBackgroundResource(ApiConfig.getResourceId(mContext,
                        "qy_kefut", "drawable"));
                turnToIntent(ApiConfig.serviceUrl);
                mLlFloatMenu.setVisibility(GONE);
            }
        });

		// The root gets both a touch and a click listener. onTouch returns false on every path, so
		// the click listener still fires on release, and it checks mDragging to skip clicks that
		// ended a drag.
		view.setOnTouchListener(this);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mDragging)
					if (mLlFloatMenu.getVisibility() == View.VISIBLE) {
						mLlFloatMenu.setVisibility(View.GONE);
					} else {
						mLlFloatMenu.setVisibility(View.VISIBLE);
						DeviceInfo.loadUrls(mContext);
					}
			}
		});

		mTvLibao = (TextView) view.findViewById(ApiConfig.getResourceId(
				context, "tv_libao", "id"));
		mTvLibao.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ApiConfig.libaoSelected = "0";
				mTvLibao.setBackgroundResource(ApiConfig.getResourceId(mContext,
						"qy_libaot", "drawable"));
				turnToIntent(ApiConfig.libaoUrl);
				mLlFloatMenu.setVisibility(GONE);
			}
		});

		int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0,
				MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives the view a measured size before it is added to
		// the window.
		view.measure(widthMeasureSpec, heightMeasureSpec);

		mTvTuijian = (TextView) view.findViewById(ApiConfig.getResourceId(
				context, "tv_tuijian", "id"));
		mTvTuijian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnToIntent(ApiConfig.tuijianUrl);
                mLlFloatMenu.setVisibility(GONE);
            }
        });

		mTvFudian = (TextView) view.findViewById(ApiConfig.getResourceId(
				context, "tv_fudian", "id"));
		mTvFudian.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other items, this one clears the session and sets sessionActive to
                // false but neither opens a page nor collapses the menu.
                SessionHelper.clearSession();
                ApiConfig.sessionActive = false;
            }
        });

		// 按开关决定按钮是否隐藏，以及两个按钮是否有选中状态
		if (!ApiConfig.accountEnabled.equals("1")) {
			mTvAccount.setVisibility(View.GONE);
		}

		if (!ApiConfig.libaoEnabled.equals("1")) {
			mTvLibao.setVisibility(View.GONE);
		}

		if (!ApiConfig.kefuEnabled.equals("1")) {
			mTvKefu.setVisibility(View.GONE);
		}

		if (!ApiConfig.tuijianEnabled.equals("1")) {
			mTvTuijian.setVisibility(View.GONE);
		}


		if (ApiConfig.libaoSelected.equals("1")) {
			mTvLibao.setBackgroundResource(ApiConfig.getResourceId(mContext,
					"qy_libaor", "drawable"));
		} else {
			mTvLibao.setBackgroundResource(ApiConfig.getResourceId(mContext,
					"qy_libaot", "drawable"));
		}
		if (ApiConfig.kefuSelected.equals("1")) {
			mTvKefu.setBackgroundResource(ApiConfig.getResourceId(mContext,
					"qy_kefur", "drawable"));
		} else {
			mTvKefu.setBackgroundResource(ApiConfig.getResourceId(mContext,
					"qy_kefut", "drawable"));
		}
		return view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		removeTimerTask();
		// 点击时执行
		int x = (int) event.getRawX();
		int y = (int) event.getRawY();
		switch ((event.getAction())) {
		case MotionEvent.ACTION_DOWN:
			// 手指拖动图标事件捕获
			// 手指按下时，坐标信息及状态设置
			mTouchStartX = event.getX();
			mTouchStartY = event.getY();

			// restore full opacity
			mIvFloatLogo.setImageResource(ApiConfig.getResourceId(mContext,
					"qy_floatlogo", "drawable"));
			mWmParams.alpha = 1;
			mWindowManager.updateViewLayout(QYTXFloatView.this, mWmParams);

			mDragging = false;

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the nearer edge. With mScreenWidth 1080, a release at x = 600 sets x = 1080
			// and mIsRight to true, while a release at x = 500 sets x = 0 and mIsRight to false.
			if (mWmParams.x >= mScreenWidth / 2) {
				mWmParams.x = mScreenWidth;
				mIsRight = true;
			} else if (mWmParams.x < mScreenWidth / 2) {
				mIsRight = false;
				mWmParams.x = 0;
			}

			mIvFloatLogo.setImageResource(ApiConfig.getResourceId(mContext,
					"qy_floatlogo", "drawable"));
			refreshFloatMenu(mIsRight);
			timerForHide();
			mWindowManager.updateViewLayout(QYTXFloatView.this, mWmParams);
			// Clears the start point so the next gesture begins from a fresh ACTION_DOWN.
			mTouchStartX = mTouchStartY = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// 大于3像素距离的移动才算是动作，防抖动
			float moveX = event.getX();
			float moveY = event.getY();
			// Example: a down at (20,20) followed by a move to (22,24) counts as a drag, because
			// |20-24| = 4 exceeds 3.
			if (Math.abs(mTouchStartX - moveX) > 3
					|| Math.abs(mTouchStartY - moveY) > 3) {
				// 手指移动的时候更新小悬浮窗的位置
				mDragging = true;
				// Example: a down at (30,40) inside the view, then a raw position of (500,800),
				// places the window at x = 470, y = 760.
				mWmParams.x = (int) (x - mTouchStartX);
				mWmParams.y = (int) (y - mTouchStartY);
				mWindowManager.updateViewLayout(QYTXFloatView.this, mWmParams);

				// The menu is collapsed while dragging so that only the logo follows the finger.
				mLlFloatMenu.setVisibility(GONE);
				return false;
			}
			break;
		}
		return false;
	}

	private void removeTimerTask() {
		if (mTimerTask != null) {
			mTimerTask.cancel();
			// Nulling the field lets timerForHide and this method tell that no task is pending.
			mTimerTask = null;
		}

	}

	private void removeFloatView() {
		try {
			// Errors here, such as when the window was never added because init failed, are
			// printed and ignored.
			mWindowManager.removeView(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Hides the view, sends HANDLER_TYPE_HIDE_LOGO to the handler and cancels the pending task.
	 * The Timer itself stays alive, so timerForHide can schedule on it again.
	 */
	public void hide() {
		this.setVisibility(View.GONE);

		Message msg = this.mTimerHandler.obtainMessage();
		msg.what = HANDLER_TYPE_HIDE_LOGO;
		mTimerHandler.sendMessage(msg);

		removeTimerTask();

	}

	/**
	 * Acts only when the view is not already VISIBLE. Only the first such call resets the logo,
	 * sets alpha to 1 and starts the hide timer; later calls just restore visibility. All
	 * exceptions are swallowed.
	 */
	public void show() {
		try {
			int visibility = this.getVisibility();
			if (visibility != View.VISIBLE) {
				this.setVisibility(View.VISIBLE);
				// did first show
				if (mShowLoader) {

					mIvFloatLogo.setImageResource(ApiConfig.getResourceId(
							mContext, "qy_floatlogo", "drawable"));
					mWmParams.alpha = 1;
					mWindowManager.updateViewLayout(QYTXFloatView.this,
							mWmParams);

					timerForHide();
					mShowLoader = false;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Aligns the logo and its frame to the docked side and sets the menu item margins in pixels
	 * converted from 4 dp and 45 dp. On the right, account gets four times the 4-dp margin on its
	 * left and fudian gets 45 dp on its right; on the left this is mirrored. At density 2.0, 4 dp
	 * is 8 px, so four times it is 32 px.
	 */
	final void refreshFloatMenu(boolean floatViewRight) {
		if (floatViewRight) {
			FrameLayout.LayoutParams float_view_ll_param = (FrameLayout.LayoutParams) mIvFloatLogo
					.getLayoutParams();
			float_view_ll_param.gravity = Gravity.RIGHT;
			mIvFloatLogo.setLayoutParams(float_view_ll_param);

			FrameLayout.LayoutParams float_view_param = (FrameLayout.LayoutParams) mFlFloatLogo
					.getLayoutParams();
			float_view_param.gravity = Gravity.RIGHT;
			mFlFloatLogo.setLayoutParams(float_view_param);

			// applyDimension returns a float, and the cast truncates it; at density 1.5, 4 dp
			// becomes 6 px and 45 dp becomes 67 px (from 67.5).
			int margin_right = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
							.getDisplayMetrics());

			int margin_right_last = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources()
							.getDisplayMetrics());

			// 更新余留右边距
			LinearLayout.LayoutParams accountParam = (LinearLayout.LayoutParams) mTvAccount
					.getLayoutParams();
			accountParam.rightMargin = margin_right;
			accountParam.leftMargin = 4 * margin_right;
			mTvAccount.setLayoutParams(accountParam);

			LinearLayout.LayoutParams kefuParam = (LinearLayout.LayoutParams) mTvKefu
					.getLayoutParams();
			kefuParam.rightMargin = margin_right;
			kefuParam.leftMargin = margin_right;
			mTvKefu.setLayoutParams(kefuParam);

			LinearLayout.LayoutParams libaoParam = (LinearLayout.LayoutParams) mTvLibao
					.getLayoutParams();
			libaoParam.rightMargin = margin_right;
			libaoParam.leftMargin = margin_right;
			mTvLibao.setLayoutParams(libaoParam);

			LinearLayout.LayoutParams tuijianParam = (LinearLayout.LayoutParams) mTvTuijian
					.getLayoutParams();
			tuijianParam.rightMargin = margin_right;
			tuijianParam.leftMargin = margin_right;
			mTvTuijian.setLayoutParams(tuijianParam);

			LinearLayout.LayoutParams fudianParam = (LinearLayout.LayoutParams) mTvFudian
					.getLayoutParams();
			fudianParam.rightMargin = margin_right_last;
			fudianParam.leftMargin = margin_right;
			mTvFudian.setLayoutParams(fudianParam);

		} else {
			FrameLayout.LayoutParams float_view_ll_param = (FrameLayout.LayoutParams) mIvFloatLogo
					.getLayoutParams();
			// Only the left branch clears the logo's own margins.
			float_view_ll_param.setMargins(0, 0, 0, 0);
			float_view_ll_param.gravity = Gravity.LEFT;
			mIvFloatLogo.setLayoutParams(float_view_ll_param);

			FrameLayout.LayoutParams float_view_param = (FrameLayout.LayoutParams) mFlFloatLogo
					.getLayoutParams();
			float_view_param.gravity = Gravity.LEFT;
			mFlFloatLogo.setLayoutParams(float_view_param);

			int margin_right = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources()
							.getDisplayMetrics());

			int margin_right_last = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 45, mContext.getResources()
							.getDisplayMetrics());

			// 更新余留右边距
			LinearLayout.LayoutParams accountParam = (LinearLayout.LayoutParams) mTvAccount
					.getLayoutParams();
			accountParam.rightMargin = margin_right;
			accountParam.leftMargin = margin_right_last;
			mTvAccount.setLayoutParams(accountParam);

			LinearLayout.LayoutParams kefuParam = (LinearLayout.LayoutParams) mTvKefu
					.getLayoutParams();
			kefuParam.rightMargin = margin_right;
			kefuParam.leftMargin = margin_right;
			mTvKefu.setLayoutParams(kefuParam);

			LinearLayout.LayoutParams libaoParam = (LinearLayout.LayoutParams) mTvLibao
					.getLayoutParams();
			libaoParam.rightMargin = margin_right;
			libaoParam.leftMargin = margin_right;
			mTvLibao.setLayoutParams(libaoParam);

			LinearLayout.LayoutParams tuijianParam = (LinearLayout.LayoutParams) mTvTuijian
					.getLayoutParams();
			tuijianParam.rightMargin = margin_right;
			tuijianParam.leftMargin = margin_right;
			mTvTuijian.setLayoutParams(tuijianParam);

			LinearLayout.LayoutParams fudianParam = (LinearLayout.LayoutParams) mTvFudian
					.getLayoutParams();
			fudianParam.rightMargin = 4 * margin_right;
			fudianParam.leftMargin = margin_right;
			mTvFudian.setLayoutParams(fudianParam);
		}
	}

	/**
	 * Replaces any pending task with a fresh HideTimerTask on mTimer, first run after 6 seconds
	 * and then every 3 seconds until it is cancelled. A new task is always created because a
	 * cancelled TimerTask cannot be scheduled again. It must not run after destroy, since mTimer
	 * is null by then.
	 */
	private void timerForHide() {
		mCanHide = true;
		// clear any old timer task
		if (mTimerTask != null)
			try {
				mTimerTask.cancel();
				mTimerTask = null;
			} catch (Exception e) {
			}
		mTimerTask = new HideTimerTask(this);

		if (mCanHide) {
			mTimer.schedule(mTimerTask, 6 * 1000, 3 * 1000);

		}
	}

	/**
	 * Tears down in order: hide, remove the window, cancel the task and then the Timer, which ends
	 * its thread, and finally remove handler messages whose what is 1.
	 */
	public void destroy() {
		hide();
		// free up resource
		removeFloatView();
		removeTimerTask();
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		try {
			mTimerHandler.removeMessages(1);
		} catch (Exception e) {

		}
	}

	// 在QytxUserinfoActivity中打开链接
	final void turnToIntent(String url) {
		if (!TextUtils.isEmpty(url)) {

			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);

			intent.putExtra("url", url);
			intent.setClass(mContext, QytxUserinfoActivity.class);

			mContext.startActivity(intent);

		} else {
			Toast.makeText(mContext, "此功能暂未开通", Toast.LENGTH_SHORT).show();

		}
	}

}
