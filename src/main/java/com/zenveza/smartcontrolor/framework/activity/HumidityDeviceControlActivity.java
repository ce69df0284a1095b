/*
 * Drives a single humidity device screen. It reads the device id, sub-domain id, status and names
 * from the launching intent, shows the device's power, mode, anion, indicator light, warning tone,
 * water level and humidity, and sends a control command when one of the controls is tapped. Device
 * state comes from queryDevice, whose callback posts GETEVICEINFO_SUCCESS to the handler. The
 * first such message starts a 3-second polling Timer that calls queryDevice again, and later
 * messages redraw only the fields that changed. A second 1-second Timer flashes the water warning
 * while the device runs without water. Sending a command stops both timers until the send answers,
 * onPause stops them too, and the title-bar menu and the timer list handle renaming, room,
 * sharing, unbinding, Wi-Fi reset and scheduled tasks.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACTimerManager;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceMsg;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;
import com.zenveza.smartcontrolor.framework.view.SampleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("ResourceAsColor")
public class HumidityDeviceControlActivity extends BaseActivity implements
		View.OnClickListener {
	public static String s;
	private ToggleButton powerControl;
	private SampleView sampleView;
	private RadioButton autoModeRadio;
	private RadioButton sleepMode;
	private RadioButton lowSpeedMode;
	private RadioButton normalSpeedMode;
	private RadioButton highSpeedMode;
	private ToggleButton anionControl;
	private ToggleButton indicatorLightControl;
	private ToggleButton warningToneControl;
	private RelativeLayout rlAddTimer;
	private TextView waterStatus;
	/**
	 * Latest humidity reading from the device; 0 is treated as no reading and makes the dial show
	 * "--".
	 */
	private long currentHumidity = 0;
	private Intent intent;
	private long deviceId;
	private long subDomainId;

	/**
	 * Static, so one polling Timer is shared by every instance of this activity class; stopTimer
	 * sets it back to null, and the GETEVICEINFO_SUCCESS handler reads a non-null value as polling
	 * already running.
	 */
	private static Timer mTimer;
	private TimerTask mTimerTask = null;
	/**
	 * Counts polling runs for the log only; stopTimer resets it to 0.
	 */
	private int count;
	/**
	 * Command chosen by the latest onClick; left empty when the tap maps to nothing that should be
	 * sent.
	 */
	private String controlCommand = "";
	/**
	 * Humidity from the latest successful read, used as the fallback when a read fails or the
	 * current value is 0.
	 */
	private long oldHumidityValue = 0;
	private String deviceName ="";

	private String physicalDeviceId = "";
	/**
	 * Online state taken from the intent and later changed by command results: the code treats 0
	 * and 2 as offline, sets 0 on error code 3807 and sets 3 after a successful send.
	 */
	private long deviceStatus;
	/**
	 * Latest state from queryDevice; oldDeviceInfo holds the state seen at the previous
	 * GETEVICEINFO_SUCCESS so RefreshView can redraw only the fields that differ.
	 */
	private DeviceInfo deviceInfo;
	private DeviceInfo oldDeviceInfo;
	/**
	 * Cleared while a command is in flight and set again when it answers or a query succeeds; the
	 * handler calls RefreshView only while it is true.
	 */
	private boolean refreshFlag;

	private ACMsgHelper msgHelper;
	/**
	 * Read by both timer tasks: while it is true their run methods keep sleeping in one-second
	 * steps.
	 */
	private boolean isPause;
	ListView listview;

	private SendToDevice sendToDevice;
	private Timer waterWarningTimer;
	private TimerTask warningTimerTask = null;

	/**
	 * Remember which of the four non-auto modes was last sent, so a repeated tap on the same radio
	 * sends nothing; a tap on auto and setPowerOffState clear them.
	 */
	private boolean isSleepChecked = false;
	private boolean isLowspeedChecked = false;
	private boolean isNormalChecked = false;
	private boolean isGaleChecked = false;
	/**
	 * True between onPause and onResume; command callbacks check it so they do not restart the
	 * timers on a paused screen.
	 */
	private boolean isOnPause = false;
	/**
	 * Set while a command is being sent so polled results do not redraw the controls over the
	 * user's tap; startTimer and onResume clear it.
	 */
	private boolean isPollingHeld = false;
	private MyTimerAdapter listItemAdapter;
	private ACTimerManager timerMng;
	View headerView;
	View seekbarView;
	DrawPopMenu popMenu;
	
	/**
	 * Users bound to the device as returned by listUsers; DEVICE_UNBIND_SUCCESS sends their ids
	 * when the admin removes the device.
	 */
	private List<ACDeviceUser> deviceUserList;
	/**
	 * User id of the first bound user whose type is 1; stays 0 until listUsers answers, and every
	 * admin-only menu entry compares the signed-in user against it.
	 */
	private long adminId;

	private View humidityll;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		
			setContentView(R.layout.activity_humidity_device_control);
			oldDeviceInfo = new DeviceInfo();

			// Missing extras default to 0, or null for the strings; a deviceStatus of 0 or 2
			// produces the offline toast below.
			deviceId = getIntent().getLongExtra("deviceId", 0);
			subDomainId = getIntent().getLongExtra("subDomainId", 0);
			deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
			physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
			deviceName = getIntent().getStringExtra("deviceName");
			// Stored in ConstantCache so the title set in onResume and the rename menu entry use
			// the same name.
			ConstantCache.deviceName = deviceName;
			deviceInfo = new DeviceInfo();
			initView();
			initEvents();

			// Used by the timer list to open, close and delete scheduled tasks.
			timerMng = new ACTimerManager();
			if (deviceStatus == 0 || deviceStatus == 2) {
				Toast.makeText(HumidityDeviceControlActivity.this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initView() {try {
		headerView = findViewById(R.id.titlebar_layout);
		setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
		
		// Menu positions: 0 rename, 1 change room, 2 share, 3 unbind; any other position opens the
		// Wi-Fi reset screen.
		popMenu = new DrawPopMenu(this);
		popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
			
			@Override
			public void popMenuClick(int position) {
				if (position == 0) { // modify device name
					// Admin-only entries compare the signed-in user with adminId, which
					// getAdminUserId fills asynchronously from onResume.
					if (MainApplication.mUser.getUserId() == adminId) {
						// Reuses the intent field, which onResume sets to the launching intent, so
						// the launch extras travel along with the ones added here.
						intent.setClass(HumidityDeviceControlActivity.this, ModifyDeviceNameActivity.class);
						intent.putExtra("currentDeviceName", ConstantCache.deviceName);
						intent.putExtra("deviceId", deviceId);
						startActivity(intent);
					} else {
						Toast.makeText(HumidityDeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
					}
					popMenu.closePopMenu();
				} else if (position == 1) { // change room
					if (MainApplication.mUser.getUserId() == adminId) {
						ConstantCache.subDomainId = subDomainId;
						intent.setClass(HumidityDeviceControlActivity.this, ChangeDeviceSpaceActivity.class);
						intent.putExtra("spaceName", ConstantCache.selectedRoomName);
						intent.putExtra("deviceName", ConstantCache.deviceName);
						intent.putExtra("deviceId", deviceId);
						startActivity(intent);
					} else {
						Toast.makeText(HumidityDeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
					}
					popMenu.closePopMenu();
				} else if (position == 2) { // share
					if (MainApplication.mUser.getUserId() == adminId) {
						intent.setClass(HumidityDeviceControlActivity.this, ShareToActivity.class);
						intent.putExtra("deviceId", deviceId);
						startActivity(intent);
					} else {
						Toast.makeText(HumidityDeviceControlActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
					}
					popMenu.closePopMenu();
				} else if (position == 3) {
					new AlertDialogUserDifine(HumidityDeviceControlActivity.this).builder().setMsg("是否删除当前设备？")
							.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									popMenu.closePopMenu();
								}
							}).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ACBindMgr bindMgr = AC.bindMgr();
									// Unbinding needs the sub-domain name, which is looked up from
									// the numeric sub-domain id.
									String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
									bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
										@Override
										public void error(ACException exception) {
											Toast.makeText(HumidityDeviceControlActivity.this, "设备删除失败，请重试",
													Toast.LENGTH_SHORT).show();
										}

										@Override
										public void success() {
									
											Toast.makeText(HumidityDeviceControlActivity.this, "设备删除成功",
													Toast.LENGTH_SHORT).show();
											// Only the admin's unbind goes through the handler,
											// which also removes the stored device info for every
											// bound user before finishing; any other user just
											// closes the screen.
											if (MainApplication.mUser.getUserId() == adminId) {
												handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
											} else {
												finish();
											}
										}
									});
								}
							}).show();
				} else {
					// Started with request code 200; onActivityResult closes this screen when the
					// reset screen returns the result code 200.
					Intent intent = new Intent(HumidityDeviceControlActivity.this, ResetWifiPasswordActivity.class);
					intent.putExtra("physicalDeviceId", physicalDeviceId);
					intent.putExtra("subdomainId", subDomainId);
					startActivityForResult(intent, 200);
				}
			}
		});

		sampleView =  (SampleView) this.findViewById(R.id.processview);
		// The dial's maximum is 100, so humidity readings are drawn on a 0 to 100 scale.
		sampleView.setMax(100);
		sampleView.setDevice(52);

		listview = (ListView) this.findViewById(R.id.order_list);
		powerControl = (ToggleButton) this.findViewById(R.id.tb_power_status);
		// Every control registered with this activity routes to onClick, which maps the view id to
		// a command string.
		powerControl.setOnClickListener(this);
		autoModeRadio = (RadioButton) this.findViewById(R.id.rb_auto);
		autoModeRadio.setOnClickListener(this);
		lowSpeedMode = (RadioButton) this.findViewById(R.id.rb_low_speed);
		lowSpeedMode.setOnClickListener(this);
		sleepMode = (RadioButton) this.findViewById(R.id.rb_sleep);
		sleepMode.setOnClickListener(this);
		normalSpeedMode = (RadioButton) this.findViewById(R.id.rb_normal);
		normalSpeedMode.setOnClickListener(this);
		highSpeedMode = (RadioButton) this.findViewById(R.id.rb_high_speed);
		highSpeedMode.setOnClickListener(this);
		anionControl = (ToggleButton) this.findViewById(R.id.tb_anion);
		anionControl.setOnClickListener(this);
		indicatorLightControl = (ToggleButton) this
				.findViewById(R.id.tb_indicator_light);
		indicatorLightControl.setOnClickListener(this);
		warningToneControl = (ToggleButton) this
				.findViewById(R.id.tb_warning_tone);
		warningToneControl.setOnClickListener(this);
		waterStatus = (TextView) findViewById(R.id.tv_water_status);
		rlAddTimer = (RelativeLayout) findViewById(R.id.rl_add_timer);
		// initEvents replaces this listener, so taps on this row open the add-timer screen instead
		// of reaching onClick.
		rlAddTimer.setOnClickListener(this);
		humidityll = findViewById(R.id.ll_home_bg);
		humidityll.setFocusable(true);
		humidityll.setFocusableInTouchMode(true);
		humidityll.requestFocus();
			headerView.setBackgroundResource(R.color.title_bg);
			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			humidityll.setBackgroundResource(R.drawable.blue_bg);
	} catch (Exception e) {
		e.printStackTrace();
	}
	}

	
	/**
	 * Opens AddOrderActivity for a new scheduled task on this device; onCreate calls it after
	 * initView, so it overrides the listener set there.
	 */
	public void initEvents() {
		rlAddTimer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						HumidityDeviceControlActivity.this,
						AddOrderActivity.class);
				intent.putExtra("deviceId", deviceId);
				intent.putExtra("isNew", true);
				intent.putExtra("subDomainId", subDomainId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Helpers are rebuilt on every resume; intent must be set before queryDevice because
			// queryDevice reads the device id from it.
			msgHelper = new ACMsgHelper();
			sendToDevice = new SendToDevice();
			intent = getIntent();
			setTitle(ConstantCache.deviceName);
			// Clearing both flags lets the next GETEVICEINFO_SUCCESS, with mTimer null after
			// onPause, take the first-load path and restart polling.
			isOnPause = false;
			isPollingHeld = false;
			queryDevice();
			
			getAdminUserId(deviceId);
			getOrderList();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Deletes a scheduled task and reloads the list only on success, so the removed row
	 * disappears.
	 */
	private void delOrderData(long orderId) {
		timerMng.deleteTask(deviceId, orderId, new VoidCallback() {
			
			@Override
			public void error(ACException exception) {
				Log.i("delete order", "error");
			}
			
			@Override
			public void success() {
				Log.i("delete order", "success");
				getOrderList();
			}
		});
	}

	/**
	 * Loads the device's scheduled tasks and builds a new adapter each time, so the delete and
	 * toggle listeners are attached again on every reload.
	 */
	private void getOrderList() {
		try {
		msgHelper = new ACMsgHelper();
		msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {

			@Override
			public void error(ACException exception) {
				Log.i("queryOrderData", "error");
			}

			@Override
			public void success(List<TimerTaskInfo> taskInfoList) {
				Log.i("queryOrderData", "success");
				ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> map = null;
				String timePoint;
				// Each task becomes one row map: sw, txt_modle, txt_time, txt_repeat and img_del
				// bind to the row views, while repeat_num_list, orderId and description are
				// carried along for the adapter.
				for (TimerTaskInfo info : taskInfoList) {
					map = new HashMap<String, Object>();
					map.put("sw", info.getStatus());
					map.put("txt_modle", info.getTimerName());
					// Takes characters 11–12 as the hour and 14–15 as the minute, which matches a
					// value laid out as a date, a space, then HH:mm:ss, and then appends the
					// description.
					timePoint = info.getTimePoint().substring(11, 13) + ":"
							+ info.getTimePoint().substring(14, 16);
					String mark = info.getDescription();
					timePoint = timePoint + mark;

					map.put("txt_time", timePoint);
					// A one-off task shows no repeat text; any other cycle is turned into display
					// text by StringUtils.
					if (info.getTimeCycle().equals("once")) {
						map.put("txt_repeat", "");
					} else {
						map.put("txt_repeat",
								StringUtils.getTimerCycleStr(info
										.getTimeCycle()));
					}
					map.put("repeat_num_list", info.getTimeCycle());
					map.put("img_del", info.getDelImg());
					map.put("orderId", info.getTaskId());
					map.put("description", info.getDescription());
					orderInfoList.add(map);
				}
				listItemAdapter = new MyTimerAdapter(
						getApplicationContext(),
						orderInfoList,
						R.layout.list_time_item,
						new String[] { "sw", "txt_modle", "txt_time",
								"txt_repeat", "img_del" },
						new int[] { R.id.sw, R.id.txt_modle, R.id.txt_time,
								R.id.txt_repeat, R.id.img_del },
						HumidityDeviceControlActivity.this, subDomainId);
				listview.setAdapter(listItemAdapter);
				// Resized after the adapter is set so the list shows every row at once.
				setPullLvHeight(listview,listItemAdapter);
				listItemAdapter
						.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
							@Override
							public void deleteOrder(final long taskId) {
								try {
									new AlertDialogUserDifine(HumidityDeviceControlActivity.this)
											.builder()
											.setMsg("是否删除定时？")
											.setPositiveButton("确认",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
															delOrderData(taskId);
														}
													})
											.setNegativeButton("取消",
													new View.OnClickListener() {
														@Override
														public void onClick(
																View v) {
														}
													}).show();
								} catch (Exception e) {
									Log.v("exception", e.getMessage());
								}
							}
						});
				listItemAdapter
						.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {

							@Override
							public void controlOrder(int positon,
									final int orderStatus) {
								// Reads the task id from the row at the given position in the
								// adapter's current list.
								long orderId = Long
										.valueOf(((HashMap) listItemAdapter.getListItems()
												.get(positon)).get("orderId")
												.toString());
								updateOrderStatus(orderId, orderStatus);
							}

						});

			}
		});
		} catch (Exception e) {
		}
	}

	/**
	 * Status 0 closes the task and any other value opens it; each outcome only shows a toast, and
	 * the list is not reloaded.
	 */
	private void updateOrderStatus(long orderId,long orderStatus) {
		try {
			if (orderStatus == 0) {
				timerMng.closeTask(deviceId, orderId, new VoidCallback() {
					
					@Override
					public void error(ACException exception) {
						Log.i("close timer", "error");
						Toast.makeText(HumidityDeviceControlActivity.this, "定时关闭失败，请重试",Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void success() {
						Log.i("close timer", "success");
						Toast.makeText(HumidityDeviceControlActivity.this, "定时已关闭",Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				timerMng.openTask(deviceId, orderId, new VoidCallback() {
					
					@Override
					public void error(ACException exception) {
						Log.i("open timer", "error");
						Toast.makeText(HumidityDeviceControlActivity.this, "定时开启失败，请重试",Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void success() {
						Log.i("open timer", "success");
						Toast.makeText(HumidityDeviceControlActivity.this, "定时已开启",Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Resets every control to off and the dial to "--" after a failed device query;
	 * setPowerOffState at the end then replaces the water text with "--" and disables the
	 * controls.
	 */
	public void InitShowViews() { 
		powerControl.setChecked(false);
		indicatorLightControl.setChecked(false);
		warningToneControl.setChecked(false);
		autoModeRadio.setChecked(false);
		sleepMode.setChecked(false);
		lowSpeedMode.setChecked(false);
		normalSpeedMode.setChecked(false);
		highSpeedMode.setChecked(false);
		sampleView.setProgress(0,"--");
		humidityll.setBackgroundResource(R.drawable.blue_bg);
		waterStatus.setText(getResources().getString(R.string.full)); 
		setPowerOffState();
	}

	/**
	 * Applies every field of deviceInfo at once; the handler uses it for the first successful
	 * query, while later queries go through RefreshView and apply only the changes.
	 */
	public void setView() {
		try {
			if (deviceInfo.getRunStatus() == 1) {
				powerControl.setChecked(true);
			} else {
				powerControl.setChecked(false);
			}
			if (deviceInfo.getIndicatorLight() == 1) {
				indicatorLightControl.setChecked(true);
			} else {
				indicatorLightControl.setChecked(false);
			}
			if (deviceInfo.getWarningTone() == 1) {
				warningToneControl.setChecked(true);
			} else {
				warningToneControl.setChecked(false);
			}
			if (deviceInfo.getAnion() == 1) {
				anionControl.setChecked(true);
			} else {
				anionControl.setChecked(false);
			}
			setModeStatus(deviceInfo.getRunModel(), deviceInfo.getSpeed());

			setSpeedMode(deviceInfo.getSpeed());

			// Water level is shown only while powered; otherwise setPowerOffState below sets the
			// text to "--".
			if (powerControl.isChecked()) {
				if (deviceInfo.getLackingWater() == 0) {
					waterStatus.setTextColor(getResources().getColor(
							R.color.light_black));
					waterStatus.setText(getResources().getString(R.string.full));
				} else {
					waterStatus.setTextColor(getResources().getColor(
							R.color.pm25text_red));
					waterStatus.setText(getResources().getString(R.string.lack));
				}
			}

			// This value comes from the launching intent's humidity extra, default 0, not from the
			// device; the handler calls getHumidityData right after to replace it.
			long humidity=getIntent().getLongExtra("humidity", 0);
			setHumidityLayout(humidity);

			// Controls are enabled only when the device reports running and the status is not 0 or
			// 2.
			if (powerControl.isChecked()
					&& deviceStatus != 0
					&& deviceStatus != 2) {
				setPowerOnState();
			} else {
				setPowerOffState();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(final View v) {
		// Reset so a tap that maps to no command, or that repeats the current mode, sends nothing.
		controlCommand = "";
		try {
			switch (v.getId()) {
			case R.id.tb_power_status:
				// A ToggleButton has already flipped when its click listener runs, so isChecked is
				// the state the user asked for.
				if (powerControl.isChecked()) {
					controlCommand = "HUMIDITY_POWER_ON";
					MainTabActivity.collectOperationData("app_operate", "开机");
					// The UI changes at once; the re-query after the send reports the device's
					// actual state.
					setPowerOnState();
				} else {
					controlCommand = "HUMIDITY_POWER_OFF";
					MainTabActivity.collectOperationData("app_operate", "关机");
					setPowerOffState();
				}
				break;
			case R.id.rb_auto:
				isSleepChecked = false;
				isNormalChecked = false;
				isGaleChecked = false;
				isLowspeedChecked = false;
				// A tap on auto clears the other mode flags; if the radio reports unchecked, it is
				// checked again and only a toast is shown.
				if (autoModeRadio.isChecked()) {
					setModeStatus(0, 0);
					controlCommand = "HUMIDITY_AUTO_MODE";
					MainTabActivity.collectOperationData("app_operate", "自动");
				} else {
					autoModeRadio.setChecked(true);
					 ShowToast("已是自动模式");
				}
				break;
			case R.id.rb_sleep:
				if (isSleepChecked) {

				} else {
					isSleepChecked = true;
					isNormalChecked = false;
					isGaleChecked = false;
					isLowspeedChecked = false;
					// setModeStatus takes run model 1 to 4 for sleep, low, normal and high; it
					// does not read its second argument.
					setModeStatus(1, 1);
					controlCommand = "HUMIDITY_SLEEP_MODE";
					MainTabActivity.collectOperationData("app_operate", "睡眠");
				}
				break;
			case R.id.rb_low_speed:
				if (isLowspeedChecked) {
				} else {
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = false;
					isLowspeedChecked = true;
					setModeStatus(2, 1);
					controlCommand = "LOW_HUMIDITY_MODE";
					MainTabActivity.collectOperationData("app_operate", "低湿");
				}
				break;
			case R.id.rb_normal:
				if (isNormalChecked) {
				} else {
					isSleepChecked = false;
					isNormalChecked = true;
					isGaleChecked = false;
					isLowspeedChecked = false;
					setModeStatus(3, 2);
					controlCommand = "NORMAL_HUMIDITY_MODE";
					MainTabActivity.collectOperationData("app_operate", "标准");
				}
				break;
			case R.id.rb_high_speed:
				if (isGaleChecked) {
				} else {
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = true;
					isLowspeedChecked = false;
					setModeStatus(4, 3);
					controlCommand = "HIGH_HUMIDITY_MODE";
					MainTabActivity.collectOperationData("app_operate", "高湿");
				}
				break;
			case R.id.tb_anion:
				if (anionControl.isChecked()) {
					controlCommand = "HUMIDITY_ANION_ON";
					MainTabActivity.collectOperationData("app_operate", "负离子开");
				} else {
					controlCommand = "HUMIDITY_ANION_OFF";
					MainTabActivity.collectOperationData("app_operate", "负离子关");
				}
				break;
			case R.id.tb_indicator_light:
				if (indicatorLightControl.isChecked()) {
					controlCommand = "HUMIDITY_INDICATORLIGHT_ON";
					MainTabActivity.collectOperationData("app_operate", "指示灯开");
				} else {
					controlCommand = "HUMIDITY_INDICATORLIGHT_OFF";
					MainTabActivity.collectOperationData("app_operate", "指示灯关");
				}
				break;
			case R.id.tb_warning_tone:
				if (warningToneControl.isChecked()) {
					controlCommand = "HUMIDITY_WARNINGTONE_ON";
					MainTabActivity.collectOperationData("app_operate", "提示音开");
				} else {
					controlCommand = "HUMIDITY_WARNINGTONE_OFF";
					MainTabActivity.collectOperationData("app_operate", "提示音关");
				}
				break;
			default:
				break;
			}
			// When a command was chosen, polling and the water warning stop so no poll result
			// overwrites the tapped state while the send is in flight.
			if (controlCommand != "") {  
				stopTimer();
				isPollingHeld = true;
				stopWarningTimer();
				refreshFlag = false;
				// Copied into a final local because the callback runs later and controlCommand may
				// change before then.
				final String sentCommand = controlCommand;
				sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
						new PayloadCallback<ACDeviceMsg>() {

							@Override
							public void success(ACDeviceMsg deviceMsg) {
								if (!isOnPause) {
									startTimer();
									// After a power-off command the water warning stays stopped.
									if (!sentCommand.equals("HUMIDITY_POWER_OFF")) {
										startWarningTimer();
									}
								}
								deviceStatus = 3;
								// COMMAND_COMPLETE re-queries the device 3 s after the send
								// answers, with refreshFlag set so the answer can redraw the
								// controls.
								handler.sendEmptyMessageDelayed(
										handler_key.COMMAND_COMPLETE.ordinal(),
										3000);
							}

							@Override
							public void error(ACException e) {
								// Error code 3807 is handled as the device being offline; any
								// other error is reported as a network problem.
								if(e.getErrorCode()==3807){
									deviceStatus = 0;
									Toast.makeText(HumidityDeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
								}else{
									ShowToast("亲，当前网络不给力哦~");
								}
								if (controlCommand == "HUMIDITY_AUTO_MODE") {

								}
								if (!isOnPause) {
									startTimer();
									// On failure the warning timer restarts only if the power
									// toggle is on.
									if (powerControl.isChecked()) {
										startWarningTimer();
									}
								}
								handler.sendEmptyMessage(handler_key.COMMAND_FAILED
										.ordinal());
							}
						});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Asks the device for its humidity and draws it on the dial; on failure it keeps showing the
	 * last known value while the device runs.
	 */
	public void getHumidityData() {
		try {
			sendToDevice.ToDevice("HUMIDITY_SEARCH", subDomainId, deviceId,
					new PayloadCallback<ACDeviceMsg>() {
 
						@Override
						public void success(ACDeviceMsg deviceMsg) {
							// Fourth byte of the reply, masked to 0–255; a byte of -56 becomes
							// 200.
							int humidity = deviceMsg.getContent()[3] & 0xff;
							currentHumidity = humidity;
							setHumidityLayout(humidity);
							oldHumidityValue = humidity;
							// A reading of 0 is treated as no value and shown as "--".
							if(currentHumidity==0){

								sampleView.setProgress(0,"--");
							}else {
								setHumidityLayout(humidity);
							}
						}

						@Override
						public void error(ACException e) {
							Log.i("getHumidityData", "error");
							if (deviceInfo.getRunStatus() == 0) {
								sampleView.setProgress(0,"--");
							}else{
								// Falls back to the previous successful reading when there is no
								// current one.
								if (currentHumidity == 0) {

									currentHumidity = oldHumidityValue;
								}
								if(currentHumidity==0){
									sampleView.setProgress(0,"--");
								}else{
									setHumidityLayout(currentHumidity);
								}
							}
						}
					});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	/**
	 * Requests the state of this device alone: its id goes in the second of the five id lists, and
	 * the answer is read from humidityDeviceInfoList.
	 */
	private void queryDevice() {
		try {
			ArrayList<HashMap<String, Object>> humidityDeviceIdList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("deviceId", intent.getLongExtra("deviceId", 0));
			humidityDeviceIdList.add(map);
			msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(),
					humidityDeviceIdList,
					new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(),
					new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

						@Override
						public void error(ACException exception) {
							Log.i("queryDevice", "error");
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
						}

						@Override
						public void success(
								HashMap<String, List<DeviceInfo>> result) {
							Log.i("queryDevice", "success");
							// A missing or empty list keeps the previous deviceInfo, but
							// GETEVICEINFO_SUCCESS is still posted.
							if (result != null
									&& result.get("humidityDeviceInfoList") != null
									&& result.get("humidityDeviceInfoList").size() != 0) {
								deviceInfo = result.get("humidityDeviceInfoList")
										.get(0);
							}
							// Set before posting so the handler's refreshFlag check lets
							// RefreshView run.
							refreshFlag = true;
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
						}
					});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	/**
	 * Compares the previous and current state; the list returned by onEquals is matched against
	 * field names, and only those fields are redrawn below.
	 */
	private void RefreshView() {
		try {
			ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
			// Offline status takes priority over anything the device reported.
			if (deviceStatus == 0 || deviceStatus == 2) {
				setPowerOffState();
			} else {
				if (deviceInfo.getRunStatus() == 0) {
					setPowerOffState();
					refreshFlag = true;
					if (waterWarningTimer != null) {
						stopWarningTimer();
					}
				} else {
					setPowerOnState();
					refreshFlag = true;
					// Starts the water warning once the device is seen running, unless the screen
					// is paused or the warning is already running.
					if (waterWarningTimer == null && !isOnPause) {
						startWarningTimer();
					}
					for (int i = 0; i < changedItems.size(); i++) {
						switch (changedItems.get(i)) {
						case "runStatus":
							if (deviceInfo.getRunStatus() == 1) {
								powerControl.setChecked(true);
							} else {
								powerControl.setChecked(false);
							}
							break;
						case "indicatorLight":
							if (deviceInfo.getIndicatorLight() == 1) {
								indicatorLightControl.setChecked(true);
							} else {
								indicatorLightControl.setChecked(false);
							}
							break;
						case "anion":
							if (deviceInfo.getAnion() == 1) {
								anionControl.setChecked(true);
							} else {
								anionControl.setChecked(false);
							}
							break;
						case "lackingWater":
							if (deviceInfo.getLackingWater() == 0) {
								waterStatus.setTextColor(getResources()
										.getColor(R.color.light_black));
								waterStatus.setText(getResources().getString(
										R.string.full));
							} else {
								waterStatus.setTextColor(getResources()
										.getColor(R.color.pm25text_red));
								waterStatus.setText(getResources().getString(
										R.string.lack));
							}
							break;
						case "runModel":
							setModeStatus(deviceInfo.getRunModel(),
									deviceInfo.getSpeed());
							setSpeedMode(deviceInfo.getSpeed());
							break;
						case "warningTone":
							if (deviceInfo.getWarningTone() == 1) {
								warningToneControl.setChecked(true);
							} else {
								warningToneControl.setChecked(false);
							}
							break;
						default:
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	@Override
	public void onPause() {
		try {

			// Stops both timers before pausing; isOnPause keeps late command callbacks from
			// starting them again.
			stopTimer();
			isOnPause = true;
			stopWarningTimer();
			super.onPause();
		} catch (Exception e) {
		}
	}

	/**
	 * Message codes for handler; they are sent as ordinal() and read back through values(), so
	 * every what value must be an ordinal of this enum.
	 */
	private enum handler_key {
		GETEVICEINFO_SUCCESS, 
		GETEVICEINFO_FAIL, 
		REFRESH, 
		PROCESSCHANG, 
		SET_STATE_BY_POWER, 
		COMMAND_COMPLETE, 
		COMMAND_FAILED,
		WATER_WARNING,
		WATER_WARNING_CANCEL,
		DEVICE_UNBIND_SUCCESS
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				switch (handler_key.values()[msg.what]) {
				case GETEVICEINFO_SUCCESS:
					// If polling is already running, the screen is paused or a command is in
					// flight, only changed fields are redrawn, and only when refreshFlag is set
					// and nothing is held. Otherwise this is the first result: start polling if
					// online and the warning timer if running, then draw everything.
					if (isOnPause || mTimer != null || isPollingHeld) {
						if (refreshFlag && !isPollingHeld) {
							RefreshView();
						}
					} else {
						if (deviceStatus != 0 && deviceStatus != 2) {
							startTimer();
							if (deviceInfo.getRunStatus() == 1) {
								startWarningTimer();
							}
						}
						if (deviceInfo != null) {
							setView();
						}
					}
					// Remembered for the next RefreshView comparison; the humidity is then fetched
					// separately after every query.
					oldDeviceInfo = deviceInfo;
					getHumidityData();
					break;
				case GETEVICEINFO_FAIL:
					InitShowViews();
					break;
				case COMMAND_COMPLETE:
					refreshFlag = true;
					queryDevice();
					break;
				case COMMAND_FAILED:
					refreshFlag = true;
					break;
				case WATER_WARNING:
					waterStatus.setTextColor(getResources().getColor(R.color.pm25text_red));
					// Alternates each second between the lack text and blank spaces so the warning
					// blinks; trim lets the spaces count as blank.
					if (waterStatus.getText().toString().trim().equals("")) {
						waterStatus.setText(getResources().getString(R.string.lack));
					} else {
						waterStatus.setText("       ");
					}
					break;
				case WATER_WARNING_CANCEL:
					waterStatus.setTextColor(getResources().getColor(R.color.light_black));
					waterStatus.setText(getResources().getString(R.string.full));
					break;
				case DEVICE_UNBIND_SUCCESS:
					// Collects every bound user's id and removes the device record for them; the
					// screen closes whatever the result.
					try {
						ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
						for (ACDeviceUser ac : deviceUserList) {
							HashMap<String, Object> userIdMap = new HashMap<String, Object>();
							userIdMap.put("userId", ac.getUserId());
							userIdList.add(userIdMap);
						}
						msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
							
							@Override
							public void error(ACException exception) {
								Log.i("device unbind", "error");
								finish();
							}
							
							@Override
							public void success() {
								Log.i("device unbind", "success");
								finish();
							}
						});
					} catch (Exception e) {
						finish();
						Log.v("exception", e.getMessage());
					}
					break;
				}
			} catch (Exception e) {
			}
		}
	};

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		// Only the left title-bar button is handled, and it closes the screen; other buttons do
		// nothing here.
		switch (component) {
		case LEFT:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		// Switches on the result code, not the request code; any child screen returning 200 closes
		// this one.
		switch(res){
			case 200:
				finish();
				break;
			default:
				break;
		}
	}

	// 缺水报警
	private void warningWaterLack() {
		// Runs on the warning timer's thread and only posts messages; nothing is posted while the
		// device is not running.
		if (deviceInfo.getRunStatus() == 1) {
			if (deviceInfo.getLackingWater() == 1) {
				handler.sendEmptyMessage(handler_key.WATER_WARNING.ordinal());
			} else {
				handler.sendEmptyMessage(handler_key.WATER_WARNING_CANCEL.ordinal());
			}
		}
	}

	/**
	 * True when startTimer finds neither a timer nor a task, the only case in which it schedules.
	 */
	private boolean isTimerNull;

	/**
	 * Creates whichever of timer and task is missing and schedules the query every 3 s after a 3 s
	 * delay, but only when both were missing, so an existing schedule is not scheduled twice.
	 */
	private void startTimer() {
		try {
			// Restarting polling ends the hold that onClick set.
			isPollingHeld = false;
			if (mTimer == null && mTimerTask == null) {
				isTimerNull = true;
			} else {
				isTimerNull = false;
			}
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {

					@Override
					public void run() {
						Log.i("startTimer", "count: " + String.valueOf(count));
						// Runs on the Timer thread; results come back through the handler.
						queryDevice();
						// Sleeps at least one second, and longer while isPause is true; the single
						// Timer thread runs nothing else meanwhile.
						do {
							try {
								Log.i("startTimer", "sleep(1000)...");
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}
						} while (isPause); //暂停
						count++;
					}

				};
			}
			if (isTimerNull) {
				if (mTimer != null && mTimerTask != null)
					mTimer.schedule(mTimerTask, 3000, 3000);
			}
		} catch (Exception e) {
		}
	}

	private void stopTimer() {
		try {
			// A cancelled Timer cannot be scheduled again, so both timer and task are dropped to
			// null for startTimer to build new ones.
			if (mTimer != null) {
				mTimer.purge();
				mTimer.cancel();// 将原任务从队列中移除
				mTimer = null;
			}

			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			count = 0;// 记录清零
		} catch (Exception e) {
		}
	}
	
	private boolean isWarningTimerNull;

	/**
	 * Same pattern as startTimer, with a 1 s delay and period; each run calls warningWaterLack.
	 */
	private void startWarningTimer() {
		try {
			if (waterWarningTimer == null && warningTimerTask == null) {
				isWarningTimerNull = true;
			} else {
				isWarningTimerNull = false;
			}
			if (waterWarningTimer == null) {
				waterWarningTimer = new Timer();
			}
			if (warningTimerTask == null) {
				warningTimerTask = new TimerTask() {

					@Override
					public void run() {
						Log.i("startWarningTimer", "count: ");
						warningWaterLack();
						do {
							try {
								Log.i("startWarningTimer", "sleep(1000)...");
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}
						} while (isPause); //暂停
					}
				};
			}
			if (isWarningTimerNull) {
				if (waterWarningTimer != null && warningTimerTask != null)
					waterWarningTimer.schedule(warningTimerTask, 1000, 1000);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Drops the timer and task so startWarningTimer can create new ones; RefreshView reads a null
	 * waterWarningTimer as the warning not running.
	 */
	private void stopWarningTimer() {
		try {
			if (waterWarningTimer != null) {
				waterWarningTimer.purge();
				waterWarningTimer.cancel();// 将原任务从队列中移除
				waterWarningTimer = null;
			}
			if (warningTimerTask != null) {
				warningTimerTask.cancel();
				warningTimerTask = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sizes the ListView to fit all rows: each row is built and measured with unspecified specs,
	 * the heights are summed, and one divider is added per gap. Three rows of 100 px with a 2 px
	 * divider give 300 + 2×2 = 304.
	 */
	private void setPullLvHeight(ListView pull,ListAdapter adapter){
		try {
		int totalHeight = 0;
		ViewGroup.LayoutParams params;
		for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = adapter.getView(i, null, pull);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		 params = pull.getLayoutParams();
		params.height = totalHeight + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
		pull.setLayoutParams(params);
		} catch (Exception e) {
		}
	}

	/**
	 * Unchecks and disables every mode and switch, stops the water warning and clears the mode
	 * flags so the next mode tap is sent.
	 */
	private void setPowerOffState() {
		powerControl.setChecked(false);
		autoModeRadio.setEnabled(false);
		autoModeRadio.setChecked(false);
		sleepMode.setChecked(false);
		sleepMode.setEnabled(false);
		lowSpeedMode.setEnabled(false);
		lowSpeedMode.setChecked(false);
		normalSpeedMode.setChecked(false);
		normalSpeedMode.setEnabled(false);
		highSpeedMode.setChecked(false);
		highSpeedMode.setEnabled(false);
		anionControl.setChecked(false);
		anionControl.setEnabled(false);
		indicatorLightControl.setChecked(false);
		indicatorLightControl.setEnabled(false);
		warningToneControl.setChecked(false);
		warningToneControl.setEnabled(false);
		stopWarningTimer();

		// Offline shows "--"; otherwise the dial keeps the last reading, falling back to
		// oldHumidityValue when the current one is 0.
		if (deviceStatus == 0 || deviceStatus == 2) {
			sampleView.setProgress(0,"--");
		}else{
				if (currentHumidity == 0) {
					sampleView.setProgress(oldHumidityValue);
				}else {
					sampleView.setProgress(currentHumidity);
				}
		}

		waterStatus.setTextColor(getResources().getColor(R.color.light_black));
		waterStatus.setText("--");
		humidityll.setBackgroundResource(R.drawable.blue_bg);

		isSleepChecked = false;
		isNormalChecked = false;
		isGaleChecked = false;
		isLowspeedChecked = false;

	}

	/**
	 * Only enables the controls; their checked state comes from setView, RefreshView or the tap
	 * itself.
	 */
	private void setPowerOnState() {
		powerControl.setChecked(true);
		autoModeRadio.setEnabled(true);
		sleepMode.setEnabled(true);
		lowSpeedMode.setEnabled(true);
		normalSpeedMode.setEnabled(true);
		highSpeedMode.setEnabled(true);
		anionControl.setEnabled(true);
		indicatorLightControl.setEnabled(true);
		warningToneControl.setEnabled(true);
	}

	/**
	 * Checks exactly one radio for run models 0 to 4; any other value leaves the radios as they
	 * are, and speed is not read.
	 */
	private void setModeStatus(long runModel, long speed) {
		if (runModel == 0) { // 自动
			autoModeRadio.setChecked(true);
			sleepMode.setChecked(false);
			lowSpeedMode.setChecked(false);
			normalSpeedMode.setChecked(false);
			highSpeedMode.setChecked(false);
		} else if (runModel == 1) {// 休眠
			autoModeRadio.setChecked(false);
			sleepMode.setChecked(true);
			lowSpeedMode.setChecked(false);
			normalSpeedMode.setChecked(false);
			highSpeedMode.setChecked(false);
		} else if (runModel == 2) {// 低湿
			autoModeRadio.setChecked(false);
			sleepMode.setChecked(false);
			lowSpeedMode.setChecked(true);
			normalSpeedMode.setChecked(false);
			highSpeedMode.setChecked(false);
		} else if (runModel == 3) {// 标准
			autoModeRadio.setChecked(false);
			sleepMode.setChecked(false);
			lowSpeedMode.setChecked(false);
			normalSpeedMode.setChecked(true);
			highSpeedMode.setChecked(false);
		} else if (runModel == 4) {// 高湿
			autoModeRadio.setChecked(false);
			sleepMode.setChecked(false);
			lowSpeedMode.setChecked(false);
			normalSpeedMode.setChecked(false);
			highSpeedMode.setChecked(true);
		}
	}

	private void setSpeedMode(long speed) {
	}
	
	/**
	 * Fetches the users bound to the device under "yadu" and keeps the first with user type 1 as
	 * adminId; deviceUserList starts empty and stays so on error, and adminId keeps its earlier
	 * value.
	 */
	private void getAdminUserId(long deviceId) {
		try {
			ACBindMgr bindMgr = AC.bindMgr();
			deviceUserList = new ArrayList<ACDeviceUser>();
			bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>(){

				@Override
				public void success(List<ACDeviceUser> acBindings) {
					Log.i("get admin user id", "success");
					deviceUserList = acBindings;
					for (ACDeviceUser au : acBindings) {
						if (au.getUserType() == 1) {
							adminId = au.getUserId();
							break;
						}
					}
				}

				@Override
				public void error(ACException exception) {
					Log.i("get admin user id", exception.getMessage());
				}
				
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Passes the reading straight to the dial, whose maximum initView set to 100.
	 */
	private void setHumidityLayout(long humidity){
		sampleView.setProgress(humidity);
	}
}
