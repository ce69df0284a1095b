/*
 * Lets the user pick one automatic power-on threshold for a device, either off or a PM2.5 value
 * from 20 to 100 in steps of ten, and saves it through ACMsgHelper. onCreate reads the current
 * value and device id from the intent. initView binds ten rows and ticks the current one. onClick
 * moves the tick and records the pick in resultPm25, and the right title-bar button sends it. Both
 * save callbacks set result code 300 and finish, and write the outcome to
 * ConstantCache.resultPm25.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;

/**
 * 自动开机设置
 */
public class AutoOpenSettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Tappable rows, one per option; onClick maps each row's id to one value.
	 */
	private LinearLayout ll_close, ll_20, ll_30, ll_40, ll_50, ll_60, ll_70,
			ll_80, ll_90, ll_100;
	/**
	 * Tick marks paired with the rows above; setPm25Selector shows at most one of them.
	 */
	private ImageView iv_close, iv_20, iv_30, iv_40, iv_50, iv_60, iv_70,
			iv_80, iv_90, iv_100;

	/**
	 * Value passed in by the caller, used only to tick the starting row; null if the intent lacks
	 * the extra.
	 */
	private String selectedPm25 = "";
	/**
	 * Value tapped on this screen; it stays empty until a row is clicked, even when selectedPm25
	 * already ticked a row.
	 */
	private String resultPm25 = "";
	/**
	 * Target device for the save; 0 when the intent carries no deviceId.
	 */
	private long deviceId = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_auto_open_setting);
		setTitle(getString(R.string.auto_open_title));

		selectedPm25 = getIntent().getStringExtra("pm25");
		deviceId = getIntent().getLongExtra("deviceId", 0);
		setNavBtn(R.drawable.back, "", 0, "保存");
		initView();
	}

	public void initView() {
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		ll_20 = (LinearLayout) findViewById(R.id.ll_20);
		ll_30 = (LinearLayout) findViewById(R.id.ll_30);
		ll_40 = (LinearLayout) findViewById(R.id.ll_40);
		ll_50 = (LinearLayout) findViewById(R.id.ll_50);
		ll_60 = (LinearLayout) findViewById(R.id.ll_60);
		ll_70 = (LinearLayout) findViewById(R.id.ll_70);
		ll_80 = (LinearLayout) findViewById(R.id.ll_80);
		ll_90 = (LinearLayout) findViewById(R.id.ll_90);
		ll_100 = (LinearLayout) findViewById(R.id.ll_100);

		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_20 = (ImageView) findViewById(R.id.iv_20);
		iv_30 = (ImageView) findViewById(R.id.iv_30);
		iv_40 = (ImageView) findViewById(R.id.iv_40);
		iv_50 = (ImageView) findViewById(R.id.iv_50);
		iv_60 = (ImageView) findViewById(R.id.iv_60);
		iv_70 = (ImageView) findViewById(R.id.iv_70);
		iv_80 = (ImageView) findViewById(R.id.iv_80);
		iv_90 = (ImageView) findViewById(R.id.iv_90);
		iv_100 = (ImageView) findViewById(R.id.iv_100);

		ll_close.setOnClickListener(this);
		ll_20.setOnClickListener(this);
		ll_30.setOnClickListener(this);
		ll_40.setOnClickListener(this);
		ll_50.setOnClickListener(this);
		ll_60.setOnClickListener(this);
		ll_70.setOnClickListener(this);
		ll_80.setOnClickListener(this);
		ll_90.setOnClickListener(this);
		ll_100.setOnClickListener(this);
		// Must run after the image views are bound, since it reads them.
		setPm25InitSelector(selectedPm25);
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.ll_close:
				// Zero stands for the off row in setPm25Selector, while the string kept for it is
				// 关闭.
				setPm25Selector(0);
				resultPm25 = "关闭";
				break;
			case R.id.ll_20:
				setPm25Selector(20);
				resultPm25 = "20";
				break;
			case R.id.ll_30:
				setPm25Selector(30);
				resultPm25 = "30";
				break;
			case R.id.ll_40:
				setPm25Selector(40);
				resultPm25 = "40";
				break;
			case R.id.ll_50:
				setPm25Selector(50);
				resultPm25 = "50";
				break;
			case R.id.ll_60:
				setPm25Selector(60);
				resultPm25 = "60";
				break;
			case R.id.ll_70:
				setPm25Selector(70);
				resultPm25 = "70";
				break;
			case R.id.ll_80:
				setPm25Selector(80);
				resultPm25 = "80";
				break;
			case R.id.ll_90:
				setPm25Selector(90);
				resultPm25 = "90";
				break;
			case R.id.ll_100:
				setPm25Selector(100);
				resultPm25 = "100";
				break;

			default:
				break;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 重写父类方法，实现监听titlebar中左右按钮的监听
	 */
	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
		case LEFT:
			// Back clears the shared cached value and finishes without setting a result code.
			ConstantCache.resultPm25 = "";
			finish();
			break;
		case RIGHT:
			// An untouched screen shows a prompt instead of saving.
			if ("".equals(resultPm25)) {
				Toast.makeText(AutoOpenSettingActivity.this, "请选择至少一个自动开机条件", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 统计数据
				if ("关闭".equals(resultPm25)) {
					// Statistics are recorded before the save request, whatever its outcome.
					MainTabActivity.collectOperationData("app_operate",
							"自动开机关");
				} else {
					MainTabActivity.collectOperationData("app_operate",
							"自动开机开");
				}
				saveAutoOpenInfo();
			}

			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 设置初始值
	 */
	private void setPm25InitSelector(String pm25Value) {
		try {
			// A null pm25Value throws here and the catch swallows it, so no tick is turned on; an
			// unlisted string likewise turns none on.
			if (pm25Value.equals("关闭")) {
				iv_close.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("20")) {
				iv_20.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("30")) {
				iv_30.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("40")) {
				iv_40.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("50")) {
				iv_50.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("60")) {
				iv_60.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("70")) {
				iv_70.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("80")) {
				iv_80.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("90")) {
				iv_90.setVisibility(View.VISIBLE);
			} else if (pm25Value.equals("100")) {
				iv_100.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 选择pm2.5值
	 */
	private void setPm25Selector(int pm25) {
		// Shows one tick for a listed value, e.g. 40 shows iv_40 and hides the other nine; any
		// other number hides all ten.
		iv_close.setVisibility(pm25 == 0 ? View.VISIBLE : View.INVISIBLE);
		iv_20.setVisibility(pm25 == 20 ? View.VISIBLE : View.INVISIBLE);
		iv_30.setVisibility(pm25 == 30 ? View.VISIBLE : View.INVISIBLE);
		iv_40.setVisibility(pm25 == 40 ? View.VISIBLE : View.INVISIBLE);
		iv_50.setVisibility(pm25 == 50 ? View.VISIBLE : View.INVISIBLE);
		iv_60.setVisibility(pm25 == 60 ? View.VISIBLE : View.INVISIBLE);
		iv_70.setVisibility(pm25 == 70 ? View.VISIBLE : View.INVISIBLE);
		iv_80.setVisibility(pm25 == 80 ? View.VISIBLE : View.INVISIBLE);
		iv_90.setVisibility(pm25 == 90 ? View.VISIBLE : View.INVISIBLE);
		iv_100.setVisibility(pm25 == 100 ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 保存自动开机设置信息
	 */
	private void saveAutoOpenInfo() {
		ACMsgHelper helper = new ACMsgHelper();
		long pm25 = 0L;
		// Off is sent as 0; otherwise the text is parsed, e.g. "60" becomes 60. onClick only ever
		// stores 关闭 or one of those digit strings.
		if (resultPm25.equals("关闭")) {
			pm25 = 0L;
		} else {
			pm25 = Long.valueOf(resultPm25);
		}

		// Both outcomes set result 300 and finish, so the caller cannot tell them apart by result
		// code alone.
		helper.saveAutoOpenInfo(deviceId, pm25, new VoidCallback() {
			@Override
			public void error(ACException arg0) {
				Toast.makeText(AutoOpenSettingActivity.this, "自动开机设定失败",
						Toast.LENGTH_SHORT).show();
				// On failure the shared cache is cleared rather than keeping an older value.
				ConstantCache.resultPm25 = "";
				setResult(300);
				finish();
			}

			@Override
			public void success() {
				Toast.makeText(AutoOpenSettingActivity.this, "自动开机设定成功",
						Toast.LENGTH_SHORT).show();
				// On success the chosen string, 关闭 or a number, is stored in the shared cache.
				ConstantCache.resultPm25 = resultPm25;
				setResult(300);
				finish();
			}
		});
	}
}
