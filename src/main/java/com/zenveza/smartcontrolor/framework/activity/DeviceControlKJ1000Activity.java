/*
 * Shows and controls one cloud-connected device: power, indicator light, warning tone, child lock,
 * four run modes, a wind-speed slider, filter life, and PM2.5 and formaldehyde readings, plus the
 * device's timer list and a menu to rename, move, share, delete or re-provision it. onResume
 * checks whether the device is online, which leads to queryDevice, and the query result is posted
 * to the handler. The handler either draws the full state with setView and starts a 3-second
 * polling timer, or applies only changed fields through RefreshView. Each user action stops
 * polling, sends one command string through SendToDevice and, once the reply arrives, posts
 * COMMAND_COMPLETE, which queries the device again. The UI thread, the network callbacks and the
 * timer thread coordinate through the shared fields deviceStatus, refreshFlag, refreshCount,
 * isPollingHeld and isOnPause.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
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
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu.PopMenuClickListener;
import com.zenveza.smartcontrolor.framework.view.TextMoveLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements OnClickListener so a single onClick handles every toggle, radio button, checkbox and
 * image tap, telling them apart by view id.
 */
@SuppressLint("HandlerLeak")
public class DeviceControlKJ1000Activity extends BaseActivity implements OnClickListener {

	public static String s;

	/**
	 * Read from the launching intent with a default of 0, and used as the key for every cloud,
	 * timer and command call.
	 */
	private long deviceId;
	private Intent intent;
	DrawPopMenu popMenu;
	View headerView;
	
	private LinearLayout pm25ll;
	private TextView tv_filter, tv_pm25, tv_formaldehyde, tv_air_level;
	private ProgressBar pb_progressbar;
	private CheckBox cb_automatic;
	private ToggleButton tb_light_status, tb_sounds_status,
	tb_operating_status, tbBabyLock;
	private RadioButton rb_sleeping, rb_normal, rb_gale;

	private ImageView tv_buy, tv_reset;
	private RelativeLayout rl_timer_add;
	private SeekBar mSeekBarSelf;
	/**
	 * Holds the snapshot from the previous query; RefreshView compares the newest deviceInfo
	 * against it to decide which widgets to update.
	 */
	private DeviceInfo oldDeviceInfo;
	/**
	 * Holds the latest device state from queryDevice; a query that returns no rows leaves the
	 * previous value in place.
	 */
	private DeviceInfo deviceInfo;
	TextView windSpeedValueText;
	private LayoutParams layoutParams;

	/**
	 * The wind speed as a percentage, equal to the seekbar progress plus 8, or 0 when the device
	 * is offline or powered off; getWindSpeed turns it into a command level.
	 */
	private int quantity_data;

	/**
	 * Set once the layout is measured, as the seekbar view's width minus 32 px; it is used both as
	 * the label width and to compute moveStep.
	 */
	private int seekbarWidth;

	private ACTimerManager timerMng;
	/**
	 * Counts polling ticks for logging only; stopTimer resets it to 0.
	 */
	private int count;
	private long subDomainId;
	/**
	 * Status values 0 and 2 are treated as offline everywhere in this class; 3 is written whenever
	 * the device answers or reports itself online.
	 */
	private long deviceStatus;
	/**
	 * An empty string means no command to send; each handler sets it before the shared send step.
	 */
	private String controlCommand = "";
	private String physicalDeviceId = "";
	private String deviceName = "";
	/**
	 * Stays 0 until getAdminUserId's callback finds the user of type 1, so any admin check made
	 * before then compares the current user's id with 0.
	 */
	private long adminId;
	
	View seekbarView;
	private TextMoveLayout textMoveLayout;

	/**
	 * These three flags mirror which mode radio button is selected; onClick uses them to ignore a
	 * tap on the mode that is already active, so the same mode command is not sent twice.
	 */
	private boolean isSleepChecked = false;
	private boolean isNormalChecked = false;
	private boolean isGaleChecked = false;

	private boolean isPause;

	private ListView listview;
	
	private MyTimerAdapter listItemAdapter;

	/**
	 * Set in onPause and cleared in onResume; while it is true, startTimer returns at once, and
	 * command callbacks do not restart polling.
	 */
	private boolean isOnPause = false;
	/**
	 * True while the user is dragging the slider or a button command is waiting for its reply; it
	 * blocks the handler from redrawing the controls from polled data in the meantime.
	 */
	private boolean isPollingHeld = false;
	
	private int deviceModel;
	
	/**
	 * Cleared when a command is sent and set again when the command finishes, fails, or a query
	 * succeeds; the handler calls RefreshView only while it is true.
	 */
	private boolean refreshFlag;
	
	private ACMsgHelper msgHelper = new ACMsgHelper();

	/**
	 * Counts commands that have been sent but not yet answered; COMMAND_COMPLETE queries the
	 * device only when this is back to 0, so several quick taps lead to a single refresh.
	 */
	private int refreshCount = 0;
	
	private List<ACDeviceUser> deviceUserList;
	
	/**
	 * Message codes for the handler: senders pass ordinal() as msg.what, and handleMessage maps it
	 * back through values(), so both sides depend on the order of these constants.
	 */
	private enum handler_key {
		GETEVICEINFO_SUCCESS, 
		GETEVICEINFO_FAIL, 
		REFRESH,
		PROCESSCHANG,
		SET_STATE_BY_POWER,
		COMMAND_COMPLETE,
		COMMAND_FAILED,
		DEVICE_UNBIND_SUCCESS
	}

	/**
	 * Created as a field initializer on the UI thread with no looper argument, so it is bound to
	 * the main looper and the cases below may touch views even when posted from callbacks.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				// A msg.what outside the enum's range throws ArrayIndexOutOfBoundsException, which
				// the outer catch only prints.
				switch (handler_key.values()[msg.what]) {
				case GETEVICEINFO_SUCCESS: {
					// The first result after a resume or a command (not paused, no timer, not
					// held) starts polling if the device is online and redraws everything; results
					// that arrive while polling is running update only the changed fields, and
					// only when refreshFlag allows it.
					if (!isOnPause && mTimer == null && !isPollingHeld) {
						if (deviceStatus != 0 && deviceStatus != 2) {
							startTimer();
						} 
						if (deviceInfo != null) {
							setView();
						}
					}else{
						if (refreshFlag && !isPollingHeld) {
							RefreshView();
						}
					}
					// Keeps this result so the next query's result is compared against it.
					oldDeviceInfo = deviceInfo;
					// PM2.5 and formaldehyde are requested after every successful query while the
					// device is online, so the readings refresh at the polling rate.
					if (deviceStatus != 0 && deviceStatus != 2) {
						getPm25Data();
					}
					break;
				}
				case GETEVICEINFO_FAIL: {
					// A failed query resets every control to off and disables them through
					// InitShowViews.
					InitShowViews();
					break;
				}
				case PROCESSCHANG:
					windSpeedValueText.setText(quantity_data + "%");
					break;
				case COMMAND_COMPLETE:
					// Posted 100 ms after a button command succeeds and 3000 ms after a slider
					// command succeeds; when other commands are still pending, their later
					// completion does the query instead.
					refreshFlag = true;
					if(refreshCount == 0){
						queryDevice();
					}
					break;
				case COMMAND_FAILED:
					refreshFlag = true;				
					break;
				case DEVICE_UNBIND_SUCCESS:
					// Posted only after an admin's unbind succeeds. It builds one {"userId": id}
					// map per bound user and asks msgHelper to delete the device records; the
					// activity finishes on success, on error, or if building the list throws.
					try {
						ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
						for(ACDeviceUser ac : deviceUserList){
							HashMap<String, Object> userIdMap = new HashMap<String, Object>();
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
							public void error(ACException exception) {
								Log.i("device unbind", "error");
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
				e.printStackTrace();
			}

		}
	};
	
	/**
	 * Reads the device identity from the intent extras (numbers default to 0), then builds the
	 * views; the cloud queries themselves start in onResume.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_device_control_kj1000);
			
			// title
			setNavBtn(R.drawable.back, null, R.drawable.t_more, null);

			// Starts as an empty DeviceInfo so the first RefreshView comparison has something to
			// compare against.
			oldDeviceInfo = new DeviceInfo();
			deviceId = getIntent().getLongExtra("deviceId", 0);
			subDomainId = getIntent().getLongExtra("subDomainId", 0);
			deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
			physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
			deviceName = getIntent().getStringExtra("deviceName");
			deviceModel = getIntent().getIntExtra("deviceModel", 0);
			// The name is stored in the shared cache because onResume sets the title from it and
			// the menu passes it to the rename and move screens.
			ConstantCache.deviceName = deviceName;
			deviceInfo = new DeviceInfo();
			// initView must run before initEvents, which uses seekbarView, cb_automatic, popMenu
			// and headerView found here.
			initView();
			initEvents();
			
			timerMng =  new ACTimerManager();
			
			// Statuses 0 and 2 count as offline, so the user gets a toast before any query runs.
			if (deviceStatus == 0 || deviceStatus == 2) {
				Toast.makeText(this,
						"设备当前 不在线,请重新绑定或重置WIFI",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Looks up every widget and attaches this activity as the click listener; the wind-speed label
	 * is built in code here and added to textMoveLayout only in initEvents, once the seekbar width
	 * is known.
	 */
	public void initView() {
		try {
			headerView = findViewById(R.id.titlebar_layout);
			pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg_1000);
			pm25ll.setFocusable(true);
			pm25ll.setFocusableInTouchMode(true);
			pm25ll.requestFocus();			
			listview = (ListView) findViewById(R.id.list_timerList_1000);
			mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar_1000);
			mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);
			textMoveLayout = (TextMoveLayout) findViewById(R.id.text_seekbar_1000);
			seekbarView = (View) findViewById(R.id.view_seekbar_1000);
			// This label is not part of the XML layout; onProgressChanged moves it horizontally to
			// follow the slider thumb.
			windSpeedValueText = new TextView(this);
			windSpeedValueText.setTextColor(getResources().getColor(
					R.color.text_color));
			windSpeedValueText.setTextSize(10);
			windSpeedValueText.setText("0%");

			tv_reset = (ImageView) findViewById(R.id.tv_reset_1000);
			tv_reset.setOnClickListener(this);
			tv_buy = (ImageView) findViewById(R.id.tv_buy_1000);
			tv_buy.setOnClickListener(this);
			tv_filter = (TextView) findViewById(R.id.tv_filter);
			
			popMenu = new DrawPopMenu(this);
			pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
			tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status_1000);
			tb_operating_status.setOnClickListener(this);
			tb_light_status = (ToggleButton) findViewById(R.id.tb_light_status_1000);
			tb_light_status.setOnClickListener(this);
			tb_sounds_status = (ToggleButton) findViewById(R.id.tb_sounds_status_1000);
			tb_sounds_status.setOnClickListener(this);
			rb_sleeping = (RadioButton) findViewById(R.id.rb_sleeping_1000);
			rb_sleeping.setOnClickListener(this);
			rb_normal = (RadioButton) findViewById(R.id.rb_meeting_1000);
			rb_normal.setOnClickListener(this);
			rb_gale = (RadioButton) findViewById(R.id.rb_smoke_1000);
			rb_gale.setOnClickListener(this);
			cb_automatic = (CheckBox) findViewById(R.id.cb_all_auto_1000);
			rl_timer_add = (RelativeLayout) findViewById(R.id.control_rl_timer_add_1000);			

			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			headerView.setBackgroundResource(R.color.title_bg);
			pm25ll.setBackgroundResource(R.drawable.blue_bg);
			
			tbBabyLock = (ToggleButton) findViewById(R.id.tb_baby_lock_1000);
			tbBabyLock.setOnClickListener(this);
			tv_pm25 = (TextView) findViewById(R.id.tv_pm25);
			tv_formaldehyde = (TextView) findViewById(R.id.tv_formaldehyde);
			tv_air_level = (TextView) findViewById(R.id.tv_air_level);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers a one-time layout listener that places the wind-speed label, sets up the timer-add
	 * row, and wires the overflow menu actions.
	 */
	public void initEvents() {
		try {		
			final ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
				@SuppressLint("NewApi")
				@Override
				public void onGlobalLayout() {
					
					// Removing the listener on the first callback places the label exactly once;
					// otherwise every later layout pass would call addView again on a view that
					// already has a parent.
					seekbarView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);

					// For example, a 632 px view gives seekbarWidth 600 and moveStep 600 / 100 ×
					// 0.95 = 5.7 px per progress unit, so progress 50 puts the label's left edge
					// at 285 px.
					seekbarWidth = seekbarView.getWidth() - 32;
					System.out.println("seekbarView width:" + seekbarWidth);
					layoutParams = new LayoutParams(seekbarWidth, 50);
					textMoveLayout.addView(windSpeedValueText, layoutParams);
					windSpeedValueText.layout(0, 3, seekbarWidth, 80);
					moveStep = (float) (((seekbarWidth / 100.0f) * 0.95));
					
				}
			});
			
			cb_automatic.setOnClickListener(this);
			// Opens the timer editor in create mode; the list is reloaded by getOrderList in
			// onResume when the user comes back.
			rl_timer_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DeviceControlKJ1000Activity.this,
							AddOrderActivity.class);
					intent.putExtra("deviceId", deviceId);
					intent.putExtra("isNew", true);
					intent.putExtra("subDomainId", subDomainId);
					DeviceControlKJ1000Activity.this.startActivity(intent);
				}
			});

			headerView.setBackgroundResource(R.color.title_bg);

			// Position 0 renames, 1 moves to another space, 2 shares, 3 deletes after
			// confirmation, and any other position opens WiFi reset; the first three are allowed
			// only when the current user's id equals adminId.
			popMenu.setPopMenuClickListener(new PopMenuClickListener() {
				@Override
				public void popMenuClick(int position) {
					Intent intent = new Intent();
					if (position == 0) {
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(DeviceControlKJ1000Activity.this,
									ModifyDeviceNameActivity.class);
							intent.putExtra("currentDeviceName",
									ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControlKJ1000Activity.this,
									"您不是管理员，没有修改权限", Toast.LENGTH_SHORT)
									.show();
						}
						popMenu.closePopMenu();
					} else if (position == 1) {
						if (MainApplication.mUser.getUserId() == adminId) {
							// The subdomain is also written to the shared cache alongside the
							// extras before the move screen starts.
							ConstantCache.subDomainId = subDomainId;
							intent.setClass(DeviceControlKJ1000Activity.this,
									ChangeDeviceSpaceActivity.class);
							intent.putExtra("spaceName",
									ConstantCache.selectedRoomName);
							intent.putExtra("deviceName",
									ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControlKJ1000Activity.this,
									"您不是管理员，没有修改权限", Toast.LENGTH_SHORT)
									.show();
						}
						popMenu.closePopMenu();
					} else if (position == 2) {
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(DeviceControlKJ1000Activity.this,
									ShareToActivity.class);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControlKJ1000Activity.this,
									"您不是管理员，没有共享权限", Toast.LENGTH_SHORT)
									.show();
						}
						popMenu.closePopMenu();
					} else if (position == 3) {
						new AlertDialogUserDifine(
								DeviceControlKJ1000Activity.this)
								.builder()
								.setMsg("是否删除当前设备？")
								.setNegativeButton(
										getString(R.string.cancel),
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												popMenu.closePopMenu();
											}
										})
								.setPositiveButton(
										getString(R.string.sure),
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												// Unbinding needs the subdomain name, which
												// SendToDevice.getSubDomain derives from the numeric
												// subDomainId cast to int.
												ACBindMgr bindMgr = AC.bindMgr();
												String subDomainName = SendToDevice
														.getSubDomain((int) subDomainId);
												bindMgr.unbindDevice(
														subDomainName,
														deviceId,
														new VoidCallback() {

															@Override
															public void error(
																	ACException exception) {
																Toast.makeText(
																		DeviceControlKJ1000Activity.this,
																		"设备删除失败，请重试",
																		Toast.LENGTH_SHORT)
																		.show();
															}

															@Override
															public void success() {
																Toast.makeText(
																		DeviceControlKJ1000Activity.this,
																		"设备删除成功",
																		Toast.LENGTH_SHORT)
																		.show();
																// An admin goes through DEVICE_UNBIND_SUCCESS so the
																// stored device info for every bound user is deleted
																// before finishing; any other user just closes the
																// screen.
																if(MainApplication.mUser.getUserId() == adminId){
																	handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
																}else{
																	finish();
																}
															}
														});
											}
										}).show();
					} else {
						// 重置wifi
						intent.setClass(DeviceControlKJ1000Activity.this,
								ResetWifiPasswordActivity.class);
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
	 * Clears the pause and hold flags and the pending-command count, then starts three independent
	 * requests: the online check (which leads to queryDevice), the admin lookup and the timer
	 * list.
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
			popMenu.closePopMenu();
			// queryDevice reads the device id from this stored intent, so no query can run before
			// the first onResume.
			intent = this.getIntent();
			isOnPause = false;
			// Resetting the count means a command whose reply never arrived before the pause
			// cannot block later COMMAND_COMPLETE queries.
			refreshCount = 0;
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
	 * Deletes one timer task and reloads the whole list only on success; a failure is just logged.
	 */
	private void delOrderData(long orderId){
		timerMng.deleteTask(deviceId, orderId, new VoidCallback() {
			
			@Override
			public void success() {
				Log.i("delete order", "success");
				getOrderList();
			}
			
			@Override
			public void error(ACException exception) {
				Log.i("delete order", "error");
			}
		});
	}


	/**
	 * Fetches the device's timer tasks and rebuilds the adapter from scratch; each row is a map
	 * whose keys match the adapter's from-array, plus orderId, repeat_num_list and description for
	 * later use.
	 */
	private void getOrderList() {
		try {
			msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {

				@Override
				public void success(List<TimerTaskInfo> timerTaskInfos) {
					Log.i("queryOrderData", "success");
					ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
					for (TimerTaskInfo info : timerTaskInfos) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("sw", info.getStatus());
						map.put("txt_modle", info.getTimerName());
						// Takes characters 11–12 and 14–15, the hour and minute positions of a
						// "yyyy-MM-dd HH:mm" style string, so the time point must be at least 16
						// characters long; the description is appended right after "HH:mm".
						String timePoint = info.getTimePoint().substring(11, 13)
								+ ":" + info.getTimePoint().substring(14, 16);
						timePoint += info.getDescription();
						map.put("txt_time", timePoint);
						// A "once" cycle shows no repeat text; any other cycle is turned into
						// display text by StringUtils.getTimerCycleStr, and the raw cycle value is
						// also kept in the row.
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
									"txt_repeat", "img_del" }, new int[] {
									R.id.sw, R.id.txt_modle, R.id.txt_time,
									R.id.txt_repeat, R.id.img_del },
							DeviceControlKJ1000Activity.this, subDomainId);
					listview.setAdapter(listItemAdapter);
					// Sets the list to the full height of its rows so every timer shows without
					// the list scrolling itself.
					setPullLvHeight(listview, listItemAdapter);
					listItemAdapter
							.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {

								@SuppressWarnings("unused")
								@Override
								public void deleteOrder(final long taskId) {
									try {
										new AlertDialogUserDifine(
												DeviceControlKJ1000Activity.this)
												.builder()
												.setMsg("是否删除定时？")
												.setPositiveButton(
														"确认",
														new OnClickListener() {
															@Override
															public void onClick(
																	View v) {

																delOrderData(taskId);

															}
														})
												.setNegativeButton("取消",
														new OnClickListener() {
															@Override
															public void onClick(
																	View v) {
															}
														}).show();

									} catch (Exception e) {
										e.printStackTrace();
										Log.v("exception", e.getMessage());
									}

								}
							});
					listItemAdapter
							.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {

								@Override
								public void controlOrder(int position,
										int orderStatus) {
									// The adapter reports only a row position, so the task id is
									// read back from the orderId key stored in that row's map.
									updateOrderStatus(
											Long.valueOf(listItemAdapter
													.getListItems()
													.get(position).get("orderId")
													.toString()), orderStatus);
								}
							});
				}

				@Override
				public void error(ACException exception) {
					Log.i("queryOrderData", "error");

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * A status of 0 closes the task and any other value opens it; the list is not reloaded,
	 * because the adapter's switch already shows the new state.
	 */
	private void updateOrderStatus(long orderId, long orderStatus) {
		try {
			if (orderStatus == 0) {
				timerMng.closeTask(deviceId, orderId, new VoidCallback() {
					
					@Override
					public void success() {
						Log.i("close timer", "success");
						Toast.makeText(DeviceControlKJ1000Activity.this, "定时已关闭",
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("close timer", "error");
						Toast.makeText(DeviceControlKJ1000Activity.this, "定时关闭失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				timerMng.openTask(deviceId, orderId, new VoidCallback() {
					
					@Override
					public void success() {
						Log.i("open timer", "success");
						Toast.makeText(DeviceControlKJ1000Activity.this, "定时已开启",
								Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("open timer", "error");
						Toast.makeText(DeviceControlKJ1000Activity.this, "定时开启失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Used when a device query fails; it unchecks everything and then setPowerOffState disables
	 * the controls and, if the device is offline, shows placeholder readings.
	 */
	public void InitShowViews() {
		tb_operating_status.setChecked(false);
		tb_light_status.setChecked(false);
		tb_sounds_status.setChecked(false);
		pb_progressbar.setProgress(0);
		tv_filter.setText("滤芯剩余时间--");
		cb_automatic.setChecked(false);
		rb_sleeping.setChecked(false);
		rb_normal.setChecked(false);
		rb_gale.setChecked(false);
		mSeekBarSelf.setProgress(8);

		setPowerOffState();
	}

	/**
	 * Redraws every control from deviceInfo. runModel 1 checks auto, 2 sleep, 3 meeting
	 * (rb_normal) and 4 smoke (rb_gale); any other value clears all four. The mode flags are kept
	 * in step with the radio buttons.
	 */
	public void setView() {
		try {
			if (deviceInfo.getRunStatus() == 1) {
				tb_operating_status.setChecked(true);
			} else {
				tb_operating_status.setChecked(false);
			}
			if (deviceInfo.getIndicatorLight() == 1) {
				tb_light_status.setChecked(true);
			} else {
				tb_light_status.setChecked(false);
			}
			if (deviceInfo.getWarningTone() == 1) {
				tb_sounds_status.setChecked(true);
			} else {
				tb_sounds_status.setChecked(false);
			}
			if (deviceInfo.getRunModel() == 1) {
				cb_automatic.setChecked(true);
				rb_sleeping.setChecked(false);
				rb_normal.setChecked(false);
				rb_gale.setChecked(false);

				isSleepChecked = false;
				isNormalChecked = false;
				isGaleChecked = false;
			} else if (deviceInfo.getRunModel() == 2) {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(true);
				rb_normal.setChecked(false);
				rb_gale.setChecked(false);

				isSleepChecked = true;
				isNormalChecked = false;
				isGaleChecked = false;
			} else if (deviceInfo.getRunModel() == 3) {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(false);
				rb_normal.setChecked(true);
				rb_gale.setChecked(false);

				isSleepChecked = false;
				isNormalChecked = true;
				isGaleChecked = false;
			} else if (deviceInfo.getRunModel() == 4) {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(false);
				rb_normal.setChecked(false);
				rb_gale.setChecked(true);

				isSleepChecked = false;
				isNormalChecked = false;
				isGaleChecked = true;
			} else {
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(false);
				rb_normal.setChecked(false);
				rb_gale.setChecked(false);

				isSleepChecked = false;
				isNormalChecked = false;
				isGaleChecked = false;

			}

			// The slider offset is 8, the reverse of onProgressChanged: for example, 40% sets
			// progress 32, which onProgressChanged turns back into 40% if the device is online and
			// powered on.
			quantity_data = (int) deviceInfo.getWindSpeed();
			windSpeedValueText.setText(quantity_data + "%");
			mSeekBarSelf.setProgress((int) quantity_data - 8);

			// The child-lock toggle follows the airQuantity field, where 0 means off and any other
			// value means on.
			if (deviceInfo.getAirQuantity() == 0) {
				tbBabyLock.setChecked(false);
			} else {
				tbBabyLock.setChecked(true);
			}
			// remainingTime is shown both as the progress bar value and as a percentage in the
			// filter text.
			pb_progressbar.setProgress((int) deviceInfo.getRemainingTime());
			tv_filter.setText("滤芯剩余时间" + deviceInfo.getRemainingTime() + "%");

			// Controls are enabled only when the device reports running and is online; otherwise
			// setPowerOffState disables them.
			if (tb_operating_status.isChecked() && deviceStatus != 0
					&& deviceStatus != 2) {
				setPowerOnState();
			} else {
				setPowerOffState();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private OnSeekBarChangeListener seekbarChangeListener = new OnSeekBarChangeListener() {

		// Sends one speed command when the finger lifts. The percentage maps to a level from 0 to
		// 12, for example 40% gives level 5 and WINDSPEED_5. Because a manual speed cancels every
		// mode, all mode widgets and flags are cleared first.
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				controlCommand = "";
				switch (getWindSpeed(quantity_data)) {
				case 0:
					controlCommand = "WINDSPEED_0";
					break;
				case 1:
					controlCommand = "WINDSPEED_1";
					break;
				case 2:
					controlCommand = "WINDSPEED_2";
					break;
				case 3:
					controlCommand = "WINDSPEED_3";
					break;
				case 4:
					controlCommand = "WINDSPEED_4";
					break;
				case 5:
					controlCommand = "WINDSPEED_5";
					break;
				case 6:
					controlCommand = "WINDSPEED_6";
					break;
				case 7:
					controlCommand = "WINDSPEED_7";
					break;
				case 8:
					controlCommand = "WINDSPEED_8";
					break;
				case 9:
					controlCommand = "WINDSPEED_9";
					break;
				case 10:
					controlCommand = "WINDSPEED_10";
					break;
				case 11:
					controlCommand = "WINDSPEED_11";
					break;
				case 12:
					controlCommand = "WINDSPEED_12";
					break;
				}
				cb_automatic.setChecked(false);
				rb_sleeping.setChecked(false);
				rb_normal.setChecked(false);
				rb_gale.setChecked(false);

				isSleepChecked = false;
				isNormalChecked = false;
				isGaleChecked = false;
				if (controlCommand != "") {
					// The pending count and the cleared refreshFlag keep query results that arrive
					// in the meantime from redrawing the controls before the reply comes back.
					refreshCount++;
					refreshFlag = false;
					sendToDevice.ToDevice(controlCommand, subDomainId,
							deviceId, new PayloadCallback<ACDeviceMsg>() {
								@Override
								public void success(
										ACDeviceMsg acDeviceMsg) {
									// Success restarts polling, marks the device online, and
									// schedules the follow-up query 3 seconds later.
									startTimer();
									refreshCount--;
									deviceStatus = 3;
									handler.sendEmptyMessageDelayed(
											handler_key.COMMAND_COMPLETE.ordinal(), 3000);
								}
								
								@Override
								public void error(ACException e) {
									refreshCount--;
									// Error code 3807 is handled by marking the device offline;
									// any other error shows a network toast. Polling restarts in
									// both cases.
									if (e.getErrorCode() == 3807) {
										deviceStatus = 0;
										Toast.makeText(
												DeviceControlKJ1000Activity.this,
												"设备当前不在线", Toast.LENGTH_SHORT)
												.show();
									} else {
										AppUtils.showToast(DeviceControlKJ1000Activity.this,"亲，当前网络不给力哦~");
									}
									
									startTimer();
									handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
								}
							});

					MainTabActivity.collectOperationData("app_operate",
							"风速");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

			stopTimer();
			isPollingHeld = true;

			isSleepChecked = false;
			isNormalChecked = false;
			isGaleChecked = false;
		}

		// Fires for user drags and also for setProgress calls made in code. The percentage is
		// progress + 8 only while the device is online and powered on, otherwise 0; the label
		// moves to progress × moveStep, which stays at 0 until layout has run.
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			try {
				if (deviceStatus != 0 && deviceStatus != 2
						&& tb_operating_status.isChecked()) {
					quantity_data = seekBar.getProgress() + 8;
				} else {
					quantity_data = 0;
				}

				windSpeedValueText.layout((int) (progress * moveStep), 3,
						seekbarWidth, 80);
				windSpeedValueText.setText(quantity_data + "%");
				handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * resetFilter replaces this instance with a new one before sending its command.
	 */
	private SendToDevice sendToDevice = new SendToDevice();
	private TimerTask mTimerTask = null;
	/**
	 * Static, so one Timer is shared by every instance of this activity; the handler treats mTimer
	 * == null as "polling is not running".
	 */
	private static Timer mTimer;

	private float moveStep = 0;

	/**
	 * By the time this runs, Android has already flipped the toggle or checkbox, so isChecked()
	 * gives the requested new state. Each case only picks a command; the shared block at the end
	 * sends it.
	 */
	@Override
	public void onClick(View v) {

		controlCommand = "";
		try {
			switch (v.getId()) {
			case R.id.tv_buy_1000: {
				Intent intent = new Intent(this, BuyFilterActivity.class);
				intent.putExtra("subDomainId", subDomainId);
				intent.putExtra("deviceModel", deviceModel);
				startActivity(intent);
			
				break;
			}
			case R.id.tv_reset_1000:
				new AlertDialogUserDifine(this).builder()
				.setMsg("你确定要重置滤芯吗？")
				.setPositiveButton("确认", new OnClickListener() {
					@Override
					public void onClick(View v) {
						resetFilter();
					}
				}).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();
				break;
			case R.id.tb_operating_status_1000:
				// Controls are enabled or disabled right away, before the device confirms; a
				// failed command is corrected on a later query.
				if (tb_operating_status.isChecked()) {
					controlCommand = "POWER_ON";
					MainTabActivity.collectOperationData("app_operate",
							"开机");
					setPowerOnState();
				} else {
					controlCommand = "POWER_OFF";
					MainTabActivity.collectOperationData("app_operate",
							"关机");
					setPowerOffState();
				}
				break;
			case R.id.tb_light_status_1000:
				if (tb_light_status.isChecked()) {
					controlCommand = "INDICATORLIGHT_ON";
					MainTabActivity.collectOperationData("app_operate",
							"指示灯开");
				} else {
					controlCommand = "INDICATORLIGHT_OFF";
					MainTabActivity.collectOperationData("app_operate",
							"指示灯关");
				}
				break;
			case R.id.tb_sounds_status_1000:
				if (tb_sounds_status.isChecked()) {
					controlCommand = "WARNINGTONE_ON";
					MainTabActivity.collectOperationData("app_operate",
							"提示音开");
				} else {
					controlCommand = "WARNINGTONE_OFF";
					MainTabActivity.collectOperationData("app_operate",
							"提示音关");
				}
				break;
			// Auto mode can only be switched on here: tapping it while checked checks it again and
			// sends nothing, so leaving auto happens by choosing a mode or a speed.
			case R.id.cb_all_auto_1000:
				isSleepChecked = false;
				isNormalChecked = false;
				isGaleChecked = false;
				if (cb_automatic.isChecked()) {
					rb_sleeping.setChecked(false);
					rb_normal.setChecked(false);
					rb_gale.setChecked(false);
					controlCommand = "AUTOMODELD_ON";
					MainTabActivity.collectOperationData("app_operate",
							"全智能");
				}else{
					cb_automatic.setChecked(true);
				}
				break;
			case R.id.rb_sleeping_1000:
				// close other models.
				if (!isSleepChecked) {
					isSleepChecked = true;
					isNormalChecked = false;
					isGaleChecked = false;

					rb_normal.setChecked(false);
					rb_gale.setChecked(false);
					cb_automatic.setChecked(false);
					// Moves the slider to progress 4, shown as 12% (level 1) when online and
					// powered on. No speed command is sent, because onStopTrackingTouch fires only
					// for touch drags.
					mSeekBarSelf.setProgress(8 - 4);
					controlCommand = "SLEEP_MODE_1000";
					MainTabActivity.collectOperationData("app_operate",
							"睡眠");
				}
				break;
			case R.id.rb_meeting_1000:
				// close other models.
				if (!isNormalChecked) {
					isSleepChecked = false;
					isNormalChecked = true;
					isGaleChecked = false;
					rb_sleeping.setChecked(false);
					rb_gale.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "MEETING_MODE_1000";
					MainTabActivity.collectOperationData("app_operate",
							"会议");
				}
				break;
			case R.id.rb_smoke_1000:
				// close other models.
				if (!isGaleChecked) {
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = true;
					rb_sleeping.setChecked(false);
					rb_normal.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "SMOKE_MODE_1000";
					MainTabActivity
							.collectOperationData("app_operate", "吸烟");
				}
				break;
				
			case R.id.tb_baby_lock_1000:
				if (tbBabyLock.isChecked()) {
					controlCommand = "OPEN_CHILD_LOCK";
					MainTabActivity
							.collectOperationData("app_operate", "童锁开");
				} else {
					controlCommand = "CLOSE_CHILD_LOCK";
					MainTabActivity
							.collectOperationData("app_operate", "童锁关");
				}
				break;
			}
			// Shared send step: polling stops and redraws are held until the reply, and the
			// command string is copied into a final local so the error callback can tell which
			// command failed.
			if (controlCommand != "") {
				stopTimer();
				isPollingHeld = true;
				refreshCount++;
				refreshFlag = false;
				final String sentCommand = controlCommand;
				
				sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
						new PayloadCallback<ACDeviceMsg>() {
							@Override
							public void success(ACDeviceMsg acDeviceMsg) {
								
								// Polling restarts only while the activity is visible, and the
								// device is queried 100 ms later through COMMAND_COMPLETE.
								if (!isOnPause) {
									startTimer();
								}
								deviceStatus = 3;
								refreshCount--;
								handler.sendEmptyMessageDelayed(
										handler_key.COMMAND_COMPLETE.ordinal(), 100);
							}
							
							@Override
							public void error(ACException e) {
								
								refreshCount--;			
								if (e.getErrorCode() == 3807) {
									deviceStatus = 0;
									Toast.makeText(
											DeviceControlKJ1000Activity.this,
											"设备当前不在线", Toast.LENGTH_SHORT)
											.show();
								} else {
									AppUtils.showToast(DeviceControlKJ1000Activity.this,"亲，当前网络不给力哦~");
								}
								
								// When switching to auto fails, the checkbox is unchecked and the
								// radio buttons are restored from the last known runModel.
								if(sentCommand == "AUTOMODELD_ON"){
									cb_automatic.setChecked(false);
									buttonChange(deviceInfo.getRunModel());
								}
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
	 * Applies a run mode to the widgets only when auto is unchecked and the device is online and
	 * powered on; runModel 0 clears every mode, 1 checks auto, 2 to 4 select sleep, meeting or
	 * smoke, and any other value changes nothing.
	 */
	public void buttonChange(long runModel) {
		try {
			if (!cb_automatic.isChecked()
					&& deviceStatus != 0
					&& deviceStatus != 2
					&& tb_operating_status.isChecked()) {
				if (runModel == 0) {
					rb_sleeping.setChecked(false);
					rb_normal.setChecked(false);
					rb_gale.setChecked(false);
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = false;
				} else if (runModel == 1) {
					rb_sleeping.setChecked(false);
					rb_normal.setChecked(false);
					rb_gale.setChecked(false);
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = false;
					cb_automatic.setChecked(true);
				} else if (runModel == 2) {
					rb_sleeping.setChecked(true);
					rb_normal.setChecked(false);
					rb_gale.setChecked(false);
					isSleepChecked = true;
					isNormalChecked = false;
					isGaleChecked = false;
					cb_automatic.setChecked(false);
				} else if (runModel == 3) {
					rb_sleeping.setChecked(false);
					rb_normal.setChecked(true);
					rb_gale.setChecked(false);
					isSleepChecked = false;
					isNormalChecked = true;
					isGaleChecked = false;
					cb_automatic.setChecked(false);
				} else if (runModel == 4) {
					rb_sleeping.setChecked(false);
					rb_normal.setChecked(false);
					rb_gale.setChecked(true);
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = true;
					cb_automatic.setChecked(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void getPm25Data() {
		try {
			// Asks the device for its sensor readings. The reply bytes 3–4 hold PM2.5 and bytes
			// 5–6 hold formaldehyde, each combined by ProtocolCode.bytesToInt, so the content must
			// be at least 7 bytes long.
			sendToDevice.ToDevice("PM25DATA_GET", subDomainId, deviceId,
					new PayloadCallback<ACDeviceMsg>() {
						@Override
						public void success(ACDeviceMsg acDeviceMsg) {
							byte[] b = new byte[2];
							b[0] = acDeviceMsg.getContent()[3];
							b[1] = acDeviceMsg.getContent()[4];
							long pm25 = ProtocolCode.bytesToInt(b);
							b[0] = acDeviceMsg.getContent()[5];
							b[1] = acDeviceMsg.getContent()[6];
							float formaldehydeValue = ProtocolCode.bytesToInt(b);
							tv_pm25.setText("" + pm25);
							// Any answer from the device proves it is online.
							deviceStatus = 3;
							// There are six bands, each 50 wide, with the top band open-ended: for
							// example, PM2.5 120 falls in 101–150 and gets the level-3 background
							// and yellow text.
							if (pm25 <= 50) {
								tv_air_level
										.setBackgroundResource(R.drawable.level1_16dd);
								tv_pm25.setTextColor(getResources().getColor(
										R.color.white));
							} else if (pm25 > 50 && pm25 <= 100) {
								tv_air_level
										.setBackgroundResource(R.drawable.level2_16dd);
								tv_pm25.setTextColor(getResources().getColor(
										R.color.level2_green));
							} else if (pm25 > 100 && pm25 <= 150) {
								tv_air_level
										.setBackgroundResource(R.drawable.level3_16dd);
								tv_pm25.setTextColor(getResources().getColor(
										R.color.level3_yellow));
							} else if (pm25 > 150 && pm25 <= 200) {
								tv_air_level
										.setBackgroundResource(R.drawable.level4_16dd);
								tv_pm25.setTextColor(getResources().getColor(
										R.color.level4_orange));
							} else if (pm25 > 200 && pm25 <= 250) {
								tv_air_level
										.setBackgroundResource(R.drawable.level5_16dd);
								tv_pm25.setTextColor(getResources().getColor(
										R.color.level5_orange2));
							} else if (pm25 > 250) {
								tv_air_level
										.setBackgroundResource(R.drawable.level6_16dd);
								tv_pm25.setTextColor(getResources().getColor(
										R.color.level6_red));
							}

							DecimalFormat fnum = new DecimalFormat("0.00");
							// The raw formaldehyde value is in hundredths: 125 becomes "1.25" and
							// 8 becomes "0.08".
							String valueStr = fnum.format(formaldehydeValue / 100);
							if (".00".equals(valueStr)) {
								tv_formaldehyde.setText(valueStr);
							} else {
								tv_formaldehyde.setText(valueStr);
							}
						}

						@Override
						public void error(ACException e) {
							Log.i("getPm25Data", "error");
							// Only error 3807 changes the status, marking the device offline;
							// other errors are just logged.
							if (e.getErrorCode() == 3807) {
								deviceStatus = 0;
							}
						}
					});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}

	}

	/**
	 * Queries a single device, filling only the first id list and passing empty lists for the
	 * other four. Success posts GETEVICEINFO_SUCCESS even when the result has no rows, in which
	 * case deviceInfo keeps its previous value.
	 */
	private void queryDevice() {
		try {
			ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("deviceId", intent.getLongExtra("deviceId", 0));
			deviceIdList.add(map);
			msgHelper.queryDevice(deviceIdList, new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(),
					new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
						@Override
						public void error(ACException e) {
							Log.i("queryDevice", "error");
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
						}
						@Override
						public void success(HashMap<String, List<DeviceInfo>> result) {
							Log.i("queryDevice", "success");
							
							if(result!=null){
								if(result.get("deviceInfoList")!=null){
									if(result.get("deviceInfoList").size()!=0){
										deviceInfo = result.get("deviceInfoList").get(0);
									}
								}
							}
							// Setting refreshFlag before posting lets the handler apply the result
							// through RefreshView when polling is already running.
							refreshFlag=true;
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
						}
					});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}

	}

	/**
	 * Updates only the widgets whose fields changed, using the list of changed field names from
	 * oldDeviceInfo.onEquals. When the device is offline or reports power off, everything goes to
	 * the power-off state and refreshFlag is cleared.
	 */
	private void RefreshView() {
		try {
			ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
			if (deviceStatus != 0 && deviceStatus != 2) {
				if (deviceInfo.getRunStatus() == 0) {
					setPowerOffState();
					refreshFlag = false;
				} else {
					setPowerOnState();
					refreshFlag = true;
					for (int i = 0; i < changedItems.size(); i++) {
						switch (changedItems.get(i)) {
						case "indicatorLight":
							if(deviceInfo.getIndicatorLight() == 1){
								tb_light_status.setChecked(true);
							}else{
								tb_light_status.setChecked(false);
							}
							break;
						case "remainingTime":
							tv_filter.setText("滤芯剩余时间" + deviceInfo.getRemainingTime() + "%");
							pb_progressbar.setProgress((int) deviceInfo
									.getRemainingTime());
							break;
						case "runModel":
							if(deviceInfo.getRunModel() == 1){
								cb_automatic.setChecked(true);
								rb_sleeping.setChecked(false);
								rb_normal.setChecked(false);
								rb_gale.setChecked(false);
								isSleepChecked = false;
								isNormalChecked = false;
								isGaleChecked = false;						
							}else{
								cb_automatic.setChecked(false);
								buttonChange(deviceInfo.getRunModel());
							}
							break;
						case "runStatus":
							if(deviceInfo.getRunStatus() == 1){
								tb_operating_status.setChecked(true);
							}else{
								tb_operating_status.setChecked(false);
							}
							break;
						case "warningTone":
							if(deviceInfo.getWarningTone() == 1){
								tb_sounds_status.setChecked(true);
							}else{
								tb_sounds_status.setChecked(false);
							}
							break;
						case "windSpeed":
							// The slider moves only when the speed level differs: for example,
							// local 40% and device 44% are both level 5, so the slider stays put.
							// After setProgress, onProgressChanged has already updated
							// quantity_data, so the label shows the new value.
							if (getWindSpeed(quantity_data) != getWindSpeed((int)deviceInfo.getWindSpeed())) {
								mSeekBarSelf.setProgress((int) deviceInfo.getWindSpeed() - 8);
								windSpeedValueText.setText(quantity_data+"%");
							}
							break;
						case "babyLock":
							// This path checks for exactly 1, while setView treats any nonzero
							// airQuantity as locked.
							if(deviceInfo.getAirQuantity() == 1){
								tbBabyLock.setChecked(true);
							}else{
								tbBabyLock.setChecked(false);
							}				
							break;
						case "deviceId":
						default:
							break;
						}
					}
				}
			} else {
				setPowerOffState();
			}
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}

	}

	@Override
	public void onPause() {
		// The timer is stopped before isOnPause is set, so the timer thread does not start another
		// online check after the screen leaves.
		stopTimer();
		popMenu.closePopMenu();
		isOnPause = true;
		super.onPause();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		// A child screen that returns result code 200 closes this activity too.
		case 200:
			finish();
			break;
		case 300:
			if (!"".equals(ConstantCache.resultPm25)) {

			}
			break;
		}
	}

	// whether the value is between the range.
	public static boolean rangeInDefined(int current, int min, int max) {
		// Checks min ≤ current ≤ max, assuming min ≤ max: for current 5 in [1, 10], max(1, 5) = 5
		// and min(5, 10) = 5, so the result is true; for current 12, 12 ≠ 10, so it is false.
		return Math.max(min, current) == Math.min(current, max);
	}

	// get the wind speed level for a percentage value.
	public int getWindSpeed(double value) {
		// Bands are 8 wide, starting at 8 (8–15 → 1, …, 88–95 → 11), and the last band 96–100 → 12
		// is only 5 wide. Values below 8 or above 100 return 0, and so does a fractional value
		// between bands, such as 15.5.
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

	private boolean isTimerNull;

	/**
	 * Does nothing while the activity is paused. Otherwise it builds the timer and task if they
	 * are missing and schedules them only when both were missing on entry, because a TimerTask
	 * that is already scheduled cannot be scheduled again.
	 */
	private void startTimer() {
		try {
			if (isOnPause) {
				return;
			}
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

						// Runs on the Timer's background thread every 3000 ms, after a first 3000
						// ms delay; the online check leads to queryDevice, whose results reach the
						// UI through the handler.
						getDeviceOnlineStatus();
						do {
							try {
								Log.i("startTimer", "sleep(1000)...");
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} while (isPause);

						count++;
					}
				};
			}
			if (isTimerNull) {
				if (mTimer != null && mTimerTask != null) {
					mTimer.schedule(mTimerTask, 3000, 3000);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Cancels and drops both objects so the next startTimer creates new ones, since a cancelled
	 * Timer cannot be reused; it also resets the tick counter.
	 */
	private void stopTimer() {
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
	 * Sums each row's unconstrained measured height plus dividers between rows: for example, 3
	 * rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px. An empty adapter gives 0,
	 * because Math.max keeps the divider count from going negative.
	 */
	private void setPullLvHeight(ListView pull, ListAdapter adapter) {
		try {
			int totalHeight = 0;
			int len = adapter.getCount();
			for (int i = 0; i < len; i++) {
				View listItem = adapter.getView(i, null, pull);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			LayoutParams params = pull.getLayoutParams();

			params.height = totalHeight
					+ (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
			pull.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Unchecks and disables the power-dependent controls. The readings, the filter text and the
	 * child lock are reset to placeholders and disabled only when the device is offline, so a
	 * powered-off online device keeps showing its last readings.
	 */
	private void setPowerOffState() {
		tb_operating_status.setChecked(false);
		tb_sounds_status.setEnabled(false);
		tb_sounds_status.setChecked(false);
		tb_light_status.setChecked(false);
		tb_light_status.setEnabled(false);
		cb_automatic.setEnabled(false);
		cb_automatic.setChecked(false);
		rb_sleeping.setChecked(false);
		rb_sleeping.setEnabled(false);
		rb_normal.setChecked(false);
		rb_normal.setEnabled(false);
		rb_gale.setChecked(false);
		rb_gale.setEnabled(false);
		mSeekBarSelf.setEnabled(false);
		// This setProgress call triggers onProgressChanged, which computes 0% because the power
		// toggle has just been unchecked.
		mSeekBarSelf.setProgress(0);
		windSpeedValueText.setText("0%");
		if (deviceStatus == 0 || deviceStatus == 2) {
			pb_progressbar
					.setProgress(100);
			tv_filter.setText("滤芯剩余时间--");
			tv_pm25.setText("--");
			tv_air_level.setBackgroundResource(R.drawable.level1_16dd);
			tv_pm25.setTextColor(getResources().getColor(R.color.white));
			tv_formaldehyde.setText("--");
			tbBabyLock.setEnabled(false);
			tbBabyLock.setChecked(false);
		}
		isNormalChecked = false;
		isSleepChecked = false;
		isGaleChecked = false;
	}

	/**
	 * Only enables the controls; their checked states come from setView or RefreshView.
	 */
	private void setPowerOnState() {
		tb_operating_status.setChecked(true);
		tb_sounds_status.setEnabled(true);
		tb_light_status.setEnabled(true);
		cb_automatic.setEnabled(true);
		mSeekBarSelf.setEnabled(true);
		rb_sleeping.setEnabled(true);
		rb_normal.setEnabled(true);
		rb_gale.setEnabled(true);
		tbBabyLock.setEnabled(true);
	}

	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		// Only the left title button is handled here, and it closes the screen.
		if (component.equals(TitleBar.LEFT)) {
			finish();
		}
	}
	
	/**
	 * deviceUserList is emptied before the asynchronous lookup, so an unbind that runs first
	 * iterates over no users. The first user whose type is 1 becomes adminId; if none matches, the
	 * previous value stays.
	 */
	private void getAdminUserId(long deviceId) {
		try {
			ACBindMgr bindMgr = AC.bindMgr();
			deviceUserList = new ArrayList<>();
			bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
				@Override
				public void success(List<ACDeviceUser> acBindings) {
					Log.i("get admin user id", "success");
					deviceUserList = acBindings;
					for (ACDeviceUser au : acBindings) {
						if(au.getUserType()==1){
							adminId = au.getUserId();
							break;
						}
					}
				}
				
				@Override
				public void error(ACException e) {
					Log.i("get admin user id", e.getMessage());	
				}
			});
		} catch (Exception e) {
		}

	}
	
	/**
	 * Called from onResume on the UI thread and from the polling task on the timer thread. Online
	 * leads to status 3 and a query; offline leads to status 0 and the power-off state. A failed
	 * check still runs a query.
	 */
	private void getDeviceOnlineStatus() {
		ACBindMgr bindMgr = AC.bindMgr();
		bindMgr.isDeviceOnline("yadu", deviceId, physicalDeviceId, new PayloadCallback<Boolean>() {
		
				@Override
				public void error(ACException exception) {
					queryDevice();

				}
				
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
			});
	}
	
	/**
	 * Sends the filter reset command once and only shows a toast with the outcome; the new filter
	 * value appears when a later query reports a changed remainingTime.
	 */
	private void resetFilter() {
		sendToDevice = new SendToDevice();
		try {
			sendToDevice.ToDevice("RESET_FILTER", subDomainId, deviceId,
					new PayloadCallback<ACDeviceMsg>() {
						
						@Override
						public void error(ACException exception) {
							Log.i("reset filter", "error");
							// Error 3807 gets its own toast, as in the other command paths; every
							// other error gets a generic retry toast.
							if(exception.getErrorCode() == 3807){
								Toast.makeText(DeviceControlKJ1000Activity.this,
										"设备当前不在线", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(DeviceControlKJ1000Activity.this,
										"滤芯重置失败，请重试", Toast.LENGTH_SHORT).show();
							}								

						}
						
						@Override
						public void success(ACDeviceMsg deviceMsg) {
							Log.i("reset filter", "success");
							Toast.makeText(DeviceControlKJ1000Activity.this,
									"滤芯重置成功", Toast.LENGTH_SHORT)
									.show();
							MainTabActivity.collectOperationData("app_operate","重置滤芯");
						}
					});
		} catch (Exception e1) {
			Log.v("exception", e1.getMessage());
		}
	}
}
