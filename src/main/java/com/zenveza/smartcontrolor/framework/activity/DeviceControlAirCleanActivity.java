/*
 * Drives the control screen for one air purifier: it reads the device's state from the cloud
 * service, mirrors it onto a power toggle, mode buttons and fan-speed buttons, and sends a named
 * command whenever the user changes one of them. Reads and writes meet in one Handler: queryDevice
 * posts results to it, a click raises controlCount and stops polling, and completed or failed
 * commands restart the three-second Timer once that count is back to zero. After the first render,
 * a poll compares the new DeviceInfo with the previous snapshot and updates only the controls
 * whose fields changed. The same screen lists the device's scheduled tasks, lets the user switch
 * them on or off or delete them, and unbinds the device from the overflow menu.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenuCommercial;
import com.zenveza.smartcontrolor.framework.view.SampleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 此类描述的是:空气净化器
 */
public class DeviceControlAirCleanActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_buy;
	DrawPopMenuCommercial popMenu;
	private LinearLayout pm25ll;
	View headerView;

	private RelativeLayout rl_timer_add;
	private SampleView sampleview;

	private ToggleButton tb_operating_status;// 空气净化器---电源开关
	private RadioButton rb_new_wind;// 空气净化器---新风
	private RadioButton rb_air_clean;// 空气净化器---净化
	private RadioButton rb_normal;// 空气净化器---中风
	private RadioButton rb_gale;// 空气净化器---强风
	private  CheckBox cb_automatic;// 空气净化器---自动
	private CheckBox cb_silence;// 空气净化器---静音

	private ACMsgHelper msgHelper = new ACMsgHelper();
	private SendToDevice sendToDevice = new SendToDevice();
	private MyTimerAdapter listItemAdapter;
	private TimerTask mTimerTask = null;
	/**
	 * Set by onClick to the command name for the clicked control; if it is still empty after the
	 * switch, nothing is sent.
	 */
	private String controlCommand = "";
	private long deviceId;
	private long subDomainId;
	/**
	 * Link state of the device taken from the launching intent; 0 and 2 are treated as offline
	 * throughout, and a successful command sets it to 3, which every later check treats as online.
	 */
	private long deviceStatus;
	/**
	 * Last sensor reading parsed from a QUERY_SENSOR reply; powering off resets it to 0, and
	 * oldPm25Value keeps the last good reading so the error path can restore it.
	 */
	private long Pm25Value = 0;
	private long oldPm25Value = 0;

	private ListView listview;
	private String physicalDeviceId = "";
	/**
	 * These flags mirror which mode and fan-speed button is selected, so a second click on the
	 * button already selected sends no command.
	 */
	private boolean isNewWindChecked = false;
	private boolean isAirCleanChecked = false;
	private boolean isSilenceChecked = false;
	private boolean isNormalChecked = false;
	private boolean isGaleChecked = false;
	private Intent intent;
	/**
	 * True between onPause and onResume; startTimer does nothing while it is set, and the Handler
	 * treats a paused screen as a refresh rather than a first render.
	 */
	private boolean isOnPause = false;
	/**
	 * Static, so one polling Timer is shared by every instance of this activity; stopTimer nulls
	 * it, and that null is how the Handler tells a first render from a refresh.
	 */
	private static Timer mTimer;
	private DeviceInfo deviceInfo;
	/**
	 * Snapshot from the previous successful query; RefreshView compares against it, and it starts
	 * as an empty DeviceInfo, so the first comparison is against default values.
	 */
	private DeviceInfo oldDeviceInfo;
	
	
	private String deviceName = "";
	/**
	 * Number of sent commands whose result has not yet been handled; queryDevice suppresses its
	 * success message while this is above zero.
	 */
	private int controlCount = 0;
	/**
	 * When false, a poll result does not redraw the controls; a click clears it, and the end of
	 * the last pending command or a query with no pending commands sets it again.
	 */
	private boolean refreshFlag;
	/**
	 * User id of the device's administrator, filled in asynchronously by getAdminUserId; it stays
	 * 0 until that call succeeds.
	 */
	private long adminId;

	private ACTimerManager timerMng; // 获取定时数据服务
	private List<ACDeviceUser> deviceUserList;

	/**
	 * Messages carry the ordinal of a constant in msg.what, and handleMessage maps it back with
	 * values(), so reordering these constants changes what a posted number means.
	 */
	private enum handler_key {
		GETEVICEINFO_SUCCESS, GETEVICEINFO_FAIL,REFRESH,SET_STATE_BY_POWER,COMMAND_COMPLETE,COMMAND_FAILED,DEVICE_UNBIND_SUCCESS,
	};


	/**
	 * Runs on the thread that created the activity, so network callbacks post here instead of
	 * touching views directly; any exception from a case is caught and only printed.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				// A what outside the enum range throws ArrayIndexOutOfBoundsException, which the
				// surrounding catch swallows.
				handler_key key = handler_key.values()[msg.what];
				switch (key) {
				case GETEVICEINFO_SUCCESS:
					// A non-null timer means polling is already running, so this result only
					// refreshes changed fields, and only if no click has cleared refreshFlag;
					// otherwise this is the first load: polling starts when the device is online,
					// and the whole view is set.
					if (isOnPause || mTimer != null) {
						if (refreshFlag) {
							RefreshView();
						}
					} else {
						if (deviceStatus != 0 && deviceStatus != 2) {
							startTimer();
						}
						if (deviceInfo != null) {
							setView();
						}
					}
					// Keeps this result as the baseline for the next comparison in RefreshView,
					// then asks the device for a fresh sensor reading.
					oldDeviceInfo=deviceInfo;
					getPm25Data();
					break;
				case GETEVICEINFO_FAIL:
					InitShowViews();
					break;
				case COMMAND_COMPLETE:
					// controlCount counts commands still awaiting an answer; polling resumes and
					// the state is re-read only once the last one has settled, so an early poll
					// cannot undo controls the user just set.
					controlCount--;
					if(controlCount<=0){
						controlCount=0;
						refreshFlag=true;
						startTimer();
						queryDevice();
					}
					
					break;
				case COMMAND_FAILED:
					// Unlike the completed case, no new query is issued here; polling resumes and
					// picks up the real state on its next tick.
					controlCount--;
					if(controlCount<=0){
						controlCount=0;
						startTimer();
						refreshFlag=true;
					}
					
					break;		
				case DEVICE_UNBIND_SUCCESS:
					try {
						// Collects every bound user's id so the server-side record of each
						// sub-user can be removed together with the device; if the user list never
						// loaded, this list is empty.
						ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
						for(ACDeviceUser ac:deviceUserList) {
							HashMap<String, Object> userIdMap = new HashMap<String, Object>();
							userIdMap.put("userId", ac.getUserId());
							userIdList.add(userIdMap);
						}
						// The activity closes whether or not the server-side cleanup succeeds,
						// since the unbind itself has already gone through.
						msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
									
									@Override
									public void success() {
										Log.i("device unbind","success");
										finish();
									}			
									@Override
									public void error(ACException exception) {
										Log.i("device unbind","error");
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


	



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_device_control_air_cleaner);
			setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
			oldDeviceInfo=new DeviceInfo();
			// Missing extras fall back to 0, so a launch without a deviceStatus is treated as
			// offline and shows the toast below.
			deviceId =  getIntent().getLongExtra("deviceId", 0);
			subDomainId =  getIntent().getLongExtra("subDomainId", 0);
			deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
			physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
			deviceName = getIntent().getStringExtra("deviceName");
			// Stored in the shared cache because onResume takes the title from there rather than
			// from the intent.
			ConstantCache.deviceName=deviceName;
			deviceInfo = new DeviceInfo();
			initView();
			initEvents();
			timerMng = new ACTimerManager();
			//设备不在线时提示
			if (deviceStatus == 0 || deviceStatus == 2) {
				Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 此类描述的是:设备控制：页面初始化
	 */
	public void initView() {
		try {
			headerView = this.findViewById(R.id.titlebar_layout);
			pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);

			// Making this layout focusable and requesting focus gives it the initial focus in
			// place of another child view.
			pm25ll.setFocusable(true);
			pm25ll.setFocusableInTouchMode(true);
			pm25ll.requestFocus();

			listview = (ListView) this.findViewById(R.id.list_timerList);

			tv_buy=(TextView) this.findViewById(R.id.tv_buy);
			tv_buy.setOnClickListener(this);

			popMenu = new DrawPopMenuCommercial(this);
			sampleview = (SampleView) findViewById(R.id.processview);
			
			// 主界面中间的圆形进度条
			sampleview.setMax(100);
			// Progress is drawn against a maximum of 100; setView and RefreshView feed it the
			// device's remaining time.
			sampleview.setProgressColor(getResources().getColor(
					R.color.green));
			
			// 空气净化器tb打开与关闭
			tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status);
			tb_operating_status.setOnClickListener(this);
			//新风与净化切换按钮
			rb_new_wind = (RadioButton) findViewById(R.id.rb_new_wind);
			rb_new_wind.setOnClickListener(this);
			rb_air_clean = (RadioButton) findViewById(R.id.rb_air_clean);
			rb_air_clean.setOnClickListener(this);
			//中风
			rb_normal = (RadioButton) findViewById(R.id.rb_normal);
			rb_normal.setOnClickListener(this);
			//强风
			rb_gale = (RadioButton) findViewById(R.id.rb_gale);
			rb_gale.setOnClickListener(this);
			//自动
			cb_automatic = (CheckBox) findViewById(R.id.cb_automatic);
			cb_automatic.setOnClickListener(this);
			//静音
			cb_silence = (CheckBox) findViewById(R.id.cb_silence);
			cb_silence.setOnClickListener(this);
			rl_timer_add = (RelativeLayout) findViewById(R.id.control_rl_timer_add);
			// 改变状态栏颜色
			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			headerView.setBackgroundResource(R.color.title_bg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void initEvents() {
		try{

			//放入回调事件
			//添加
			rl_timer_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					//打开添加定时页面
					Intent intent = new Intent(DeviceControlAirCleanActivity.this, AddOrderActivity.class);
					intent.putExtra("deviceId", deviceId);
					intent.putExtra("isNew", true);
					intent.putExtra("subDomainId", subDomainId);
					startActivity(intent);
				}
			});

			headerView.setBackgroundResource(R.color.title_bg);

			popMenu.setPopMenuClickListener(new DrawPopMenuCommercial.PopMenuClickListener() {
				@Override
				public void popMenuClick(final int index) {
					Intent intent= new Intent();
					// Menu index 0 asks for confirmation and unbinds the device; index 1 opens the
					// Wi-Fi reset screen for the same physical device.
					if (index==0){//删除
						new AlertDialogUserDifine(DeviceControlAirCleanActivity.this)
						.builder().setMsg("是否删除当前设备？")
						.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								popMenu.closePopMenu();
							}
						})
						.setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// 执行删除设备方法
								ACBindMgr bindMgr=AC.bindMgr();
								// The unbind call takes the subdomain name, so the numeric id from
								// the intent is converted first.
								String subDomainName=SendToDevice.getSubDomain((int)subDomainId);
								bindMgr.unbindDevice(subDomainName,deviceId,
										new VoidCallback() {
											@Override
											public void error(ACException exception) {
												Toast.makeText(DeviceControlAirCleanActivity.this,
														"设备删除失败，请重试", Toast.LENGTH_SHORT)
														.show();

											}

											@Override
											public void success() {

												Toast.makeText(
														DeviceControlAirCleanActivity.this,
														"设备删除成功", Toast.LENGTH_SHORT).show();
												// Only the administrator removes server-side device
												// and sub-user records; if the admin lookup has not
												// returned, adminId is still 0 and this user takes
												// the plain finish path.
												if (MainApplication.mUser.getUserId() == adminId) {
													//如果是管理员则在服务器删除设备和子用户的信息
													handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
													
												} else {
													//否则直接finish
													finish();
												}
											}
										});
							}
						}).show();
					}else if (index==1){//重置WIFI密码,跳转
						intent.setClass(DeviceControlAirCleanActivity.this, ResetWifiPasswordActivity.class);
						intent.putExtra("subdomainId", subDomainId);
						intent.putExtra("physicalDeviceId", physicalDeviceId);
						startActivity(intent);
					}
				}
			});		
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * 页面每一次弹出展示
	 */
	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Resetting the pending count here means results of commands sent before the pause can
			// no longer hold back queries.
			popMenu.closePopMenu();
			intent = this.getIntent();
			isOnPause = false;
			controlCount=0;
			setTitle(ConstantCache.deviceName);
			// Each time the screen comes back, the device state, admin id and task list are
			// reloaded, so a task added in AddOrderActivity appears on return.
			queryDevice();
			getAdminUserId(deviceId);
			getOrderList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除定时
	 */
	private void delOrderData(final long orderId) {	
		// On success the whole list is fetched again rather than removing the row locally; on
		// failure the list is left as it was and only a log line is written.
		timerMng.deleteTask(deviceId, orderId, new VoidCallback() {
			
			@Override
			public void success() {
				Log.i("delete order","success");
				getOrderList();
			}
			
			@Override
			public void error(ACException exception) {
				Log.i("delete order","error");
			}
		});	

	}
	/**
	 * 获取定时信息列表
	 */
	private void getOrderList() {		
		try {
			// Each task becomes one row map; the keys passed to the adapter below bind five of
			// them to views, and orderId, repeat_num_list and description ride along for the
			// listeners.
			msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
				
				@Override
				public void success(List<TimerTaskInfo> taskInfoList) {
					Log.i("queryOrderData","success");
					ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
					for (TimerTaskInfo info:taskInfoList) {					
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("sw", info.getStatus());
						map.put("txt_modle",info.getTimerName());
						// Takes characters 11–12 and 14–15 of the time point and joins them with a
						// colon, then appends the description; a time point shorter than 16
						// characters makes substring throw.
						String timePoint = info.getTimePoint().substring(11, 13) + ":"
								+ info.getTimePoint().substring(14, 16);
						timePoint = timePoint+info.getDescription();
						map.put("txt_time", timePoint);
						// A one-off task shows an empty repeat column; any other cycle value is
						// turned into display text by StringUtils.
						if (info.getTimeCycle().equals("once")) {
							map.put("txt_repeat", "");
						} else {
							map.put("txt_repeat",
									StringUtils.getTimerCycleStr(info.getTimeCycle()));
						}
						map.put("repeat_num_list", info.getTimeCycle());
						map.put("img_del", info.getDelImg());
						map.put("orderId", info.getTaskId());
						map.put("description", info.getDescription());
						orderInfoList.add(map);
					}
					// A new adapter is built on every load, so the delete and toggle listeners
					// below are attached again each time.
					listItemAdapter = new MyTimerAdapter(getApplicationContext(), orderInfoList,
							R.layout.list_time_item, new String[] { "sw", "txt_modle",
							"txt_time", "txt_repeat", "img_del" }, new int[] {
							R.id.sw, R.id.txt_modle, R.id.txt_time,
							R.id.txt_repeat, R.id.img_del },DeviceControlAirCleanActivity.this,subDomainId);
					listview.setAdapter(listItemAdapter);
					// Sizes the list to fit all rows; this has to run after setAdapter because it
					// measures through the adapter.
					setPullLvHeight(listview, listItemAdapter);
					listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
					
						@Override
						public void deleteOrder(final long orderId) {
							try{
								new AlertDialogUserDifine(DeviceControlAirCleanActivity.this).builder()
								.setMsg("是否删除定时？").setPositiveButton("确认", new View.OnClickListener() {
									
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
						public void controlOrder(int position, int orderStatus) {
							// The row position is mapped back to its task id through the adapter's
							// own row list, which holds the orderId stored while building the
							// rows.
							updateOrderStatus(Long.valueOf(((HashMap) listItemAdapter.getListItems()
									.get(position)).get("orderId").toString()), orderStatus);
							
						}
					});
				}
				
				@Override
				public void error(ACException exception) {
					Log.i("queryOrderData","error");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	/**
	 * 设置定时电源状态
	 */
	private void updateOrderStatus(long orderId, long orderStatus) {		
		try {
			// A status of 0 closes the task and any other value opens it; the list is not reloaded
			// afterwards, so the switch keeps the state the user gave it.
			if (orderStatus == 0) {
				//设置定时状态关闭
				timerMng.closeTask(deviceId, orderId, new VoidCallback() {
					
					@Override
					public void success() {
						Log.i("close timer","success");
						Toast.makeText(DeviceControlAirCleanActivity.this,
								"定时已关闭", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("close timer","error");
						Toast.makeText(DeviceControlAirCleanActivity.this,
								"定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});
				

			} else {//设置定时状态打开
				timerMng.openTask(deviceId, orderId, new VoidCallback() {
					
					@Override
					public void success() {
						Log.i("open timer","success");
						Toast.makeText(DeviceControlAirCleanActivity.this,
								"定时已开启", Toast.LENGTH_SHORT).show();					
					}
					
					@Override
					public void error(ACException exception) {
						Log.i("open timer","error");
						Toast.makeText(DeviceControlAirCleanActivity.this,
								"定时开启失败，请重试", Toast.LENGTH_SHORT).show();
					}
				});

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called when the device query fails: it clears every control, shows "--" in the ring, and
	 * then disables the controls through setPowerOffState.
	 */
	public void  InitShowViews(){	
		//电源开关设置false
		tb_operating_status.setChecked(false);
		//圈圈内的值
		sampleview.setProgress(0, "--");
		//自动设置false
		cb_automatic.setChecked(false);
		//新风设置false
		rb_new_wind.setChecked(false);
		//净化设置false
		rb_air_clean.setChecked(false);
		
		//净音设置false
		cb_silence.setChecked(false);
		//中风设置false
		rb_normal.setChecked(false);
		//强风设置false
		rb_gale.setChecked(false);
		setPowerOffState();
	}
		
	/**
	 *根据设备信息设置页面 
	 * **/
	public void setView() {
		try{
			//电源切换
			if (deviceInfo.getRunStatus() == 1) {
				tb_operating_status.setChecked(true);
			} else {
				tb_operating_status.setChecked(false);

			}
			//运行模式：2是自动模式，0是净化模式，其他是新风模式
			if (deviceInfo.getRunModel() == 2) {
				cb_automatic.setChecked(true);
				rb_air_clean.setChecked(false);
				rb_new_wind.setChecked(false);
				isNewWindChecked = false;
				isAirCleanChecked = false;
			} else if (deviceInfo.getRunModel() == 0) {
				cb_automatic.setChecked(false);
				rb_air_clean.setChecked(true);
				rb_new_wind.setChecked(false);
				isNewWindChecked = false;
				isAirCleanChecked = true;
			} else{
				cb_automatic.setChecked(false);
				rb_air_clean.setChecked(false);
				rb_new_wind.setChecked(true);
				isNewWindChecked = true;
				isAirCleanChecked = false;
			}
			
			//风力设置
			if (deviceInfo.getWindSpeed() == 1) {
				cb_silence.setChecked(true);
				rb_normal.setChecked(false);
				rb_gale.setChecked(false);
				isSilenceChecked = true;
				isNormalChecked = false;
				isGaleChecked = false;
			} else if(deviceInfo.getWindSpeed() == 2){
				cb_silence.setChecked(false);
				rb_normal.setChecked(true);
				rb_gale.setChecked(false);
				isSilenceChecked = false;
				isNormalChecked = true;
				isGaleChecked = false;
			}else if(deviceInfo.getWindSpeed() == 3){
				cb_silence.setChecked(false);
				rb_normal.setChecked(false);
				rb_gale.setChecked(true);
				isSilenceChecked = false;
				isNormalChecked = false;
				isGaleChecked = true;
			}
			// Remaining time goes straight into the ring, which was given a maximum of 100 in
			// initView.
			sampleview.setProgress((float) deviceInfo.getRemainingTime());
			// Controls are enabled only if the device reports it is running and the link is not
			// offline; otherwise they are cleared and disabled.
			if (tb_operating_status.isChecked()&&deviceStatus != 0 && deviceStatus != 2){
				setPowerOnState();
			}else{
				setPowerOffState();
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}

	}
	//点击按钮指令样式
	@Override
	public void onClick(View view) {	
		// Cleared first so a click that selects nothing new, or a click on the buy button, falls
		// through the send step below.
		controlCommand = "";	
		try {
			switch (view.getId()) {
			case R.id.tv_buy:
				Intent intent=new Intent(DeviceControlAirCleanActivity.this,BuyFilterActivity.class);
				intent.putExtra("subDomainId", subDomainId);
				startActivity(intent);
				break;
			case R.id.tb_operating_status:
				// The toggle has already flipped when this runs, so isChecked reports the new
				// state the user asked for.
				if (tb_operating_status.isChecked()) {
					controlCommand = "POWER_ON_WIND";
					setPowerOnState();				
				} else {
					controlCommand = "POWER_OFF_WIND";
					setPowerOffState();
					Pm25Value = 0;
				}
				break;
			case R.id.cb_automatic://自动
				isNewWindChecked = false;
				isAirCleanChecked = false;
				// Unchecking the automatic box is undone at once, so automatic mode can only be
				// left by choosing new-wind or clean mode.
				if (cb_automatic.isChecked()) {
					rb_new_wind.setChecked(false);
					rb_air_clean.setChecked(false);
					controlCommand = "AUTO_MODE_WIND";
				} else {
					cb_automatic.setChecked(true);
				}
				break;
			case R.id.rb_normal://中风
				// The speed buttons act as one radio group by hand: selecting one clears the other
				// two and their flags.
				if (!isNormalChecked) {
					isNormalChecked = true;
					isGaleChecked = false;
					isSilenceChecked = false;
					rb_gale.setChecked(false);
					cb_silence.setChecked(false);
					controlCommand = "MIDDLE_WIND";
				}
				break;
			case R.id.rb_gale://强风
				if (!isGaleChecked) {
					isNormalChecked = false;
					isGaleChecked = true;
					isSilenceChecked = false;
					rb_normal.setChecked(false);
					cb_silence.setChecked(false);
					controlCommand = "HIGH_WIND";
				}
				break;
			case R.id.rb_new_wind:// 新风模式
				if (!isNewWindChecked) {
					isNewWindChecked = true;
					isAirCleanChecked = false;
					rb_air_clean.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "NEW_WIND_MODE";
				}
				break;
			case R.id.rb_air_clean:// 净化模式
				if (!isAirCleanChecked) {
					isAirCleanChecked = true;
					isNewWindChecked = false;
					rb_new_wind.setChecked(false);
					cb_automatic.setChecked(false);
					controlCommand = "PUBLISHER_MODE";
				}
				break;
			case R.id.cb_silence://静音
				if (!isSilenceChecked) {
					rb_normal.setChecked(false);
					rb_gale.setChecked(false);
					isNormalChecked = false;
					isGaleChecked = false;
					isSilenceChecked = true;
					controlCommand = "LOW_WIND";
				}
				break;
			default:
				break;
			}
			// From here one command is in flight: polling stops and refreshes are blocked so a
			// poll landing before the device has applied the command cannot undo the user's change
			// on screen.
			if (controlCommand != "") {	
				controlCount++;
				stopTimer();
				refreshFlag = false;
				// Captured because controlCommand is cleared on the next click, before this
				// command's callback may run.
				final String sentCommand = controlCommand;
				sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
					@Override
					public void success(ACDeviceMsg acDeviceMsg) {
						deviceStatus = 3;
						// Waits three seconds before counting the command as complete, which gives
						// the device time to apply it before the state is queried again.
						handler.sendEmptyMessageDelayed(
								handler_key.COMMAND_COMPLETE.ordinal(), 3000);			
					}
					
					@Override
					public void error(ACException e) {
						// 3807: 设备不在线
						if (e.getErrorCode() == 3807) {
							// The error code is treated as the device being offline, so later
							// checks disable controls until a query says otherwise.
							deviceStatus=0;
							Toast.makeText(DeviceControlAirCleanActivity.this, "设备当前不在线",
								Toast.LENGTH_SHORT).show();			
						} else {
							AppUtils.showToast(DeviceControlAirCleanActivity.this, "亲，当前网络不给力哦~");
						}
						// Automatic mode is the only selection rolled back on the screen after a
						// failed send; other buttons keep what the user chose until the next
						// refresh.
						if(sentCommand=="AUTO_MODE_WIND"){
							cb_automatic.setChecked(false);
						}
						// Sent even on error so the pending count still drops and polling can
						// resume.
						handler.sendEmptyMessage(
								handler_key.COMMAND_FAILED.ordinal());
						
					}
				});		
			}		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void getPm25Data() {
		try {
			// Asks the device for its sensor data; the reading lands in Pm25Value and is not drawn
			// on any view in this class.
			sendToDevice.ToDevice("QUERY_SENSOR", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

				@Override
				public void error(ACException e) {
					Log.i("getPm25Data", "error");
					// While the device is running and the value was zeroed, the last successful
					// reading is put back.
					if (deviceInfo.getRunStatus() != 0) {
						if (Pm25Value == 0) {
							Pm25Value = oldPm25Value;
						} else if (Pm25Value>0&&Pm25Value <= 50) {
						} else if (Pm25Value>50&&Pm25Value <= 100) {
						} else if (Pm25Value>100&&Pm25Value <= 250) {
						} else {
						}
					}
				}

				@Override
				public void success(ACDeviceMsg acDeviceMsg) {
					// Content bytes 2 and 3 are combined into one number by
					// ProtocolCode.bytesToInt; a reply shorter than four bytes throws inside this
					// callback.
					int degree = ProtocolCode.bytesToInt(new byte[]{acDeviceMsg.getContent()[2],acDeviceMsg.getContent()[3]});
					Pm25Value = degree;
					oldPm25Value = degree;
				}
			});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}
	
	private void queryDevice(){
		try {
			ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
			HashMap<String, Object> map = new HashMap<String, Object>(); 
			// The id is read from the intent stored in onResume, so this method relies on onResume
			// having run; before that the null intent throws and the catch only logs it.
			map.put("deviceId", intent.getLongExtra("deviceId", 0));
			deviceIdList.add(map);
			// Only the device-id filter list is filled; the other four filter lists are passed
			// empty.
			msgHelper.queryDevice(new ArrayList<HashMap<String,Object>>(), new ArrayList<HashMap<String,Object>>(), deviceIdList, 
				new ArrayList<HashMap<String,Object>>(), new ArrayList<HashMap<String,Object>>(), new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
					@Override
					public void error(ACException e) {
						Log.i("queryDevice","error");
						handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());						
					}
					@Override
					public void success(HashMap<String, List<DeviceInfo>> deviceInfoMap) {
						Log.i("queryDevice","success");
						// The first entry of the air device list replaces deviceInfo; if that list
						// is missing or empty, the previous deviceInfo is kept and compared with
						// itself.
						if(null!=deviceInfoMap&&null!=deviceInfoMap.get("airDeviceInfoList") && deviceInfoMap.get("airDeviceInfoList").size()!=0){
							deviceInfo =deviceInfoMap.get("airDeviceInfoList").get(0);
						}			
						// deviceInfo is updated even while commands are pending, but the success
						// message is sent only when none are, so the screen never redraws
						// mid-command.
						if (controlCount == 0) {
							refreshFlag = true;
							handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
						}
					}							
				});
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
		
	}

	/**
	 * 刷新页面
	 * */
	private void RefreshView() {
		try {
			String keyName="";
			// onEquals returns the names of the fields that differ between the snapshot and the
			// new info; the switch below handles runStatus, runModel, windSpeed and remainingTime,
			// and ignores any other name.
			ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo); 
			// An offline link disables everything regardless of the reported run status.
			if (deviceStatus != 0 && deviceStatus != 2) {
			//运行状态：0是关闭，1是开启 
			if (deviceInfo.getRunStatus() == 0) {
				//禁止点击
				setPowerOffState();
				// A device that reports it is off gets no field updates; queryDevice sets this
				// flag back to true with its next success message.
				refreshFlag = false;
			} else {
				//运行状态：可点击的
				setPowerOnState();
				// Only the changed fields are redrawn; a field that did not change keeps whatever
				// the user or a previous refresh put there.
				refreshFlag = true;
				for(int i=0;i<changedItems.size();i++){
					keyName=changedItems.get(i);
					switch (keyName) {
					//运行状态：0是关闭，1是开启
					case "runStatus"://电源开关
						if (deviceInfo.getRunStatus() == 1) {
							//运行状态：1是开
							tb_operating_status
									.setChecked(true);
						} else {
							//运行状态：0是关
							tb_operating_status.setChecked(false);
						}
						break;
					case "runModel"://运行状态不同展示的页面
						if (deviceInfo.getRunModel() == 2) {
							//运行模式：2是自动模式
							cb_automatic.setChecked(true);
							rb_air_clean.setChecked(false);
							rb_new_wind.setChecked(false);
							isNewWindChecked = false;
							isAirCleanChecked = false;
									
						} else if (deviceInfo.getRunModel() == 0) {
							//运行模式：0是净化模式
							cb_automatic.setChecked(false);
							rb_air_clean.setChecked(true);
							rb_new_wind.setChecked(false);
							isNewWindChecked = false;
							isAirCleanChecked = true;
									
						} else {
							//运行模式：其他是新风模式
							cb_automatic.setChecked(false);
							rb_air_clean.setChecked(false);
							rb_new_wind.setChecked(true);
							isNewWindChecked = true;
							isAirCleanChecked = false;
						}
						break;
					//风力大小：1是静音，2是正常，3是强风
					case "windSpeed":
						if(deviceInfo.getWindSpeed() == 1){
							cb_silence.setChecked(true);
							rb_normal.setChecked(false);
							rb_gale.setChecked(false);
							isSilenceChecked = true;
							isNormalChecked = false;
							isGaleChecked = false;
						}else if(deviceInfo.getWindSpeed() == 2){
							cb_silence.setChecked(false);
							rb_normal.setChecked(true);
							rb_gale.setChecked(false);
							isSilenceChecked = false;
							isNormalChecked = true;
							isGaleChecked = false;
						}else if(deviceInfo.getWindSpeed() == 3){
							cb_silence.setChecked(false);
							rb_normal.setChecked(false);
							rb_gale.setChecked(true);
							isSilenceChecked = false;
							isNormalChecked = false;
							isGaleChecked = true;
						}
						break;
					case "remainingTime"://圈圈中的值
						// The ring value is refreshed only when remainingTime differs from the
						// last snapshot.
						sampleview.setProgress((float) deviceInfo.getRemainingTime());					
						break;
					default:
						break;
					}
				}
				
			}
			} else {
				//禁止点击
				setPowerOffState();
				
			}
		} catch (Exception e) {
			Log.v("exception", e.getMessage());
		}
	}

	@Override
	public void onPause() {
		// Polling stops while the screen is hidden, and isOnPause keeps a command callback from
		// restarting it through startTimer.
		stopTimer();
		popMenu.closePopMenu();
		isOnPause = true;
		super.onPause();
	}

	@Override
	protected void onActivityResult(int req, int res, Intent data) {
		super.onActivityResult(req, res, data);
		switch (res) {
		// A result code of 200 from a child screen closes this one too.
		case 200:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * True exactly when min ≤ current ≤ max: with min 0 and max 10, current 5 gives max(0,5)=5 and
	 * min(5,10)=5, so true; current 12 gives 12 versus 10, so false; when min > max it is always
	 * false.
	 */
	public static boolean rangeInDefined(int current, int min, int max) {
		return Math.max(min, current) == Math.min(current, max);
	}
	/**
	 * While isPause is true, each timer run keeps sleeping in one-second steps; count is the
	 * number of finished runs since the last stopTimer.
	 */
	private boolean isPause;
	private int count;
	private boolean isTimerNull;
	private void startTimer() {
		try {
			// The Handler may call this from a command callback after the screen paused; returning
			// here keeps polling off until onResume queries again.
			if (isOnPause) {
				return;
			}
			// A new schedule is made only when both the Timer and its task are missing; if either
			// already exists, the task is assumed to be scheduled and is not scheduled a second
			// time.
			if (mTimer == null && mTimerTask == null) {
				isTimerNull = true;
			} else {
				isTimerNull = false;
			}
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				// Each run queries the device on the timer thread, then sleeps at least one
				// second, so runs cannot come closer together than that.
				mTimerTask = new TimerTask() {
					@Override
					public void run() {
						Log.i("startTimer", "count: "+String.valueOf(count));
						queryDevice();
						do {
							try {
								Log.i("startTimer", "sleep(1000)...");
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						} while(isPause);
						count++;
					}
				};
			}

			// The first query comes three seconds after start and then every three seconds,
			// matching the delay used for command completion.
			if (isTimerNull && mTimer != null && mTimerTask != null)
				mTimer.schedule(mTimerTask,3000,3000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void stopTimer() {
		try {
			if (null != mTimer) {
				// A cancelled java.util.Timer cannot schedule again, so both objects are nulled
				// and startTimer builds new ones.
				mTimer.purge();
				mTimer.cancel();// 退出计时器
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
	 * Makes the list exactly as tall as all its rows so it shows every task without scrolling
	 * itself; for example, three 60px rows with a 1px divider give 180 + 1×2 = 182px.
	 */
	private void setPullLvHeight(ListView pull,ListAdapter adapter) {
        try {
            int totalHeight=0;
		int len = adapter.getCount();
            for(int i=0;i<len;i++){
                View listItem = adapter.getView(i,null,pull);
                // Zero for both specs means MeasureSpec.UNSPECIFIED, so each row reports its
                // natural height.
                listItem.measure(0,0);
                totalHeight+=listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = pull.getLayoutParams();
            params.height = totalHeight+ pull.getDividerHeight()*Math.max(0, pull.getCount()-1);
            pull.setLayoutParams(params);
        } catch (Exception e) {
			e.printStackTrace();
		}


    }

	/**
	 * 设置电源关闭状态
	 */
	 private void setPowerOffState() {
		// Clears and disables every mode and speed control while leaving the power toggle usable,
		// so the user can still switch the device on.
		tb_operating_status.setChecked(false);
		cb_automatic.setEnabled(false);
		cb_automatic.setChecked(false);
		rb_normal.setChecked(false);
		rb_normal.setEnabled(false);
		rb_gale.setChecked(false);
		rb_gale.setEnabled(false);
		cb_silence.setEnabled(false);
		cb_silence.setChecked(false);
		rb_new_wind.setChecked(false);
		rb_new_wind.setEnabled(false);		
		rb_air_clean.setEnabled(false);
		rb_air_clean.setChecked(false);
		// The ring shows "--" only when the link is offline; a device that is simply off keeps its
		// last value.
		if (deviceStatus == 0 || deviceStatus == 2) {
			sampleview.setProgress(0, "--");
		}
		// Clearing these flags means the first click on any mode or speed after power-on always
		// sends a command.
		isNormalChecked = false;
		isNewWindChecked = false;
		isGaleChecked = false;
		isAirCleanChecked = false;
		isSilenceChecked = false;
	}
	
	 /**
	  * Only re-enables the controls; which one is selected is set later by setView or RefreshView
	  * from the device state.
	  */
	 private void setPowerOnState() {
		tb_operating_status.setChecked(true);
		cb_automatic.setEnabled(true);
		rb_normal.setEnabled(true);
		rb_gale.setEnabled(true);
		cb_silence.setEnabled(true);
		rb_new_wind.setEnabled(true);
		rb_air_clean.setEnabled(true);
		
	}
	@Override
	protected void HandleTitleBarEvent(BaseActivity.TitleBar component, View v) {
		// Only the left title-bar button is handled here, and it closes the screen.
		if (component.equals(BaseActivity.TitleBar.LEFT)) {
			finish();
		} 
	}

	private void getAdminUserId(long deviceId) {		
		try {
		ACBindMgr bindMgr=AC.bindMgr();
		// Reset before the call, so an unbind before this answer arrives iterates an empty list.
		deviceUserList = new ArrayList<ACDeviceUser>();
		// The lookup uses the fixed subdomain name passed here, not the one derived from
		// subDomainId.
		bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
			
			@Override
			public void success(List<ACDeviceUser> acBindings) {
				Log.i("get admin user id","success");
				deviceUserList = acBindings;
				// The first user with type 1 is taken as the administrator; if none has that type,
				// adminId keeps its previous value.
				for (ACDeviceUser au:acBindings) {
					if (au.getUserType() == 1) {
						adminId = au.getUserId();
						break;
					}
				}				
			}
			
			@Override
			public void error(ACException e) {
				Log.i("get admin user id",e.getMessage());
			}
		});
		} catch (Exception e) {
		}
	}
}
