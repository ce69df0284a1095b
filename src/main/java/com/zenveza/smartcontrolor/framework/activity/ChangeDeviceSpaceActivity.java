/*
 * Shows which room a device is in and lets the user choose another. The device name and room
 * arrive as intent extras, and the room is then refreshed from the cloud. Tapping the room row
 * opens RoomSelectActivity with the latest known room name and the device id.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 空间转移
 *
 */
public class ChangeDeviceSpaceActivity extends BaseActivity {

	private RelativeLayout rlSpaceSelect;
	private TextView tvDeviceName, tvSpaceName;
	private String deviceName, spaceName;
	/**
	 * Read from the "deviceId" extra; it is 0 when the extra is absent.
	 */
	private long deviceId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_change_device_room);
			setNavBtn(R.drawable.back, 0);
			setTitle("空间转移");
			initView();
		} catch (Exception e) {
		}
	}

	private void initView() {
		tvDeviceName = (TextView) findViewById(R.id.tv_device_name1);
		tvSpaceName = (TextView) findViewById(R.id.tv_space_name1);
		rlSpaceSelect = (RelativeLayout) findViewById(R.id.rl_space_select);
		deviceName = getIntent().getStringExtra("deviceName");
		spaceName = getIntent().getStringExtra("spaceName");
		deviceId=getIntent().getLongExtra("deviceId", 0);
		tvDeviceName.setText(deviceName);
		tvSpaceName.setText(spaceName);
		// The control screens pass the room last picked while binding (ConstantCache.selectedRoomName):
		// this device's own room comes from the cloud.
		new ACMsgHelper().querySpaceForDevice(Arrays.asList(new ACObject().put("deviceId", deviceId)),
				new PayloadCallback<HashMap<String, List<ACObject>>>() {
			@Override
			public void success(HashMap<String, List<ACObject>> spaces) {
				// A null map, a missing "simpleData" entry or an empty list all leave the intent's
				// room name on screen.
				List<ACObject> rows = spaces == null ? null : spaces.get("simpleData");
				if (rows == null || rows.isEmpty()) {
					return;
				}
				// Only the first row is used. Its "deviceHome" value replaces spaceName, so a
				// later tap passes the cloud's room rather than the one from the intent.
				spaceName = rows.get(0).getString("deviceHome");
				tvSpaceName.setText(spaceName);
			}

			// On failure nothing changes, and the intent's room name stays on screen.
			@Override
			public void error(ACException e) {
			}
		});
		rlSpaceSelect.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ChangeDeviceSpaceActivity.this,
						RoomSelectActivity.class);
				// If the cloud answer has not arrived yet, this is still the room name taken from
				// the intent.
				intent.putExtra("currentRoomName", spaceName);
				intent.putExtra("isDeviceBind", false);
				intent.putExtra("deviceId", deviceId);
				ConstantCache.appManager.addActivity(ChangeDeviceSpaceActivity.this);
				ChangeDeviceSpaceActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		switch (component) {
		case LEFT:
			finish();
			break;
		default:
			break;
		}
	}


}
