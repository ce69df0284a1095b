/*
 * Shows four tappable model rows for humidifier devices and starts the pairing guide for the
 * chosen one. Each tap writes the chosen model's subdomain id, sometimes a device model, and a
 * default name into the shared static fields of ConstantCache. It then registers this screen with
 * the app's activity manager and opens GuideActivity with type_flag 1. GuideActivity reads those
 * shared fields, so they must be set before startActivity.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;

public class SelectHumidityTypeActivity extends BaseActivity implements View.OnClickListener{

	
	private RelativeLayout type1;
	private RelativeLayout type2;
	private RelativeLayout type3;
	private RelativeLayout type4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_humidity_type);
		setNavBtn(R.drawable.back, 0);
		// The shared subdomain id is cleared on entry, so a value left by an earlier selection
		// stays at 0 until a row is tapped.
		ConstantCache.subDomainId = 0;
		setTitle("型号选择");
		
		// initView must follow setContentView because findViewById looks the rows up in that
		// layout.
		initView();
	}

	/**
	 * 布局初始化
	 */
	public void initView(){
		type1 = (RelativeLayout)findViewById(R.id.ll_type1);
		type1.setOnClickListener(this);
		
		type2 = (RelativeLayout)findViewById(R.id.ll_type2);
		type2.setOnClickListener(this);
		
		type3 = (RelativeLayout)findViewById(R.id.ll_type3);
		type3.setOnClickListener(this);
		
		type4 = (RelativeLayout)findViewById(R.id.ll_type4);
		type4.setOnClickListener(this);
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
		case LEFT:
			finish();
			break;
		case RIGHT:
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		try
		{
			switch (view.getId()) {
			case R.id.ll_type1:
				intent.setClass(SelectHumidityTypeActivity.this,
						GuideActivity.class);
				// Rows 1 and 4 do not assign deviceModel, so whatever ConstantCache already holds
				// stays in place.
				ConstantCache.subDomainId = 303;
				ConstantCache.deviceDefaultName = getResources().getString(R.string.szk_j262_name);
				ConstantCache.appManager.addActivity(this);
				intent.putExtra("type_flag", 1);
				startActivity(intent);
				break;
			case R.id.ll_type2:
				intent.setClass(SelectHumidityTypeActivity.this,
						GuideActivity.class);
				// Rows 2 and 3 share subdomain 437 and differ only in deviceModel, 4371 versus
				// 4372.
				ConstantCache.subDomainId = 437;
				ConstantCache.deviceModel = 4371;
				ConstantCache.deviceDefaultName = getResources().getString(R.string.szk_j361_name);
				ConstantCache.appManager.addActivity(this);
				intent.putExtra("type_flag", 1);
				startActivity(intent);
				break;
			case R.id.ll_type3:
				intent.setClass(SelectHumidityTypeActivity.this,
						GuideActivity.class);
				ConstantCache.subDomainId = 437;
				ConstantCache.deviceModel = 4372;
				ConstantCache.deviceDefaultName = getResources().getString(R.string.szk_j360_name);
				ConstantCache.appManager.addActivity(this);
				intent.putExtra("type_flag", 1);
				startActivity(intent);
				break;
			case R.id.ll_type4:
				intent.setClass(SelectHumidityTypeActivity.this,
						GuideActivity.class);
				ConstantCache.subDomainId = 952;
				ConstantCache.deviceDefaultName = getResources().getString(R.string.sck_m057_name);
				ConstantCache.appManager.addActivity(this);
				intent.putExtra("type_flag", 1);
				startActivity(intent);
				break;
			default:
				break;
			}
		}catch(Exception ex)
	    {
	       // If any step throws, the subdomain id goes back to 0 as in onCreate and the error is
	       // logged, so a half-made selection is not left behind.
	       ConstantCache.subDomainId = 0;
	       Log.e("SelectHumidityType", "Failed to open guide screen", ex);
	    }
	}
}
