/*
 * Lists a fixed set of air purifier models and starts the pairing guide for the one tapped.
 * initView fills a list of DeviceModelInfo entries, each holding a subdomain id, a device model
 * and a display name. AirPublisherDeviceAdapter shows that list. On an item click, the entry's
 * three values are copied into ConstantCache, and GuideActivity opens with type_flag 3, where the
 * humidifier picker uses 1.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.AirPublisherDeviceAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.model.DeviceModelInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectTypeActivity extends BaseActivity {

	private ListView deviceTypeList;
	private AirPublisherDeviceAdapter adapter;
	/**
	 * Filled once in initView; the click handler indexes it by row position, so its order must
	 * match the order the adapter shows.
	 */
	private List<DeviceModelInfo> lists = new ArrayList<DeviceModelInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is logged and the screen closes instead of staying half built.
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_select_type);
			setNavBtn(R.drawable.back, 0);
			// Clears any subdomain id left by an earlier pick before the user chooses.
			ConstantCache.subDomainId = 0;
			setTitle("型号选择");

			initView();
		}catch(Exception ex)
	    {
	       Log.e("SelectTypeActivity", "Failed to initialize device type list", ex);
	       finish();
	    }
	}

	public void initView() {
		deviceTypeList = (ListView) findViewById(R.id.device_type_list);
		// Entries with model 0 still write 0 into ConstantCache.deviceModel on click, replacing
		// any earlier model.
		lists.add(new DeviceModelInfo(288, 0, getResources().getString(
				R.string.kj480_p4d_name)));
		lists.add(new DeviceModelInfo(302, 3021, getResources().getString(
				R.string.kj588_p5)));
		lists.add(new DeviceModelInfo(287, 0, getResources().getString(
				R.string.kj455g_s4d_name)));
		lists.add(new DeviceModelInfo(302, 3023, getResources().getString(
				R.string.kj500g_s5_name)));
		lists.add(new DeviceModelInfo(302, 3024, getResources().getString(
				R.string.kj550f_s5plus_name)));
		lists.add(new DeviceModelInfo(302, 3025, getResources().getString(
				R.string.kj620f_p6_name)));
		// Five entries share subdomain 954, with models 9541 through 9545.
		lists.add(new DeviceModelInfo(954, 9541, getResources().getString(
				R.string.kjf2601dg_name)));
		lists.add(new DeviceModelInfo(954, 9542, getResources().getString(
				R.string.kjf2901w_name)));
		lists.add(new DeviceModelInfo(954, 9543, getResources().getString(
				R.string.kjf3016w_name)));
		lists.add(new DeviceModelInfo(954, 9544, getResources().getString(
				R.string.kjf3666cw_name)));
		lists.add(new DeviceModelInfo(954, 9545, getResources().getString(
				R.string.kjf3688_name)));
		lists.add(new DeviceModelInfo(1013, 0, getResources().getString(
				R.string.kj350g_ps3Ali_name)));
		lists.add(new DeviceModelInfo(1014, 0, getResources().getString(
				R.string.kj350g_ps3d_name)));
		// The adapter and the click handler use the same list object, so row position and list
		// index always agree.
		adapter = new AirPublisherDeviceAdapter(this, lists);
		deviceTypeList.setAdapter(adapter);
		deviceTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(SelectTypeActivity.this,
						GuideActivity.class);
				intent.setClass(SelectTypeActivity.this, GuideActivity.class);
				// For example, tapping the third row (position 2) sets subdomain 287 and model 0,
				// plus that entry's name.
				ConstantCache.subDomainId = lists.get(position).getSubDomainId();
				ConstantCache.deviceModel = lists.get(position).getDeviceModel();
				ConstantCache.deviceDefaultName = lists.get(position)
						.getDeviceName();
				// The screen is registered with the activity manager before the guide starts, as
				// in the humidifier picker.
				ConstantCache.appManager.addActivity(SelectTypeActivity.this);
				intent.putExtra("type_flag", 3);
				startActivity(intent);
			}

		});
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
}
