/*
 * Settings screen with two choice rows, humiditier and airpublisher, and a list of the user's
 * bound devices. On every resume, the device list is fetched again from the cloud bind manager. It
 * is shown through DeviceDisplayModeAdapter, or a no-device panel is shown instead. Tapping either
 * row shows that row's check image, hides the other one, and clears the selection in the adapter
 * once the adapter exists.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.DeviceDisplayModeAdapter;
import com.zenveza.smartcontrolor.framework.model.DeviceDisplayModeInfo;

import java.util.ArrayList;
import java.util.List;

public class SettingDeviceDisplayModeActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rlHumiditier;
	private RelativeLayout rlAirpublisher;
	private ImageView ivHumiditierSelected;
	private ImageView ivAirpublisherSelected;
	private DeviceDisplayModeAdapter displayModeAdapter;
	private ListView deviceListView;
	private List<DeviceDisplayModeInfo> userDeviceList;
	private RelativeLayout rlNodevice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_device_display_mode);
			setNavBtn(R.drawable.back, "", 0,"保存");
			setTitle("设置");
			// initView must run after setContentView so that findViewById finds these views.
			initView();
		}catch(Exception ex)
	    {
	       
	    }
	}
	
	/**
	 * 初始化
	 */
	private void initView() {
		try
		{
			rlHumiditier = (RelativeLayout)findViewById(R.id.rl_humiditier);
			rlHumiditier.setOnClickListener(this);
			
			rlAirpublisher = (RelativeLayout)findViewById(R.id.rl_airpublisher);
			rlAirpublisher.setOnClickListener(this);
			
			ivHumiditierSelected = (ImageView)findViewById(R.id.iv_humiditier_selected);
			ivAirpublisherSelected = (ImageView)findViewById(R.id.iv_airpublisher_selected);

			deviceListView = (ListView)findViewById(R.id.lv_device_list);
			
			rlNodevice = (RelativeLayout)findViewById(R.id.rl_nodevice);
		}catch(Exception ex)
	    {
			Log.v("Exception", ex.getMessage());
	    }
	}
	
	
	

	@Override
	protected void onResume() {
		super.onResume();
		// A new list is made on every resume, so fetching again does not add duplicates to the
		// previous list.
		userDeviceList = new ArrayList<DeviceDisplayModeInfo>();
		getUserDeviceList();
		
	}
	/**
	 * 获取用户设备列表
	 */
	private void getUserDeviceList() {
		
		ACBindMgr bindMgr = AC.bindMgr();
		bindMgr.listDevices(new PayloadCallback<List<ACUserDevice>>() {
			
			@Override
			public void success(List<ACUserDevice> devices) {
				// Each device becomes an entry with its id, its name and false as its flag. A
				// non-empty result hides the no-device panel and builds a new adapter; an empty
				// result shows the panel instead.
				if(devices.size()>0){
					for (ACUserDevice userDevice : devices) {
						userDeviceList.add(new DeviceDisplayModeInfo(userDevice.getDeviceId(),userDevice.getName(),false));
					}
					rlNodevice.setVisibility(View.GONE);
					displayModeAdapter = new DeviceDisplayModeAdapter(SettingDeviceDisplayModeActivity.this, userDeviceList);
					deviceListView.setAdapter(displayModeAdapter);
				}else
				{
					rlNodevice.setVisibility(View.VISIBLE);
				}
				
			}
			
			@Override
			public void error(ACException e) {
				// On failure, a toast is shown and the no-device panel appears; the list keeps
				// whatever adapter it had before.
				Toast.makeText(SettingDeviceDisplayModeActivity.this, "用户设备列表获取失败", Toast.LENGTH_SHORT).show();
				rlNodevice.setVisibility(View.VISIBLE);
			}
		});
	}
	
	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
		case LEFT:
			finish();
			break;
		// The save button on the right has no action in this screen.
		case RIGHT:
			break;
		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_humiditier:
			ivHumiditierSelected.setVisibility(View.VISIBLE);
			ivAirpublisherSelected.setVisibility(View.GONE);
			// This check is needed because the adapter exists only after a non-empty listDevices
			// result.
			if (displayModeAdapter != null) {
				displayModeAdapter.clearItemSelected();
			}
			break;
		case R.id.rl_airpublisher:
			ivHumiditierSelected.setVisibility(View.GONE);
			ivAirpublisherSelected.setVisibility(View.VISIBLE);
			if (displayModeAdapter != null) {
				displayModeAdapter.clearItemSelected();
			}
			break;

		default:
			break;
		}
	}

	

}
