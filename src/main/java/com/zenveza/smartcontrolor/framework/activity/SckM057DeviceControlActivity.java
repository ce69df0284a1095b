/*
 * Shows and controls one humidifier-style device through the cloud service. onCreate reads the
 * device ids from the launching Intent and builds the views, and onResume starts three
 * asynchronous loads: device state, bound users and the timer list. Device replies reach the
 * main-thread handler. On the first reply after onResume it fills the whole screen with setView
 * and starts a 3 s polling timer. Later replies go through RefreshView, which applies only the
 * fields that changed, and each reply is followed by a humidity query. Each click becomes a named
 * command for SendToDevice; while a command is pending, controlCount and refreshFlag hold back
 * refreshes until COMMAND_COMPLETE queries the device again.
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
import android.view.ViewTreeObserver;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.config.KJProtocolCode;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;
import com.zenveza.smartcontrolor.framework.view.SampleView;
import com.zenveza.smartcontrolor.framework.view.TextMoveLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The mode radio buttons and the power, anion and hold-humidity toggles all go through the single
 * onClick switch below. initEvents replaces the listeners that initView puts on the two timer
 * rows.
 */
@SuppressLint("ResourceAsColor")
public class SckM057DeviceControlActivity extends BaseActivity implements View.OnClickListener {

	private RadioButton sleepMode;
	private RadioButton lowHumidityMode;
	private RadioButton normalMode;
	private RadioButton highHumidityMode;
	private ToggleButton powerControl;
	private ToggleButton holdHumidify;
	/**
	 * Built in code rather than inflated, and only attached to textMoveLayout once the seekbar
	 * width is known. It shows the hold-humidity target as 40 + 5 × progress percent.
	 */
	TextView windSpeedValueText;
	private TextMoveLayout textMoveLayout;
	private SeekBar humiditySeekBar;
	private RelativeLayout rlAddTimer;
	private RelativeLayout rlCloseTimer;
	private TextView timerHours;
	private TextView waterStatus;
	View seekbarView;
	private View humidityll;
	private ToggleButton anionControl;

	private Timer waterWarningTimer;
	/**
	 * Width of control_view_humidify minus 32 px, set on the first global layout pass. It stays 0
	 * until then, so the label offset is 0 before layout.
	 */
	private int seekbarWidth;
	private ViewGroup.LayoutParams layoutParams;
	private MyTimerAdapter listItemAdapter;
	private DeviceInfo deviceInfo;
	private Intent intent;

	DrawPopMenu popMenu;

    /** 设备状态(0和2时视为离线) */
    private long deviceStatus;

    /** 是否刷新设备状态(true 刷新) */
    private boolean refreshFlag = true;
    
    /**
     * Humidity last read from the SEARCH_DEVICE_INFO reply. 0 means no reading, and the code then
     * falls back to oldHumidityValue or shows "--".
     */
    private long currentHumidity = 0;
    
    private String deviceName = "";

	/**
	 * Static, so one polling Timer is shared by every instance of this activity. The handler also
	 * treats a non-null value as "polling is running".
	 */
	private static Timer mTimer;
	private TimerTask mTimerTask = null;
	/**
	 * True from onPause until the next onResume. While it is set, startTimer does nothing, and
	 * replies are diffed through RefreshView instead of starting polling.
	 */
	private boolean isOnPause = false;
	/**
	 * 记录定时状态
	 */
	private boolean isTimerNull;
	private boolean isWarningTimerNull;
	/**
	 * Recreated in onResume and again in getOrderList, so each load uses a fresh helper.
	 */
	private ACMsgHelper msgHelper;
	private ACTimerManager timerMng;
	private SampleView sampleView;
	/**
	 * Name of the command picked by the current onClick. An empty string means nothing is sent.
	 * The success callback reads it after the reply arrives.
	 */
	private String controlCommand = "";
	public static String s;
	private SendToDevice sendToDevice;
	/**
	 * User id of the first bound user with type 1, filled in asynchronously by getAdminUserId. It
	 * is 0 until that reply arrives, so the admin-only menu actions refuse before then.
	 */
	private long adminId;
	/**
	 * Every user bound to the device. After an admin unbinds the device, their ids are passed to
	 * deleteUnbindDeviceInfo.
	 */
	private List<ACDeviceUser> deviceUserList;
	/** 旧的湿度值 **/
	private long oldHumidityValue = 0;
	private long deviceId;
	private long subDomainId;
	private String physicalDeviceId = "";
	private TimerTask warningTimerTask = null;
	/**
	 * These flags remember which mode the user last chose, so clicking the already-selected mode
	 * sends nothing. They are set only in onClick and cleared by setPowerOffState and seekbar
	 * touches; setModeStatus does not change them.
	 */
	private boolean isSleepChecked = false;
	private boolean isLowspeedChecked = false;
	private boolean isNormalChecked = false;
	private boolean isGaleChecked = false;
	/**
	 * Pixels the percentage label moves per seekbar step: seekbarWidth / 11 × 0.85. For a 332 px
	 * view, seekbarWidth is 300 and the step is 300 / 11 × 0.85 ≈ 23.2 px, so progress 4 puts the
	 * label at x ≈ 92.
	 */
	private float moveStep = 0.0f;
	ListView listview;
	View headerView;
	/**
	 * Number of commands sent whose reply has not arrived yet. COMMAND_COMPLETE only re-enables
	 * refresh and re-queries the device when this drops to 0 or below, so a burst of clicks causes
	 * only one refresh.
	 */
	private int controlCount = 0;
	/**
	 * Counts polling runs, for the log only. stopTimer resets it to 0.
	 */
	private int count;
	/**
	 * While true, each polling run keeps sleeping in 1 s steps before it finishes.
	 */
	private boolean isPause;
	/**
	 * Hold-humidity target in percent: 40 + 5 × seekbar progress, or 0 when the power is off or
	 * the device is offline. sendHoldHumidityOpenCommand writes it into byte 4 of the command.
	 */
	private int quantity_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is printed and swallowed, so the activity stays open even if
		// a view failed to bind.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_sckm057_device_control);
			// Must exist before the first RefreshView, because that method diffs the new
			// deviceInfo against this object.
			oldDeviceInfo = new DeviceInfo();
			// Missing extras default to 0. A deviceStatus of 0 therefore counts as offline, as the
			// toast below shows.
			deviceId=getIntent().getLongExtra("deviceId", 0);
			subDomainId=getIntent().getLongExtra("subDomainId", 0);
			deviceStatus=getIntent().getLongExtra("deviceStatus", 0);
			physicalDeviceId=getIntent().getStringExtra("physicalDeviceId");
			deviceName = getIntent().getStringExtra("deviceName");
			// onResume takes the title from this shared value rather than the local field, and the
			// rename and room menu entries pass it on as well.
			ConstantCache.deviceName=deviceName;
			// Empty placeholder until queryDevice succeeds and replaces it with the first entry of
			// the reply.
			deviceInfo=new DeviceInfo();
			initView();
			initEvents();
			// Used by delOrderData and updateOrderStatus to delete, open and close timer tasks on
			// the server.
			timerMng = new ACTimerManager();

			if (deviceStatus == 0 || deviceStatus == 2) {
		        Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
		    }
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Binds every control, attaches listeners and builds the title-bar pop menu. The percentage
	 * label is created here but only placed later, in initEvents.
	 */
	public void initView(){
		try {
			headerView = findViewById(R.id.titlebar_layout);
			setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
			popMenu=new DrawPopMenu(this);
			// Menu ids: 0 rename, 1 change room, 2 share, 3 delete, and any other id opens Wi-Fi
			// reset. Ids 0 to 2 require the current user to match adminId; delete is open to
			// everyone.
			popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
				@Override
				public void popMenuClick(int viewId) {
					if(viewId == 0){
						if (MainApplication.mUser.getUserId() == adminId) {
							// Reuses the intent field, which onResume set to the launching Intent,
							// so the original extras travel along with the new class and the
							// extras added here.
							intent.setClass(SckM057DeviceControlActivity.this, ModifyDeviceNameActivity.class);
							intent.putExtra("currentDeviceName", ConstantCache.deviceName);
							intent.putExtra("deviceId",deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(SckM057DeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					}else if (viewId == 1){
						if (MainApplication.mUser.getUserId() == adminId) {
							ConstantCache.subDomainId=subDomainId;
							intent.setClass(SckM057DeviceControlActivity.this, ChangeDeviceSpaceActivity.class);
							intent.putExtra("spaceName",ConstantCache.selectedRoomName);
							intent.putExtra("deviceName",ConstantCache.deviceName);
							intent.putExtra("deviceId",deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(SckM057DeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					}else if(viewId == 2){
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(SckM057DeviceControlActivity.this, ShareToActivity.class);
							intent.putExtra("deviceId",deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(SckM057DeviceControlActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					}else if(viewId == 3){
						// The device is only unbound after the user confirms. Cancelling just
						// closes the pop menu.
						new AlertDialogUserDifine(SckM057DeviceControlActivity.this).builder().setMsg("是否删除当前设备？").setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									popMenu.closePopMenu();
								}
							})
							.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									ACBindMgr bindMgr = AC.bindMgr();
									// The unbind call needs the subdomain name, which is derived
									// from the numeric subDomainId.
									String subDomainName = SendToDevice.getSubDomain((int)subDomainId);
									bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
										@Override
										public void success() {
											Toast.makeText(SckM057DeviceControlActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
											// An admin's unbind also removes the server records
											// for every bound user, through DEVICE_UNBIND_SUCCESS,
											// before the screen closes. Other users just close the
											// screen.
											if (MainApplication.mUser.getUserId() == adminId) {
												handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
											} else {
												finish();
											}
										}

										@Override
										public void error(ACException e) {
											Toast.makeText(SckM057DeviceControlActivity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
										}
									});
								}
							}).show();
					}else{
						// This local intent shadows the field, so the reset screen receives only
						// the two extras set here.
						Intent intent = new Intent(SckM057DeviceControlActivity.this,ResetWifiPasswordActivity.class);
						intent.putExtra("physicalDeviceId", physicalDeviceId);
						intent.putExtra("subdomainId", subDomainId);
						// onActivityResult closes this screen when the reset screen returns result
						// code 200.
						startActivityForResult(intent,200);
					}
				}
			});
			sampleView = (SampleView) findViewById(R.id.processview);  //这一行设置显示进度条，SampleView 是自己定义的进度条
			// The dial runs from 0 to 100, the same range as the humidity percentages passed to
			// setProgress.
			sampleView.setMax(100);
			sampleView.setDevice(52);
			listview = (ListView)findViewById(R.id.order_list);  //定时内容
			powerControl = (ToggleButton)findViewById(R.id.tb_power_status_m057);  //电源
			powerControl.setOnClickListener(this);
			lowHumidityMode = (RadioButton)findViewById(R.id.rb_low_hum);  //低湿度
			lowHumidityMode.setOnClickListener(this);
			sleepMode = (RadioButton)findViewById(R.id.rb_sleep_m057);  //睡眠
			sleepMode.setOnClickListener(this);
			normalMode = (RadioButton)findViewById(R.id.rb_normal_m057);
			normalMode.setOnClickListener(this);
			highHumidityMode = (RadioButton)findViewById(R.id.rb_high_hum);
			highHumidityMode.setOnClickListener(this);
			anionControl = (ToggleButton)findViewById(R.id.tb_anion_m057);
			anionControl.setOnClickListener(this);
			holdHumidify = (ToggleButton)findViewById(R.id.tb_hold_humidify);
			holdHumidify.setOnClickListener(this);
			textMoveLayout = (TextMoveLayout)findViewById(R.id.text_humidify);
			seekbarView = (View)findViewById(R.id.control_view_humidify);
			// The label is not in the layout. initEvents adds it to textMoveLayout after the first
			// layout pass.
			windSpeedValueText = new TextView(this);
			windSpeedValueText.setTextColor(getResources().getColor(R.color.text_color));
			windSpeedValueText.setTextSize(10);
			// "40%" matches seekbar progress 0, the lowest hold-humidity setting.
			windSpeedValueText.setText("40%");
			waterStatus = (TextView)findViewById(R.id.tv_water_status_m057);  //储水状态
			rlAddTimer = (RelativeLayout)findViewById(R.id.rl_add_timer);
			rlAddTimer.setOnClickListener(this);
			rlCloseTimer=(RelativeLayout)findViewById(R.id.humidity_rl_timer);
			rlCloseTimer.setOnClickListener(this);
			timerHours = (TextView)findViewById(R.id.tv_timer_hours);
			humidityll = (View)findViewById(R.id.ll_home_m057);
			humidityll.setFocusable(true);
			humidityll.setFocusableInTouchMode(true);
			humidityll.requestFocus();
			headerView.setBackgroundResource(R.color.title_bg);
			// Tints the status bar to the same colour as the title bar.
			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			humidityll.setBackgroundResource(R.drawable.blue_bg);
			humiditySeekBar = (SeekBar)findViewById(R.id.seekbar_humidify);
			humiditySeekBar.setOnSeekBarChangeListener(seekbarChangeListener);
			quantity_data = (int)deviceInfo.getSpeed();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void initEvents(){
		// Widths are 0 before layout, so the seekbar-dependent values are computed in a one-shot
		// global layout listener.
		ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
		vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			public void onGlobalLayout() {
				// Removed at once so the label is added only one time, even though layout passes
				// repeat.
				seekbarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				seekbarWidth = seekbarView.getWidth()-32;
				System.out.println("seekbarView width:"+seekbarWidth);
				// The label spans the seekbar width and is 50 px tall. It is moved later with
				// layout() by progress × moveStep.
				layoutParams = new ViewGroup.LayoutParams(seekbarWidth,50);
				textMoveLayout.addView(windSpeedValueText, layoutParams);
				windSpeedValueText.layout(0,3, seekbarWidth, 80);
				moveStep = (float) ((seekbarWidth / 11f) * 0.85);
			}
		});
		// Opens the timer editor in create mode for this device.
		rlAddTimer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SckM057DeviceControlActivity.this,AddOrderActivity.class);
				intent.putExtra("deviceId", deviceId);
				intent.putExtra("isNew", true);
				intent.putExtra("subDomainId",subDomainId);
				startActivity(intent);
			}
		});
		rlCloseTimer.setOnClickListener(new View.OnClickListener() {

			@Override
		public void onClick(View v) {
				// Scheduled power-off is only offered while the power toggle is on. Otherwise a
				// toast explains why.
				if(powerControl.isChecked()) {
					Intent intent = new Intent(SckM057DeviceControlActivity.this,SettingDeviceCloseOrderActivity.class);
					intent.putExtra("subDomainId", subDomainId);
					intent.putExtra("deviceId", deviceId);
					String orderTimer=timerHours.getText().toString();
					// Passes "0" as the previous order time whatever timerHours shows. The result
					// comes back through result code 999 in onActivityResult.
					intent.putExtra("oldOrderTimer","0");
					MainTabActivity.collectOperationData("app_operate", "预约");
					startActivityForResult(intent, 999);
				} else{
					Toast.makeText(SckM057DeviceControlActivity.this, "开机后，才能预约关机", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	@Override
	protected void onResume() {
		// Runs on every return to the screen. It rebuilds the helpers, clears the pause flag and
		// the pending-command count, then reloads device state, users and timers.
		try {
			super.onResume();
			msgHelper = new ACMsgHelper();
			sendToDevice = new SendToDevice();
			// Must be set before queryDevice, which reads the device id from this intent.
			intent = getIntent();
			setTitle(ConstantCache.deviceName);
			isOnPause = false;
			controlCount = 0;
			queryDevice();
			getAdminUserId(deviceId);
			getOrderList();
		}catch (Exception e){
		}
	}
	/**
	 * Deletes a timer task on the server and reloads the list only on success. A failure is only
	 * logged.
	 */
	private void delOrderData(long orderId){
		timerMng.deleteTask(deviceId, orderId, new VoidCallback() {
			
			@Override
			public void success() {
				Log.i("delete order", "success");
				getOrderList();
			}
			
			@Override
			public void error(ACException e) {
				Log.i("delete order", "error");
			}
		});
	}

	/**
	 * Loads this device's timer tasks and rebuilds the list adapter from them. Each row map
	 * carries display text plus the raw cycle and task id used by the row listeners.
	 */
	private void getOrderList(){
		try {
			msgHelper = new ACMsgHelper();
			msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {

				@Override
				public void error(ACException arg0) {
					Log.i("queryOrderData", "error");
				}

				@Override
				public void success(List<TimerTaskInfo> arg0) {
					Log.i("queryOrderData", "success");
					ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
					HashMap<String, Object> map;
					String timePoint = "";
					for (TimerTaskInfo info : arg0) {
						map = new HashMap<>();
						map.put("sw", info.getStatus());  //定时是否可用
						map.put("txt_modle", info.getTimerName());  //定时名称
						// Takes characters 11–12 and 14–15 of a point laid out as yyyy-MM-dd
						// HH:mm:ss, so "… 07:30:00" becomes "07:30". The description is then
						// appended directly.
						timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);  //时间点
						timePoint = timePoint + info.getDescription();
						map.put("txt_time", timePoint);
						// One-off timers show no repeat text. All other cycles are turned into
						// readable text by StringUtils.
						if (info.getTimeCycle().equals("once")) {
							map.put("txt_repeat", "");
						} else {
							map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));  //定时循环规则
						}
						map.put("repeat_num_list",info.getTimeCycle());
						map.put("img_del", info.getDelImg());
						map.put("orderId", info.getTaskId());
						map.put("description", info.getDescription());
						orderInfoList.add(map);
					}
					// A new adapter is built on every load, so the delete and switch listeners
					// below are attached again each time.
					listItemAdapter = new MyTimerAdapter(getApplicationContext(),
				orderInfoList, R.layout.list_time_item, new String[]{"sw", "txt_modle", "txt_time", "txt_repeat","img_del"},
								new int[]{R.id.sw, R.id.txt_modle,R.id.txt_time, R.id.txt_repeat, R.id.img_del}, SckM057DeviceControlActivity.this,subDomainId);
					listview.setAdapter(listItemAdapter);
					// Sizes the list to the total height of all its rows, so every timer is shown
					// without the list scrolling on its own.
					setPullLvHeight(listview, listItemAdapter);
					listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
						@Override
						public void deleteOrder(final long taskId) {
							try {
								new AlertDialogUserDifine(SckM057DeviceControlActivity.this).builder().setMsg("是否删除定时？")
										.setPositiveButton("确认", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												delOrderData(taskId);
											}
										}).setNegativeButton("取消", new View.OnClickListener() {
											@Override
											public void onClick(View v) {
											}
										}).show();
							}catch(Exception e){
								Log.v("exception", e.getMessage());
							}
						}
					});
					listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {
						@Override
						public void controlOrder(int position,int orderStatus) {
							// The row's task id comes from the adapter's current items at the
							// clicked position.
							updateOrderStatus(Long.valueOf(listItemAdapter.getListItems().get(position).get("orderId").toString()),orderStatus);
						}
					});
				}
			});
		}catch (Exception e){
		}
	}
	/**
	 * An orderStatus of 0 closes the task; any other value opens it. Only a toast reports the
	 * result, and the list is not reloaded.
	 */
	private void updateOrderStatus(long orderId,long orderStatus){
		try {
			if (orderStatus == 0) {
				timerMng.closeTask(deviceId, orderId, new VoidCallback() {

					@Override
					public void success() {
						Log.i("close timer", "success");
						Toast.makeText(SckM057DeviceControlActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void error(ACException e) {
						Log.i("close timer", "error");
						Toast.makeText(SckM057DeviceControlActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			} else {
				timerMng.openTask(deviceId, orderId, new VoidCallback() {
					@Override
					public void success() {
						Log.i("open timer", "success");
						Toast.makeText(SckM057DeviceControlActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void error(ACException e) {
						Log.i("open timer", "error");
						Toast.makeText(SckM057DeviceControlActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}catch (Exception e){
		}
	}
	/**
	 * Used when the device query fails. setPowerOffState, called last, sets the water text to "--"
	 * and picks the dial value by deviceStatus, which overrides the values set just above.
	 */
	public void InitShowViews(){
        powerControl.setChecked(false);
        holdHumidify.setChecked(false);
        sleepMode.setChecked(false);
        lowHumidityMode.setChecked(false);
        normalMode.setChecked(false);
        highHumidityMode.setChecked(false);
        sampleView.setProgress(0,"--");
        humidityll.setBackgroundResource(R.drawable.blue_bg);
        waterStatus.setText(getResources().getString(R.string.full));
        setPowerOffState();
    }
	/**
	 * Fills every control from deviceInfo. It runs on the first successful query after onResume,
	 * before the change-only updates in RefreshView take over.
	 */
	public void setView() {
		try {
			if (deviceInfo.getRunStatus() == 1) {
				powerControl.setChecked(true);
			} else {
				powerControl.setChecked(false);
			}
			if (deviceInfo.getAnion() == 1) {
				anionControl.setChecked(true);
			} else {
				anionControl.setChecked(false);
			}
			setModeStatus(deviceInfo.getRunModel());
			if(powerControl.isChecked()){
				// The water state is only shown while the power is on. When the power is off,
				// setPowerOffState below shows "--".
				if (deviceInfo.getLackingWater() == 0) {
					waterStatus.setText(getResources().getString(R.string.full));
				} else {
					waterStatus.setText(getResources().getString(R.string.lack));
				}
			}
			// 通过Intent传入的湿度值设置显示湿度
			long humidity = getIntent().getLongExtra("humidity", 0);

			// Starts the dial with the humidity passed in the launching Intent. getHumidityData
			// replaces it after this query.
			setHumidityLayout(humidity);
			// An indicatorLight of 1 means hold humidity is on. Progress is (speed − 40) / 5, so a
			// speed of 60 gives progress 4 and the label "60%".
			if (deviceInfo.getIndicatorLight() == 1) {
				holdHumidify.setChecked(true);
				humiditySeekBar.setEnabled(true);
				humiditySeekBar.setProgress(((int) deviceInfo.getSpeed() - 40) / 5);
				windSpeedValueText.setText(deviceInfo.getSpeed() + "%");
			} else {
				holdHumidify.setChecked(false);
				humiditySeekBar.setEnabled(false);
				humiditySeekBar.setProgress(0);
				windSpeedValueText.setText("40%");
			}
			String closeOrderStr = deviceInfo.getCloseOrderStr();
			timerHours.setText(closeOrderStr);
			// Controls are enabled only when the device reports running and is online.
			// deviceStatus 0 or 2 counts as offline.
			if ((powerControl.isChecked()) && (deviceStatus != 0)&& (deviceStatus != 2)) {
				setPowerOnState();
			} else {
				setPowerOffState();
			}
		}catch (Exception e){
		}
	}
	@Override
	public void onClick(View v) {
		// Reset on every click, so a click that picks no command sends nothing.
		controlCommand = "";
		try{
		switch (v.getId()) {
		case R.id.rb_sleep_m057:
			if (!isSleepChecked) {
			isSleepChecked = true;
			isNormalChecked = false;
			isGaleChecked = false;
			isLowspeedChecked = false;
			// Mode codes 1 to 4 match the runModel values that setModeStatus shows when the device
			// reports back.
			setModeStatus(1);
			controlCommand = "SLEEP_M057";
				MainTabActivity.collectOperationData("app_operate", "睡眠");
			}
			break;
			case R.id.rb_low_hum:
				if (!isLowspeedChecked) {
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = false;
					isLowspeedChecked = true;
					setModeStatus(2);
					controlCommand = "LOW_HUMIDITY_M057";
					MainTabActivity.collectOperationData("app_operate", "低湿");
				}
				break;
			case R.id.rb_normal_m057:
				if (!isNormalChecked) {
					isSleepChecked = false;
					isNormalChecked = true;
					isGaleChecked = false;
					isLowspeedChecked = false;
					setModeStatus(3);
					controlCommand = "NORMAL_M057";
					MainTabActivity.collectOperationData("app_operate", "标准");
				}
				break;
			case R.id.rb_high_hum:
				if (!isGaleChecked) {
					isSleepChecked = false;
					isNormalChecked = false;
					isGaleChecked = true;
					isLowspeedChecked = false;
					setModeStatus(4);
					controlCommand = "HIGH_HUMIDITY_M057";
					MainTabActivity.collectOperationData("app_operate", "高湿");
				}
				break;
			case R.id.tb_power_status_m057:
				// A ToggleButton has already flipped when onClick runs, so isChecked is the state
				// the user just asked for.
				if (powerControl.isChecked()) {
					controlCommand = "POWER_ON_M057";
					setPowerOnState();
					MainTabActivity.collectOperationData("app_operate", "开机");
				} else {
					controlCommand = "POWER_OFF_M057";
			    	setPowerOffState();
					MainTabActivity.collectOperationData("app_operate", "关机");
				}
				break;
			case R.id.tb_anion_m057:
				if (anionControl.isChecked()) {
					controlCommand = "ANION_OPEN_M057";
					MainTabActivity.collectOperationData("app_operate", "负离子开");
				} else {
					controlCommand = "ANION_CLOSE_M057";
					MainTabActivity.collectOperationData("app_operate", "负离子关");
				}
				break;
			case R.id.tb_hold_humidify:
				if (holdHumidify.isChecked()) {
					controlCommand = "HOLD_HUMIDITY_OPEN_M057";
					MainTabActivity.collectOperationData("app_operate", "恒湿开");
				} else {
					controlCommand = "HOLD_HUMIDITY_CLOSE_M057";
					MainTabActivity.collectOperationData("app_operate", "恒湿关");
				}
				break;
			default:
				break;
			}
			// Nothing was chosen, for example a click on the mode that is already selected, so no
			// command is counted or sent.
			if (controlCommand == "") {
				return;
			}
			// Counts the pending command, stops polling and blocks refresh, so replies that arrive
			// before the device applies the change do not overwrite the state the user just set.
			controlCount++;
			stopTimer();
			refreshFlag = false;
			// Hold-humidity-on needs the target value inside its bytes, so it goes through
			// sendHoldHumidityOpenCommand. Every other command is sent by name.
			if (controlCommand != "HOLD_HUMIDITY_OPEN_M057") {
				sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,new PayloadCallback<ACDeviceMsg>() {
							@Override
							public void success(ACDeviceMsg acDeviceMsg) {
								startTimer();
								if (!controlCommand.equals("POWER_OFF_M057")) {
								}
								// A successful reply marks the device online (3). A re-query is
								// posted 3 s later to give the device time to apply the change.
								deviceStatus = 3;
								controlCount--;
								handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
							}

							@Override
							public void error(ACException e) {
								// Error code 3807 is treated as the device being offline. Any
								// other error is reported as a network problem.
								if (e.getErrorCode() == 3807) {
									deviceStatus = 0;
									Toast.makeText(SckM057DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
								} else {
									ShowToast("亲，当前网络不给力哦~");
								}
								controlCount--;
								startTimer();
								if (powerControl.isChecked()) {
								}
								// Re-enables refresh without a re-query. Polling has already been
								// restarted just above.
								handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
							}
						});
			} else {
				// 开启恒湿时以40%作为初始湿度发送命令
				quantity_data = 40;
				windSpeedValueText.setText(quantity_data+"%");
				// sendHoldHumidityOpenCommand counts this command itself.
				controlCount--;
				// The count was lowered just above because the method called here raises it again.
				sendHoldHumidityOpenCommand();
			}
		}catch (Exception e){
		}
	}
	/**
	 * Touching the seekbar pauses polling. Dragging recomputes the target and moves the label.
	 * Releasing sends the hold-humidity command with the final value.
	 */
	private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		
		public void onStopTrackingTouch(SeekBar seekBar) {
			try {
				refreshFlag = false;
				sendHoldHumidityOpenCommand();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		
		public void onStartTrackingTouch(SeekBar seekBar) {
			stopTimer();
			refreshFlag = false;
			isSleepChecked = false;
			isNormalChecked = false;
			isGaleChecked = false;
		}
		
		public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
			try {
				// Also fires when code calls setProgress (setView, RefreshView, setPowerOffState),
				// so quantity_data follows the power and online state even without a touch. For
				// example, progress 3 with the power on and the device online gives 40 + 15 = 55%.
				if ((deviceStatus != 0) && (deviceStatus != 2)) {
					if (powerControl.isChecked()) {
						quantity_data = (40 + seekBar.getProgress() * 5);
					} else {
						quantity_data = 0;
					}
				} else {
					quantity_data = 0;
				}
				// Shifts the label's left edge by progress × moveStep, so it follows the thumb.
				windSpeedValueText.layout((int) (progress * moveStep), 3, seekbarWidth, 80);
				windSpeedValueText.setText(quantity_data+"%");
				handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};
	/**
	 * Asks the device for its live state and shows the humidity on the dial. If the request fails,
	 * the last good reading is shown instead.
	 */
	public void getHumidityData() {
		try {
			sendToDevice.ToDevice("SEARCH_DEVICE_INFO", subDomainId, deviceId,new PayloadCallback<ACDeviceMsg>() {
						@Override
						public void success(ACDeviceMsg acDeviceMsg) {
							// The byte at index 11 of the reply content is used as the humidity
							// percentage.
							int humidity=acDeviceMsg.getContent()[11];
							currentHumidity=humidity;
							setHumidityLayout(humidity);
							// Kept as the fallback that setPowerOffState and the error path use
							// when no current reading is available.
							oldHumidityValue=humidity;
							if(currentHumidity==0){
								sampleView.setProgress(0,"--");
							} else{
								setHumidityLayout(humidity);
							}

						}

						@Override
						public void error(ACException e) {
							Log.i("getHumidityData", "error");
							// When the device is off the dial shows "--". Otherwise it falls back
							// to the last good reading, and shows "--" only if that is 0 as well.
							if (deviceInfo.getRunStatus() == 0) {
								sampleView.setProgress(0,"--");
							} else {
								if (currentHumidity == 0) {
									currentHumidity = oldHumidityValue;
								}
								if(currentHumidity==0){
									sampleView.setProgress(0,"--");
								} else{
									setHumidityLayout(currentHumidity);
								}
							}
						}
					});
		}catch (Exception e){
			Log.v("exception", e.getMessage());
		}
	}
	/**
	 * Queries this device's state through ACMsgHelper and posts the outcome to the handler, which
	 * does all view work on the main thread. It is called from onResume, from the polling thread
	 * and after a command completes.
	 */
	private void queryDevice(){
		try {
			ArrayList<HashMap<String, Object>> humidityDeviceIdList = new ArrayList<>();
			HashMap<String, Object> map = new HashMap<>();
			// The device id goes into the second of the five lists; the other lists are left
			// empty.
			map.put("deviceId", intent.getLongExtra("deviceId", 0));
			humidityDeviceIdList.add(map);

			msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(),
					humidityDeviceIdList, new ArrayList<HashMap<String, Object>>(),
					new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(),
					new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

						@Override
						public void error(ACException arg0) {
							Log.i("queryDevice", "error");
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
						}

						@Override
						public void success(HashMap<String, List<DeviceInfo>> arg0) {
							Log.i("queryDevice", "success");
							// deviceInfo is replaced only if the reply has a non-empty humidity
							// list. Otherwise the previous object stays, and success is still
							// posted.
							if(arg0 != null && arg0.get("humidityDeviceInfoList") != null && arg0.get("humidityDeviceInfoList").size() != 0) {
								deviceInfo = arg0.get("humidityDeviceInfoList").get(0);
							}
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
						}
					});
		}catch (Exception e){
			Log.v("exception", e.getMessage());
		}
	}
	/**
	 * The device state from the previous reply. The handler sets it after each reply, and
	 * RefreshView diffs the new state against it.
	 */
	private DeviceInfo oldDeviceInfo;
	/**
	 * Updates only the fields whose values changed since the previous reply, as listed by
	 * onEquals. When the device is offline or not running, it switches everything to the power-off
	 * state instead.
	 */
	private void RefreshView(){
		try {
			ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
			if ((deviceStatus == 0) || (deviceStatus == 2)) {
				setPowerOffState();
			} else {
				if (deviceInfo.getRunStatus() == 0) {
					setPowerOffState();
					// Refresh is re-enabled on every reply that reaches this point, whether the
					// device is on or off.
					refreshFlag = true;

					if (waterWarningTimer != null) {
					}
				} else {
					setPowerOnState();
					refreshFlag = true;
					if (this.waterWarningTimer == null) {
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
							case "anion":
								if (deviceInfo.getAnion() == 1) {
									anionControl.setChecked(true);
								} else {
									anionControl.setChecked(false);
								}
								break;
							// Both remainingWater and lackingWater are shown from getLackingWater:
							// 0 means full, anything else means lacking.
							case "remainingWater":
								if (deviceInfo.getLackingWater() == 0) {
									waterStatus.setText(getResources().getString(R.string.full));
								} else {
									waterStatus.setText(getResources().getString(R.string.lack));
								}
								break;
							case "runModel":
								setModeStatus(deviceInfo.getRunModel());
								break;
							case "indicatorLight":
								if (deviceInfo.getIndicatorLight() == 1) {
									holdHumidify.setChecked(true);
									humiditySeekBar.setProgress(((int) deviceInfo.getSpeed() - 40) / 5);
									windSpeedValueText.setText(deviceInfo.getSpeed() + "%");
								} else {
									holdHumidify.setChecked(false);
									humiditySeekBar.setProgress(0);
									windSpeedValueText.setText("40%");
								}
								break;
							case "lackingWater":
								if (deviceInfo.getLackingWater() == 0) {
									waterStatus.setText(getResources().getString(R.string.full));
								} else {
									waterStatus.setText(getResources().getString(R.string.lack));
								}
								break;
							case "timerStr":
								timerHours.setText(deviceInfo.getCloseOrderStr());
								break;
							case "deviceName":
							case "deviceId":
							default:
								break;
						}
					}
				}
			}
		}catch (Exception e){
			Log.v("exception", e.getMessage());
		}
		
	}
/**
 * Messages carry a constant's ordinal as what, and handleMessage maps it back with values(). A
 * what outside 0–7 throws inside the handler's try and is ignored.
 */
private enum handler_key {/** 获取设备信息成功 */
    GETEVICEINFO_SUCCESS,
	    /** 获取设备信息失败 */
	GETEVICEINFO_FAIL, /** 刷新设备信息 */
	    REFRESH,
	    PROCESSCHANG,
	    SET_STATE_BY_POWER,
	    /** 命令发送完毕 */
	COMMAND_COMPLETE, COMMAND_FAILED, DEVICE_UNBIND_SUCCESS
	    
}
	
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * The network callbacks post here instead of touching views directly.
	 */
	Handler handler = new Handler() {
			public void handleMessage(Message msg) 
			{
				try{
				super.handleMessage(msg);
				handler_key key = handler_key.values()[msg.what];
				switch (key)
				{
					case GETEVICEINFO_SUCCESS:
						// Once polling runs or the screen is paused, replies are only diffed. The
						// first reply after onResume instead starts polling, if the device is
						// online, and fills the whole screen. While refreshFlag is false because a
						// command is pending, neither happens.
						if((isOnPause ||mTimer!=null)&&refreshFlag){
							RefreshView();
						} else if(refreshFlag && !isOnPause && mTimer==null){
							if ((deviceStatus != 0 ) && ((deviceStatus != 2) )) {
								startTimer();
							}
							if(deviceInfo != null){
								setView(); //显示设备信息
							}
						}
						// Saved even when the view was not updated, so the next diff compares
						// against the latest reply.
						oldDeviceInfo = deviceInfo;
						getHumidityData();
						break;

					case GETEVICEINFO_FAIL:
						InitShowViews();
						break;
					case COMMAND_COMPLETE:
						// Only the last pending command re-enables refresh and re-queries. A count
						// below 0 is reset to 0.
						if (controlCount <= 0) {
							controlCount = 0;
							refreshFlag = true;
							queryDevice();
						}
						break;
					case COMMAND_FAILED:
						refreshFlag = true;
						break;
					case DEVICE_UNBIND_SUCCESS:
						try{
							ArrayList<HashMap<String, Object>> userIdList = new ArrayList<>();
							// Collects every bound user's id so their records for this device are
							// removed as well. The screen closes whether or not that call
							// succeeds.
							for (ACDeviceUser ac : deviceUserList) {
								HashMap<String, Object> userIdMap = new HashMap<>();
								userIdMap.put("userId", ac.getUserId());
								userIdList.add(userIdMap);
							}
							msgHelper.deleteUnbindDeviceInfo(deviceId, adminId,deviceName, userIdList, new VoidCallback() {
								
								@Override
								public void success() {
									Log.i("device unbind","success");
									finish();
								}
								
								@Override
								public void error(ACException e) {
									Log.i("device unbind","error");
									finish();
								}
							});
						}catch (Exception e){
							finish();
							Log.v("exception", e.getMessage());
						}
						break;

				}
			}catch(Exception e){
			}
		}
	};
	/**
	 * Stops polling before setting the pause flag, so callbacks that arrive during the pause
	 * cannot restart it.
	 */
	@Override
	public void onPause() {
		try{
		stopTimer();
		isOnPause=true;
		super.onPause();
		}catch (Exception e){
		}
	}	
	@Override
	protected void HandleTitleBarEvent(TitleBar component, View v) {
		// Only the left (back) button is handled here. Other title-bar components fall through.
		switch (component) {
		case LEFT:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int req, int res, Intent data) {  //用来接收定时的数据
		super.onActivityResult(req, res, data);
		// The switch is on the result code. 999 comes back from the scheduled power-off screen and
		// 200 from Wi-Fi reset.
		switch (res) {
			case 999:
				if (ConstantCache.orderHours == 0) {
					timerHours.setText(R.string.not_settting_timer);
				} else {
					// For example, orderHours 2 shows "2小时后". A value of 0 shows the "not set"
					// string.
					timerHours.setText(String.valueOf(ConstantCache.orderHours)+"小时后");
				}
				break;
			case 200:
				finish();
				break;
		}
	}
	/**
	 * Starts polling with queryDevice about every 3 s. It does nothing while paused, and schedules
	 * only when both the timer and the task were null on entry, so a second call while polling is
	 * running does not schedule twice.
	 */
	private void startTimer() {
		try {
			if (isOnPause) {
				return;
			}
			if((mTimer != null) || (mTimerTask != null)){
				isTimerNull = false;
			}
			else{
				isTimerNull = true;
			}
			
			if (mTimer == null) {
				mTimer = new Timer();
			}

			if (mTimerTask == null){
				// Runs on the Timer's thread. queryDevice only posts to the handler, so no views
				// are touched here.
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						Log.i("startTimer", "count: " + String.valueOf(count));
						queryDevice();
						while(true){
							try {
								Log.i("startTimer", "sleep(1000)...");
								Thread.sleep(1000);
							} catch (InterruptedException e) {
							}
							// Sleeps at least once, then continues to the next tick unless isPause
							// is set.
							if(!isPause)
								break;
						}
						count++;
					}
				};
			}
			
			if (((isTimerNull) && (mTimer != null)) && (mTimerTask != null)){
				mTimer.schedule(mTimerTask, 3000, 3000);
			}
		}catch (Exception e){
		}
	}

	/**
	 * Cancels and drops both the timer and the task. A cancelled Timer cannot schedule again, so
	 * startTimer must build new ones.
	 */
	private void stopTimer()
	  {
		try {
			if (this.mTimer != null)
			{
				this.mTimer.purge();
				this.mTimer.cancel();
				this.mTimer = null;
			}
			if (this.mTimerTask != null) {
				this.mTimerTask.cancel();
				this.mTimerTask = null;
			}

			this.count = 0;
		}catch(Exception e){
		}
	  }
	/**
	 * Sizes the list to the sum of every row's measured height plus one divider between each pair
	 * of rows. For example, 3 rows of 120 px with 2 px dividers give 364 px, and an empty adapter
	 * gives height 0.
	 */
	private void setPullLvHeight(ListView pull, ListAdapter adapter) {
		try {
			int totalHeight = 0;
			int len = adapter.getCount();
			for (int i = 0; i < len; i++) {
				// listAdapter.getCount()返回数据项的数目
				View listItem = adapter.getView(i, null, pull);
				// Measuring with 0 for both specs means an unspecified size, so each row reports
				// its natural height.
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = pull.getLayoutParams();
			params.height = totalHeight + pull.getDividerHeight() * Math.max(0, pull.getCount() - 1);
			pull.setLayoutParams(params);
		}catch (Exception e){
		}
	}
	/**
	 * Unchecks and disables every control and clears the mode flags, so the next mode click after
	 * power-on always sends a command.
	 */
	private void setPowerOffState(){
		powerControl.setChecked(false);
		sleepMode.setChecked(false);
		sleepMode.setEnabled(false);
		lowHumidityMode.setEnabled(false);
		lowHumidityMode.setChecked(false);
		normalMode.setChecked(false);
		normalMode.setEnabled(false);
		highHumidityMode.setChecked(false);
		highHumidityMode.setEnabled(false);
		anionControl.setChecked(false);
		anionControl.setEnabled(false);
		holdHumidify.setChecked(false);
		holdHumidify.setEnabled(false);
		humiditySeekBar.setEnabled(false);
		// Setting progress to 0 fires onProgressChanged, which sets quantity_data. The label is
		// then forced back to "40%".
		humiditySeekBar.setProgress(0);
		windSpeedValueText.setText("40%");
		// While the device is online, the dial keeps the live humidity, or the last good reading
		// if there is none. It shows "--" only when the device is offline.
		if ((deviceStatus != 0 ) && ((deviceStatus != 2))) {
			if (currentHumidity == 0) {
				sampleView.setProgress(oldHumidityValue);
			} else {
				sampleView.setProgress(currentHumidity);
			}
		} else {
			sampleView.setProgress(0,"--");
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
	 * Enables the controls but leaves their checked states as they are. The seekbar is enabled
	 * only while hold humidity is on.
	 */
	private void setPowerOnState(){
		powerControl.setChecked(true);
		sleepMode.setEnabled(true);
		lowHumidityMode.setEnabled(true);
		normalMode.setEnabled(true);
		highHumidityMode.setEnabled(true);
		anionControl.setEnabled(true);
		holdHumidify.setEnabled(true);
		if (holdHumidify.isChecked()) {
			humiditySeekBar.setEnabled(true);
		}else{
			humiditySeekBar.setEnabled(false);
		}
	}
	/**
	 * Checks the radio button for mode 1 sleep, 2 low, 3 normal or 4 high. Any other value leaves
	 * all four unchanged.
	 */
	private void setModeStatus(long modeStr){
		if(modeStr==1){
			sleepMode.setChecked(true);
			lowHumidityMode.setChecked(false);
			normalMode.setChecked(false);
			highHumidityMode.setChecked(false);
		}else if(modeStr==2){
			sleepMode.setChecked(false);
			lowHumidityMode.setChecked(true);
			normalMode.setChecked(false);
			highHumidityMode.setChecked(false);
		}else if(modeStr==3){
			sleepMode.setChecked(false);
			lowHumidityMode.setChecked(false);
			normalMode.setChecked(true);
			highHumidityMode.setChecked(false);
		}else if(modeStr==4){
			sleepMode.setChecked(false);
			lowHumidityMode.setChecked(false);
			normalMode.setChecked(false);
			highHumidityMode.setChecked(true);
		}
	}
	//获取管理员ID
	private void getAdminUserId(long deviceId){
		// Lists the users bound to this device and takes the first one with type 1 as adminId. The
		// list is reset to empty first, so a failed call leaves an empty list for the unbind
		// cleanup.
		try {
			ACBindMgr bindMgr = AC.bindMgr();
			deviceUserList = new ArrayList<>();
			bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {

				@Override
				public void success(List<ACDeviceUser> acBindings) {
					Log.i("get admin user id","success");
					deviceUserList = acBindings;
					for (ACDeviceUser au : acBindings) {
						if (au.getUserType() == 1) {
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
		}catch (Exception e){
		}
	}

	private void setHumidityLayout(long humidity){
		// The dial expects a value in the 0–100 range set in initView.
		sampleView.setProgress(humidity);
	}

/**
 * 自定义加湿器开恒湿控制
 */
private void sendHoldHumidityOpenCommand(){
	// Starts from the protocol template for hold-humidity-on and writes the current target into
	// it.
	byte[] command = ProtocolCode.HOLD_HUMIDITY_OPEN_COMMAND_M057;
	command[4] = (byte)quantity_data;
	// Bytes 5 and 6 hold 177 + target, split into two bytes by int2bytes2. A target of 55 gives
	// 232.
	byte[] sumBytes = KJProtocolCode.int2bytes2(177+quantity_data);
	command[5] = sumBytes[0];
	command[6] = sumBytes[1];
	// Counted here rather than by the caller, so both the seekbar release and the onClick path
	// stay balanced with the decrement in the callbacks.
	controlCount++;
	Log.i("hold humidity command",""+command);
	// Sent with the prepared bytes. The replies are handled as in onClick: success marks the
	// device online and re-queries after 3 s, and failure re-enables refresh.
	sendToDevice.toDeviceM057("HOLD_HUMIDITY_OPEN_M057", subDomainId, deviceId,command,new PayloadCallback<ACDeviceMsg>() {
		@Override
		public void success(ACDeviceMsg acDeviceMsg) {
			startTimer();
			deviceStatus = 3;
			controlCount--;
			handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
		}

		@Override
		public void error(ACException e) {
			if (e.getErrorCode() == 3807) {
				deviceStatus = 0;
				Toast.makeText(SckM057DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
			} else {

				AppUtils.showToast(SckM057DeviceControlActivity.this, "亲，当前网络不给力哦~");
			}
			controlCount--;
			startTimer();
			handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
		}
	});
}

}
