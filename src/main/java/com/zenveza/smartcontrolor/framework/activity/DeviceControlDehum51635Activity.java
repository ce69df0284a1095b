/*
 * Drives a control screen for one dehumidifier reached through a cloud device service. onCreate
 * reads the device's ids and status from the launch Intent, and each onResume queries the device
 * state, the admin user and the timer task list. Query results reach the main-thread handler,
 * which draws the whole view once and then starts a Timer that queries again every 3 seconds. Each
 * later result is diffed against the previous snapshot and is followed by a humidity read that
 * recolours the background. Taps on the power, lock and mode toggles send named commands, suspend
 * polling, and count the pending commands in controlCount until delayed COMMAND_COMPLETE messages
 * resume polling.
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.zalnolio.cchelper.utils.ToastUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter.ControlOrderListener;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter.DeleteOrderListener;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogSettingHumidify;
import com.zenveza.smartcontrolor.framework.view.AlertDialogSettingHumidify.ConfirmListener;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DehumProgressView;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu.PopMenuClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备控制界面
 **/
@SuppressLint({"SdCardPath", "HandlerLeak"})
public class DeviceControlDehum51635Activity extends BaseActivity implements OnClickListener
{
	// The mode toggles tb_manual, tb_quick and tb_silence act as one exclusive group. onClick,
	// setView and RefreshView keep them in step with the isManual, isQuick and isSilence flags.
	private ToggleButton tb_power, tb_lock, tb_manual, tb_quick, tb_silence;
	// Built once in initEvents; its confirm callback passes the chosen value to settingHumidify.
	private AlertDialogSettingHumidify humidifySettingDialog;
	private DrawPopMenu popMenu;
	private TextView tv_water_status, tv_clean_frost, tv_water_status_image, tv_clean_frost_image, tv_setted_hum;
	private RelativeLayout rl_close_timer, rl_set_hum;
	private LinearLayout ll_home;
	private ListView listView;
	private MyTimerAdapter listItemAdapter;
	// deviceStatus starts from the Intent, becomes 3 after a successful device call and 0 on error
	// code 3807; the code treats 0 and 2 as offline. adminId stays 0 until getAdminUserId's
	// callback fills it.
	private long deviceId, subDomainId, deviceStatus, adminId;
	private ACMsgHelper msgHelper;
	// deviceInfo holds the latest query result; oldDeviceInfo is the previous one, which
	// RefreshView diffs against so that it redraws only the changed fields.
	private DeviceInfo deviceInfo, oldDeviceInfo;
	private TextView tv_close_timer, tv_set;
	private ImageView iv_set_next;
	private ACTimerManager timerMng;
	private Intent intent;
	private LinearLayout ll_home_bg;
	// Cleared at the start of every onClick, so a view that sets no command sends nothing.
	private String physicalDeviceId = "", deviceName = "", controlCommand = "";
	private DehumProgressView progressView;
	private SendToDevice sendToDevice;
	
	private View headerView;
	
	// The running poll task; stopTimer sets it and mTimer to null, and startTimer rebuilds them.
	private TimerTask mTimerTask = null;
	// refreshFlag lets RefreshView run on a polled result. isOnPause keeps callbacks from
	// restarting polling while the screen is hidden. isTimerNull is recomputed on each startTimer
	// call.
	private boolean isPause, refreshFlag, isTimerNull, isOnPause = false;
	private boolean isManual = false, isQuick = false, isSilence = false;
	private List<ACDeviceUser> deviceUserList;
	// Static, so one Timer reference is shared by every instance of this activity.
	private static Timer mTimer;
	// count only tallies poll runs for logging and is reset by stopTimer. controlCount is the
	// number of sent commands still waiting to settle. colorType is the current background band: 0
	// blue, 1 green, 2 red.
	private int count, controlCount = 0, colorType = 0;
	// Last humidity read by getHumidifyData; it stays 0 until a read succeeds.
	private long currentHumidify = 0L;

	// Reads the identity extras and builds the helpers; the device query itself waits for
	// onResume, which follows onCreate.
	@SuppressLint({"Recycle", "InlinedApi"})
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_dehum_control_51635);
			
			setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
			// Starts as an empty DeviceInfo, so RefreshView never diffs against null, even before
			// a first result has been stored.
			oldDeviceInfo = new DeviceInfo();
			deviceId = getIntent().getLongExtra("deviceId", 0);
			subDomainId = getIntent().getLongExtra("subDomainId", 0);
			deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
			physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
			deviceName = getIntent().getStringExtra("deviceName");
			// Shared through ConstantCache, so onResume's title and the menu's rename and move
			// screens read the same name.
			ConstantCache.deviceName = deviceName;
						
			deviceInfo = new DeviceInfo();
			msgHelper = new ACMsgHelper();
			timerMng = new ACTimerManager();
			intent = getIntent();
			
			// initView must run first, because initEvents uses headerView and popMenu, which
			// initView creates.
			initView();
			initEvents();
			
			// Status 0 or 2 from the Intent shows the offline toast, but the screen still opens
			// and queries the device.
			if (deviceStatus == 0 || deviceStatus == 2)
			{
				Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
			}			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView()
	{
		headerView = findViewById(R.id.titlebar_layout);
		
		// The background takes focus as the screen opens, so no other view starts out focused.
		ll_home_bg = (LinearLayout) findViewById(R.id.ll_home_bg);
		ll_home_bg.setFocusable(true);
		ll_home_bg.setFocusableInTouchMode(true);
		ll_home_bg.requestFocus();
		popMenu = new DrawPopMenu(this);
		progressView = (DehumProgressView) findViewById(R.id.processview);
		progressView.setDevice(52);
		tv_water_status = (TextView) findViewById(R.id.tv_water_status);
		tv_clean_frost = (TextView) findViewById(R.id.tv_clean_frost);
		tv_water_status_image = (TextView) findViewById(R.id.tv_water_status_image);
		tv_clean_frost_image = (TextView) findViewById(R.id.tv_clean_frog_image);
		tv_setted_hum = (TextView) findViewById(R.id.tv_setted_hum);
		tb_power = (ToggleButton) findViewById(R.id.tb_power);
		tb_power.setOnClickListener(this);
		tb_lock = (ToggleButton) findViewById(R.id.tb_lock);
		tb_lock.setOnClickListener(this);
		tb_manual = (ToggleButton) findViewById(R.id.tb_manual);
		tb_manual.setOnClickListener(this);
		tb_quick = (ToggleButton) findViewById(R.id.tb_quick);
		tb_quick.setOnClickListener(this);
		tb_silence = (ToggleButton) findViewById(R.id.tb_silence);
		tb_silence.setOnClickListener(this);
		rl_set_hum = (RelativeLayout) findViewById(R.id.rl_set_hum);
		// The target-humidity row opens its dialog only while isManual is set, seeding the dialog
		// with the device's current setting; otherwise a toast is shown instead.
		rl_set_hum.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v)
			{
				try
				{
					if (!isManual) {
						ToastUtils.showToast(DeviceControlDehum51635Activity.this, "只有除湿模式才能设定湿度!");
						return;
					}
					humidifySettingDialog.setSettedHumidify((int) deviceInfo.getSettingHumidify());
					humidifySettingDialog.show();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		rl_close_timer = (RelativeLayout) findViewById(R.id.rl_close_timer);
		rl_close_timer.setOnClickListener(this);
		tv_close_timer = (TextView) findViewById(R.id.tv_close_timer);
		ll_home = (LinearLayout) findViewById(R.id.ll_home);
		listView = (ListView) findViewById(R.id.lv_timer);
		tv_set = (TextView) findViewById(R.id.tv_set);
		iv_set_next = (ImageView) findViewById(R.id.iv_set_next);
	}
	
	public void initEvents() {
		try {		
			headerView.setBackgroundResource(R.color.title_bg);
			
			// Menu index 0 renames, 1 moves to another space, 2 shares, 3 unbinds, and any other
			// index opens the Wi-Fi reset screen. Indices 0 to 2 require the current user's id to
			// equal adminId, which keeps its default 0 until getAdminUserId's callback arrives.
			popMenu.setPopMenuClickListener(new PopMenuClickListener() {

				public void popMenuClick(int i) {
					Intent intent = new Intent();
					if (i == 0) {
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(DeviceControlDehum51635Activity.this, ModifyDeviceNameActivity.class);
							intent.putExtra("currentDeviceName", ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						}					
						else {
							Toast.makeText(DeviceControlDehum51635Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					}
					else if (i == 1) {
						if (MainApplication.mUser.getUserId() == adminId) {
							ConstantCache.subDomainId = subDomainId;
							intent.setClass(DeviceControlDehum51635Activity.this, ChangeDeviceSpaceActivity.class);
							intent.putExtra("spaceName", ConstantCache.selectedRoomName);
							intent.putExtra("deviceName", ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControlDehum51635Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					} else if (i == 2) {
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(DeviceControlDehum51635Activity.this, ShareToActivity.class);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(DeviceControlDehum51635Activity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					} else if (i == 3) {
						// Deletion asks for confirmation, then unbinds through the bind manager
						// using the subdomain name derived from subDomainId.
						new AlertDialogUserDifine(DeviceControlDehum51635Activity.this).builder()
								.setMsg("是否删除当前设备？")
								.setNegativeButton(getString(R.string.cancel), new OnClickListener() {
									public void onClick(View v) {
										popMenu.closePopMenu();
									}
								})
								.setPositiveButton(getString(R.string.sure), new OnClickListener() {
									public void onClick(View v) {
										ACBindMgr bindMgr = AC.bindMgr();
										String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
										bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
											
											public void error(ACException arg0) {								
												Toast.makeText(DeviceControlDehum51635Activity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
											}

											public void success() {				
												Toast.makeText(DeviceControlDehum51635Activity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
												// After unbinding, the admin goes through
												// DEVICE_UNBIND_SUCCESS, which clears the stored
												// device info for every bound user before the screen
												// finishes. Any other user finishes at once.
												if (MainApplication.mUser.getUserId() == adminId) {
													handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
												}
												else {							
													finish();		
												}
											}					
										});
									}
								}).show();
					}
					else {
						intent.setClass(DeviceControlDehum51635Activity.this, ResetWifiPasswordActivity.class);
						intent.putExtra("subdomainId", subDomainId);
						intent.putExtra("physicalDeviceId", physicalDeviceId);
						startActivity(intent);
					}
				}
			});
			
			// The humidity dialog is built once here and reused; each confirm sends one command
			// through settingHumidify.
			humidifySettingDialog = new AlertDialogSettingHumidify(this);
			humidifySettingDialog.builder();
			humidifySettingDialog.setConfirmListener(new ConfirmListener() {
				
				public void ConfirmClick(int humidify)
				{
					settingHumidify(humidify);
				}
			});
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Redraws every control from deviceInfo. It handles the first result after the screen opens,
	// while RefreshView handles the later polled results.
	public void setView()
	{
		try{
			if (deviceInfo.getRunStatus() == 1) {
				tb_power.setChecked(true);
			} else {
				tb_power.setChecked(false);
			}
	
			// All mode flags are cleared first, so a runModel other than 0, 2 or 3 leaves every
			// flag false and the toggles unchanged.
			isManual = false;
			isSilence = false;
			isQuick = false;
			rl_set_hum.setEnabled(false);
			tv_set.setTextColor(getResources().getColor(R.color.grey));
			
			if (deviceInfo.getRunModel() == 0) {
				isManual = true;
				isSilence = false;
				isQuick = false;
				tb_manual.setChecked(true);
				tb_silence.setChecked(false);
				tb_quick.setChecked(false);
				rl_set_hum.setEnabled(true);
				tv_set.setTextColor(getResources().getColor(R.color.light_black));
			} else if (deviceInfo.getRunModel() == 2) {
				isManual = false;
				isSilence = true;
				isQuick = false;
				tb_manual.setChecked(false);
				tb_silence.setChecked(true);
				tb_quick.setChecked(false);
			} else if (deviceInfo.getRunModel() == 3) {
				isManual = false;
				isSilence = false;
				isQuick = true;
				tb_manual.setChecked(false);
				tb_silence.setChecked(false);
				tb_quick.setChecked(true);
			}
			
			// The target text shows only for runModel 0. A setting of 0 reads "CO" and any other
			// value reads as a percentage; for example, 45 gives "45%".
			if (deviceInfo.getRunModel() == 0) {
				rl_set_hum.setEnabled(true);
				tv_set.setTextColor(getResources().getColor(R.color.light_black));
				if (deviceInfo.getSettingHumidify() == 0) {
					tv_setted_hum.setText("CO");
				}
				else {
					tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
				}							
			} else {
				rl_set_hum.setEnabled(false);
				tv_set.setTextColor(getResources().getColor(R.color.grey));
				tv_setted_hum.setText("");
			}
			
			// The first colour band comes from the humidity passed in the Intent, not from the
			// device query. Above 70 is red (colorType 2), 50 to 70 is green (1), and below 50 is
			// blue (0); for example, 65 selects green. Later readings move between bands through
			// setHumidifyBackgroundColor.
			long hudimify = getIntent().getLongExtra("humidity", 0);
			progressView.setProgress(hudimify); 
			
			if (hudimify > 70) {
				ll_home.setBackgroundResource(R.drawable.control_red_bg);
				tintManager.setTintColor(getResources().getColor(R.color.title_red));
				headerView.setBackgroundResource(R.color.title_red);
				colorType = 2;
			} 					
			else if (hudimify >= 50 && hudimify <= 70) {
				ll_home.setBackgroundResource(R.drawable.control_green_bg);	
				tintManager.setTintColor(getResources().getColor(R.color.title_green));
				headerView.setBackgroundResource(R.color.title_green);
				colorType = 1;
			} 
			else if (hudimify < 50) {
				ll_home.setBackgroundResource(R.drawable.control_blue_bg);
				tintManager.setTintColor(getResources().getColor(R.color.title_bg));
				headerView.setBackgroundResource(R.color.title_bg);
				colorType = 0;
			}
			

			if (deviceInfo.getLackingWater() == 1) {
				tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
				tv_water_status_image.setBackgroundResource(R.drawable.full_water);
			} else {
				tv_water_status.setTextColor(getResources().getColor(R.color.water_status_grey));
				tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
			}
						
			if (deviceInfo.getDefrost() == 1) {
				tv_clean_frost.setTextColor(getResources().getColor(R.color.color_E30A20));
				tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
			} else {
				tv_clean_frost.setTextColor(getResources().getColor(R.color.water_status_grey));
				tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
			}

			if (deviceInfo.getBabyLock() == 0) {
				tb_lock.setChecked(false);
			} else {
				tb_lock.setChecked(true);
			}
			
 			// Controls are enabled only if the power toggle ended up checked and the device is not
 			// in status 0 or 2; otherwise setPowerOffState disables them.
 			if (tb_power.isChecked() == true && deviceStatus != 0 && deviceStatus != 2) {
				setPowerOnState();
			} else {
				setPowerOffState();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	// Sends SEARCH_DEHUMIDIFIER and reads the current humidity from byte 3 of the reply payload.
	// The progress view shows -1 when deviceInfo's error status is 1 and the reading otherwise.
	// The reading always feeds the background colour logic.
	public void getHumidifyData()
	{
		try {
			sendToDevice.ToDevice("SEARCH_DEHUMIDIFIER", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
				
				public void success(ACDeviceMsg arg0) {
					deviceStatus = 3;
					long humidify = (long) arg0.getContent()[3];
					currentHumidify = humidify;
					if (deviceInfo.getErrorStatus() == 1) {   			
	    				progressView.setProgress(-1);
	    			}
	    			else {
	    				progressView.setProgress(humidify);
	    			}					
					setHumidifyBackgroundColor(humidify);
				}
		
				public void error(ACException e) {
					Log.i("getPm25Data", "error");
					// Error 3807 sets the device to status 0; other errors leave all state as it
					// was.
					if (e.getErrorCode() == 3807) {
						deviceStatus = 0;
					}				
					if (deviceInfo.getRunStatus() == 0) {
					}
					else if (currentHumidify != 0){
					}
				}		
			});
		}
		catch (Exception e1) {
			Log.v("exception", e1.getMessage());
		}
		
	}

	// Resets the command bookkeeping and the colour band, then starts three independent requests
	// whose callbacks may arrive in any order: the device query, the admin lookup and the timer
	// list.
	@SuppressWarnings("unchecked")
	protected void onResume()
	{
		super.onResume();
		popMenu.closePopMenu();
		isOnPause = false;
		controlCount = 0;
		colorType = 0;
		// A fresh SendToDevice is made here, so onClick and settingHumidify rely on onResume
		// having run first.
		sendToDevice = new SendToDevice();
		setTitle(ConstantCache.deviceName);
		queryDevice();
		getAdminUserId(deviceId);
		getOrderList();
	}

	// Only the left title button is handled, and it closes the screen.
	@SuppressWarnings("incomplete-switch")
	protected void HandleTitleBarEvent(TitleBar component, View v)
	{
		switch (component) {
		case LEFT:
			finish();
			break;			
		}		
	}

	public void onClick(View v)
	{
		controlCommand = "";
		try
		{
			switch (v.getId()) {
			case R.id.tb_power:
				// A ToggleButton has already flipped its checked state when its click listener
				// runs, so isChecked gives the state the user just chose.
				if (tb_power.isChecked() == true) {
					controlCommand = "POWER_ON_DEHUMIDIFIER";
					setPowerOnState();
					MainTabActivity.collectOperationData("app_operate", "开机");
				}
				else
				{
					controlCommand = "POWER_OFF_DEHUMIDIFIER";
					setPowerOffState();
					MainTabActivity.collectOperationData("app_operate", "关机");
				}
	
				break;
	
			case R.id.tb_lock:
	
				if (tb_lock.isChecked() == true) {
					controlCommand = "OPEN_LOCK_DEHUMIDIFIER";
					MainTabActivity.collectOperationData("app_operate", "童锁开");
				}
				else
				{
					controlCommand = "CLOSE_LOCK_DEHUMIDIFIER";
					MainTabActivity.collectOperationData("app_operate", "童锁关");
				}
				break;
				
			case R.id.tb_manual:
				// The mode toggles behave like radio buttons. Tapping the selected mode re-checks
				// it and sends nothing, while tapping another mode unchecks the rest and sends
				// that mode's command. Only this mode enables the target-humidity row.
				if (isManual == false) {
					isManual = true;
					isQuick = false;
					isSilence = false;
					tb_quick.setChecked(false);
					tb_silence.setChecked(false);
					rl_set_hum.setEnabled(true);
					tv_set.setTextColor(getResources().getColor(R.color.light_black));
					controlCommand = "MANUAL_MODE_DEHUMIDIFIER";
					MainTabActivity.collectOperationData("app_operate", "除湿");
				} else {
					tb_manual.setChecked(true);
				}
				break;
				
			case R.id.tb_quick:
				if (isQuick == false) {
					isManual = false;
					isQuick = true;
					isSilence = false;
					tb_manual.setChecked(false);
					tb_silence.setChecked(false);
					rl_set_hum.setEnabled(false);
					tv_set.setTextColor(getResources().getColor(R.color.grey));
					controlCommand = "QUICK_MODE_DEHUMIDIFIER";
					MainTabActivity.collectOperationData("app_operate", "干衣/强力除湿");
				} else {
					tb_quick.setChecked(true);
				}
				break;
				
			case R.id.tb_silence:
				if (isSilence == false) {
					isManual = false;
					isQuick = false;
					isSilence = true;
					tb_quick.setChecked(false);
					tb_manual.setChecked(false);
					rl_set_hum.setEnabled(false);
					tv_set.setTextColor(getResources().getColor(R.color.grey));
					controlCommand = "SILENCE_MODE_DEHUMIDIFIER";
					MainTabActivity.collectOperationData("app_operate", "静音除湿");
					tb_silence.setChecked(true);
				}else{
					tb_silence.setChecked(true);
				}
				
				break;
			
			// Opens the add-timer screen; no command is sent, since controlCommand stays empty.
			case R.id.rl_close_timer:
				Intent intent = new Intent(this, AddOrderActivity.class);
				intent.putExtra("deviceId", deviceId);
				intent.putExtra("isNew", true);
				intent.putExtra("subDomainId", subDomainId);
				startActivity(intent);
				break;

			default:
				break;
			}
			
			// Each sent command stops polling and blocks RefreshView, so a poll cannot redraw the
			// old state over the user's tap before the device has applied it.
			if (controlCommand != "") {
				stopTimer();
				refreshFlag = false;
				controlCount++;
				sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
					public void success(ACDeviceMsg acDeviceMsg) {
						deviceStatus = 3;
						handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
					}

					public void error(ACException e) {
						// A failed command undoes its count, restarts polling at once unless the
						// screen is paused, and posts COMMAND_FAILED to allow refreshes again.
						controlCount--;
						if (e.getErrorCode() == 3807) {
							deviceStatus = 0;
							Toast.makeText(DeviceControlDehum51635Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
						}
						else {
							AppUtils.showToast(DeviceControlDehum51635Activity.this, "亲，当前网络不给力哦~");
						}
						if (!isOnPause) {
							startTimer();
						}
						handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
					}

				});
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Asks for this device's info using the deviceId from the launch Intent, with the other four
	// filter lists empty. It is called from onResume, from the poll Timer's thread and after
	// COMMAND_COMPLETE; every result is handed to the handler.
	private void queryDevice()
	{
		try
		{
			ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("deviceId", intent.getLongExtra("deviceId", 0));
			deviceIdList.add(map);
			
			msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(),
								new ArrayList<HashMap<String, Object>>(),
								new ArrayList<HashMap<String, Object>>(), 
								new ArrayList<HashMap<String, Object>>(), 
								deviceIdList, new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
	
				public void error(ACException arg0)
				{
					Log.i("queryDevice", "error");
					handler.sendEmptyMessage(handler_key.GETDEVICEINFO_FAIL.ordinal());
				}
	
				public void success(HashMap<String, List<DeviceInfo>> arg0)
				{
					Log.i("queryDevice", "success");
					// Only the first entry of "defrostDeviceInfoList" is used. A missing or empty
					// list keeps the previous deviceInfo but still reports success.
					if (arg0 != null && arg0.get("defrostDeviceInfoList") != null && arg0.get("defrostDeviceInfoList").size() != 0)
					{
						deviceInfo = arg0.get("defrostDeviceInfoList").get(0);
					}
	
					refreshFlag = true;
					handler.sendEmptyMessage(handler_key.GETDEVICEINFO_SUCCESS.ordinal());
				}
			});	
		}
		catch (Exception e1)
		{
			Log.v("exception", e1.getMessage());
		}
	}

	// Applies only the fields named by oldDeviceInfo.onEquals(deviceInfo). A status of 0 or 2, or
	// a runStatus of 0, draws the power-off state instead of the diff.
	private void RefreshView()
	{
		try
		{
			ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
			if (deviceStatus != 0 && deviceStatus != 2) {							
				if (deviceInfo.getRunStatus() == 0) {
					setPowerOffState();
					// Cleared here, but queryDevice's success sets refreshFlag to true again
					// before the next result is handled.
					refreshFlag = false;
					
				}
				else {			
					setPowerOnState();
					refreshFlag = true;
					
					// Each name is matched as a string case, so it must equal the name onEquals
					// produces exactly; a name with no case is ignored.
					for (int i = 0; i < changedItems.size(); i++) {
						switch (changedItems.get(i)) {
						case "runModel":
								
							if (deviceInfo.getRunModel() == 0) {
								tb_manual.setChecked(true);
								tb_silence.setChecked(false);
								tb_quick.setChecked(false);
								isManual = true;
								isSilence = false;
								isQuick = false;
							} else if (deviceInfo.getRunModel() == 2) {
								tb_manual.setChecked(false);
								tb_silence.setChecked(true);
								tb_quick.setChecked(false);
								isManual = false;
								isSilence = true;
								isQuick = false;
							} else if (deviceInfo.getRunModel() == 3) {
								tb_manual.setChecked(false);
								tb_silence.setChecked(false);
								tb_quick.setChecked(true);
								isManual = false;
								isSilence = false;
								isQuick = true;
							}
							
							if (deviceInfo.getRunModel() == 0) {
								rl_set_hum.setEnabled(true);
								tv_set.setTextColor(getResources().getColor(R.color.light_black));
							} else {
								rl_set_hum.setEnabled(false);
								tv_set.setTextColor(getResources().getColor(R.color.grey));
							}
																			
							break;
							
						case "runStatus":
							if (deviceInfo.getRunStatus() == 1) {
								tb_power.setChecked(true);
							} else {
								tb_power.setChecked(false);
								
							}
							break;
	
						// The target humidity appears only for runModel 0, using the same "CO" and
						// percentage rules as setView.
						case "settingHumitify":
							if (deviceInfo.getRunModel() == 0) {
								if (deviceInfo.getSettingHumidify() == 0) {
									tv_setted_hum.setText("CO");
								}
								else {
									tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
								}
							} else {
								tv_setted_hum.setText("");
							}
							
							break;
	
						case "defrost":
							if (deviceInfo.getDefrost() == 1) {
								tv_clean_frost.setTextColor(getResources().getColor(R.color.color_E30A20));
								tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
							} else {
								tv_clean_frost.setTextColor(getResources().getColor(R.color.water_status_grey));
								tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
							}
							break;
	
						case "lackingWater":
							if (deviceInfo.getLackingWater() == 1) {
								tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
								tv_water_status_image.setBackgroundResource(R.drawable.full_water);
							} else {
								tv_water_status.setTextColor(getResources().getColor(R.color.water_status_grey));
								tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
							}
							break;
	
						case "babyLock":
							if (deviceInfo.getBabyLock() == 1) {
								tb_lock.setChecked(true);
							} else {
								tb_lock.setChecked(false);
							}
							break;
	
						}
					}
				}
			}
			else {
				setPowerOffState();
			}		
		}
		catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	// Stops polling before the screen is hidden and sets isOnPause, which the command callbacks
	// and COMMAND_COMPLETE check before restarting polling.
	public void onPause()
	{
		stopTimer();
		popMenu.closePopMenu();
		isOnPause = true;
		super.onPause();
	}

	// Scheduling happens only when both mTimer and mTimerTask were null on entry, so a call made
	// while polling is running schedules nothing new.
	private void startTimer()
	{
		try
		{
			if (mTimer == null && mTimerTask == null) {
				isTimerNull = true;
			}
			else {
				isTimerNull = false;
			}
	
			if (mTimer == null) {
				mTimer = new Timer();
			}
	
			if (mTimerTask == null) {
				// Each run queries the device, then sleeps one second, repeating the sleep while
				// isPause is true. java.util.Timer runs its tasks on one background thread, so
				// this sleep delays any later run that falls due.
				mTimerTask = new TimerTask() {
	
					public void run()
					{
						Log.i("startTimer", "count: " + String.valueOf(count));
						
						queryDevice();		
						
						while (true)
						{
							try
							{
								Log.i("startTimer", "sleep(1000)...");
								Thread.sleep(1000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							
							if (isPause) {
								continue;
							}
							else {
								break;
							}
						}
						count++;
					}
				};
			}
	
			if (isTimerNull == true && mTimer != null && mTimerTask != null)
			{
				// The first run comes after 3000 ms, and each later run 3000 ms after the one
				// before.
				mTimer.schedule(mTimerTask, 3000, 3000);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// A cancelled java.util.Timer cannot schedule again, so both the Timer and its task are set to
	// null here and startTimer builds new ones.
	private void stopTimer()
	{
		try
		{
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
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Disables the power-dependent controls and clears the mode flags, so the next mode tap counts
	// as a change. The lock, defrost and water indicators still reflect deviceInfo.
	private void setPowerOffState()
	{
		tb_power.setChecked(false);
		tb_manual.setChecked(false);
		tb_manual.setEnabled(false);
		tb_quick.setEnabled(false);
		tb_quick.setChecked(false);
		tb_silence.setChecked(false);
		tb_silence.setEnabled(false);
		tv_setted_hum.setText("");
		rl_set_hum.setEnabled(false);
		rl_set_hum.setClickable(false);
		if (deviceInfo != null && deviceInfo.getBabyLock() == 1)
		{
			tb_lock.setChecked(true);
		}
		else
		{
			tb_lock.setChecked(false);
		}
		if (deviceInfo.getDefrost() == 1)
		{
			tv_clean_frost.setTextColor(getResources().getColor(R.color.color_E30A20));
			tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
		}
		else
		{
			tv_clean_frost.setTextColor(getResources().getColor(R.color.water_status_grey));
			tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
		}
		if (deviceInfo.getLackingWater() == 1)
		{
			tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
			tv_water_status_image.setBackgroundResource(R.drawable.full_water);
		}
		else
		{
			tv_water_status.setTextColor(getResources().getColor(R.color.water_status_grey));
			tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
		}		
		// For status 0 or 2, the humidity reads "--", the indicators are greyed and the lock is
		// unchecked and disabled, whatever deviceInfo holds.
		if (deviceStatus == 0 || deviceStatus == 2)
		{
			progressView.setProgress(0, "--");		
			tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);	
			tv_clean_frost.setTextColor(getResources().getColor(R.color.grey));		
			tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);		
			tv_water_status.setTextColor(getResources().getColor(R.color.grey));
			tb_lock.setEnabled(false);
			tb_lock.setChecked(false);
		}
		isManual = false;
		isSilence = false;
		isQuick = false;
	}

	// Only enables controls; which mode toggle is checked is left to setView or RefreshView.
	private void setPowerOnState()
	{
		tb_power.setChecked(true);
		tb_lock.setEnabled(true);
		tb_manual.setEnabled(true);
		tb_quick.setEnabled(true);
		tb_silence.setEnabled(true);
		rl_set_hum.setEnabled(true);
		rl_set_hum.setClickable(true);
	}

	// Lists the device's users and takes the first one with user type 1 as adminId; if none has
	// type 1, adminId keeps its old value. The full list is kept for DEVICE_UNBIND_SUCCESS, and
	// exceptions from the call itself are dropped.
	private void getAdminUserId(final long deviceId) {
		try
		{
			ACBindMgr bindMgr = AC.bindMgr();			
			deviceUserList = new ArrayList<ACDeviceUser>();
			
			bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
				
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
				
				public void error(ACException e) {
					Log.i("get admin user id", e.getMessage());
				}
			});
		}
		catch (Exception e) {}
	}
	
	// Deletes a timer task and reloads the whole list on success; a failure is only logged.
	private void delOrderData(final long orderId) {
		timerMng.deleteTask(deviceId, orderId, new VoidCallback()
		{

			public void error(ACException arg0)
			{
				Log.i("delete order", "error");
			}

			public void success()
			{
				Log.i("delete order", "success");
				getOrderList();
			}
		});
	}

	// Loads the device's timer tasks and rebuilds the list adapter from them each time, wiring up
	// the delete and on/off callbacks.
	private void getOrderList()
	{
		try
		{
			msgHelper = new ACMsgHelper();
			msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
	
				@SuppressLint("SimpleDateFormat")
				public void success(List<TimerTaskInfo> arg0) {					
					
					Log.i("queryOrderData", "success");
					
					ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
					
					for (TimerTaskInfo info : arg0)
					{
						HashMap<String, Object> map = new HashMap<String, Object>();
													
						map.put("sw", info.getStatus());
						map.put("txt_modle", info.getTimerName());
						
						// Takes characters 11–12 and 14–15 of the time point and joins them with a
						// colon, so a value laid out as yyyy-MM-dd HH:mm:ss gives HH:mm. The
						// description is appended directly after it.
						String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
						timePoint += info.getDescription();
						map.put("txt_time", timePoint);
						
						// A cycle of "once" shows no repeat text; any other cycle is turned into
						// display text by StringUtils.getTimerCycleStr.
						if (info.getTimeCycle().equals("once")) {
							map.put("txt_repeat", "");
						} else {
							map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));
						}
						
						map.put("repeat_num_list", info.getTimeCycle());
						map.put("img_del", info.getDelImg());
						map.put("orderId", info.getTaskId());
						map.put("description", info.getDescription());
						
						orderInfoList.add(map);
					}

					// tv_close_timer is shown only when there are no tasks.
					if (arg0.size() == 0) {
						tv_close_timer.setVisibility(View.VISIBLE);
					} else {
						tv_close_timer.setVisibility(View.GONE);
					}	
					
					listItemAdapter = new MyTimerAdapter(getApplicationContext(), orderInfoList, R.layout.list_time_item, new String[] { "sw", "txt_modle",
							"txt_time", "txt_repeat", "img_del" }, new int[] { R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del }, DeviceControlDehum51635Activity.this, subDomainId);	
					listView.setAdapter(listItemAdapter);
					// Called after setAdapter so that the list's height covers every row.
					setPullLvHeight(listView, listItemAdapter);
					listItemAdapter.setDeleteOrderListener(new DeleteOrderListener() {

						public void deleteOrder(final long taskId) {		
							try{
								new AlertDialogUserDifine(DeviceControlDehum51635Activity.this).builder()
								.setMsg("是否删除定时？")
								.setPositiveButton("确认", new OnClickListener() {
									public void onClick(View v) {
										delOrderData(taskId);
									}
								})
								.setNegativeButton("取消", new OnClickListener() {
									public void onClick(View v) {
									}
								}).show();
							} 
							catch (Exception e1)
							{
								Log.v("exception", e1.getMessage());
							}
						}
					});
					listItemAdapter.setControlOrderListener(new ControlOrderListener() {					
						public void controlOrder(int position, int orderStatus) {				
							// The orderId is read back from the adapter row at the tapped position
							// and parsed from its string form.
							updateOrderStatus(Long.valueOf(listItemAdapter.getListItems().get(position).get("orderId").toString()), orderStatus);
						}
					});
				}
	
				public void error(ACException arg0)
				{
					Log.i("queryOrderData", "error");
				}
	
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Status 0 closes the task and any other value opens it. Only a toast reports the outcome; the
	// list is not reloaded.
	private void updateOrderStatus(long orderId, long orderStatus)
	{
		try
		{
			if (orderStatus == 0) {
				timerMng.closeTask(deviceId, orderId, new VoidCallback() {
	
					public void error(ACException arg0) {
						Log.i("close timer", "error");
						Toast.makeText(DeviceControlDehum51635Activity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
					}
	
					public void success() {
						Log.i("close timer", "success");
						Toast.makeText(DeviceControlDehum51635Activity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
					}
				});
			}
			else {
				timerMng.openTask(deviceId, orderId, new VoidCallback()
				{
	
					public void error(ACException arg0)
					{
						Log.i("open timer", "error");
						Toast.makeText(DeviceControlDehum51635Activity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
					}
	
					public void success()
					{
						Log.i("open timer", "success");
						Toast.makeText(DeviceControlDehum51635Activity.this, "定时已开启", Toast.LENGTH_SHORT).show();
					}
				});
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// Maps 0 and every multiple of 5 from 30 to 80 to a command name; any other value leaves
	// command empty, and nothing is sent.
	private void settingHumidify(final int humidify)
	{
		String command = "";
		switch (humidify)
		{
			case 0:
                command = "SETTING_HUMIDIFY_CO";
                break;
                
            case 30:
                command = "SETTING_HUMIDIFY_30";
                break;
                
            case 35:
                command = "SETTING_HUMIDIFY_35";
                break;
				
			case 40:
				command = "SETTING_HUMIDIFY_40";
				break;
	
			case 45:
				command = "SETTING_HUMIDIFY_45";
				break;
	
			case 50:
				command = "SETTING_HUMIDIFY_50";
				break;
	
			case 55:
				command = "SETTING_HUMIDIFY_55";
				break;
	
			case 60:
				command = "SETTING_HUMIDIFY_60";
	
				break;
	
			case 65:
				command = "SETTING_HUMIDIFY_65";
				break;
				
			case 70:
				command = "SETTING_HUMIDIFY_70";
				break;
	
			case 75:
				command = "SETTING_HUMIDIFY_75";
				break;

			case 80:
				command = "SETTING_HUMIDIFY_80";
				break;
	
			default:
				break;
		}
		
		if (! ("").equals(command)) {
			stopTimer();
			refreshFlag = false;
			// balanced by the COMMAND_COMPLETE message on success
			controlCount++;
			sendToDevice.ToDevice(command, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
				public void success(ACDeviceMsg acDeviceMsg)
				{
					// Unlike onClick, success here restarts polling at once unless the screen
					// is paused. COMMAND_COMPLETE still follows after 3000 ms.
					if (!isOnPause) {
						startTimer();
					}
					deviceStatus = 3;
					// The displayed target is updated from the requested value without waiting for
					// a device query.
					if (humidify == 0) {
						tv_setted_hum.setText("CO");
					}
					else {
						tv_setted_hum.setText(humidify + "%");
					}
					
					handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
				}
	
				public void error(ACException e)
				{
					controlCount--;
					if (e.getErrorCode() == 3807)
					{
						deviceStatus = 0;
						Toast.makeText(DeviceControlDehum51635Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
					}
					else
					{
						AppUtils.showToast(DeviceControlDehum51635Activity.this, "亲，当前网络不给力哦~");
					}
					
					if (!isOnPause) {
						startTimer();
					}
					handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
				}	
			});
		}
	}

	// Sets the ListView's height to the sum of its rows plus the dividers between them. Each row
	// is built by the adapter and measured with a spec of 0, which is UNSPECIFIED with size 0, so
	// it reports its natural height. For example, three 60-pixel rows with 1-pixel dividers give
	// 180 + 2 = 182.
	private void setPullLvHeight(ListView pull, ListAdapter adapter)
	{
		try
		{
			int len = adapter.getCount();
			int totalHeight = 0;
			for (int i = 0; i < len; i++) {
				View listItem = adapter.getView(i, null, pull);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
	
			ViewGroup.LayoutParams params = pull.getLayoutParams();
			params.height = totalHeight + pull.getDividerHeight() * Math.max(0, pull.getCount() - 1);
			pull.setLayoutParams(params);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// Built with the no-argument Handler constructor while the activity is constructed on the main
	// thread, so every message, including those posted from network callbacks, is handled on the
	// main thread.
	Handler handler = new Handler()
	{
		@SuppressLint("ShowToast")
		public void handleMessage(Message msg)
		{
			try
			{
				super.handleMessage(msg);
				
				// msg.what is an ordinal of handler_key, so the senders and this lookup must use
				// the same enum.
				handler_key key = handler_key.values()[msg.what];
				switch (key) {
					case GETDEVICEINFO_SUCCESS:
	
						// A result that arrives while paused, or while polling is already running,
						// only redraws changed fields, and only when refreshFlag allows it. While a
						// command is pending it redraws nothing and does not start polling. The
						// first result after the screen opens, with no timer yet, starts polling
						// if the device is online and draws everything through setView.
						if (isOnPause || mTimer != null || controlCount > 0) {
							if (refreshFlag && controlCount <= 0) {
								RefreshView();
							}
						}
						else {	
	
							if (deviceStatus != 0 && deviceStatus != 2) {
								startTimer();						
							}
							if (deviceInfo != null) {
								setView();
							}
					}
	
						// Keeps this result as the baseline for the next diff. queryDevice
						// replaces deviceInfo when a new result arrives and keeps the same object
						// when it does not. The humidity read follows every result.
						oldDeviceInfo = deviceInfo;
						getHumidifyData();	
						break;
	
					case GETDEVICEINFO_FAIL:
						// A failed query shows the power-off state.
						tb_power.setChecked(false);
						setPowerOffState();
						break;
	
					case COMMAND_COMPLETE:
						// Each command sent from onClick or settingHumidify adds one to
						// controlCount and posts COMMAND_COMPLETE 3000 ms after it succeeds, so
						// polling restarts only once the last pending command has settled, and
						// not while the screen is paused, since onResume queries again. For
						// example, two taps a second apart raise the count to 2. The first
						// COMPLETE drops it to 1 and nothing happens; the second drops it to 0,
						// restarts the timer and queries the device.
						controlCount--;
	
						if (controlCount <= 0 && !isOnPause) {
							controlCount = 0;
							startTimer();
							refreshFlag = true;
							queryDevice();
						}
	
						break;
	
					case COMMAND_FAILED:
						refreshFlag = true;
						break;
						
					// Collects the id of every user in the list getAdminUserId stored and asks
					// msgHelper to delete the unbound device's info for them. The screen closes
					// whether that succeeds or fails.
					case DEVICE_UNBIND_SUCCESS:
						try {
							ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
							
							for (ACDeviceUser ac : deviceUserList) {
								HashMap<String, Object> userIdMap = new HashMap<String, Object>();
								userIdMap.put("userId", ac.getUserId());
								userIdList.add(userIdMap);
							}
							
							msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
								
								public void success() {
									Log.i("device unbind", "success");
									finish();
								}
								
								public void error(ACException arg0) {
									Log.i("device unbind", "error");
									finish();
								}
							});
						}
						catch (Exception e) {
							finish();
							Log.v("exception", e.getMessage());
						}
						break;
					}
			}
			catch (Exception e)
			{
			}
		}
	};
	
	// Message codes for the handler; each one is sent as its ordinal.
	private enum handler_key
	{
		GETDEVICEINFO_SUCCESS, GETDEVICEINFO_FAIL, REFRESH, PROCESSCHANG, SET_STATE_BY_POWER, COMMAND_COMPLETE, COMMAND_FAILED, DEVICE_UNBIND_SUCCESS
	}
	
	// Moves the background one band at a time, with a 3-point margin around the 50 and 70
	// boundaries, so readings that hover near a boundary do not flip colours. From green, 73 or
	// more turns red; from red, the screen returns to green only at 67 or less, so 69 stays red.
	// From blue, a reading of 80 first turns green, and turns red only on the next reading.
	private void setHumidifyBackgroundColor(long humidify) {
		if (colorType == 0 && humidify >= 53) {
			ll_home.setBackgroundResource(R.drawable.control_green_bg);	
			tintManager.setTintColor(getResources().getColor(R.color.title_green));
			headerView.setBackgroundResource(R.color.title_green);
			colorType = 1;
		}
		else if (colorType == 1 && humidify <= 47) {
			ll_home.setBackgroundResource(R.drawable.control_blue_bg);
			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			headerView.setBackgroundResource(R.color.title_bg);
			colorType = 0;
		}
		else if (colorType == 1 && humidify >= 73) {
			ll_home.setBackgroundResource(R.drawable.control_red_bg);
			tintManager.setTintColor(getResources().getColor(R.color.title_red));
			headerView.setBackgroundResource(R.color.title_red);
			colorType = 2;
		}
		else if (colorType == 2 && humidify <= 67) {
			ll_home.setBackgroundResource(R.drawable.control_green_bg);
			tintManager.setTintColor(getResources().getColor(R.color.title_green));
			headerView.setBackgroundResource(R.color.title_green);
			colorType = 1;
		}
	}
}
