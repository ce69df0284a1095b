/*
 * Screen for choosing the device type: one row opens SelectHumidityTypeActivity and the other
 * opens SelectTypeActivity. Like the add-way menu before it, it registers itself with
 * ConstantCache.appManager before launching, so the shared finishAllActivity call at the end of
 * the flow closes it too.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

/**
 * 选择设备Activity
 */
public class SelectEquipmentActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout filter;
	private RelativeLayout humidity;

	/**
	 * Unlike the neighbouring screens, onCreate has no try/catch, so a layout or view lookup
	 * failure propagates.
	 */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_equipment);
		setNavBtn(R.drawable.back, 0);
		setTitle("设备类型");
		initView();
	}

	public void initView() {
		filter = (RelativeLayout) findViewById(R.id.ll_filter);
		filter.setOnClickListener(this);
		humidity = (RelativeLayout) findViewById(R.id.ll_humidity);
		humidity.setOnClickListener(this);
	}

	@Override protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
			case LEFT:

				// 结束Activity&从栈中移除该Activity
				finish();
				break;
			default:

				break;
		}
	}

	@Override public void onClick(View view) {

		try {
			switch (view.getId()) {
				case R.id.ll_humidity:
					Intent intent = new Intent();
					intent.setClass(this, SelectHumidityTypeActivity.class);
					ConstantCache.appManager.addActivity(this);
					this.startActivity(intent);
					break;
				case R.id.ll_filter:
					Intent i = new Intent();
					i.setClass(this, SelectTypeActivity.class);
					ConstantCache.appManager.addActivity(this);
					this.startActivity(i);
					break;
				default:
					break;
			}
		} catch (Exception e) {
			// A failed launch is only logged; the screen stays as it is.
			Log.e("SelectEquipmentActivity", "Failed to open next screen", e);

		}
	}
}
