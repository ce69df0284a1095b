/*
 * Menu screen offering two ways to add a device: manual entry opens SelectEquipmentActivity and
 * code scanning opens CaptureActivity. Before either launch it registers itself with
 * ConstantCache.appManager, so the finishAllActivity call made once the device's space is saved
 * can close it along with the rest of the add flow.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zxing.CaptureActivity;

/**
 * 选择添加方式Activity
 */
public class SelectAddWayActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout manually;
	private RelativeLayout code;

	@Override protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_add_way);
			setNavBtn(R.drawable.back, 0);
			setTitle("添加设备");
			initView();
		} catch (Exception e) {

		}
	}

	public void initView() {
		manually = (RelativeLayout) findViewById(R.id.ll_manually);
		manually.setOnClickListener(this);
		code = (RelativeLayout) findViewById(R.id.ll_code);
		code.setOnClickListener(this);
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
		// One Intent per tap; it is only given a target and launched for the two known rows, and
		// any other view id leaves it unused.
		Intent i = new Intent();
		try {
			switch (view.getId()) {
				case R.id.ll_manually:
					i.setClass(this, SelectEquipmentActivity.class);
					ConstantCache.appManager.addActivity(this);
					this.startActivity(i);
					break;
				case R.id.ll_code:
					ConstantCache.appManager.addActivity(this);
					i.setClass(this, CaptureActivity.class);
					startActivity(i);
					break;
				default:
					break;
			}
		} catch (Exception e) {

		}
	}
}
