/*
 * Shows and controls one device whose ids, status and name arrive as launching Intent extras: it
 * queries the device's state, renders power, indicator light, run mode, wind speed, remaining
 * progress and scheduled-close hours, and turns taps into string commands sent through
 * SendToDevice. A Timer shared by every instance of this activity runs queryDevice every 3 s, and
 * each result comes back through the Handler, keyed by a handler_key ordinal. The first result
 * after the timer was stopped builds the whole view with setView; later results go to RefreshView,
 * which updates only the fields that changed. Sending a command stops polling and sets
 * isPollingHeld, and COMMAND_COMPLETE, posted 1 s after a success, restarts polling and queries
 * again. The screen also lists the device's timer tasks and looks up its admin user, whose id
 * gates the rename, move and share entries of the popup menu.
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
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter.ControlOrderListener;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter.DeleteOrderListener;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu.PopMenuClickListener;
import com.zenveza.smartcontrolor.framework.view.SampleView;
import com.zenveza.smartcontrolor.framework.view.TextMoveLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class KJDeviceControlActivity extends BaseActivity implements OnClickListener{
		public static String s;

		private String deviceName = "";
		/**
		 * The polling task keeps sleeping in 1 s steps for as long as this is true.
		 */
		private boolean isPause;
		/**
		 * Static, so every instance of this activity shares one polling Timer; the handler's
		 * first-load branch depends on this being null.
		 */
		private static Timer mTimer;
		private TimerTask mTimerTask = null;
		private Intent intent;
		private SeekBar mSeekBarSelf;
		private TextView tv_buy,tv_reset;
		/**
		 * Reset to "" at the start of each onClick; any other value means a command is to be sent.
		 */
		private String controlCommand = "";
		/**
		 * Cleared while a command is in flight so that query results do not run RefreshView; set
		 * again after each query success and after a command completes or fails.
		 */
		private boolean refreshFlag;
		/**
		 * Computed in startTimer; the task is scheduled only when both the timer and the task were
		 * null.
		 */
		private boolean isTimerNull;
		/**
		 * The last state applied to the view, which RefreshView diffs the next query result
		 * against with onEquals.
		 */
		private DeviceInfo oldDeviceInfo;
		private LinearLayout pm25ll;
		
		/**
		 * The handler decodes msg.what as values()[what], so every sender must pass ordinal() of
		 * one of these constants.
		 */
		private enum handler_key {
			GETEVICEINFO_SUCCESS, GETEVICEINFO_FAIL, REFRESH, PROCESSCHANG, 
			SET_STATE_BY_POWER, COMMAND_COMPLETE, COMMAND_FAILED, DEVICE_UNBIND_SUCCESS
		}
		ListView listview;

		private MyTimerAdapter listItemAdapter;
		private int deviceModel;
		/**
		 * adminId is filled by getAdminUserId; deviceStatus starts from the Intent, becomes 3
		 * after a command succeeds and 0 on error 3807, and 0 or 2 is handled as offline
		 * throughout.
		 */
		private long subDomainId, Pm25Value = 0, oldPm25Value = 0, adminId,deviceId, deviceStatus;	
		private CheckBox cb_automatic ;
		private RadioButton cb_sleeping,cb_gale;
		private TextView orderHours,lightStatus;
		private TextMoveLayout textMoveLayout;
		View seekbarView,headerView;
		private ViewGroup.LayoutParams layoutParams;
		private ToggleButton tb_operating_status;
		private SendToDevice sendToDevice;
		private ACMsgHelper msgHelper;
		private SampleView sampleView;
		/**
		 * count only counts polling runs and is reset by stopTimer; quantity_data is the wind
		 * percentage on the label, 10 to 100 while powered and online, otherwise 0.
		 */
		private int count,quantity_data;
		private ACTimerManager timerMng;
		private List<ACDeviceUser> deviceUserList;
		/**
		 * Stays 0 until the seekbar's first global layout pass measures it.
		 */
		private int seekbarWidth;
		private String physicalDeviceId = "";
		private RelativeLayout rl_timer_add,closeTimerRl;
		DrawPopMenu popMenu;
		/**
		 * Set true on every resume and false once setView has rendered the first result.
		 */
		private boolean isInitView = true;
		TextView quantity;
		private ImageView lightHigh, lightClose,lightLow;
		private DeviceInfo deviceInfo;
		/**
		 * RadioButton clicks never uncheck the button, so these flags, not isChecked(), decide
		 * whether a tap on sleep or gale turns the mode on or off.
		 */
		private boolean isSleepChecked = false, isGaleChecked = false, isOnPause = false;
		/**
		 * True while a command is in flight or the seekbar is being dragged; it keeps query
		 * results from redrawing the controls, and startTimer and onResume clear it.
		 */
		private boolean isPollingHeld = false;
		
		/**
		 * Built with the looper of the thread that constructs the activity, the main thread, so
		 * the work behind every message, including results of queries started on the Timer thread,
		 * runs on the UI thread.
		 */
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					super.handleMessage(msg);
					// A what outside the enum's range throws here and is swallowed by the outer
					// catch.
					handler_key key = handler_key.values()[msg.what];
					switch (key) {
					// 获取设备信息成功
					case GETEVICEINFO_SUCCESS:
						// After onPause or a command, mTimer is null, so the first successful
						// query lands here; polling starts only for an online device, so while
						// offline every result takes this branch and calls setView again.
						if (!isOnPause && mTimer == null && !isPollingHeld) //如果是第一次运行
						{
							if (deviceStatus != 0 && deviceStatus != 2)
								startTimer();
							if (deviceInfo != null) {
								setView();
								isInitView = false;
							}
						}
						// 如果需要刷新
						else if (refreshFlag && !isPollingHeld) {
							RefreshView();
						}
						// Stored whichever branch ran, so the next RefreshView compares against
						// the state just received.
						oldDeviceInfo = deviceInfo;
						// Every successful state query is followed by a PM2.5 read.
						getPm25Data();
						break;
					case GETEVICEINFO_FAIL:
						// A failed query shows the device as switched off.
						InitShowViews();
						break;
					case PROCESSCHANG:
						// Re-applies the label text that onProgressChanged has already set.
						quantity.setText(quantity_data + "%");
						break;
					// Arrives 1000 ms after a command succeeds. Polling restarts unless the screen
					// is paused, and an immediate query refreshes the view from the device's new state.
					case COMMAND_COMPLETE:
						// A screen paused during the 1 s delay stays unpolled until onResume.
						if (!isOnPause)
							startTimer();
						refreshFlag = true;
						queryDevice();
						break;
					case COMMAND_FAILED:
						refreshFlag = true;
						break;
					// Sent only when the unbinding user is the admin; each user from
					// getAdminUserId becomes a {"userId": id} map for deleteUnbindDeviceInfo, and
					// the screen finishes whether that call succeeds, fails or throws.
					case DEVICE_UNBIND_SUCCESS:
						try {
							ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
							for (ACDeviceUser ac : deviceUserList) {
								HashMap<String, Object> userIdMap = new HashMap<String, Object>();
								userIdMap.put("userId", ac.getUserId());
								userIdList.add(userIdMap);
							}
							msgHelper.deleteUnbindDeviceInfo(deviceId, adminId,
									deviceName, userIdList,
									new VoidCallback() {

										@Override
										public void error(ACException arg0) {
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
					default:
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
				setContentView(R.layout.activity_device_control_p5_update);
				// An empty DeviceInfo gives the first RefreshView diff a non-null baseline.
				oldDeviceInfo = new DeviceInfo();
				
				intent = getIntent();
				// Missing extras default to 0, and a status of 0 is treated as offline below.
				deviceId = getIntent().getLongExtra("deviceId", 0);
				subDomainId = getIntent().getLongExtra("subDomainId", 0);
				deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
				physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
				
				deviceName = getIntent().getStringExtra("deviceName");
				deviceModel = getIntent().getIntExtra("deviceModel", 0);
				// Shared through ConstantCache, where onResume reads the title back and the rename
				// and space screens get their current name.
				ConstantCache.deviceName = deviceName;
				
				// A placeholder until the first query succeeds; queryDevice keeps the previous
				// object when the result list is empty.
				deviceInfo = new DeviceInfo();
				initView();
				initEvents();
				
				// Used for deleting, opening and closing the device's timer tasks.
				timerMng = new ACTimerManager();
				
				if(deviceStatus == 0 || deviceStatus == 2)
				{
					ShowToast("设备当前 不在线,请重新绑定或重置WIFI");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@SuppressLint("ResourceAsColor")
		public void initView() {
			setNavBtn(R.drawable.t_back, null, R.drawable.t_more, null);// 设置导航左右按钮

			headerView = (View)findViewById(R.id.titlebar_layout);
			popMenu = new DrawPopMenu(this);

			popMenu.setPopMenuClickListener(new PopMenuClickListener() {

				@Override
				public void popMenuClick(int i) {
					if (i == 0) {
						// 修改设备名称
						if (MainApplication.mUser.getUserId() == adminId) {
							// Reuses the launching Intent, so its original extras travel along
							// with the ones added here.
							intent.setClass(KJDeviceControlActivity.this,
									ModifyDeviceNameActivity.class);// 跳转到修改设备名称页面
							intent.putExtra("currentDeviceName",
									ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);// 右上角更多>修改设备名称
							startActivity(intent);
						} else {
							Toast.makeText(KJDeviceControlActivity.this,
							"您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					} else if (i == 1) {
						// 修改设备空间 跳转到空间修改页面
						if (MainApplication.mUser.getUserId() == adminId) {
							// The space screen gets the sub-domain through ConstantCache instead
							// of an extra.
							ConstantCache.subDomainId = subDomainId;
							intent.setClass(KJDeviceControlActivity.this,
									ChangeDeviceSpaceActivity.class);
							intent.putExtra("spaceName",
									ConstantCache.selectedRoomName);
							intent.putExtra("deviceName",
									ConstantCache.deviceName);
							intent.putExtra("deviceId", deviceId);// 右上角更多>修改设备空间
							startActivity(intent);
						} else {
							Toast.makeText(KJDeviceControlActivity.this,
							"您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					} else if (i == 2) {
						// 共享给
						if (MainApplication.mUser.getUserId() == adminId) {
							intent.setClass(KJDeviceControlActivity.this,
									ShareToActivity.class);
							intent.putExtra("deviceId", deviceId);
							startActivity(intent);
						} else {
							Toast.makeText(KJDeviceControlActivity.this,
							"您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
						}
						popMenu.closePopMenu();
					} else if (i == 3) {
						
						new AlertDialogUserDifine(KJDeviceControlActivity.this)
						// 删除设备
						.builder()
						.setMsg("是否删除当前设备？")
						.setNegativeButton(
								getString(R.string.cancel),
								new android.view.View.OnClickListener() {

									@Override
									public void onClick(View v) {
										popMenu.closePopMenu();
									}

								})
						.setPositiveButton(
								getString(R.string.sure),
								new android.view.View.OnClickListener() {
									@Override
									public void onClick(View v) {
										ACBindMgr bindMgr = AC
												.bindMgr();
										// The sub-domain id is cast to int before it is turned
										// into a name for unbinding.
										String subDomainName = SendToDevice
												.getSubDomain((int) subDomainId);
										bindMgr.unbindDevice(
												subDomainName,
												deviceId,
												new VoidCallback() {

													@Override
													public void error(
															ACException arg0) {
														Toast.makeText(
																KJDeviceControlActivity.this,
																"设备删除失败，请重试",
																Toast.LENGTH_SHORT)
																.show();
													}

													@Override
													public void success() {
														Toast.makeText(
																KJDeviceControlActivity.this,
																"设备删除成功",
																Toast.LENGTH_SHORT)
																.show();
														
														// Only the admin goes on to remove the stored user
														// records; any other user just leaves the screen.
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
					} else {
						//重置wifi密码
						intent = new Intent(KJDeviceControlActivity.this, 
								ResetWifiPasswordActivity.class);
						// The intent field now holds this new Intent until onResume points it back
						// at getIntent(); onActivityResult finishes this screen when the result
						// code, not the request code, is 200.
						intent.putExtra("physicalDeviceId", physicalDeviceId);
						intent.putExtra("subdomainId", subDomainId);
						startActivityForResult(intent, 200);
					}
				}
			});

			sampleView = (SampleView) findViewById(R.id.processview);
			// Progress comes straight from the device's remaining time, so that value is read on a
			// 0 to 100 scale.
			sampleView.setMax(100);

			tv_buy = (TextView) findViewById(R.id.tv_buy1);// 去购买滤芯--
			tv_buy.setOnClickListener(this);

			tv_reset = (TextView) findViewById(R.id.tv_reset1);// 重置滤芯
			// Confirming the dialog calls resetFilter; cancelling only closes it.
			tv_reset.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					new AlertDialogUserDifine(KJDeviceControlActivity.this).builder().setMsg("你确定要重置滤芯吗？")
					.setPositiveButton("确认", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							resetFilter();
						} })
					.setNegativeButton("取消", new OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					}).show();
				}
			});

			// Only the icon that matches the light's state is visible, and tapping it sends the
			// next state in a cycle: close to low, low to high, high to off.
			lightHigh = (ImageView) findViewById(R.id.iv_high);
			lightHigh.setOnClickListener(this);
			lightClose = (ImageView) findViewById(R.id.iv_close);
			lightClose.setOnClickListener(this);
			lightLow = (ImageView) findViewById(R.id.iv_low);
			lightLow.setOnClickListener(this);
			lightStatus = (TextView) findViewById(R.id.tv_light_status);

			// 定时列表
			listview = (ListView) findViewById(R.id.list_timerList1);// 控制页

			// 滑动条
			seekbarView = (View) findViewById(R.id.control_view_seekbar);
			mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar_quantity);
			// The label shows progress + 10, so the bar covers 10% to 100%; for example, progress
			// 0 shows 10% and progress 90 shows 100%.
			mSeekBarSelf.setMax(90);
			mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);

			textMoveLayout = (TextMoveLayout) findViewById(R.id.text_seekbar);

			// 显示的百分比
			quantity = new TextView(this);
			quantity.setTextColor(getResources().getColor(R.color.text_color));
			quantity.setTextSize(10);
			quantity.setText("0%");

			tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status);// 电源开关
			tb_operating_status.setOnClickListener(this);

			// 睡眠
			cb_sleeping = (RadioButton) findViewById(R.id.cb_sleeping_p5);
			cb_sleeping.setOnClickListener(this);

			// 风暴
			cb_gale = (RadioButton) findViewById(R.id.cb_gale_p5);
			cb_gale.setOnClickListener(this);

			// 自动
			cb_automatic = (CheckBox) findViewById(R.id.cb_automatic_p5);
			

			rl_timer_add = (RelativeLayout) findViewById(R.id.rl_timer_add);
			
			pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);
			pm25ll.setFocusable(true);
			pm25ll.setFocusableInTouchMode(true);
			// Gives initial focus to the background layout.
			pm25ll.requestFocus();

			orderHours = (TextView) findViewById(R.id.tv_timer_close);
			closeTimerRl = (RelativeLayout) findViewById(R.id.rl_timer_close);
			closeTimerRl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(KJDeviceControlActivity.this,
							SettingDeviceCloseOrderActivity.class);
					intent.putExtra("subDomainId", subDomainId);
					intent.putExtra("deviceId", deviceId);
					String orderHoursStr = orderHours.getText().toString();
					// The label is either the not-set string, which is sent as "0", or a count
					// followed by the three characters 小时后, which are stripped; for example,
					// "5小时后" becomes "5".
					if(orderHoursStr.equals(getResources().getString(R.string.not_settting_timer))) {
						intent.putExtra("oldOrderTimer", "0");
					} else {
						intent.putExtra("oldOrderTimer", orderHoursStr.substring(0, orderHoursStr.length() - 3));
					}
					MainTabActivity.collectOperationData("app_operate", "预约");
					startActivity(intent);
				}
			});		
			
			headerView.setBackgroundResource(R.color.title_bg);//头部
			tintManager.setTintColor(getResources().getColor(R.color.title_bg));
			pm25ll.setBackgroundResource(R.drawable.blue_bg); //背景色		
		}

		public void initEvents() {
			
			// Position of the percentage label depends on the seekbar's width, which is only known
			// after layout.
			ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Removed on the first call so the label is added to textMoveLayout only once.
					seekbarView.getViewTreeObserver()
							.removeGlobalOnLayoutListener(this);
					seekbarWidth = seekbarView.getWidth();
					System.out.println("seekbarView width:" + seekbarWidth);

					layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
					textMoveLayout.addView(quantity, layoutParams);
					quantity.layout(0, 3, seekbarWidth - 28, 80);
					// Pixels per progress unit; for example, a 1000 px bar gives 1000 / 100 × 0.9
					// = 9 px, so progress 90 places the label at 810 px.
					moveStep = (float) (seekbarWidth / 100.0F * 0.9);
				}
			});

			cb_automatic.setOnClickListener(this);

			rl_timer_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(KJDeviceControlActivity.this,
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

				msgHelper = new ACMsgHelper();
				sendToDevice = new SendToDevice();
				intent = getIntent();
				setTitle(ConstantCache.deviceName);

				isOnPause = false;
				isPollingHeld = false;

				isInitView = true;
				queryDevice();
				getAdminUserId(deviceId);
				getOrderList();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		private void delOrderData(long orderId) {
			// A successful delete reloads the whole list; a failure is only logged.
			timerMng.deleteTask(deviceId, orderId, new VoidCallback() {
				@Override
				public void error(ACException arg0) {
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
		 * Rebuilds the adapter from scratch on every call; each row is a map whose keys line up
		 * with the view ids given to MyTimerAdapter.
		 */
		private void getOrderList() {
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
						for (TimerTaskInfo info : arg0) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("sw", info.getStatus());
							map.put("txt_modle", info.getTimerName());
							// Takes characters 11–12 as the hour and 14–15 as the minute, as in a
							// yyyy-MM-dd HH:mm:ss timestamp, then appends the description.
							String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
							timePoint += info.getDescription();
							map.put("txt_time", timePoint);
							// One-shot tasks show no repeat text; other cycles are turned into a
							// label by StringUtils.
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
						listItemAdapter = new MyTimerAdapter(getApplicationContext(), orderInfoList,
								R.layout.list_time_item,
								new String[] { "sw", "txt_modle", "txt_time",
										"txt_repeat", "img_del" },
								new int[] { R.id.sw, R.id.txt_modle, R.id.txt_time,
										R.id.txt_repeat, R.id.img_del },
								KJDeviceControlActivity.this, subDomainId);
						listview.setAdapter(listItemAdapter);

						// Sizes the ListView to hold all of its rows at once.
						setPullLvHeight(listview, listItemAdapter);

						listItemAdapter
								.setDeleteOrderListener(new DeleteOrderListener() {

									@Override
									public void deleteOrder(final long taskId) {
										try {
											new AlertDialogUserDifine(
													KJDeviceControlActivity.this)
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
																public void onClick(View v) {
																	
																}
															}).show();
										
										} catch (Exception e) {
											Log.v("exception", e.getMessage());
										}
									}
								});


						listItemAdapter
								.setControlOrderListener(new ControlOrderListener() {

									@Override
									public void controlOrder(int position,
											int orderStatus) {
										// The task id is read back from the row map at that
										// position and parsed from its string form.
										updateOrderStatus(
												Long.valueOf(((HashMap) listItemAdapter
														.getListItems()
														.get(position))
														.get("orderId")
														.toString()),
												orderStatus);
									}
								});
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * Status 0 closes the task; any other value opens it. Each outcome is only shown as a
		 * toast, and the list is not reloaded.
		 */
		private void updateOrderStatus(long orderId, long orderStatus) {
			try {
				if (orderStatus == 0) {
					timerMng.closeTask(deviceId, orderId, new VoidCallback() {
						@Override
						public void error(ACException arg0) {
							Log.i("close timer", "error");
							Toast.makeText(KJDeviceControlActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void success() {
							Log.i("close timer", "success");
							Toast.makeText(KJDeviceControlActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					timerMng.openTask(deviceId, orderId, new VoidCallback(){
						@Override
						public void error(ACException arg0) {
							Log.i("open timer", "error");
							Toast.makeText(KJDeviceControlActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
						}
						@Override
						public void success() {
							Log.i("open timer", "success");
							Toast.makeText(KJDeviceControlActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Shows the device as off, with the power toggle, percentage and progress all cleared.
		 */
		public void InitShowViews() {
			
			tb_operating_status.setChecked(false);
			
			quantity.setText("0%");
			setPowerOffState();
			sampleView.setProgress(0);
		}

		/**
		 * Redraws every control from deviceInfo: indicator light 0 shows the close icon, 1 the low
		 * icon and any other value the high icon; run model 0 to 3 selects none, automatic, sleep
		 * or gale, and other models leave the mode buttons as they were.
		 */
		public void setView() {
			try {
				if (deviceInfo.getRunStatus() == 1) {
					tb_operating_status.setChecked(true);
				} else {
					tb_operating_status.setChecked(false);
				}

				if (deviceInfo.getIndicatorLight() == 0) {
					lightClose.setVisibility(View.VISIBLE);
					lightLow.setVisibility(View.GONE);
					lightHigh.setVisibility(View.GONE);
					lightStatus.setText("背景灯");
				} else if (deviceInfo.getIndicatorLight() == 1) {
					lightLow.setVisibility(View.VISIBLE);
					lightHigh.setVisibility(View.GONE);
					lightClose.setVisibility(View.GONE);
					lightStatus.setText("低亮");
				} else {
					lightHigh.setVisibility(View.VISIBLE);
					lightClose.setVisibility(View.GONE);
					lightLow.setVisibility(View.GONE);
					lightStatus.setText("高亮");
				}

				isSleepChecked = false;
				isGaleChecked = false;
				if (deviceInfo.getRunModel() == 0) {
					cb_automatic.setChecked(false);
					cb_sleeping.setChecked(false);
					cb_gale.setChecked(false);
				} else if (deviceInfo.getRunModel() == 1) {
					cb_automatic.setChecked(true);
					cb_sleeping.setChecked(false);
					cb_gale.setChecked(false);
				} else if (deviceInfo.getRunModel() == 2) {
					cb_automatic.setChecked(false);
					cb_sleeping.setChecked(true);
					cb_gale.setChecked(false);
					isSleepChecked = true;
				} else if (deviceInfo.getRunModel() == 3) {
					cb_automatic.setChecked(false);
					cb_sleeping.setChecked(false);
					cb_gale.setChecked(true);
					isGaleChecked = true;
				}
				// Seekbar progress is the speed minus 10; for example, 40 gives progress 30, and a
				// speed below 10 is clamped by the SeekBar to 0.
				quantity_data = (int) deviceInfo.getWindSpeed();
				quantity.setText(quantity_data + "%");
				mSeekBarSelf.setProgress(quantity_data - 10);
				
				
				sampleView.setProgress(deviceInfo.getRemainingTime());

				getIntent().getLongExtra("pm25", 0L);
				// The power-off state also disables every control, and it is used even when the
				// toggle is on if the device is offline.
				if (tb_operating_status.isChecked() && deviceStatus != 0 && deviceStatus != 2) {
					setPowerOnState();
				} else {
					setPowerOffState();
				}

				// Must come after the power state, because setPowerOffState resets this label to
				// the not-set text.
				if (deviceInfo.getOrderHours() == 0) {
					orderHours.setText(R.string.not_settting_timer);
				} else {
					orderHours.setText(String.valueOf(deviceInfo.getOrderHours()) + "小时后");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


		// 点击后发送命令到device
		public void sendToDevice(String controlCommand) {
			try {
				sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
						new PayloadCallback<ACDeviceMsg>() {
							@Override
							public void success(ACDeviceMsg arg0) {
								// 3 is neither 0 nor 2, so the device counts as online again.
								deviceStatus = 3;
								handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 1000);
							}

							@Override
							public void error(ACException arg0) {
								if (arg0.getErrorCode() == 3807) {
									deviceStatus = 0;
									Toast.makeText(KJDeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
								} else {
									ShowToast("亲，当前网络不给力哦~");
								}
								// Polling restarts after a failure, and COMMAND_FAILED lets query
								// results refresh the view again.
								startTimer();
								handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onClick(View view) {
			controlCommand = "";

			try {
				switch (view.getId()) {
				case R.id.iv_close:
					controlCommand = "KJ_INDICATORLIGHT_LIGHT";
					MainTabActivity.collectOperationData("app_operate", "低亮");
					break;
				case R.id.tb_operating_status: // 开关
					if (tb_operating_status.isChecked()) {
						controlCommand = "KJPOWER_ON";
						MainTabActivity.collectOperationData("app_operate", "开机");
					} else {
						controlCommand = "KJPOWER_OFF";
						MainTabActivity.collectOperationData("app_operate", "关机");
						Pm25Value = 0;
					}
					break;
				case R.id.tv_buy1:
					Intent intent = new Intent(this, BuyFilterActivity.class);
					intent.putExtra("subDomainId", subDomainId);
					intent.putExtra("deviceModel", deviceModel);
					startActivity(intent);
					break;
				case R.id.iv_low:
					controlCommand = "KJ_INDICATORLIGHT_HEIGHT";
					MainTabActivity.collectOperationData("app_operate", "高亮");
					break;
				case R.id.iv_high:
					controlCommand = "KJ_INDICATORLIGHT_OFF";
					MainTabActivity.collectOperationData("app_operate", "关闭");
					break;
				// The CheckBox has already toggled when this listener runs, so isChecked() is the
				// new state.
				case R.id.cb_automatic_p5:
					if (cb_automatic.isChecked()) {
						cb_sleeping.setChecked(false);
						cb_gale.setChecked(false);
						cb_automatic.setChecked(true); // 自动
						isSleepChecked = false;
						isGaleChecked = false;
						controlCommand = "KJ_AUTO_ON";
						MainTabActivity.collectOperationData("app_operate", "自动开");
					} else {
						cb_automatic.setChecked(false);
						isSleepChecked = false;
						isGaleChecked = false;
						controlCommand = "KJ_AUTO_OFF";
						MainTabActivity.collectOperationData("app_operate", "自动关");
					}

					break;
				case R.id.cb_sleeping_p5:
					// Decided by isSleepChecked, because clicking a checked RadioButton leaves it
					// checked.
					if (!isSleepChecked) {// 点击睡眠模式后
						cb_gale.setChecked(false);
						cb_sleeping.setChecked(true);
						cb_automatic.setChecked(false);
						isSleepChecked = true;
						isGaleChecked = false;
						controlCommand = "KJ_OPEN_SLEEP_MODE";
						MainTabActivity.collectOperationData("app_operate", "睡眠开");
					} else { // 点击代表取消睡眠模式
						cb_sleeping.setChecked(false);
						isSleepChecked = false;
						controlCommand = "KJ_CLOSE_SLEEP_MODE";
						MainTabActivity.collectOperationData("app_operate", "睡眠关");
					}
					break;
				case R.id.cb_gale_p5:
					if (!isGaleChecked) { //点击风暴模式
						isSleepChecked = false;
						isGaleChecked = true;
						cb_sleeping.setChecked(false);
						cb_gale.setChecked(true);
						cb_automatic.setChecked(false);
						controlCommand = "KJ_OPEN_STRONG_MODE";
						MainTabActivity.collectOperationData("app_operate", "飓风开");
					} else {
						isGaleChecked = false;
						cb_gale.setChecked(false);
						controlCommand = "KJ_CLOSE_STRONG_MODE";
						MainTabActivity.collectOperationData("app_operate", "飓风关");
					}
					break;
				}

				if (controlCommand != "") {
					// Copied into a final local so the callback checks the command that was
					// actually sent.
					final String sentCommand = controlCommand;
					// Polling stops and refreshes are held so a query result arriving mid-command
					// cannot redraw the controls back to the old state.
					stopTimer();
					isPollingHeld = true;
					refreshFlag = false;
					Log.i("send command", "Start");
					sendToDevice.ToDevice(controlCommand, subDomainId,
							deviceId, new PayloadCallback<ACDeviceMsg>() {

								@Override
								public void success(ACDeviceMsg arg0) {  //c成功调用
									deviceStatus = 3;

									// Power and light changes are drawn as soon as the send
									// succeeds, before the follow-up query confirms them.
									if (sentCommand.equals("KJPOWER_OFF")) {

										setPowerOffState();

									} else if (sentCommand.equals("KJPOWER_ON")) {

										setPowerOnState();
									}

									if (sentCommand.equals("KJ_AUTO_OFF")) {
										cb_automatic.setChecked(false);
									}

									

									Log.i("send command", "End");
									if (sentCommand.equals("KJ_INDICATORLIGHT_OFF")
											|| sentCommand.equals("KJ_INDICATORLIGHT_HEIGHT")
											|| sentCommand.equals("KJ_INDICATORLIGHT_LIGHT")) {
										changeLightVisibleStatus(sentCommand);
									}
									// The 1 s delay gives the device time to apply the command
									// before COMMAND_COMPLETE queries it again.
									handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 1000);
								}

								@Override
								public void error(ACException error) {
									// Error 3807 marks the device offline (status 0), so later
									// checks disable its controls; any other error only shows a
									// network toast.
									if (error.getErrorCode() == 3807) {
										deviceStatus = 0;
										Toast.makeText(KJDeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
									} else {
										ShowToast("亲，当前网络不给力哦~");
									}
									startTimer();
									handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
		/**
		 * Sends a PM2.5 query and reads the value from content bytes 3 and 4 through
		 * ProtocolCode.bytesToInt.
		 */
		public void getPm25Data() {
			try {
				//控制查询
				sendToDevice.ToDevice("KJ_SELEDCT_PM25DATA", subDomainId,
						deviceId, new PayloadCallback<ACDeviceMsg>() {

							@Override
							public void success(ACDeviceMsg arg0) {

								long degree = ProtocolCode
										.bytesToInt(new byte[] { arg0.getContent()[3],
												arg0.getContent()[4] });
								Pm25Value = degree;
							}

							@Override
							public void error(ACException arg0) {
								Log.i("getPm25Data", "error");
								// While the device runs and no reading has arrived yet,
								// oldPm25Value takes its place.
								if (deviceInfo.getRunStatus() != 0
										&& Pm25Value == 0) //如果还未得到PM25   得到oldPm25Value的值
								{
									Pm25Value = oldPm25Value;
								}
							}

						});
			} catch (Exception e) {
				Log.v("exception", e.getMessage());
			}


		}

		/**
		 * May run on the Timer thread; its outcome always reaches the UI through
		 * GETEVICEINFO_SUCCESS or GETEVICEINFO_FAIL.
		 */
		private void queryDevice() {

			try {
				ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
				HashMap<String, Object> map = new HashMap<String, Object>();
				// The id comes from the current intent field, with 0 as the default.
				map.put("deviceId", intent.getLongExtra("deviceId", 0));//设备id默认为0
				deviceIdList.add(map);
				msgHelper.queryDevice(deviceIdList, new ArrayList<>(),
						new ArrayList<>(), new ArrayList<>(),
						new ArrayList<>(),
						new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

							@Override
							public void error(ACException e) {
								Log.i("queryDevice", "error");
								handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL
										.ordinal());
							}

							@Override
							public void success(
									HashMap<String, List<DeviceInfo>> arg0) {
								Log.i("queryDevice", "success");
								// A null or empty result keeps the previous deviceInfo but still
								// counts as success.
								if (arg0 != null
										&& arg0.get("deviceInfoList") != null
										&& arg0.get("deviceInfoList").size() != 0) {
									deviceInfo = arg0.get("deviceInfoList")
											.get(0);
								}
								
								refreshFlag = true;
								handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS
										.ordinal());
							}
						});

			} catch (Exception e1) {
				Log.v("exception", e1.getMessage());
			}
		}

		/**
		 * An offline device or one with run status 0 is drawn as off; otherwise the controls are
		 * enabled and only the fields that onEquals reports as changed are redrawn.
		 */
		private void RefreshView() {

			try {
				// Computed first, so an exception from onEquals skips the whole refresh.
				ArrayList<String> changedItems = oldDeviceInfo
						.onEquals(deviceInfo);
				if (deviceStatus == 0 || deviceStatus == 2) {
					setPowerOffState();
				} else if (deviceInfo.getRunStatus() == 0) {
					setPowerOffState();
					refreshFlag = true;
				} else {
					setPowerOnState();
					refreshFlag = true;

					for (int i = 0; i < changedItems.size(); i++) {
						switch (changedItems.get(i)) {
						case "runStatus":
							if (deviceInfo.getRunStatus() == 1) {
								tb_operating_status.setChecked(true);
							} else {
								tb_operating_status.setChecked(false);
							}
							break;
						case "indicatorLight":
							if (deviceInfo.getIndicatorLight() == 0) {
								lightClose.setVisibility(View.VISIBLE);
								lightLow.setVisibility(View.GONE);
								lightHigh.setVisibility(View.GONE);
								lightStatus.setText("背景灯");
							} else if (deviceInfo.getIndicatorLight() == 1) {
								lightLow.setVisibility(View.VISIBLE);
								lightHigh.setVisibility(View.GONE);
								lightClose.setVisibility(View.GONE);
								lightStatus.setText("低亮");
							} else {
								lightHigh.setVisibility(View.VISIBLE);
								lightClose.setVisibility(View.GONE);
								lightLow.setVisibility(View.GONE);
								lightStatus.setText("高亮");
							}
							break;
						case "remainingTime":
							sampleView.setProgress(deviceInfo.getRemainingTime());
							break;
						case "runModel":
							// The toggle flags follow the device's mode so the next tap on sleep
							// or gale goes the right way.
							isSleepChecked = deviceInfo.getRunModel() == 2;
							isGaleChecked = deviceInfo.getRunModel() == 3;
							if (deviceInfo.getRunModel() == 0) {
								cb_automatic.setChecked(false);
								cb_sleeping.setChecked(false);
								cb_gale.setChecked(false);
							} else if (deviceInfo.getRunModel() == 1) {
								cb_automatic.setChecked(true);
								cb_sleeping.setChecked(false);
								cb_gale.setChecked(false);
							} else if (deviceInfo.getRunModel() == 2) {
								cb_automatic.setChecked(false);
								cb_sleeping.setChecked(true);
								cb_gale.setChecked(false);
							} else if (deviceInfo.getRunModel() == 3) {
								cb_automatic.setChecked(false);
								cb_sleeping.setChecked(false);
								cb_gale.setChecked(true);
							}
							break;
						case "windSpeed":
							// The seekbar moves only when the wind level changes; for example, 42
							// and 45 are both level 4, so it stays put, and when the progress does
							// change, onProgressChanged recomputes quantity_data and the label.
							if (getWindSpeed(quantity_data) != getWindSpeed((int) deviceInfo
									.getWindSpeed())) {
								mSeekBarSelf
										.setProgress((int) deviceInfo.getWindSpeed() - 10);
								quantity.setText(quantity_data + "%");
							}
							// Sleep and gale pin the display to 10% and 100%, whatever speed the
							// device reports.
							if (deviceInfo.getRunModel() == 2) {
								quantity.setText("10%");
								mSeekBarSelf.setProgress(0);
							} else if (deviceInfo.getRunModel() == 3) {
								quantity.setText("100%");
								mSeekBarSelf.setProgress(90);
							} else if (deviceInfo.getRunModel() == 1) {
								mSeekBarSelf
										.setProgress((int) deviceInfo.getWindSpeed() - 10);
								quantity.setText(quantity_data + "%");
							}
							break;						
						case "orderHours":
							if (deviceInfo.getOrderHours() == 0) {
								orderHours.setText(R.string.not_settting_timer);
							} else {
								orderHours.setText(String.valueOf(deviceInfo.getOrderHours()) + "小时后");
							}
							break;
						case "deviceId":
							break;
						}
					}
				}
			} catch (Exception e) {
				Log.v("exception", e.getMessage());
			}
		}

		/**
		 * Maps a percentage to the levels used in the wind-speed commands: 0 gives 0, up to 25
		 * gives 2, each further 10 adds one level, and anything above 85 gives 9; for example, 50
		 * gives 5.
		 */
		private int getWindSpeed(int windSpeed) {
			return (windSpeed == 0 ? 0 : windSpeed <= 25 ? 2 : windSpeed <= 35 ? 3
					: windSpeed <= 45 ? 4 : windSpeed <= 55 ? 5
							: windSpeed <= 65 ? 6 : windSpeed <= 75 ? 7
									: windSpeed <= 85 ? 8 : 9);
		}

		@Override
		public void onPause() {
			stopTimer();
			isOnPause = true;
			super.onPause();
		}

		@Override
		protected void onActivityResult(int req, int res, Intent data) {
			super.onActivityResult(req, res, data);
			switch (res) {
			case 200:
				finish();
				break;
			default:
				break;
			}
		}

		/**
		 * True when min ≤ current ≤ max; for example, 5 in [1, 10] gives max(1, 5) = 5 = min(5,
		 * 10), while 12 gives 12 ≠ 10, and any min greater than max always gives false.
		 */
		public static boolean rangeInDefined(int current, int min, int max) {
			return Math.max(min, current) == Math.min(current, max);
		}

		/**
		 * Pixels the label moves per progress unit; it is 0 until the layout listener runs.
		 */
		private float moveStep = 0;

		//设置滚动条百分比的Onchang  
		private OnSeekBarChangeListener seekbarChangeListener = new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				String cc = "";
				if (quantity_data == 0) {
					cc = "KJ_WINDSPEED_0";

				} else if (quantity_data <= 25) {
					cc = "KJ_WINDSPEED_2";
				} else if (quantity_data <= 35) {
					cc = "KJ_WINDSPEED_3";

				} else if (quantity_data <= 45) {
					cc = "KJ_WINDSPEED_4";

				} else if (quantity_data <= 55) {
					cc = "KJ_WINDSPEED_5";

				} else if (quantity_data <= 65) {
					cc = "KJ_WINDSPEED_6";

				} else if (quantity_data <= 75) {
					cc = "KJ_WINDSPEED_7";
				} else if (quantity_data <= 85) {
					cc = "KJ_WINDSPEED_8";
				} else if (quantity_data <= 100) {
					cc = "KJ_WINDSPEED_9";

				}
				sendToDevice(cc);
				MainTabActivity.collectOperationData("app_operate", "风速");
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				// Holds polling for the drag, so query results do not move the bar under the
				// finger.
				stopTimer();
				isPollingHeld = true;

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

				if (deviceStatus == 0 || deviceStatus == 2
						|| !tb_operating_status.isChecked()) {
					quantity_data = 0;
				} else {
					quantity_data = seekBar.getProgress() + 10;
				}
				
				// 设置text位置
				quantity.layout((int) (progress * moveStep), 3, seekbarWidth, 80);
				quantity.setText(quantity_data + "%");
				handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());				
			}
		};

		/**
		 * Also clears the polling hold; it creates the timer and task that are missing and
		 * schedules the task only when both were missing, so a call while polling is already
		 * running adds nothing.
		 */
		private void startTimer() {
			try {
				if (isOnPause) {
					return;
				}
				isPollingHeld = false;
				if (mTimer == null && mTimerTask == null)
					isTimerNull = true;
				else
					isTimerNull = false;

				if (mTimer == null) {
					mTimer = new Timer();
				}
				if (mTimerTask == null) {
					mTimerTask = new TimerTask() {
						// Runs on the Timer's thread, then sleeps at least 1 s before the run
						// ends.
						public void run() {
							Log.i("startTimer",
									"count: " + String.valueOf(count));
							queryDevice();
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

				if (isTimerNull && mTimer != null && mTimerTask != null)
					mTimer.schedule(mTimerTask, 3000, 3000);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Nulling both fields is what lets the next startTimer schedule again and sends the next
		 * successful query into the handler's first-load branch.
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
		 * Sets the list's height to the sum of all row heights plus one divider between each pair
		 * of rows; for example, 3 rows of 120 px with 2 px dividers give 364 px, and measure(0, 0)
		 * measures each row with unspecified size.
		 */
		private void setPullLvHeight(ListView pull, ListAdapter dataAdapter) {
			try {
				int totalHeight = 0;
				View listItem = null;
				for (int i = 0, len = dataAdapter.getCount(); i < len; i++) {
					listItem = dataAdapter.getView(i, null, pull);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				android.view.ViewGroup.LayoutParams srclps = pull
						.getLayoutParams();
				srclps.height = totalHeight
						+ (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
				pull.setLayoutParams(srclps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Disables every control and shows it in its off position; the progress view shows "--"
		 * only when the device is offline.
		 */
		private void setPowerOffState() {

			tb_operating_status.setChecked(false);

			
			cb_automatic.setEnabled(false);
			cb_automatic.setChecked(false);
			isSleepChecked = false;
			isGaleChecked = false;
			cb_sleeping.setChecked(false);
			cb_sleeping.setEnabled(false);
			cb_gale.setChecked(false);
			cb_gale.setEnabled(false);
			mSeekBarSelf.setEnabled(false);
			mSeekBarSelf.setProgress(0);
			quantity.setText("0%");
			lightHigh.setVisibility(View.GONE);
			lightLow.setVisibility(View.GONE);
			lightClose.setVisibility(View.VISIBLE);
			lightStatus.setText("背景灯");
			lightClose.setEnabled(false);
			closeTimerRl.setEnabled(false);
			orderHours.setText(R.string.not_settting_timer);
			if (deviceStatus == 0 || deviceStatus == 2)
				sampleView.setProgress(0, "--");
		}

		/**
		 * Only re-enables the controls; their checked states come from setView or RefreshView.
		 */
		private void setPowerOnState() {
			
			tb_operating_status.setChecked(true);
			
			cb_automatic.setEnabled(true);

			mSeekBarSelf.setEnabled(true);
			if (!isInitView) {
				
			}
			lightClose.setEnabled(true);
			cb_sleeping.setEnabled(true);
			cb_gale.setEnabled(true);
			closeTimerRl.setEnabled(true);
		}
		/**
		 * HEIGHT shows the high icon, OFF the close icon and any other command the low icon.
		 */
		private void changeLightVisibleStatus(String lightCommand) {
			if (lightCommand == "KJ_INDICATORLIGHT_HEIGHT") {
				lightHigh.setVisibility(View.VISIBLE);
				lightClose.setVisibility(View.GONE);
				lightLow.setVisibility(View.GONE);
				lightStatus.setText("高亮");
			} else if (lightCommand == "KJ_INDICATORLIGHT_OFF") {
				lightClose.setVisibility(View.VISIBLE);
				lightLow.setVisibility(View.GONE);
				lightHigh.setVisibility(View.GONE);
				lightStatus.setText("背景灯");
			} else {
				lightLow.setVisibility(View.VISIBLE);
				lightHigh.setVisibility(View.GONE);
				lightClose.setVisibility(View.GONE);
				lightStatus.setText("低亮");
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
		// 重置滤芯
		private void resetFilter() {
			sendToDevice = new SendToDevice();
		}
		/**
		 * Fills deviceUserList and takes adminId from the first user of type 1; until the callback
		 * arrives the list is empty and adminId keeps its earlier value, and errors in the call
		 * itself are ignored.
		 */
		private void getAdminUserId(long deviceId){
			try{
				ACBindMgr bindMgr = (ACBindMgr) AC.bindMgr();
				deviceUserList = new ArrayList<ACDeviceUser>();
				bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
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
					public void error(ACException e) {
						Log.i("get admin user id", e.getMessage());
					}
				});
			}catch (Exception e){
			}
					
		}
}
