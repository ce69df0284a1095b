/*
 * Shows the signed-in user's bound devices with their cloud state, plus an outdoor-air header for
 * the saved city. On each resume it loads the binding list and reads the stored model for some
 * subdomains, one device at a time. It then posts the list to the handler, which asks for live
 * state by device group and merges the answer into the same UserDeviceInfo objects. The binding
 * and state callbacks only post messages, and the handler alone replaces mDevices and refreshes
 * the adapter. Row taps open a control activity chosen by subdomain id, and the power switch sends
 * a command name built from that id, then queries state again.
 */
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
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserDevice;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.DeviceControl3566Activity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlAirCleanActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlDehum5031BActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlDehum5034Activity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlDehum51635Activity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlDehum838aActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlDehumYD255BKActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlDehumYD256BKActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlForAndroid2Activity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlForAndroidActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlFreshHangActivity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlKJ1000Activity;
import com.zenveza.smartcontrolor.framework.activity.DeviceControlMiniActivity;
import com.zenveza.smartcontrolor.framework.activity.HumidityDeviceControlActivity;
import com.zenveza.smartcontrolor.framework.activity.KJDeviceControlActivity;
import com.zenveza.smartcontrolor.framework.activity.Kj575Ga20DeviceControlActivity;
import com.zenveza.smartcontrolor.framework.activity.SckM057DeviceControlActivity;
import com.zenveza.smartcontrolor.framework.activity.SelectAddWayActivity;
import com.zenveza.smartcontrolor.framework.activity.WaterCleanerControlActivity;
import com.zenveza.smartcontrolor.framework.adapter.DeviceListViewAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.LocalHumidityInfo;
import com.zenveza.smartcontrolor.framework.model.LocalPm25Info;
import com.zenveza.smartcontrolor.framework.model.UserDeviceInfo;
import com.zenveza.smartcontrolor.framework.utils.FontManager;
import com.zenveza.smartcontrolor.framework.utils.PM25Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备页：列出当前用户的设备及其云端状态，打开添加设备和设备控制页
 */
public class devicesFragment extends Fragment implements DeviceListViewAdapter.NavigationListener,
		DeviceListViewAdapter.DevicePowerControlListener, View.OnClickListener {

	/**
	 * The first code carries the device list; the second carries the state map keyed by group.
	 */
	private static final int LIST_DEVICES_SUCCESS = 1;
	private static final int QUERY_DEVICES_SUCCESS = 2;

	private TextView title;
	private TextView tvNoDevice;
	private View llOutdoor;
	private TextView tvOutdoorTitle, tvOutdoorValue, tvOutdoorGrade;
	private ListView mDeviceList;
	private DeviceListViewAdapter mAdapter;
	/**
	 * Replaced wholesale by the handler and handed to the adapter through updateData, so positions
	 * in listener callbacks index this list.
	 */
	private List<UserDeviceInfo> mDevices = new ArrayList<UserDeviceInfo>();
	private ACMsgHelper acMsgHelper = new ACMsgHelper();
	private SendToDevice sendToDevice = new SendToDevice();

	/**
	 * Bound to the looper of the thread that builds the fragment; mDevices is swapped and the
	 * adapter refreshed only here.
	 */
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
					// Started only after the new list is in place, because queryDevice reads
					// mDevices to build the id groups.
					queryDevice();
					break;
				case QUERY_DEVICES_SUCCESS:
					// Merges the map's values by device id into the current UserDeviceInfo
					// objects, then redraws; state for a device no longer in the list is ignored.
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
		// Applies the shared font to every TextView in the layout before the references below are
		// taken.
		FontManager.changeFonts((ViewGroup) view);
		title = (TextView) view.findViewById(R.id.header_title);
		title.setText("我的设备");
		view.findViewById(R.id.iv_add_device).setOnClickListener(this);
		tvNoDevice = (TextView) view.findViewById(R.id.tv_add);
		llOutdoor = view.findViewById(R.id.ll_outdoor_bg);
		tvOutdoorTitle = (TextView) view.findViewById(R.id.tv_outdoor_title);
		tvOutdoorValue = (TextView) view.findViewById(R.id.tv_outdoor_value);
		tvOutdoorGrade = (TextView) view.findViewById(R.id.tv_outdoor_gread);
		mDeviceList = (ListView) view.findViewById(R.id.tab1_device_list);
		// The adapter starts with the empty initial list; real data arrives through updateData.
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
		showOutdoor();
		// When logged out, the list is cleared and the empty hint shown without calling the cloud.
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
	 * 头部：所选城市的室外PM2.5及等级，登录后加上气温和湿度
	 */
	private void showOutdoor() {
		// City read from preferences; with the empty default, the PM2.5 request still runs with an
		// empty name.
		final String city = PreferencesUtils.getString(getActivity(), "location", "");
		tvOutdoorTitle.setText(city + " " + getString(R.string.outdoor_pm25));
		acMsgHelper.LocalPM25(city, "", new PayloadCallback<LocalPm25Info>() {
			@Override
			public void success(LocalPm25Info info) {
				// The value is cut to int to pick a grade, which indexes the outdoor_grades array.
				// Grades 0 and 1 get the blue background, higher grades the gray one.
				int grade = PM25Util.getOutsideAirGrade((int) info.getValue());
				tvOutdoorValue.setText(String.valueOf(info.getValue()));
				tvOutdoorGrade.setText(tvOutdoorGrade.getResources().getStringArray(R.array.outdoor_grades)[grade]);
				llOutdoor.setBackgroundResource(grade < 2 ? R.drawable.outdoor_blue : R.drawable.outdoor_gray);
			}

			@Override
			public void error(ACException e) {
				Log.i("LocalPM25", e.getMessage());
			}
		});
		// Temperature and humidity are fetched only when logged in; otherwise the title keeps the
		// plain city form set above.
		if (!AC.accountMgr().isLogin()) {
			return;
		}
		acMsgHelper.LocalHumidity(city, new PayloadCallback<LocalHumidityInfo>() {
			@Override
			public void success(LocalHumidityInfo info) {
				// Temperature is rounded to a whole degree, so 23.6 shows as 24.
				tvOutdoorTitle.setText(city + " " + Math.round(info.getTemperature()) + "℃ 湿度"
						+ info.getHumidity() + "% " + tvOutdoorTitle.getResources().getString(R.string.outdoor_pm25));
			}

			@Override
			public void error(ACException e) {
				Log.i("LocalHumidity", e.getMessage());
			}
		});
	}

	/**
	 * 获取用户绑定的设备
	 */
	private void listDevices() {
		AC.bindMgr().listDevices(new PayloadCallback<List<ACUserDevice>>() {
			@Override
			public void success(List<ACUserDevice> devices) {
				// Each bound device becomes a UserDeviceInfo carrying its id, name, subdomain,
				// status and physical id.
				List<UserDeviceInfo> list = new ArrayList<UserDeviceInfo>();
				for (ACUserDevice d : devices) {
					list.add(new UserDeviceInfo(d.getDeviceId(), d.getName(), d.getSubDomainId(), d.getStatus(),
							d.getPhysicalDeviceId()));
				}
				// The model lookup starts at index 0; the list reaches the handler only after that
				// chain ends.
				getDeviceModels(list, 0);
			}

			@Override
			public void error(ACException e) {
				// On failure nothing is posted, so the previous list stays on screen.
				Log.i("listDevices", e.getMessage());
			}
		});
	}

	/**
	 * 依次读回绑定时存入设备档案的型号（302、437、954），读完后显示列表
	 */
	private void getDeviceModels(final List<UserDeviceInfo> list, int from) {
		// Scans forward from `from` to the next device in subdomain 302, 437 or 954, requests its
		// profile and returns; the callback resumes the scan at next. Profiles are therefore read
		// one at a time in list order, and the message is sent only once the scan passes the end.
		// Example with subdomains [239, 302, 954]: call(0) skips 239, requests 302 and returns.
		// Its callback calls (2), which requests 954, and that callback calls (3), which posts the
		// list.
		for (int i = from; i < list.size(); i++) {
			final UserDeviceInfo ud = list.get(i);
			final int next = i + 1;
			long cate = ud.getDeviceCate();
			if (cate == 302 || cate == 437 || cate == 954) {
				AC.bindMgr().getDeviceProfile(SendToDevice.getSubDomain((int) cate), ud.getDeviceId(),
						new PayloadCallback<ACObject>() {
							@Override
							public void success(ACObject profile) {
								ud.setDeviceModel(profile.getInt("deviceModel"));
								getDeviceModels(list, next);
							}

							@Override
							public void error(ACException e) {
								Log.i("getDeviceProfile", e.getMessage());
								// A failed profile leaves that device's model unset but still
								// moves on, so one error does not stall the chain.
								getDeviceModels(list, next);
							}
						});
				// Returning stops this frame's loop; the callback carries on with the rest of the
				// scan.
				return;
			}
		}
		// Posted through the handler so the list is applied on the handler's thread, whichever
		// thread ran the last callback.
		Message.obtain(handler, LIST_DEVICES_SUCCESS, list).sendToTarget();
	}

	/**
	 * 按设备类型分五组查询云端保存的设备状态
	 */
	private void queryDevice() {
		// One id list per group; each entry is a map with a single deviceId key.
		ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> humidityIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> airFresherIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> waterPurifierIdList = new ArrayList<HashMap<String, Object>>();
		ArrayList<HashMap<String, Object>> defrostIdList = new ArrayList<HashMap<String, Object>>();
		// No devices means no request: state is never queried for an empty list.
		if (mDevices.isEmpty()) {
			return;
		}
		for (UserDeviceInfo ud : mDevices) {
			HashMap<String, Object> id = new HashMap<String, Object>();
			id.put("deviceId", ud.getDeviceId());
			long cate = ud.getDeviceCate();
			// The first matching test wins; 1175 has a group of its own, and any id no helper
			// lists falls into the general list.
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
						// Hands the map to the handler instead of touching mDevices from the
						// callback.
						Message.obtain(handler, QUERY_DEVICES_SUCCESS, result).sendToTarget();
					}

					@Override
					public void error(ACException e) {
						Log.i("queryDevice", e.getMessage());
					}
				});
	}

	/**
	 * For each returned state, every device with the same id copies the common fields, then the
	 * fields of its group. Humidifiers take speed, anion, water and humidity; dehumidifiers take
	 * speed, water and error; 1175 maps workState into the error field and also takes humidity;
	 * all others take windSpeed and speed.
	 */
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
						// Both speed fields are filled from getSpeed, so either field reads the
						// same value for this group.
						ud.setWindSpeed(info.getSpeed());
						ud.setAnion(info.getAnion());
						ud.setRemainingWater(info.getLackingWater());
						ud.setHumidityValue(info.getHumidityValue());
					} else if (isDehumidifier(cate)) {
						ud.setSpeed(info.getSpeed());
						ud.setWindSpeed(info.getSpeed());
						ud.setRemainingWater(info.getLackingWater());
						ud.setErrorStatus(info.getErrorStatus());
					} else if (cate == 1175) {
						ud.setErrorStatus(info.getWorkState());
						ud.setHumidityValue(info.getHumidityValue());
					} else {
						ud.setWindSpeed(info.getWindSpeed());
						ud.setSpeed(info.getSpeed());
					}
				}
			}
		}
	}

	/**
	 * These group tests decide both which query group a device joins and which fields it takes
	 * back; isDehumidifier also picks the dehumidifier power suffix.
	 */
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
		// position comes from the adapter and indexes mDevices, the list the adapter was last
		// given through updateData.
		UserDeviceInfo ud = mDevices.get(position);
		long cate = ud.getDeviceCate();
		// Also stored in ConstantCache for pages that read the shared subdomain rather than the
		// extra.
		ConstantCache.subDomainId = cate;
		Intent i = new Intent();
		i.putExtra("deviceId", ud.getDeviceId());
		i.putExtra("subDomainId", cate);
		i.putExtra("deviceStatus", ud.getDeviceStatus());
		i.putExtra("physicalDeviceId", ud.getPhysicalDeviceId());
		i.putExtra("deviceName", ud.getDeviceName());
		i.putExtra("deviceModel", ud.getDeviceModel());
		i.putExtra("pm25", ud.getPm25Value());
		// The same humidity value is sent under two keys, humidity and humi.
		i.putExtra("humidity", ud.getHumidityValue());
		i.putExtra("temp", ud.getTemperature());
		i.putExtra("humi", ud.getHumidityValue());
		Class<?> screen = controlScreen(cate);
		// Tapping a device whose id has no control page does nothing.
		if (screen != null) {
			i.setClass(getActivity(), screen);
			startActivity(i);
		}
	}

	/**
	 * 控制页按设备类型（subDomainId）选择
	 */
	private static Class<?> controlScreen(long cate) {
		// An id absent from this table returns null and cannot be opened, even though it appears
		// in the list.
		if (cate == 239 || cate == 287 || cate == 288) return DeviceControlActivity.class;
		if (cate == 1013 || cate == 1014) return DeviceControlMiniActivity.class;
		if (cate == 1075 || cate == 1083) return DeviceControlKJ1000Activity.class;
		if (cate == 5449) return DeviceControl3566Activity.class;

		if (cate == 944 || cate == 945 || cate == 946 || cate == 947 || cate == 1286 || cate == 5264) return KJDeviceControlActivity.class;
		if (cate == 302 || cate == 448) return Kj575Ga20DeviceControlActivity.class;
		if (cate == 954) return DeviceControlForAndroidActivity.class;
		if (cate == 955 || cate == 956) return DeviceControlForAndroid2Activity.class;

		if (cate == 1109) return DeviceControlAirCleanActivity.class;
		if (cate == 1233 || cate == 5801) return DeviceControlFreshHangActivity.class;
		if (cate == 303 || cate == 437) return HumidityDeviceControlActivity.class;
		if (cate == 952) return SckM057DeviceControlActivity.class;
		if (cate == 1175) return WaterCleanerControlActivity.class;

		if (cate == 1256) return DeviceControlDehum5031BActivity.class;
		if (cate == 1250) return DeviceControlDehum5034Activity.class;
		if (cate == 1264 || cate == 1265) return DeviceControlDehum51635Activity.class;
		if (cate == 5032 || cate == 5229 || cate == 5837) return DeviceControlDehum838aActivity.class;
		if (cate == 5450) return DeviceControlDehumYD255BKActivity.class;
		if (cate == 5451) return DeviceControlDehumYD256BKActivity.class;

		return null;
	}

	/**
	 * 各设备控制页的开关机命令名
	 */
	private static String powerCommand(long cate, boolean on) {
		// Four families return a whole command name; the rest build POWER_ON or POWER_OFF plus a
		// suffix. For example, 5229 matches the _838 branch before the general dehumidifier test
		// and gives POWER_OFF_838 for off. 1256 reaches isDehumidifier and gives
		// POWER_ON_DEHUMIDIFIER for on, and an unlisted id gives plain POWER_ON.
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
		// Only status text equal to the power_on string sends the on command; any other text sends
		// off.
		boolean on = mAdapter.getPowerStatus().equals(getString(R.string.power_on));
		sendToDevice.ToDevice(powerCommand(ud.getDeviceCate(), on), ud.getDeviceCate(), ud.getDeviceId(), new PayloadCallback<ACDeviceMsg>() {
			@Override
			public void success(ACDeviceMsg msg) {
				// State is queried again on success and on failure alike, so the row is refreshed
				// from the cloud either way.
				queryDevice();
			}

			@Override
			public void error(ACException e) {
				Log.i("devicePowerControl", e.getMessage());
				queryDevice();
			}
		});
	}
}
