/*
 * After-sales service page that shows a fixed layout and closes when the left title button is
 * tapped.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;

import com.zenveza.smartcontrolor.framework.R;

/**
 * 售后服务（服务页 rl_after_service 打开）
 */
public class AfterServiceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aftre_service_activity);
		setNavBtn(R.drawable.back, 0);
		setTitle("售后服务");
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		// Only LEFT has an action; the right buttons stay hidden because setNavBtn is given 0 for
		// them.
		switch (component) {
			case LEFT:
				finish();
				break;

			default:
				break;
		}
	}
}
