package com.zenveza.smartcontrolor.framework.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACException;
import com.bradalin.service.ACUserDevice;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.SelectAddWayActivity;
import com.zenveza.smartcontrolor.framework.adapter.DeviceListViewAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.UserDeviceInfo;
import com.zenveza.smartcontrolor.framework.utils.FontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备页：列出当前用户的设备及其云端状态，打开添加设备和设备控制页
 */
public class devicesFragment extends Fragment implements DeviceListViewAdapter.NavigationListener,
		DeviceListViewAdapter.DevicePowerControlListener, View.OnClickListener {

	private static final int LIST_DEVICES_SUCCESS = 1;
	private static final int QUERY_DEVICES_SUCCESS = 2;

	private TextView title;
	private TextView tvNoDevice;
	private ListView mDeviceList;
	private DeviceListViewAdapter mAdapter;
	private List<UserDeviceInfo> mDevices = new ArrayList<UserDeviceInfo>();
	private ACMsgHelper acMsgHelper = new ACMsgHelper();
	private SendToDevice sendToDevice = new SendToDevice();

	Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LIST_DEVICES_SUCCESS:
					mDevices = (List<UserDeviceInfo>) msg.obj;
					mAdapter.updateData(mDevices, 0);
					mAdapter.notifyDataSetChanged();
					tvNoDevice.setVisibility(mDevices.isEmpty() ? View.VISIBLE : View.GONE);
					queryDevice();
					break;
				case QUERY_DEVICES_SUCCESS:
					setDeviceInfo((HashMap<String, List<DeviceInfo>>) msg.obj);
					mAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_tab1_fragment, container, false);
		FontManager.changeFonts(container);
		title = (TextView) view.findViewById(R.id.header_title);
		title.setText("我的设备");
		view.findViewById(R.id.iv_add_device).setOnClickListener(this);
		tvNoDevice = (TextView) view.findViewById(R.id.tv_add);
		mDeviceList = (ListView) view.findViewById(R.id.tab1_device_list);
		mAdapter = new DeviceListViewAdapter(getActivity(), mDevices);
		mAdapter.setNavigationListener(this);
		mAdapter.setDevicePowerControlListener(this);
		mDeviceList.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		ConstantCache.currentSpaceIndex = 0;
		if (AC.accountMgr().isLogin()) {
			listDevices();
		} else {
			mDevices = new ArrayList<UserDeviceInfo>();
			mAdapter.updateData(mDevices, 0);
			mAdapter.notifyDataSetChanged();
			tvNoDevice.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 获取用户绑定的设备
	 */
	private void listDevices() {
		AC.bindMgr().listDevices(new PayloadCallback<List<ACUserDevice>>() {
			@Override
			public void success(List<ACUserDevice> devices) {
				List<UserDeviceInfo> list = new ArrayList<UserDeviceInfo>();
				for (ACUserDevice d : devices) {
					list.add(new UserDeviceInfo(d.getDeviceId(), d.getName(), d.getSubDomainId(), d.getStatus(),
							d.getPhysicalDeviceId()));
				}
				Message.obtain(handler, LIST_DEVICES_SUCCESS, list).sendToTarget();
			}

			@Override
			public void error(ACException e) {
				Log.i("listDevices", e.getMessage());
			}
		});
	}

	/**
	 * 按设备类型分五组查询云端保存的设备状态
	 */
	private void queryDevice() {
		ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> humidityIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> airFresherIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> waterPurifierIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> defrostIdList = new ArrayList<HashMap<String, Object>>();
		if (mDevices.isEmpty()) {
			return;
		}
		for (UserDeviceInfo ud : mDevices) {
			HashMap<String, Object> id = new HashMap<String, Object>();
			id.put("deviceId", ud.getDeviceId());
			long cate = ud.getDeviceCate();
			if (isHumidifier(cate)) {
				humidityIdList.add(id);
			} else if (isAirFresher(cate)) {
				airFresherIdList.add(id);
			} else if (cate == 1175) {
				waterPurifierIdList.add(id);
			} else if (isDehumidifier(cate)) {
				defrostIdList.add(id);
			} else {
				deviceIdList.add(id);
			}
		}
		acMsgHelper.queryDevice(deviceIdList, humidityIdList, airFresherIdList, waterPurifierIdList, defrostIdList,
				new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
					@Override
					public void success(HashMap<String, List<DeviceInfo>> result) {
						Message.obtain(handler, QUERY_DEVICES_SUCCESS, result).sendToTarget();
					}

					@Override
					public void error(ACException e) {
						Log.i("queryDevice", e.getMessage());
					}
				});
	}

	private void setDeviceInfo(HashMap<String, List<DeviceInfo>> result) {
		for (List<DeviceInfo> infos : result.values()) {
			for (DeviceInfo info : infos) {
				for (UserDeviceInfo ud : mDevices) {
					if (ud.getDeviceId() != info.getDeviceId()) {
						continue;
					}
					long cate = ud.getDeviceCate();
					ud.setRunStatus(info.getRunStatus());
					ud.setRunModel(info.getRunModel());
					ud.setIndicatorLight(info.getIndicatorLight());
					ud.setWarningTone(info.getWarningTone());
					ud.setDuration(info.getDuration());
					ud.setRemainingTime(info.getRemainingTime());
					if (isHumidifier(cate)) {
						ud.setSpeed(info.getSpeed());
						ud.setWindSpeed(info.getSpeed());
						ud.setAnion(info.getAnion());
						ud.setRemainingWater(info.getLackingWater());
						ud.setHumidityValue(info.getHumidityValue());
					} else if (isDehumidifier(cate)) {
						ud.setSpeed(info.getSpeed());
						ud.setWindSpeed(info.getSpeed());
						ud.setHumidityValue(info.getSettingHumidify());
						ud.setRemainingWater(info.getLackingWater());
						ud.setErrorStatus(info.getErrorStatus());
					} else {
						ud.setWindSpeed(info.getWindSpeed());
						ud.setSpeed(info.getSpeed());
					}
				}
			}
		}
	}

	private static boolean isHumidifier(long cate) {
		return cate == 303 || cate == 437 || cate == 952;
	}

	private static boolean isAirFresher(long cate) {
		return cate == 1109 || cate == 1233 || cate == 5801;
	}

	private static boolean isDehumidifier(long cate) {
		return cate == 1256 || cate == 1250 || cate == 1264 || cate == 1265 || cate == 5032 || cate == 5229
				|| cate == 5837 || cate == 5450 || cate == 5451;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_add_device:
				startActivity(new Intent(getActivity(), SelectAddWayActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * 打开设备控制页，控制页读取的 extras 在此放入
	 */
	@Override
	public void NavigationClick(int position) {
		UserDeviceInfo ud = mDevices.get(position);
		long cate = ud.getDeviceCate();
		ConstantCache.subDomainId = cate;
		Intent i = new Intent();
		i.putExtra("deviceId", ud.getDeviceId());
		i.putExtra("subDomainId", cate);
		i.putExtra("deviceStatus", ud.getDeviceStatus());
		i.putExtra("physicalDeviceId", ud.getPhysicalDeviceId());
		i.putExtra("deviceName", ud.getDeviceName());
		i.putExtra("deviceModel", ud.getDeviceModel());
		i.putExtra("pm25", ud.getPm25Value());
		i.putExtra("humidity", ud.getHumidityValue());
		Class<?> screen = controlScreen(cate);
		if (screen != null) {
			i.setClass(getActivity(), screen);
			startActivity(i);
		}
	}

	/**
	 * 控制页按设备类型（subDomainId）选择
	 */
	private static Class<?> controlScreen(long cate) {
		// 239/287/288 DeviceControlActivity; 1013/1014 DeviceControlMiniActivity;
		// 1075/1083 DeviceControlKJ1000Activity; 5449 DeviceControl3566Activity;

		// 944-947/1286/5264 KJDeviceControlActivity; 302/448 Kj575Ga20DeviceControlActivity;
		// 954-956 DeviceControlForAndroidActivity;

		if (cate == 1109) return com.zenveza.smartcontrolor.framework.activity.DeviceControlAirCleanActivity.class;
		if (cate == 1233 || cate == 5801) return com.zenveza.smartcontrolor.framework.activity.DeviceControlFreshHangActivity.class;
		if (cate == 303 || cate == 437) return com.zenveza.smartcontrolor.framework.activity.HumidityDeviceControlActivity.class;
		if (cate == 952) return com.zenveza.smartcontrolor.framework.activity.SckM057DeviceControlActivity.class;
		if (cate == 1175) return com.zenveza.smartcontrolor.framework.activity.WaterCleanerControlActivity.class;

		// 1256 DeviceControlDehum5031BActivity; 1250 DeviceControlDehum5034Activity;
		// 1264/1265 DeviceControlDehum51635Activity; 5032/5229/5837 DeviceControlDehum838aActivity;
		// 5450 DeviceControlDehumYD255BKActivity; 5451 DeviceControlDehumYD256BKActivity;

		return null;
	}

	/**
	 * 各设备控制页的开关机命令名
	 */
	private static String powerCommand(long cate, boolean on) {
		String suffix;
		if (cate == 303 || cate == 437) {
			return on ? "HUMIDITY_POWER_ON" : "HUMIDITY_POWER_OFF";
		} else if (cate == 944 || cate == 945 || cate == 946 || cate == 947 || cate == 1286 || cate == 5264) {
			return on ? "KJPOWER_ON" : "KJPOWER_OFF";
		} else if (cate == 954 || cate == 955 || cate == 956) {
			return on ? "STATUS_POWER_ON_ANDROID" : "STATUS_POWER_OFF_ANDROID";
		} else if (cate == 302 || cate == 448) {
			return on ? "STATUS_POWER_ON" : "STATUS_POWER_OFF";
		} else if (cate == 5449) {
			suffix = "_3566";
		} else if (cate == 952) {
			suffix = "_M057";
		} else if (cate == 1109) {
			suffix = "_WIND";
		} else if (cate == 1233 || cate == 5801) {
			suffix = "_B150";
		} else if (cate == 5032 || cate == 5229 || cate == 5837) {
			suffix = "_838";
		} else if (isDehumidifier(cate)) {
			suffix = "_DEHUMIDIFIER";
		} else {
			suffix = "";
		}
		return (on ? "POWER_ON" : "POWER_OFF") + suffix;
	}

	/**
	 * 列表上的开关：行已按新状态显示，按显示的状态发送开/关机
	 */
	@Override
	public void devicePowerControl(int position) {
		UserDeviceInfo ud = mDevices.get(position);
		boolean on = mAdapter.getPowerStatus().equals(getString(R.string.power_on));
		sendToDevice.ToDevice(powerCommand(ud.getDeviceCate(), on), ud.getDeviceCate(), ud.getDeviceId(), new PayloadCallback<ACDeviceMsg>() {
			@Override
			public void success(ACDeviceMsg msg) {
				queryDevice();
			}

			@Override
			public void error(ACException e) {
				Log.i("devicePowerControl", e.getMessage());
			}
		});
	}
}
