/*
 * Lists the devices bound to the user and opens a detail screen for a tapped entry. Each resume
 * queries the bind manager. The success callback stores the devices and posts a message, and the
 * message's handler rebuilds the rows and swaps in a new adapter. It then requests the device
 * profile of devices in two sub-domains so their model can be set on the rows.
 * ConstantCache.subDomainId is reset to 0 on create and set to the tapped device's sub-domain
 * before the detail screen opens.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.DeviceManagerAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfoForGetModel;
import com.zenveza.smartcontrolor.framework.model.DeviceModelInfo;

import java.util.ArrayList;
import java.util.List;

public class DeviceManagerActivity extends BaseActivity implements View.OnClickListener{

	
	/**
	 * Rows shown by the adapter, rebuilt on each successful load; profile callbacks update entries
	 * here in place.
	 */
	private List<DeviceModelInfo> lists=new ArrayList<DeviceModelInfo>();
	private DeviceManagerAdapter adapter;
	private ListView listView;
	private LinearLayout llNodevice;
	private static List<ACUserDevice> deviceList;
	/**
	 * Kept in the same order as lists, so a tapped position indexes both.
	 */
	private static List<ACUserDevice> deviceListNew;
	private List<DeviceInfoForGetModel> deviceModelInfoList;
	ACBindMgr bindMgr;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_device_manager);
			setTitle("设备管理");
			setNavBtn(R.drawable.back, null, 0, null);
			ConstantCache.subDomainId=0;
			listView=(ListView) findViewById(R.id.device_list);
			llNodevice=(LinearLayout) findViewById(R.id.ll_nodevice);
			adapter=new DeviceManagerAdapter(DeviceManagerActivity.this, lists);
			inItAdapter(listView, adapter);
			bindMgr=AC.bindMgr();
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			// Called on every resume, so returning from the detail screen reloads the list.
			getDeviceList();
					
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent=new Intent(DeviceManagerActivity.this,DeviceManagerSecondActivity.class);
						intent.putExtra("owner", deviceListNew.get(position).getOwner());
						intent.putExtra("deviceId", deviceListNew.get(position).getDeviceId());
						intent.putExtra("deviceName", deviceListNew.get(position).getName());
						// Set here so the detail screen started next sees the sub-domain of the
						// tapped device.
						ConstantCache.subDomainId=deviceListNew.get(position).getSubDomainId();
						startActivity(intent);
						
					}
				});
		
		}catch (Exception e) {
		}
	}

	
	private void inItAdapter(ListView listView2,
			DeviceManagerAdapter adapter2) {
		listView2.setAdapter(adapter2);
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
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
	
	
	public void getDeviceList(){
		try{

		bindMgr.listDevices(new PayloadCallback<List<ACUserDevice>>() {
			
			@Override
			public void success(List<ACUserDevice> arg0) {
				// Stored before posting, so the handler, running on the main thread, reads the
				// fresh list.
				deviceList=arg0;
				handler.sendEmptyMessage(handler_key.GETALLDEVICE_SUCCESS.ordinal());
			}
			
			@Override
			public void error(ACException e) {
				// On error a log is written and a toast is shown, and the list keeps its previous
				// contents.
				Log.i("getDeviceList1", "error:"+e.getErrorCode()+"-->"+e.getMessage());
				Toast.makeText(DeviceManagerActivity.this, "获取设备列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		});
		
		}catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}
	
	/**
	 * 读回筛选出的设备绑定时存入设备档案的型号，列表按型号显示设备图片
	 */
	private void getDeviceModel(){
		// One profile request is sent per filtered device. Replies can arrive in any order, and
		// each one refreshes the list.
		for(final DeviceInfoForGetModel info:deviceModelInfoList){
			// The id is cast to int for SendToDevice.getSubDomain, whose result is passed as the
			// profile's sub-domain.
			bindMgr.getDeviceProfile(SendToDevice.getSubDomain((int)info.getSubDomainId()), info.getDeviceId(), new PayloadCallback<ACObject>() {
				
				@Override
				public void success(ACObject profile) {
					for(DeviceModelInfo model:lists){
						// Rows are matched by device id, so each row with that id receives the
						// "deviceModel" integer from the profile.
						if(model.getDeviceId()==info.getDeviceId()){
							model.setDeviceModel(profile.getInt("deviceModel"));
						}
					}
					adapter.notifyDataSetChanged();
				}
				
				@Override
				public void error(ACException e) {
					// A failed lookup is only logged and leaves that row without a model.
					Log.i("getDeviceModel", "error:"+e.getErrorCode()+"-->"+e.getMessage());
				}
			});
		}
	}
	
	private enum handler_key {
		GETALLDEVICE_SUCCESS
	}
	
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.what is an ordinal of handler_key, mapped back to the enum here.
			handler_key key = handler_key.values()[msg.what];
			switch (key) {
			case GETALLDEVICE_SUCCESS:
				try{
					//如果设备列表的长度为0,则显示暂无设备的图片
					if(deviceList.size()==0){
						llNodevice.setVisibility(View.VISIBLE);
						listView.setVisibility(View.INVISIBLE);
					}else{
						llNodevice.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
					}
					// lists is cleared rather than replaced because the profile callbacks look up
					// rows in this same object.
					deviceModelInfoList=new ArrayList<DeviceInfoForGetModel>();
					deviceListNew=new ArrayList<ACUserDevice>();
					lists.clear();
					for(ACUserDevice ad:deviceList){
						//把deviceList中所有的项都置进listView形成列表
						DeviceModelInfo model = new DeviceModelInfo(ad.getDeviceId(),ad.getSubDomainId(),ad.getName());
						lists.add(model);
						deviceListNew.add(ad);
						//对获取到的设备进行筛选，并将其deviceId和subDomainId置进DeviceModel中
						if(ad.getSubDomainId()==302||ad.getSubDomainId()==437){
							deviceModelInfoList.add(new DeviceInfoForGetModel(ad.getDeviceId(), ad.getSubDomainId()));
						}
						
					}
					// The new adapter is stored in the field, so later notifyDataSetChanged calls
					// reach the one now on screen.
					adapter=new DeviceManagerAdapter(DeviceManagerActivity.this, lists);
					listView.setAdapter(adapter);
					getDeviceModel();
					
				}catch (Exception e) {
					Log.v("exception", e.getMessage());
				}
				break;
				
			default:
				break;
			
			}
		
			
		};
	};
	
}
