/*
 * Runs the control screen for one connected device that has a fan, a filter, a humidifier and a
 * PM2.5 sensor. It reads the device's state, mirrors it into toggles, mode buttons, a wind-speed
 * seek bar and a readings panel, and sends named commands through SendToDevice when the user
 * changes a control. onResume starts a chain: an online check, then a device query, then a handler
 * message. That message either paints the whole screen with setView and starts a 3-second polling
 * Timer, or updates only what changed through RefreshView. Each sent command pauses polling and
 * raises controlCount, and the device is queried again only once every pending command has
 * succeeded or failed. The timer-task list, pop menu and admin lookup go through the cloud timer,
 * bind and message helpers.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;
import com.zenveza.smartcontrolor.framework.view.ProcessView;
import com.zenveza.smartcontrolor.framework.view.TextMoveLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen state lives in plain fields shared by UI listeners, cloud callbacks and the polling
 * TimerTask. Device results reach the views through the handler below.
 */
public class DeviceControl3566Activity extends BaseActivity implements View.OnClickListener {
	private long deviceId;
	private long subDomainId;
	private int deviceModel;

	/**
	 * Cleared while a command is in flight and set again by a successful queryDevice and by
	 * command completion. GETEVICEINFO_SUCCESS calls RefreshView only while it is true.
	 */
	private boolean refreshFlag;// ture :showScreen;falase:not showScreen

	/**
	 * Snapshot from the previous query. RefreshView compares deviceInfo against it, and the
	 * handler replaces it after each successful query.
	 */
	private DeviceInfo oldDeviceInfo;
	private DeviceInfo deviceInfo;
	/**
	 * Filled by getAdminUserId. The unbind step sends every user id in it to
	 * deleteUnbindDeviceInfo.
	 */
	private List<ACDeviceUser> deviceUserList;
	/**
	 * userId of the first listed user whose type is 1. It stays 0 until listUsers succeeds, and
	 * the admin-only pop menu items compare the signed-in user against it.
	 */
	private long adminId;

	/**
	 * Values 0 and 2 are treated as offline throughout this class, which locks the controls and
	 * clears the readings. Value 3 is stored when the device answers or reports online. The
	 * starting value comes from the launching intent.
	 */
	private long deviceStatus;

	View headerView;

	private ToggleButton tb_humify;
	private ToggleButton tb_operating_status;
	private ToggleButton tb_light_status;
	private ToggleButton tb_sounds_status;
	private ToggleButton tbBabyLock;
	private CheckBox cb_automatic;
	private RadioButton rb_sleeping;
	private RadioButton rb_meeting;
	private RadioButton rb_smoke;

	private TextView tv_filter;
	private ImageView tv_reset;
	private ImageView tv_buy;
	private RelativeLayout rl_timer_add;

	private TextMoveLayout textMoveLayout;
	View seekbarView;
	private SeekBar mSeekBarSelf;
	TextView windSpeedValueText;
	private ProcessView processview;
	private LinearLayout pm25ll;
	private ProgressBar pb_progressbar;

	private MyTimerAdapter listItemAdapter;
	private ListView listview;

	/**
	 * Static, so one Timer is shared by every instance of this activity. startTimer schedules only
	 * when both it and mTimerTask are null, and stopTimer sets both back to null.
	 */
	private static Timer mTimer = null;
	private TimerTask mTimerTask = null;
	/**
	 * isTimerNull records whether startTimer found nothing scheduled. The task's wait loop exits
	 * once isPause is false.
	 */
	private boolean isTimerNull, isPause;
	/**
	 * Counts timer runs for logging; stopTimer resets it to 0.
	 */
	private int count;

	private TextView tv_temp_value, tv_hum_value, tv_water_status;

	private SystemBarTintManager tintManger;
	DrawPopMenu popMenu;

	private ACTimerManager timerMng;

	private ACMsgHelper msgHelper = new ACMsgHelper();
	private SendToDevice sendToDevice = new SendToDevice();

	/**
	 * Name of the command chosen by the last tap or drag. An empty value means nothing is sent.
	 */
	private String controlCommand = "";

	/**
	 * Latest PM2.5 value from getPm25Data. Turning the power off sets Pm25Value to 0.
	 */
	private long Pm25Value = 0, oldPm25Value = 0;
	/**
	 * Wind speed percentage shown beside the seek bar. It equals progress plus 8, or 0 when the
	 * device is offline or off; for example, progress 20 gives 28%.
	 */
	private int quantity_data;

	private String physicalDeviceId = "";

	public static String s;

	/**
	 * Track which mode radio button is active, so a second tap on the current mode sends no
	 * command.
	 */
	private boolean isSleepChecked = false;
	private boolean isMeetChecked = false;
	private boolean isSmokeChecked = false;

	private Intent intent;

	/**
	 * Set in onPause and cleared in onResume. Command callbacks check it before restarting
	 * polling.
	 */
	private boolean isOnPause = false;
	private String deviceName = "";

	/**
	 * Number of commands sent but not yet settled. Each success posts COMMAND_COMPLETE after 3 s,
	 * each error posts COMMAND_FAILED, and both decrement it.
	 */
	private int controlCount = 0;
	/**
	 * True while a command or a seek bar drag is in progress. While set, GETEVICEINFO_SUCCESS
	 * neither starts the timer nor repaints; startTimer clears it.
	 */
	private boolean isPollingHeld = false;

	/**
	 * Readings passed in by the launching screen. setView shows them until getPm25Data returns
	 * live values.
	 */
	private long initPm25 = 0;
	private float initTemp = 0;
	private long initHumi = 0;

	/**
	 * Reads the device identity and first readings from the intent, then builds the views and
	 * their listeners. initView must run before initEvents, because initEvents uses the views that
	 * initView looks up. Missing long and int extras default to 0, so a missing status counts as
	 * offline and shows the toast below.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_device_control_3566);
			this.setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
			this.oldDeviceInfo = new DeviceInfo();
			deviceId = this.getIntent().getLongExtra("deviceId", 0);
			subDomainId = this.getIntent().getLongExtra("subDomainId", 0);
			this.deviceStatus = this.getIntent().getLongExtra("deviceStatus", 0);
			physicalDeviceId = this.getIntent().getStringExtra("physicalDeviceId");
			deviceName = this.getIntent().getStringExtra("deviceName");
			deviceModel = this.getIntent().getIntExtra("deviceModel", 0);
			initPm25 = this.getIntent().getLongExtra("pm25", 0);
			initTemp = this.getIntent().getFloatExtra("temp", 0);
			initHumi = this.getIntent().getLongExtra("humi", 0);
			// Shared static name. onResume uses it as the title, and the rename and move menu
			// items pass it on.
			ConstantCache.deviceName = deviceName;
			this.deviceInfo = new DeviceInfo();
			// enable status bar tint
			tintManger = new SystemBarTintManager(this);
			tintManger.setStatusBarTintEnabled(true);

			initView();
			initEvents();
			timerMng = new ACTimerManager();

			// A launch status of 0 or 2 shows a toast saying the device is offline and asking the
			// user to rebind or reset Wi-Fi.
			if (deviceStatus == 0 || deviceStatus == 2) {
				Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up every control and sets this activity as the click listener for most of them. The
	 * seek bar gets its own listener, and the smart checkbox is wired in initEvents.
	 */
	public void initView() {
		try {
			headerView = findViewById(R.id.titlebar_layout);
			pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);
			pm25ll.setFocusable(true);
			pm25ll.setFocusableInTouchMode(true);
			// Focus goes to the top panel, so no other control holds focus when the screen opens.
			pm25ll.requestFocus();
			listview = (ListView) findViewById(R.id.list_timerList);

			mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar);
			mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);

			textMoveLayout = (TextMoveLayout) findViewById(R.id.text_seekbar);

			seekbarView = (View) findViewById(R.id.view_seekbar);

			// 滑动条的风速百分比显示 TextView
			windSpeedValueText = new TextView(this);
			windSpeedValueText.setTextColor(getResources().getColor(R.color.text_color));
			windSpeedValueText.setTextSize(10);
			// The label is created in code rather than found in the layout. initEvents adds it to
			// textMoveLayout once the seek bar has a measured width.
			windSpeedValueText.setText("0%");

			tv_reset = (ImageView) findViewById(R.id.tv_reset_3566);
			tv_reset.setOnClickListener(this);

			tv_buy = (ImageView) findViewById(R.id.tv_buy_3566);
			tv_buy.setOnClickListener(this);
			popMenu = new DrawPopMenu(this);
			tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status);
			tb_operating_status.setOnClickListener(this);
			tb_light_status = (ToggleButton) findViewById(R.id.tb_light_status);
			tb_light_status.setOnClickListener(this);
			tb_sounds_status = (ToggleButton) findViewById(R.id.tb_sounds_status);
			tb_sounds_status.setOnClickListener(this);
			rb_sleeping = (RadioButton) findViewById(R.id.rb_sleeping);
			rb_sleeping.setOnClickListener(this);
			rb_meeting = (RadioButton) findViewById(R.id.rb_meeting);
			rb_meeting.setOnClickListener(this);
			rb_smoke = (RadioButton) findViewById(R.id.rb_smoke);
			rb_smoke.setOnClickListener(this);
			cb_automatic = (CheckBox) findViewById(R.id.cb_smart);
			rl_timer_add = (RelativeLayout) findViewById(R.id.control_rl_timer_add);

			// The screen starts in the blue colours; getPm25Data switches them according to the
			// reading.
			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			this.headerView.setBackgroundResource(R.color.title_bg);
			pm25ll.setBackgroundResource(R.drawable.blue_bg);

			tbBabyLock = (ToggleButton) findViewById(R.id.tb_baby_lock);
			tbBabyLock.setOnClickListener(this);

			tv_filter = (TextView) findViewById(R.id.tv_filter);
			processview = (ProcessView) findViewById(R.id.processview);
			processview.setActivity(this);
			processview.setDevice(51);
			// setMax(50 * 4) gives the PM2.5 dial a maximum of 200. The setDevice(51) above
			// differs from the setDevice(50) used for the offline state.
			processview.setMax(50 * 4);
			tv_temp_value = (TextView) findViewById(R.id.tv_temp_value);
			tv_hum_value = (TextView) findViewById(R.id.tv_hum_value);
			tv_water_status = (TextView) findViewById(R.id.tv_water_status);
			tb_humify = (ToggleButton) findViewById(R.id.tb_humify);
			tb_humify.setOnClickListener(this);
			pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Position data for the floating percentage label. seekbarWidth and moveStep stay 0 until the
	 * first layout pass, so progress changes before then leave the label at x 0.
	 */
	private int seekbarWidth;
	private ViewGroup.LayoutParams layoutParams;
	private float moveStep = 0;

	/**
	 * Attaches the listeners that depend on views found in initView, so it must run after
	 * initView.
	 */
	public void initEvents() {
		try {
			ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// Removing the listener first makes this block run only once, on the first
					// layout that has a real width.
					seekbarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					// Example: a 632 px wide bar gives seekbarWidth 600 and moveStep 600 / 100 *
					// 0.95 = 5.7 px per progress step.
					seekbarWidth = seekbarView.getWidth() - 32;
					System.out.println("seekbarView width:" + seekbarWidth);
					layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
					textMoveLayout.addView(windSpeedValueText, layoutParams);
					windSpeedValueText.layout(0, 3, seekbarWidth, 80);
					moveStep = (float) (seekbarWidth / 100.0f * 0.95);
				}
			});

			cb_automatic.setOnClickListener(this);
			// Opens the timer editor to create a new entry for this device.
			rl_timer_add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(DeviceControl3566Activity.this, AddOrderActivity.class);
					intent.putExtra("deviceId", deviceId);
					intent.putExtra("isNew", true);
					intent.putExtra("subDomainId", subDomainId);
					startActivity(intent);
				}
			});

			headerView.setBackgroundResource(R.color.title_bg);

			// Menu positions: 0 renames, 1 moves to another space, 2 shares, 3 deletes, and any
			// other resets Wi-Fi. The first three compare the signed-in user with adminId, which
			// is 0 until getAdminUserId succeeds, so a tap before then shows the no-permission
			// toast.
			popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
				@Override
				public void popMenuClick(int position) {
					Intent intent = new Intent();
					if (position == 0) {
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(DeviceControl3566Activity.this, ModifyDeviceNameActivity.class);
							intent.putExtra("currentDeviceName", ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControl3566Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}

						popMenu.closePopMenu();
					} else if (position == 1) {
						if (MainApplication.mUser.getUserId() == adminId) {
							// The sub-domain is handed over through the shared cache, not the
							// intent.
							ConstantCache.subDomainId = subDomainId;
							intent.setClass(DeviceControl3566Activity.this, ChangeDeviceSpaceActivity.class);
							intent.putExtra("spaceName", ConstantCache.selectedRoomName);
							intent.putExtra("deviceName", ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControl3566Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}

						popMenu.closePopMenu();
					} else if (position == 2) {
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(DeviceControl3566Activity.this, ShareToActivity.class);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControl3566Activity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
						}

						popMenu.closePopMenu();
					} else if (position == 3) {
						// Delete asks for confirmation first; cancelling only closes the menu.
						new AlertDialogUserDifine(DeviceControl3566Activity.this).builder()
								.setMsg("是否删除当前设备？")
								.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										popMenu.closePopMenu();
									}
								}).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

									@Override
									public void onClick(View v) {

										ACBindMgr bindMgr = AC.bindMgr();
										// The bind manager takes the sub-domain by name, which is
										// looked up from the numeric id.
										String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
										bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
											@Override
											public void success() {
												Toast.makeText(DeviceControl3566Activity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
												// After an admin unbinds, DEVICE_UNBIND_SUCCESS
												// sends the bound users' ids to
												// deleteUnbindDeviceInfo before finishing. Any other
												// user finishes at once.
												if (MainApplication.mUser.getUserId() == adminId) {
													handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
												} else {
													finish();
												}
											}

											@Override
											public void error(ACException arg0) {
												Toast.makeText(DeviceControl3566Activity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
											}
										});

									}
								}).show();
					} else {
						intent.setClass(DeviceControl3566Activity.this, ResetWifiPasswordActivity.class);
						intent.putExtra("subdomainId", subDomainId);
						intent.putExtra("physicalDeviceId", physicalDeviceId);
						startActivity(intent);
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restarts the load chain each time the screen returns. It resets the command bookkeeping,
	 * checks online status (which then queries the device), loads the admin id and reloads the
	 * timer list. These three requests run in parallel, and their callbacks may arrive in any
	 * order.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
			popMenu.closePopMenu();
			intent = getIntent();
			isOnPause = false;
			// Clearing the counter and the hold lets the first query result after resuming start
			// polling again.
			this.controlCount = 0;
			isPollingHeld = false;
			setTitle(ConstantCache.deviceName);
			getDeviceOnlineStatus();
			getAdminUserId(deviceId);
			getOrderList();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletes one timer task by id and reloads the list only on success, so the row disappears.
	 */
	private void delOrderData(long orderId) {
		timerMng.deleteTask(deviceId, orderId, new VoidCallback() {

			@Override
			public void success() {
				Log.i("delete order", "success");
				getOrderList();
			}

			@Override
			public void error(ACException arg0) {
				Log.i("delete order", "error");
			}
		});
	}

	/**
	 * Fetches this device's timer tasks, turns each one into a row map for MyTimerAdapter,
	 * replaces the adapter and resizes the list to fit. The delete and on/off listeners are
	 * attached to each new adapter, so they act on the rows just loaded.
	 */
	private void getOrderList() {
		try {
			msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
				@Override
				public void success(List<TimerTaskInfo> tasks) {
					Log.i("queryOrderData", "success");
					ArrayList<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> map;
					String time;
					for (TimerTaskInfo task : tasks) {
						map = new HashMap<String, Object>();
						map.put("sw", task.getStatus());
						map.put("txt_modle", task.getTimerName());
						// Takes characters 11–12 and 14–15 of the time point, so a value like "...
						// 07:30:00" with the hour at index 11 gives "07:30". The description is
						// then appended with no separator.
						time = task.getTimePoint().substring(11, 13) + ":" + task.getTimePoint().substring(14, 16);
						time = time + task.getDescription(); // 添加描述
						map.put("txt_time", time);
						// A "once" cycle shows no repeat text; any other cycle is formatted by
						// StringUtils.
						if (task.getTimeCycle().equals("once")) {
							map.put("txt_repeat", "");
						} else {
							map.put("txt_repeat", StringUtils.getTimerCycleStr(task.getTimeCycle()));
						}

						// The raw cycle and the orderId stay in the map for the adapter and the
						// on/off listener, even though no view shows them.
						map.put("repeat_num_list", task.getTimeCycle());
						map.put("img_del", task.getDelImg());
						map.put("orderId", task.getTaskId());
						map.put("description", task.getDescription()); // 描述
						mapList.add(map);
					}

					// The key and id arrays pair up by position: "sw" goes to R.id.sw, "txt_modle"
					// to R.id.txt_modle, and so on.
					listItemAdapter = new MyTimerAdapter(getApplicationContext(), mapList, R.layout.list_time_item, new String[] { "sw", "txt_modle",
							"txt_time", "txt_repeat", "img_del" },
							new int[] { R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del }, DeviceControl3566Activity.this, subDomainId);
					listview.setAdapter(listItemAdapter);
					// Needed on every reload, because the required height changes with the number
					// of rows.
					setPullLvHeight(listview, listItemAdapter);
					listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {

						@Override
						public void deleteOrder(final long orderId) {
							try {

								new AlertDialogUserDifine(DeviceControl3566Activity.this).builder()
										.setMsg("是否删除定时？")
										.setPositiveButton("确认", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												delOrderData(orderId);
											}
										}).setNegativeButton("取消", new View.OnClickListener() {

											@Override
											public void onClick(View v) {

											}
										}).show();
							} catch (Exception e) {
								e.printStackTrace();
								Log.v("exception", e.getMessage());
							}
						}
					});
					listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {

						@Override
						public void controlOrder(int position, int status) {
							// Reads the task id back from the row map at that position.
							long taskId = Long.valueOf(((HashMap) listItemAdapter.getListItems().get(position)).get("orderId").toString());
							updateOrderStatus(taskId, status); // status: 0-关闭，其他-开启
						}
					});
				}

				@Override
				public void error(ACException arg0) {
					Log.i("queryOrderData", "error");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Status 0 closes the task and any other value opens it. Only a toast follows; the list is not
	 * reloaded here.
	 */
	private void updateOrderStatus(final long taskId, long status) {
		try {
			if (status == 0) {
				timerMng.closeTask(deviceId, taskId, new VoidCallback() {
					@Override
					public void success() {
						Log.i("close timer", "success");
						Toast.makeText(DeviceControl3566Activity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void error(ACException arg0) {
						Log.i("close timer", "error");
						Toast.makeText(DeviceControl3566Activity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				timerMng.openTask(deviceId, taskId, new VoidCallback() {
					@Override
					public void success() {
						Log.i("open timer", "success");
						Toast.makeText(DeviceControl3566Activity.this, "定时已开启", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void error(ACException arg0) {
						Log.i("open timer", "error");
						Toast.makeText(DeviceControl3566Activity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Used when the device query fails. It clears every toggle and mode, then locks the controls;
	 * the progress of 8 is replaced by the 0 that setPowerOffState sets.
	 */
	public void InitShowViews() {
		tb_operating_status.setChecked(false);
		tb_light_status.setChecked(false);
		tb_sounds_status.setChecked(false);
		cb_automatic.setChecked(false);
		rb_sleeping.setChecked(false);
		rb_meeting.setChecked(false);
		rb_smoke.setChecked(false);

		mSeekBarSelf.setProgress(8);
		setPowerOffState(); // 关机状态屏蔽操作
	}

	/**
	 * Paints the whole screen from deviceInfo on the first successful query. It sets every toggle,
	 * the mode buttons and their flags, the wind speed, the filter life and the readings passed in
	 * by the intent. It then opens or locks the controls by power and online state.
	 */
	public void setView() {
		try {
			if (this.deviceInfo.getRunStatus() == 1) {
				tb_operating_status.setChecked(true);
			} else {
				tb_operating_status.setChecked(false);
			}

			if (this.deviceInfo.getIndicatorLight() == 1) {
				tb_light_status.setChecked(true);
			} else {
				tb_light_status.setChecked(false);
			}

			if (this.deviceInfo.getWarningTone() == 1) {
				tb_sounds_status.setChecked(true);
			} else {
				tb_sounds_status.setChecked(false);
			}

			// The bar's progress is the reported percentage minus 8; for example, 40% gives
			// progress 32. Changing progress fires onProgressChanged, which recomputes
			// quantity_data and moves the label.
			quantity_data = (int) this.deviceInfo.getWindSpeed();

			windSpeedValueText.setText(quantity_data + "%");
			mSeekBarSelf.setProgress(quantity_data - 8);
			// Run model 0 clears all modes, 1 is full smart, 2 is sleep, 3 is meeting and 4 is
			// smoke. Any other value leaves the buttons as they were.
			if (this.deviceInfo.getRunModel() == 0) {
				rb_sleeping.setChecked(false);
				rb_meeting.setChecked(false);
				rb_smoke.setChecked(false);
				cb_automatic.setChecked(false);
				isSleepChecked = false;
				isMeetChecked = false;
				isSmokeChecked = false;
			} else if (this.deviceInfo.getRunModel() == 1) {
				cb_automatic.setChecked(true);
				rb_sleeping.setChecked(false);
				rb_meeting.setChecked(false);
				rb_smoke.setChecked(false);
				isSleepChecked = false;
				isMeetChecked = false;
				isSmokeChecked = false;
			} else if (this.deviceInfo.getRunModel() == 2) {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(true);
				rb_meeting.setChecked(false);
				rb_smoke.setChecked(false);
				isSleepChecked = true;
				isMeetChecked = false;
				isSmokeChecked = false;
			} else if (this.deviceInfo.getRunModel() == 3) {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(false);
				rb_meeting.setChecked(true);
				rb_smoke.setChecked(false);
				isSleepChecked = false;
				isMeetChecked = true;
				isSmokeChecked = false;
			} else if (this.deviceInfo.getRunModel() == 4) {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(false);
				rb_meeting.setChecked(false);
				rb_smoke.setChecked(true);
				isSleepChecked = false;
				isMeetChecked = false;
				isSmokeChecked = true;
			}
			// The baby-lock toggle follows getAirQuantity: any nonzero value checks it.
			if (this.deviceInfo.getAirQuantity() == 0) {
				tbBabyLock.setChecked(false);
			} else {
				tbBabyLock.setChecked(true);
			}

			if (this.deviceInfo.getHumidifyStatus() == 1) {
				tb_humify.setChecked(true);
			} else {
				tb_humify.setChecked(false);
			}

			// Filter life is shown as a percentage, and the same number drives the progress bar.
			tv_filter.setText("滤芯剩余时间" + this.deviceInfo.getRemainingTime() + "%");
			pb_progressbar.setProgress((int) this.deviceInfo.getRemainingTime());

			// PM2.5, humidity and temperature come from the launching intent here; getPm25Data
			// later replaces them with live values.
			processview.setProgress(initPm25);
			tv_hum_value.setText(initHumi + "%RH");
			tv_temp_value.setText(initTemp + "℃");
			// Controls open only when the device reports power on and its status is neither 0 nor
			// 2.
			if (tb_operating_status.isChecked() && deviceStatus != 0 && deviceStatus != 2) {
				setPowerOnState();
			} else {
				setPowerOffState();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps each control tap to a command name and sends it if one was chosen. Toggles send the
	 * state they switched to, while mode buttons send only when switching into a mode that is not
	 * already active. The buy and reset-filter buttons open a screen or a dialog and send nothing
	 * from here.
	 */
	@Override
	public void onClick(View v) {
		// Reset first, so taps that choose no command, such as a second tap on the active mode,
		// skip the send below.
		controlCommand = "";
		try {

			switch (v.getId()) {

			case R.id.tb_humify:

				if (tb_humify.isChecked()) {
					controlCommand = "HUMIDITY_ON_3566";
					MainTabActivity.collectOperationData("app_operate", "加湿开");
				} else {
					controlCommand = "HUMIDITY_OFF_3566";
					MainTabActivity.collectOperationData("app_operate", "加湿关");
				}
				break;

			case R.id.tb_operating_status:
				if (tb_operating_status.isChecked()) {
					controlCommand = "POWER_ON_3566";
					// The UI switches to on or off at once, before the device confirms.
					setPowerOnState(); // 当前状态为开机，设置控制区域状态为开机
					MainTabActivity.collectOperationData("app_operate", "开机");
				} else {
					controlCommand = "POWER_OFF_3566";
					setPowerOffState(); // 当前状态为关机，设置控制区域状态为关机
					Pm25Value = 0;
					MainTabActivity.collectOperationData("app_operate", "关机");
				}
				break;

			case R.id.tb_light_status:
				if (tb_light_status.isChecked()) {
					controlCommand = "INDICATORLIGHT_ON_3566";
					MainTabActivity.collectOperationData("app_operate", "指示灯开");
				} else {
					controlCommand = "INDICATORLIGHT_OFF_3566";
					MainTabActivity.collectOperationData("app_operate", "指示灯关");
				}
				break;

			case R.id.tb_sounds_status:
				if (tb_sounds_status.isChecked()) {
					controlCommand = "WARNING_BEE_OPEN_3566";
					MainTabActivity.collectOperationData("app_operate", "提示音开");
				} else {
					controlCommand = "WARNING_BEE_CLOSE_3566";
					MainTabActivity.collectOperationData("app_operate", "提示音关");
				}
				break;

			case R.id.rb_sleeping:
				// A repeat tap leaves a radio button checked, so the flag decides whether the mode
				// really changes.
				if (!isSleepChecked) {
					isSleepChecked = true;
					isMeetChecked = false;
					isSmokeChecked = false;
					rb_meeting.setChecked(false);
					rb_smoke.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "SLEEP_MODE_3566";
					MainTabActivity.collectOperationData("app_operate", "睡眠");
				}
				break;

			case R.id.tv_buy_3566:
				Intent intent = new Intent(this, BuyFilterActivity.class);
				intent.putExtra("subDomainId", subDomainId);
				intent.putExtra("deviceModel", deviceModel);
				this.startActivity(intent);
				break;

			case R.id.tv_reset_3566:
				new AlertDialogUserDifine(this).builder().setMsg("你确定要重置滤芯吗？").setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						resetFilter();
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).show();
				break;
			// The smart checkbox cannot be turned off by tapping it. An uncheck is reverted with a
			// toast saying full smart mode is already on, and no command is sent. Leaving smart
			// mode happens by picking another mode or dragging the seek bar.
			case R.id.cb_smart:
				isSleepChecked = false;
				isMeetChecked = false;
				isSmokeChecked = false;
				if (cb_automatic.isChecked()) {
					rb_sleeping.setChecked(false);
					rb_meeting.setChecked(false);
					rb_smoke.setChecked(false);
					controlCommand = "SMART_MODE_3566";
					MainTabActivity.collectOperationData("app_operate", "全智能");
				} else
				{
					cb_automatic.setChecked(true);
					AppUtils.showToast(this, "已是全智能模式");
				}
				break;

			case R.id.rb_meeting:
				if (!isMeetChecked) {
					isSleepChecked = false;
					isMeetChecked = true;
					isSmokeChecked = false;
					rb_sleeping.setChecked(false);
					rb_smoke.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "MEETTING_MODE_3566";
					MainTabActivity.collectOperationData("app_operate", "会议");
				}
				break;

			case R.id.rb_smoke:
				if (!isSmokeChecked) {
					isSleepChecked = false;
					isMeetChecked = false;
					isSmokeChecked = true;
					rb_sleeping.setChecked(false);
					rb_meeting.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "SMOKE_MODE_3566";
					MainTabActivity.collectOperationData("app_operate", "吸烟");
				}
				break;
			case R.id.tb_baby_lock:
				if (tbBabyLock.isChecked()) {
					controlCommand = "BABY_LOCK_ON_3566";
					MainTabActivity.collectOperationData("app_operate", "童锁开");
				} else {
					controlCommand = "BABY_LOCK_OFF_3566";
					MainTabActivity.collectOperationData("app_operate", "童锁关");
				}
				break;
			}
			// Polling stops and is held, and refreshFlag is cleared, so poll results do not
			// repaint over the user's change until the command settles.
			if (controlCommand != "") {
				this.stopTimer();
				isPollingHeld = true;

				refreshFlag = false;
				controlCount++;
				// Kept for the error callback, because by then controlCommand may hold a later
				// tap's command.
				final String sentCommand = controlCommand;
				this.sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
					@Override
					public void success(ACDeviceMsg arg0) {
						if (!isOnPause) {
							startTimer();
						}
						// A successful send marks the device online. The completion message is
						// delayed 3 s before it triggers the re-query.
						deviceStatus = 3;
						handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
					}

					@Override
					public void error(ACException e) {

						// Error code 3807 sets status 0 and shows the offline toast; any other
						// code shows a network hint.
						if (e.getErrorCode() == 3807) {
							deviceStatus = 0;
							Toast.makeText(DeviceControl3566Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
						} else {
							AppUtils.showToast(DeviceControl3566Activity.this, "亲，当前网络不给力哦~");
						}
						// A failed smart-mode command unchecks the checkbox again.
						if (sentCommand == "SMART_MODE_3566") {
							cb_automatic.setChecked(false);
							buttonChange(mSeekBarSelf.getProgress());
						}

						// Polling restarts after either outcome unless the screen is paused.
						if (!isOnPause) {
							startTimer();
						}
						handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
					}
				});

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Receives a wind speed value after progress changes and after a failed smart-mode command. It
	 * changes nothing in this class.
	 */
	public void buttonChange(int progress) {
	}

	/**
	 * Message codes for handler. Senders pass ordinal() as msg.what and handleMessage maps it back
	 * with values(), so a what value outside the enum throws, and that exception is caught.
	 */
	private enum handler_key {

		GETEVICEINFO_SUCCESS, // 获取设备信息成功
		GETEVICEINFO_FAIL, // 获取设备信息失败
		REFRESH, // 界面刷新
		PROCESSCHANG, // 风速变化
		SET_STATE_BY_POWER, COMMAND_COMPLETE, COMMAND_FAILED,
		DEVICE_UNBIND_SUCCESS, // 解绑设备
	}

	/**
	 * Created while the activity is constructed, so it handles messages on the main thread. Query
	 * results and command outcomes reach the views through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				handler_key key = handler_key.values()[msg.what];
				switch (key) {
				case GETEVICEINFO_FAIL:
					InitShowViews();
					break;

				case GETEVICEINFO_SUCCESS:
					// The first result after resuming (no timer, not paused, not held) starts
					// polling if the device is online and does a full setView. Later results only
					// apply changes through RefreshView, and only when refreshFlag is set and no
					// command holds polling.
					if (!isOnPause && mTimer == null && !isPollingHeld) {
						if (deviceStatus != 0 && deviceStatus != 2) {
							startTimer(); // 设备在线才启动定时器
						}
						if (deviceInfo != null) {
							setView();
						}
					} else {
						if (refreshFlag && !isPollingHeld) {
							RefreshView();
						}
					}
					// Keeps this snapshot as the base for the next comparison, then reads the
					// sensors. This runs after every successful query, including each poll.
					oldDeviceInfo = deviceInfo;
					getPm25Data();// 获取PM2.5值
					break;

				case PROCESSCHANG:
					// 设置风速百分比值
					windSpeedValueText.setText(quantity_data + "%");
					buttonChange(quantity_data);
					break;

				// Two quick taps give controlCount 2. The first completion drops it to 1 and does
				// nothing; the second drops it to 0, re-enables refreshes and queries the device
				// once.
				case COMMAND_COMPLETE:
					controlCount--;
					if (controlCount == 0) {
						refreshFlag = true;
						queryDevice(); // 查看新的设备状态
					}
					break;

				// A failure only re-enables refreshes; the next poll or resume reloads the device
				// state.
				case COMMAND_FAILED:
					controlCount--;
					if (controlCount == 0) {
						refreshFlag = true;
					}
					break;

				// Passes every bound user's id, the admin id and the device name to
				// deleteUnbindDeviceInfo. The screen then finishes whether that call succeeds,
				// fails or throws.
				case DEVICE_UNBIND_SUCCESS:
					try {
						ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
						HashMap<String, Object> userIdMap;
						for (ACDeviceUser ac : deviceUserList) {
							userIdMap = new HashMap<String, Object>();
							userIdMap.put("userId", ac.getUserId());
							userIdList.add(userIdMap);
						}
						msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
							@Override
							public void success() {
								Log.i("device unbind", "success");
								finish();
							}

							@Override
							public void error(ACException arg0) {
								Log.i("device unbind", "error");
								finish();
							}
						});
					} catch (Exception e) {
						finish();
						Log.v("exception", e.getMessage());
					}
					break;

				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	// 从设备获取PM2.5、温度和湿度值
	public void getPm25Data() {
		// Decodes bytes 3–4 of the reply as PM2.5, bytes 5–6 as temperature in tenths of a degree
		// and byte 7 as humidity. It then colours the title bar, status bar and panel by PM2.5
		// band.
		try {
			sendToDevice.ToDevice("PM25DATA_GET", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
				@Override
				public void success(ACDeviceMsg arg0) {

					int degree = ProtocolCode.bytesToInt(new byte[] { arg0.getContent()[3], arg0.getContent()[4] });
					int temp = ProtocolCode.bytesToInt(new byte[] { arg0.getContent()[5], arg0.getContent()[6] });
					// Masked to 0–255, so a byte above 127 is not read as negative.
					int humidity = (0x000000FF & ((int) arg0.getContent()[7]));
					processview.setProgress(degree);
					// Example: a raw value of 253 shows as 25.3℃.
					tv_temp_value.setText(temp / 10.0 + "℃");
					// Below 30 shows a red low-humidity label and above 80 a red high-humidity
					// label. Values from 30 to 80 show the number in white, such as 45%RH.
					if (humidity < 30) {
						tv_hum_value.setTextColor(getResources().getColor(R.color.new_wind_red));
						tv_hum_value.setText("低湿");
					} else if (humidity > 80) {
						tv_hum_value.setTextColor(getResources().getColor(R.color.new_wind_red));
						tv_hum_value.setText("高湿");
					} else {
						tv_hum_value.setTextColor(getResources().getColor(R.color.white));
						tv_hum_value.setText(humidity + "%RH");
					}
					Pm25Value = degree;
					// Bands: above 150 is red, 101–150 orange, 51–100 green and below 50 blue.
					// Exactly 50 matches no band test and falls to the final else, which is also
					// blue. Example: 120 gives bitmap 4 and the orange colours.
					if (degree > (100 + 50)) {
						processview.setBitmap(5);
						tintManger.setTintColor(getResources().getColor(R.color.title_red));
						headerView.setBackgroundResource(R.color.title_red);
						pm25ll.setBackgroundResource(R.drawable.control_red_bg);
					} else if ((degree > 100) && (degree <= (100 + 50))) {
						processview.setBitmap(4);
						tintManger.setTintColor(getResources().getColor(R.color.title_orange));
						headerView.setBackgroundResource(R.color.title_orange);
						pm25ll.setBackgroundResource(R.drawable.control_orange_bg);
					} else if ((degree > 50) && (degree <= 100)) {
						processview.setBitmap(3);
						tintManger.setTintColor(getResources().getColor(R.color.title_green));
						headerView.setBackgroundResource(R.color.title_green);
						pm25ll.setBackgroundResource(R.drawable.control_green_bg);
					} else if (degree < 50) {
						processview.setBitmap(1);
						tintManger.setTintColor(getResources().getColor(R.color.title_bg));
						headerView.setBackgroundResource(R.color.title_bg);
						pm25ll.setBackgroundResource(R.drawable.control_blue_bg);
					} else {
						processview.setBitmap(1);
						tintManger.setTintColor(getResources().getColor(R.color.title_bg));
						headerView.setBackgroundResource(R.color.title_bg);
						pm25ll.setBackgroundResource(R.drawable.control_blue_bg);
					}

					oldPm25Value = degree;
				}
				@Override
				public void error(ACException arg0) {
					Log.i("getPm25Data", "error");
				}
			});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	/**
	 * Asks the message helper for this device's data, passing empty lists for the other filters.
	 * On success the first returned DeviceInfo replaces deviceInfo; on error GETEVICEINFO_FAIL
	 * resets the controls.
	 */
	private void queryDevice() {
		try {
			ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Reads the id from the intent saved in onResume, so this depends on onResume having
			// run first.
			map.put("deviceId", intent.getLongExtra("deviceId", 0));
			deviceIdList.add(map);
			msgHelper.queryDevice(deviceIdList, new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(),
					new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
						@Override
						public void success(HashMap<String, List<DeviceInfo>> hashMap) {
							Log.i("queryDevice", "success");
							// A missing or empty list keeps the previous deviceInfo, but the
							// success message is still sent.
							if (hashMap != null && hashMap.get("deviceInfoList") != null && hashMap.get("deviceInfoList").size() != 0) {
								deviceInfo = hashMap.get("deviceInfoList").get(0);
							}
							refreshFlag = true;
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
						}

						@Override
						public void error(ACException arg0) {
							Log.i("queryDevice", "error");
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
						}
					});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	/**
	 * Chooses the lock state first. Offline or powered off locks the controls and skips the field
	 * updates; powered on opens them and applies only the fields that onEquals lists as changed
	 * between the last two snapshots.
	 */
	private void RefreshView() {
		try {
			// 通过比较两次设备状态信息的区别显示需要更改的控件
			ArrayList<String> newChange = oldDeviceInfo.onEquals(deviceInfo);

			if (deviceStatus == 0 || deviceStatus == 2) {
				setPowerOffState(); // 设备状态离线，屏蔽操作
			} else if (deviceInfo.getRunStatus() == 0) {
				setPowerOffState(); // 设备状态关机，屏蔽操作
				refreshFlag = false;
			} else {
				setPowerOnState(); // 设备状态开机，开放操作
				refreshFlag = true;

				String s = "";
				for (int i = 0; i < newChange.size(); i++) {
					s = newChange.get(i);
					switch (s) {
					case "indicatorLight": // 指示灯
						if (deviceInfo.getIndicatorLight() == 1) {
							tb_light_status.setChecked(true);
						} else {
							tb_light_status.setChecked(false);
						}
						break;

					case "remainingTime": // 滤芯剩余时间
						tv_filter.setText("滤芯剩余时间" + deviceInfo.getRemainingTime() + "%");
						pb_progressbar.setProgress((int) deviceInfo.getRemainingTime());
						break;

					case "runModel": // 运行模式
						if (deviceInfo.getRunModel() == 0) // 手动模式
						{
							rb_sleeping.setChecked(false);
							rb_meeting.setChecked(false);
							rb_smoke.setChecked(false);
							cb_automatic.setChecked(false);
							isSleepChecked = false;
							isMeetChecked = false;
							isSmokeChecked = false;
						} else if (deviceInfo.getRunModel() == 1) // 全自动模式
						{
							cb_automatic.setChecked(true);
							rb_sleeping.setChecked(false);
							rb_meeting.setChecked(false);
							rb_smoke.setChecked(false);
							isSleepChecked = false;
							isMeetChecked = false;
							isSmokeChecked = false;
						} else if (deviceInfo.getRunModel() == 2) // 睡眠模式
						{
							cb_automatic.setChecked(false);
							rb_sleeping.setChecked(true);
							rb_meeting.setChecked(false);
							rb_smoke.setChecked(false);
							isSleepChecked = true;
							isMeetChecked = false;
							isSmokeChecked = false;
						} else if (deviceInfo.getRunModel() == 3) // 会议就餐模式
						{
							cb_automatic.setChecked(false);
							rb_sleeping.setChecked(false);
							rb_meeting.setChecked(true);
							rb_smoke.setChecked(false);
							isSleepChecked = false;
							isMeetChecked = true;
							isSmokeChecked = false;
						} else if (deviceInfo.getRunModel() == 4) // 吸烟模式
						{
							cb_automatic.setChecked(false);
							rb_sleeping.setChecked(false);
							rb_meeting.setChecked(false);
							rb_smoke.setChecked(true);
							isSleepChecked = false;
							isMeetChecked = false;
							isSmokeChecked = true;
						}
						break;

					case "runStatus": // 开关机状态
						if (deviceInfo.getRunStatus() == 1) {
							tb_operating_status.setChecked(true);
						} else {
							tb_operating_status.setChecked(false);

						}
						break;

					case "warningTone": // 提示音开关机
						if (deviceInfo.getWarningTone() == 1) {
							tb_sounds_status.setChecked(true);
						} else {
							tb_sounds_status.setChecked(false);
						}
						break;

					case "windSpeed": // 风速

						// The bar moves only when the reported speed falls in a different level
						// from the one shown. A difference within one band, such as 28% against
						// 30% (both level 3), leaves the user's position alone.
						if (getWindSpeed(quantity_data) != getWindSpeed((int) deviceInfo.getWindSpeed())) {
							mSeekBarSelf.setProgress((int) deviceInfo.getWindSpeed() - 8);
							windSpeedValueText.setText(quantity_data + "%");
						}
						break;
					case "babyLock": // 童锁
						// Here only exactly 1 checks the lock, whereas setView checks it for any
						// nonzero value.
						if (deviceInfo.getAirQuantity() == 1) {
							tbBabyLock.setChecked(true);
						} else {
							tbBabyLock.setChecked(false);
						}
						break;

					case "humidifyStatus": // 加湿
						if (deviceInfo.getHumidifyStatus() == 0) {
							tb_humify.setChecked(false);
						} else {
							tb_humify.setChecked(true);
						}
						break;

					case "lackingWater": // 缺水
						// Water counts as lacking only when duration is 0 while humidifying is on.
						if (deviceInfo.getDuration() == 0 && deviceInfo.getHumidifyStatus() == 1) {// 缺水时显示闪烁的缺水图标
							tv_water_status.setBackgroundResource(R.drawable.lack_water);
							// Alpha fades from 1 to 0 over 500 ms and reverses forever, so one
							// full blink takes 1 s.
							Animation animation = new AlphaAnimation(1, 0); // alpha 从1到0
							animation.setDuration(500); // 时间500ms
							animation.setInterpolator(new LinearInterpolator());
							animation.setRepeatCount(Animation.INFINITE);
							animation.setRepeatMode(Animation.REVERSE);
							tv_water_status.startAnimation(animation);
						} else {// 不缺水时显示普通图标
							tv_water_status.setBackgroundResource(R.drawable.humi1);
							tv_water_status.clearAnimation();
						}
						break;
					}
				}

			}

		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}

	}

	/**
	 * Stops polling and marks the pause, so command callbacks do not restart the timer while the
	 * screen is hidden; onResume undoes both.
	 */
	@Override
	public void onPause() {
		this.stopTimer();
		popMenu.closePopMenu();
		isOnPause = true;
		super.onPause();
	}

	/**
	 * 获取上个页面的返回的数据
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 200 from any screen started for a result closes this one too.
		switch (resultCode) {
		case 200:

			finish();
			break;
		}
	}

	// 判断current是否在[min, max]范围内
	public static boolean rangeInDefined(int current, int min, int max) {
		// max(min, current) equals min(current, max) only when min <= current <= max. With min 1
		// and max 10, current 5 gives 5 == 5 (true); 12 compares 12 with 10 and 0 compares 1 with
		// 0, both false.
		return Math.max(min, current) == Math.min(current, max);
	}

	/**
	 * Maps a wind percentage to levels 1–12 in bands of eight: 8–15 is 1, 16–23 is 2, and so on up
	 * to 96–100 as 12. Values below 8 or above 100 return 0, as do fractions between two bands,
	 * such as 15.5. Example: 28 gives level 3.
	 */
	public int getWindSpeed(double value) {
		int ret = 0;
		if (value >= 8 && value <= 15) {
			ret = 1;
		} else if (value >= 16 && value <= 23) {
			ret = 2;
		} else if (value >= 24 && value <= 31) {
			ret = 3;
		} else if (value >= 32 && value <= 39) {
			ret = 4;
		} else if (value >= 40 && value <= 47) {
			ret = 5;
		} else if (value >= 48 && value <= 55) {
			ret = 6;
		} else if (value >= 56 && value <= 63) {
			ret = 7;
		} else if (value >= 64 && value <= 71) {
			ret = 8;
		} else if (value >= 72 && value <= 79) {
			ret = 9;
		} else if (value >= 80 && value <= 87) {
			ret = 10;
		} else if (value >= 88 && value <= 95) {
			ret = 11;
		} else if (value >= 96 && value <= 100) {
			ret = 12;
		}
		return ret;
	}

	// 启动定时器，每3s刷新状态，用于获取修改的最新数据
	private void startTimer() {
		try {
			// Clearing the hold here means a command callback that restarts polling also lets the
			// next query result start or refresh the view.
			isPollingHeld = false;
			// isTimerNull is true only when neither a Timer nor a task exists. A half-built pair
			// is completed but not scheduled, so a running pair is never scheduled twice.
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
						// Runs on the Timer's thread. Each pass re-checks online status, which
						// leads on to queryDevice and the handler.
						getDeviceOnlineStatus();
						// Waits in 1 s steps until isPause is false; when isPause is already false
						// it leaves after one second.
						while (true) {
							try {
								Log.i("startTimer", "sleep(1000)...");
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							if (isPause == false) {
								break;
							}
						}
						count = count + 1;
					}
				};
			}

			if (isTimerNull && mTimer != null && mTimerTask != null) {
				// The first run comes 3 s after scheduling, then every 3 s. Timer runs tasks one
				// at a time, so a run that waits in the loop delays the next.
				mTimer.schedule(mTimerTask, 3000, 3000); // 延迟3s启动,每3s执行一次
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 停止定时器
	private void stopTimer() {
		// Cancels and drops both the Timer and the task, so the next startTimer builds and
		// schedules fresh ones. A cancelled Timer or task cannot be scheduled again.
		try {
			if (mTimer != null) {
				mTimer.purge();
				mTimer.cancel();
				mTimer = null;
			}

			if (mTimerTask != null) {
				mTimerTask.cancel();
				mTimerTask = null;
			}
			count = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets the list height to the sum of all row heights plus the dividers, so every row shows at
	 * once. Each row is built and measured with an unspecified size. Example: three 120 px rows
	 * with a 2 px divider give 360 + 2 * 2 = 364 px.
	 */
	private void setPullLvHeight(ListView pullToRefreshLv, ListAdapter adapter) {
		try {
			int totalHeight = 0;
			int len = adapter.getCount();
			View listItem;
			for (int i = 0; i < len; i++) {
				listItem = adapter.getView(i, null, pullToRefreshLv);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();

			}

			ViewGroup.LayoutParams params = pullToRefreshLv.getLayoutParams();
			params.height = totalHeight + (pullToRefreshLv.getDividerHeight() * Math.max(0, pullToRefreshLv.getCount() - 1));
			pullToRefreshLv.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// seekbar listener
	private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

		// On release, converts the shown percentage to a level and sends WIND_LEVEL<n>_3566, with
		// the same counting and callbacks as onClick. A percentage that maps to level 0, such as
		// the 0% shown when offline or off, sends nothing and lifts the hold.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

			try {
				controlCommand = "";
				switch (getWindSpeed(quantity_data)) {
				case 1:
					controlCommand = "WIND_LEVEL1_3566";
					break;
				case 2:
					controlCommand = "WIND_LEVEL2_3566";
					break;
				case 3:
					controlCommand = "WIND_LEVEL3_3566";
					break;
				case 4:
					controlCommand = "WIND_LEVEL4_3566";
					break;
				case 5:
					controlCommand = "WIND_LEVEL5_3566";
					break;
				case 6:
					controlCommand = "WIND_LEVEL6_3566";
					break;
				case 7:
					controlCommand = "WIND_LEVEL7_3566";
					break;
				case 8:
					controlCommand = "WIND_LEVEL8_3566";
					break;
				case 9:
					controlCommand = "WIND_LEVEL9_3566";
					break;
				case 10:
					controlCommand = "WIND_LEVEL10_3566";
					break;
				case 11:
					controlCommand = "WIND_LEVEL11_3566";
					break;
				case 12:
					controlCommand = "WIND_LEVEL12_3566";
					break;
				}
				// Polling was already stopped and held when the drag started.
				if (controlCommand != "") {
					controlCount++;
					refreshFlag = false;
					sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
						@Override
						public void success(ACDeviceMsg arg0) {
							if (!isOnPause) {
								startTimer();
							}
							deviceStatus = 3;
							handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
						}

						@Override
						public void error(ACException e) {
							// As in onClick, error code 3807 sets status 0 and shows the offline
							// toast.
							if (e.getErrorCode() == 3807) {
								deviceStatus = 0;
								Toast.makeText(DeviceControl3566Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
							} else {
								AppUtils.showToast(DeviceControl3566Activity.this, "亲，当前网络不给力哦~");
							}

							if (!isOnPause) {
								startTimer();
							}
							handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
						}
					});
				} else {
					isPollingHeld = false;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		// Dragging stops and holds polling and clears the smart checkbox and mode flags in the UI
		// only. The device learns of the change through the wind command sent on release.
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			stopTimer();
			isPollingHeld = true;
			cb_automatic.setChecked(false);
			isSleepChecked = false;
			isMeetChecked = false;
			isSmokeChecked = false;
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			try {
				// While offline or powered off, the value stays 0, so the label shows 0%.
				if (deviceStatus == 0 || deviceStatus == 2 || !tb_operating_status.isChecked()) {
					quantity_data = 0;
				} else {
					quantity_data = seekBar.getProgress() + 8;
				}

				// Shifts the label right by moveStep pixels per progress step; at 5.7 px per step,
				// progress 20 puts it at x 114.
				windSpeedValueText.layout((int) (progress * moveStep), 3, seekbarWidth, 80);
				windSpeedValueText.setText(quantity_data + "%");

				handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal()); // 更新显示风速值
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	};

	/**
	 * Unchecks and disables every control that needs power and zeroes the wind display. The baby
	 * lock and the readings are cleared only when the device is also offline (status 0 or 2), so
	 * an online device that is switched off keeps its lock toggle and readings as they were.
	 */
	private void setPowerOffState() // 关机状态
	{
		tb_operating_status.setChecked(false);
		tb_sounds_status.setEnabled(false);
		tb_sounds_status.setChecked(false);
		tb_light_status.setChecked(false);
		tb_light_status.setEnabled(false);
		cb_automatic.setEnabled(false);
		cb_automatic.setChecked(false);
		rb_sleeping.setChecked(false);
		rb_sleeping.setEnabled(false);
		rb_meeting.setChecked(false);
		rb_meeting.setEnabled(false);
		rb_smoke.setChecked(false);
		rb_smoke.setEnabled(false);

		mSeekBarSelf.setEnabled(false);
		// The power toggle is unchecked at the top, so the onProgressChanged fired here computes
		// 0.
		mSeekBarSelf.setProgress(0);
		windSpeedValueText.setText("0%");

		tb_humify.setChecked(false);
		tb_humify.setEnabled(false);

		if (deviceStatus == 0 || deviceStatus == 2) // 离线
		{
			tbBabyLock.setEnabled(false);
			tbBabyLock.setChecked(false);

			tv_filter.setText("滤芯剩余时间--");
			pb_progressbar.setProgress(0);
			processview.setDevice(50);
			processview.setProgress(50.0F);
			tv_temp_value.setText("--℃");
			tv_hum_value.setText("--%RH");
		}
		// The water icon stops blinking in every off or offline case.
		tv_water_status.setBackgroundResource(R.drawable.humi1);
		tv_water_status.clearAnimation();
		isMeetChecked = false;
		isSleepChecked = false;
		isSmokeChecked = false;
	}

	/**
	 * Only enables the controls and checks the power toggle. Their checked states are left for
	 * setView or RefreshView to set.
	 */
	private void setPowerOnState() // 开机状态
	{
		tb_operating_status.setChecked(true);
		tb_sounds_status.setEnabled(true);
		tb_light_status.setEnabled(true);
		cb_automatic.setEnabled(true);
		mSeekBarSelf.setEnabled(true);
		rb_sleeping.setEnabled(true);
		rb_meeting.setEnabled(true);
		rb_smoke.setEnabled(true);
		tbBabyLock.setEnabled(true);
		tb_humify.setEnabled(true);
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		// Only the left title bar button is handled here; it finishes the activity.
		if (component.equals(TitleBar.LEFT)) {
			finish();
		}
	}

	/**
	 * Replaces deviceUserList with an empty list, then fills it from the bind manager's user list
	 * and takes the first user of type 1 as admin. On error the list stays empty and adminId keeps
	 * its previous value.
	 */
	private void getAdminUserId(long deviceId) {

		try {
			ACBindMgr bindMgr = AC.bindMgr();
			deviceUserList = new ArrayList<ACDeviceUser>();
			bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
				@Override
				public void success(List<ACDeviceUser> arg0) {
					Log.i("get admin user id", "success");
					deviceUserList = arg0;
					for (ACDeviceUser au : arg0) {
						if (au.getUserType() == 1) {
							adminId = au.getUserId(); // 管理员userId
							break;
						}
					}
				}

				@Override
				public void error(ACException arg0) {
					Log.i("get admin user id", arg0.getMessage());
				}
			});
		} catch (Exception e) {
		}

	}

	/**
	 * Online sets status 3 and queries the device. Offline sets status 0 and locks the controls
	 * without a query, and an error still queries while leaving the status unchanged.
	 */
	private void getDeviceOnlineStatus() {
		// 获取设备online状态
		ACBindMgr bindMgr = AC.bindMgr();
		bindMgr.isDeviceOnline("yadu", deviceId, physicalDeviceId, new PayloadCallback<Boolean>() {
			@Override
			public void success(Boolean online) {
				if (online) {
					deviceStatus = 3;
					queryDevice();
				} else {
					deviceStatus = 0;
					setPowerOffState();
				}
			}

			@Override
			public void error(ACException arg0) {
				queryDevice();
			}
		});
	}

	/**
	 * Sends the filter-reset command with a fresh SendToDevice, which later commands then use too.
	 * Success only shows a toast and logs; the filter display changes once a later query reports a
	 * new remaining time.
	 */
	private void resetFilter() {
		sendToDevice = new SendToDevice();
		try {
			sendToDevice.ToDevice("RESET_FILTER_3566", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

				@Override
				public void success(ACDeviceMsg arg0) {
					Log.i("reset filter", "success");
					Toast.makeText(DeviceControl3566Activity.this, "滤芯重置成功", Toast.LENGTH_SHORT).show();

					MainTabActivity.collectOperationData("app_operate", "重置滤芯");

				}

				@Override
				public void error(ACException exception) {
					Log.i("reset filter", "error");
					if (exception.getErrorCode() == 3807) {
						Toast.makeText(DeviceControl3566Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(DeviceControl3566Activity.this, "滤芯重置失败，请重试", Toast.LENGTH_SHORT).show();
					}
				}
			});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}

	}

}
