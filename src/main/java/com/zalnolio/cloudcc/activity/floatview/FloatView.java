/*
 * A floating call-control panel that inflates its layout into itself, hands its buttons, text
 * fields and video surface to callers, and lets the user drag it around the screen. init builds
 * the child views and one WindowManager.LayoutParams object; the caller reads that object through
 * getWindowManagerLayoutParams to add the view, and updateWindowPosition later passes the same
 * object to updateViewLayout. Touch handling is split: onInterceptTouchEvent records the press
 * point and takes over once a move passes the touch slop, and onTouchEvent moves the window while
 * dragging. Each toggle button has an Enabled setter, a State setter and a boolean getter that
 * share one flag.
 */
package com.zalnolio.cloudcc.activity.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.Logger;

/**
 * 悬浮窗
 * 
 */
public class FloatView extends LinearLayout {

	/** 触发移动事件的最小距离 **/
	private int touchSlop;

	/** 是否正在移动 **/
	private boolean dragging = false;

	/** ACTION_DOWN事件发生时，相对于控件点击位置的左上坐标 **/
	private float downX = 0, downY = 0;
	/** 窗口位置设置 **/
	private WindowManager.LayoutParams windowLayoutParams = new WindowManager.LayoutParams();

	/**
	 * Set in init and used by updateWindowPosition, so the view must already be added through this
	 * manager before a drag calls updateViewLayout.
	 */
	private WindowManager windowManager;

	/** 视频开关按钮 **/
	private ImageButton videoToggleButton;
	private TextView flowText;
	/** 语音开关按钮 **/
	private ImageButton voiceToggleButton;
	/** 摄像头开关按钮 **/
	private ImageButton cameraToggleButton;
	/** 坐席ID **/
	private TextView providerText;
	/** 视频显示区域 **/
	private SurfaceView surfaceView;
	/** 关闭按钮 **/
	private ImageButton stopButton;

	/** 默认位置 **/
	private static int defaultX = 0;
	/**
	 * Static, so all instances share them; each init overwrites defaultY from the current display,
	 * while defaultX stays 0.
	 */
	private static int defaultY = 0;

	/**
	 * Press point relative to this view, subtracted from raw screen coordinates so the window's
	 * top-left follows the finger without jumping: a press at (30,20) with the finger at raw
	 * (300,520) and a 50 px status bar puts the window at x=270, y=450.
	 */
	private float touchStartX;
	private float touchStartY;
	/**
	 * Refreshed on every onTouchEvent call; rawY already has the status bar height removed.
	 */
	private float rawX;
	private float rawY;
	/**
	 * These mirror the button images: the Enabled setters store the inverse of enabled, and the
	 * State setters store the value passed in.
	 */
	private boolean paused = false;
	private boolean voiceMuted = false;
	private boolean cameraOff = false;

	@SuppressLint("NewApi")
	private void init(Context context) {
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The default vertical position is two fifths of the display height with integer division,
		// for example 1920 gives 768.
		Display mDisplay = windowManager.getDefaultDisplay();
		mDisplay.getWidth();
		/** 获得默认位置 **/
		defaultY = mDisplay.getHeight() * 2 / 5;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this view as root attaches the layout to this LinearLayout and returns
		// it, so the lookups below search the inflated children; ids are resolved by name at
		// runtime.
		View bidView = inflater.inflate(
				CChelperToolUtil.getResourceIdByType(getContext(), "cc_float_view_layout", "layout"), this);

		flowText = (TextView) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_flowText", "id"));

		stopButton = (ImageButton) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_floatBtn", "id"));
		videoToggleButton = (ImageButton) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_floatBtn1", "id"));
		// Video and camera buttons start disabled until their Enabled setters are called; the
		// voice button keeps the layout's default.
		videoToggleButton.setEnabled(false);
		voiceToggleButton = (ImageButton) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_voiceBtn", "id"));
		cameraToggleButton = (ImageButton) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_cameraBtn", "id"));
		cameraToggleButton.setEnabled(false);
		providerText = (TextView) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_providerId", "id"));
		surfaceView = (SurfaceView) bidView.findViewById(CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_surfaceView", "id"));

		final ViewConfiguration configuration = ViewConfiguration.get(context);
		// Scaled for screen density; moves at or below this distance count as taps, so clicks
		// still reach the child buttons.
		touchSlop = configuration.getScaledTouchSlop();

		dragging = false;

		windowLayoutParams.type = 2002;
		windowLayoutParams.format = 1;
		// Not focusable, so key input goes to the window behind; not touch-modal, so touches
		// outside the panel reach other windows.
		windowLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		// Top-left gravity makes x and y offsets from the top-left corner, which matches the
		// raw-coordinate math in updateWindowPosition.
		windowLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		windowLayoutParams.x = defaultX;
		windowLayoutParams.y = defaultY;
		windowLayoutParams.width = LayoutParams.WRAP_CONTENT;
		windowLayoutParams.height = LayoutParams.WRAP_CONTENT;
	}

	public FloatView(Context context) {
		super(context);
		init(context);
	}

	public WindowManager.LayoutParams getWindowManagerLayoutParams() {
		return windowLayoutParams;
	}

	/**
	 * Returns true only after a move passes the slop, which takes the gesture away from the child
	 * buttons; downX and downY set here are also the baseline for the slop check in onTouchEvent.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = false;
			downX = x;
			downY = y;
			touchStartX = x;
			touchStartY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				dragging = false;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The int cast truncates, so with a slop of 8 a move of 8.9 px counts as 8 and does
			// not start a drag.
			if ((int) Math.abs(x - downX) > touchSlop || (int) Math.abs(y - downY) > touchSlop) {
				dragging = true;
			}
			break;
		}
		return dragging;
	}

	/**
	 * Always returns true so the view keeps receiving the rest of the gesture after ACTION_DOWN.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// 获取相对屏幕的坐标，即以屏幕左上角为原点
		// 状态栏高度
		Rect frame = new Rect();
		// The top of the visible display frame is taken as the status bar height, so rawY is
		// measured from below it.
		getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		rawX = event.getRawX();
		rawY = event.getRawY() - statusBarHeight;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 获取相对View的坐标，即以此View左上角为原点
			touchStartX = event.getX();
			touchStartY = event.getY();

			Log.i("tag", "startX" + touchStartX + "====startY" + touchStartY);
			break;
		case MotionEvent.ACTION_MOVE:
			// A gesture that started on the panel itself rather than on a child reaches here
			// without interception, so the slop test is repeated.
			if (!dragging) {
				if ((int) Math.abs(event.getX() - downX) > touchSlop
						|| (int) Math.abs(event.getY() - downY) > touchSlop) {
					dragging = true;
				}
			}

			if (dragging) {
				updateWindowPosition();
			}
			break;
		case MotionEvent.ACTION_UP:
			// The final position is applied on release, and the start offsets are then cleared to
			// 0.
			if (dragging) {
				// 拖动完成
				updateWindowPosition();

				dragging = false;
			}
			touchStartX = touchStartY = 0;
			break;
		}
		return true;
	}

	/**
	 * Chooses the blue or grey image, sets the enabled state, and marks the video paused when
	 * disabled; setVideoToggleButtonState later changes only the image and the flag, not the
	 * enabled state.
	 */
	public void setVideoToggleButtonEnabled(boolean enabled) {
		if (enabled) {
			videoToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(),
					"cc_button_blue_play", "drawable"));
		} else {
			videoToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(),
					"cc_button_grey_play", "drawable"));
		}
		videoToggleButton.setEnabled(enabled);
		paused = !enabled;
	}

	public void setVideoToggleButtonState(boolean paused) {
		this.paused = paused;
		if (this.paused) {
			videoToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(),
					"cc_button_grey_play", "drawable"));
		} else {
			videoToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(),
					"cc_button_blue_play", "drawable"));
		}
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * The null check makes this a no-op if the layout has no view with that id.
	 */
	public void setFlowStatistics(String statistics) {
		if (flowText != null) {
			flowText.setText(statistics);
		}
	}

	public void setVoiceToggleButtonEnabled(boolean enabled) {
		if (enabled) {
			voiceToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(), "cc_voip_on",
					"drawable"));
		} else {
			voiceToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(), "cc_voip_off",
					"drawable"));
		}
		voiceToggleButton.setEnabled(enabled);
		voiceMuted = !enabled;
	}

	public void setVoiceToggleButtonState(boolean voiceMuted) {
		this.voiceMuted = voiceMuted;
		voiceToggleButton.setImageResource(this.voiceMuted ? CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_voip_off", "drawable") : CChelperToolUtil.getResourceIdByType(getContext(), "cc_voip_on",
				"drawable"));
	}

	public boolean isVoiceMuted() {
		return voiceMuted;
	}

	public void setCameraToggleButtonEnabled(boolean enabled) {
		if (enabled) {
			cameraToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(),
					"cc_camera_blue_play", "drawable"));
		} else {
			cameraToggleButton.setImageResource(CChelperToolUtil.getResourceIdByType(getContext(),
					"cc_camera_grey_stop", "drawable"));
		}
		cameraToggleButton.setEnabled(enabled);
		cameraOff = !enabled;
	}

	public void setCameraToggleButtonState(boolean cameraOff) {
		this.cameraOff = cameraOff;
		cameraToggleButton.setImageResource(this.cameraOff ? CChelperToolUtil.getResourceIdByType(
				getContext(), "cc_camera_grey_stop", "drawable") : CChelperToolUtil.getResourceIdByType(getContext(),
				"cc_camera_blue_play", "drawable"));
	}

	public boolean isCameraOff() {
		return cameraOff;
	}

	public void setStopOnClickListener(OnClickListener listener) {
		stopButton.setOnClickListener(listener);
	}

	public void setVoiceToggleOnClickListener(OnClickListener listener) {
		voiceToggleButton.setOnClickListener(listener);
	}

	public void setVideoToggleOnClickListener(OnClickListener listener) {
		videoToggleButton.setOnClickListener(listener);
	}

	public void setCameraToggleOnClickListener(OnClickListener listener) {
		cameraToggleButton.setOnClickListener(listener);
	}

	public void setProvider(String name) {
		if (providerText != null) {
			providerText.setText(name);
		}
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	public void showSurfaceView() {
		if (surfaceView != null) {
			surfaceView.setVisibility(View.VISIBLE);
			Logger.d(" add surfaceView success");
		}
	}

	/**
	 * GONE rather than INVISIBLE, so the wrap_content panel is laid out without the surface taking
	 * any space.
	 */
	public void hideSurfaceView() {
		if (surfaceView != null) {
			surfaceView.setVisibility(View.GONE);
		}
	}

	/**
	 * Uses the fields set by the most recent onTouchEvent call: the window's top-left becomes the
	 * finger position minus the press offset inside the view.
	 */
	private void updateWindowPosition() {
		windowLayoutParams.x = (int) (rawX - touchStartX);
		windowLayoutParams.y = (int) (rawY - touchStartY);
		windowManager.updateViewLayout(this, windowLayoutParams);
	}

}
