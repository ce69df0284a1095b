/*
 * Shows and controls one air device that has purify, fresh-air, smart and sleep modes. The screen
 * reads the device id and status from the launching intent, asks the cloud service whether the
 * device is online, loads its state, and shows power, mode, fan speed, filter life, PM2.5 and a
 * second sensor reading. Taps in onClick send named commands through SendToDevice; while commands
 * are outstanding, the 3-second polling timer is stopped and refreshCount counts them. Query
 * results reach the UI through the handler as handler_key ordinals: the first result after resume
 * does a full setView, and later ones go through RefreshView, which touches only fields that
 * changed since oldDeviceInfo. The same screen lists the device's timer tasks, and a menu lets the
 * admin user rename, move, share or unbind the device.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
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
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 新风空调控制页面
 */
public class DeviceControlFreshHangActivity extends BaseActivity implements
        View.OnClickListener {

    private LinearLayout pm25ll;
    private ProgressBar pb_progressbar;//前置过滤，进度条
    private ToggleButton tb_operating_status;//开关机
    private TextView tv_pm25;
    private TextView tv_filter; // 滤芯剩余时间显示
    private TextView tv_air_level;//空气质量等级Pm2.5
    View headerView;
    private TextView tv_tvoc;
    private CheckBox cb_smart;//智能
    private CheckBox cb_low_speed;//低速
    private CheckBox cb_sleep;//睡眠
    private RadioButton rb_air_clean;//净化
    private RadioButton rb_new_wind;//新风
    private RadioButton rb_middle_speed;//中速
    private RadioButton rb_gale_wind;//高速
    private ImageView tv_reset;//重置
    private ImageView tv_buy;//购买
    /**
     * Sends named command strings to the device; resetFilter replaces this instance before its own
     * send.
     */
    private SendToDevice sendToDevice = new SendToDevice();

    private RelativeLayout rl_timer_add;
    private ListView listview;
    private MyTimerAdapter listItemAdapter;
    /**
     * Set in onResume; queryDevice reads the device id from this intent, so a query can only run
     * after onResume has stored it.
     */
    private Intent intent;
    private ACTimerManager timerMng;
    /**
     * Read by the polling task: while this is true, each run keeps sleeping in 1-second steps
     * before it finishes.
     */
    private boolean isPause;
    /**
     * Users bound to the device, filled by getAdminUserId. DEVICE_UNBIND_SUCCESS turns each entry
     * into a userId map, and getAdminUserId resets the field to an empty list before its query.
     */
    private List<ACDeviceUser> deviceUserList;
    private ACMsgHelper msgHelper = new ACMsgHelper();
    private DeviceInfo deviceInfo;
    private long deviceId;
    private long subDomainId;
    /**
     * Online state as this screen treats it: 0 and 2 mean offline wherever it is tested. The code
     * writes 3 after any successful reply, and 0 when the online check says false or a send fails
     * with error code 3807; any other value counts as online.
     */
    private long deviceStatus;
    DrawPopMenu popMenu;
    /**
     * Polling timer. The field is static, so every instance of this activity shares it. Null means
     * polling is stopped, and the handler checks for that before it starts polling.
     */
    private static Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Number of completed polling runs since the last stopTimer; it is only logged.
     */
    private int count;
    /**
     * Command chosen by the current onClick. It is cleared at the start of every click, so it
     * stays empty when a tap needs no command.
     */
    private String controlCommand = "";
    private String physicalDeviceId = "";
    /**
     * Previous query result, replaced on every GETEVICEINFO_SUCCESS; RefreshView compares the next
     * result against it to find the fields that changed.
     */
    private DeviceInfo oldDeviceInfo;
    /**
     * Mirror of which mode and speed the screen shows. A RadioButton is already checked by the
     * time its click arrives, so onClick reads these flags, not isChecked, to tell whether a tap
     * changes anything and a command must be sent.
     */
    private boolean isAirCleanChecked = false;
    private boolean isNewWindChecked = false;
    private boolean isGaleChecked = false;
    private boolean isSleepChecked = false;
    private boolean isMiddleChecked = false;
    private boolean isLowChecked = false;
    /**
     * True between onPause and the next onResume; the handler does not start polling while it is
     * set.
     */
    private boolean isOnPause = false;
    /**
     * User id of the first bound user with type 1, set asynchronously by getAdminUserId. Until
     * that answer arrives it is 0, and the menu's admin checks compare the current user against
     * that value.
     */
    private long adminId;
    private boolean isTimerNull;
    /**
     * Whether a query result may be applied through RefreshView. onClick clears it while a command
     * is in flight, so a result arriving then does not undo the screen's new state; queryDevice
     * success and the command-answer cases set it again.
     */
    private boolean refreshFlag;
    private String deviceName = "";
    private int deviceModel;
    /**
     * Commands sent but not yet answered. Each send adds one, and each COMMAND_COMPLETE or
     * COMMAND_FAILED takes one away, never going below 0; polling resumes only when the count
     * reaches 0. Two quick taps give 2, so the first answer leaves 1 and nothing restarts until
     * the second answer arrives.
     */
    private int refreshCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the launch extras, where a missing long or int reads as 0 and a missing string as
        // null, then builds views and listeners. An exception is printed, and the screen stays as
        // far as setup got.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_device_control_air_hang);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);

            oldDeviceInfo = new DeviceInfo();
            // A missing deviceStatus extra reads as 0, which the test below treats like an offline
            // device.
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            deviceModel = getIntent().getIntExtra("deviceModel",0);
            // Stored in shared ConstantCache because onResume titles the screen from it and the
            // rename and move screens are handed it. A change to that value made while away shows
            // up on return.
            ConstantCache.deviceName = deviceName;

            deviceInfo = new DeviceInfo();
            initView();
            initEvents();

            // Used for the timer-task actions on this screen: delete, open and close.
            timerMng = new ACTimerManager();

            // 0 and 2 are the offline states tested throughout the screen. This only warns; the
            // screen still opens.
            if (deviceStatus == 0 || deviceStatus == 2) {
                Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 初始化View
     */
    public void initView() {
        // Looks up every control and registers this activity as the click listener for the
        // controls that onClick switches on.
        try {
            headerView = findViewById(R.id.titlebar_layout);

            pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg_hang);
            pm25ll.setFocusable(true);//设置页面自动获取焦点
            pm25ll.setFocusableInTouchMode(true);
            pm25ll.requestFocus();
            listview = (ListView) findViewById(R.id.list_timerList);
            tv_reset = (ImageView) findViewById(R.id.tv_reset_hang);
            tv_reset.setOnClickListener(this);
            tv_buy = (ImageView) findViewById(R.id.tv_buy_hang);
            tv_buy.setOnClickListener(this);
            tv_filter = (TextView) findViewById(R.id.tv_filter);
            // Must be created here because initEvents attaches its listener and onResume and
            // onPause close it, so initView has to run before both.
            popMenu = new DrawPopMenu(this);
            pb_progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
            tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status);
            tb_operating_status.setOnClickListener(this);
            rb_air_clean = (RadioButton) findViewById(R.id.rb_air_clean);
            rb_air_clean.setOnClickListener(this);
            rb_new_wind = (RadioButton) findViewById(R.id.rb_new_wind);
            rb_new_wind.setOnClickListener(this);
            cb_smart = (CheckBox) findViewById(R.id.cb_smart);
            cb_smart.setOnClickListener(this);
            cb_low_speed = (CheckBox) findViewById(R.id.cb_low_speed);
            cb_low_speed.setOnClickListener(this);
            rb_middle_speed = (RadioButton) findViewById(R.id.rb_middle_speed);
            rb_middle_speed.setOnClickListener(this);
            rb_gale_wind = (RadioButton) findViewById(R.id.rb_gale_wind);
            rb_gale_wind.setOnClickListener(this);
            rl_timer_add = (RelativeLayout) findViewById(R.id.control_rl_timer_add);

            // tintManager comes from the base activity; the status bar tint and the header share
            // the title colour.
            tintManager.setTintColor(getResources().getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);
            pm25ll.setBackgroundResource(R.drawable.blue_bg);
            tv_pm25 = (TextView) findViewById(R.id.tv_pm25_hang);
            tv_tvoc = (TextView) findViewById(R.id.tv_tvoc);
            tv_air_level = (TextView) findViewById(R.id.tv_air_level);
            cb_sleep = (CheckBox) findViewById(R.id.cb_sleep);
            cb_sleep.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 注册各种监听事件
     */
    public void initEvents() {
        try {
            // cb_smart already has this listener from initView; setting it again replaces it with
            // the same listener.
            cb_smart.setOnClickListener(this);
            // Opens AddOrderActivity to create a timer for this device, passing isNew true along
            // with the device and subdomain ids.
            rl_timer_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(
                            DeviceControlFreshHangActivity.this,
                            AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId",subDomainId);
                    startActivity(intent);
                }
            });
            headerView.setBackgroundResource(R.color.title_bg);
            // 右侧按钮弹出窗口
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
                @Override
                public void popMenuClick(int index) {
                    Intent intent = new Intent();
                    if (index == 0) { // 修改设备名称
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlFreshHangActivity.this,
                                    ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId",deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlFreshHangActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (index == 1) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // ChangeDeviceSpaceActivity gets subDomainId through the shared
                            // ConstantCache rather than through the intent.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlFreshHangActivity.this,
                                    ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName",ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlFreshHangActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (index == 2) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlFreshHangActivity.this, ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlFreshHangActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                        }
                    popMenu.closePopMenu();
                    } else if (index == 3) {
                        new AlertDialogUserDifine(DeviceControlFreshHangActivity.this).builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(getString(R.string.cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popMenu.closePopMenu();// 关闭菜单
                                            }
                                        }).setPositiveButton(getString(R.string.sure),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Unbinds through the cloud bind manager, using the
                                        // subdomain name that SendToDevice derives from
                                        // subDomainId. On success the admin goes through
                                        // DEVICE_UNBIND_SUCCESS so every bound user's record is
                                        // removed before the screen closes; any other user just
                                        // closes the screen.
                                        final ACBindMgr bindMgr = AC.bindMgr();
                                        String subDomainName = SendToDevice
                                                .getSubDomain((int) subDomainId);
                                        bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                            @Override
                                            public void error(ACException arg0) {
                                                Toast.makeText(DeviceControlFreshHangActivity.this,
                                                        "设备删除失败，请重试",
                                                        Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void success() {
                                                Toast.makeText(DeviceControlFreshHangActivity.this,
                                                        "设备删除成功",
                                                        Toast.LENGTH_SHORT).show();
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
                        intent.setClass(DeviceControlFreshHangActivity.this, ResetWifiPasswordActivity.class);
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
     * Cloud callbacks post handler_key ordinals here. This Handler is built with no Looper
     * argument, so it runs on the thread that constructed the activity. A msg.what outside the
     * enum throws on values()[what], and the catch prints it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                handler_key key = handler_key.values()[msg.what];
                switch (key) {
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            // Turns every bound user into a map holding only userId and sends the
                            // maps with the device to deleteUnbindDeviceInfo. The screen closes
                            // whether that call fails, succeeds or throws.
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<>();
                            for (ACDeviceUser ad : deviceUserList) {
                                HashMap<String,Object> userIdMap = new HashMap<>();
                                userIdMap.put("userId",ad.getUserId());
                                userIdList.add(userIdMap);
                            }
                            msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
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
                    case GETEVICEINFO_SUCCESS:
                        // The first result after resume (not paused, no timer, nothing pending)
                        // starts polling if the device is online and does a full setView.
                        // Otherwise the result is applied as a diff by RefreshView, but only if
                        // refreshFlag is set and no command is waiting, so a poll answer that
                        // raced a tap is dropped.
                        if (!isOnPause && mTimer == null && refreshCount <= 0) {
                            if (deviceStatus != 0 && deviceStatus != 2) {
                                startTimer();
                            }
                            if (deviceInfo != null) {
                                setView();
                            }
                        } else {
                            if (refreshFlag && refreshCount <= 0) {
                                RefreshView();
                            }
                        }
                        // Becomes the base that RefreshView compares the next query result
                        // against.
                        oldDeviceInfo = deviceInfo;
                        // Sensor values are fetched after every successful query while the device
                        // counts as online, so they refresh at the polling rate.
                        if (deviceStatus != 0 && deviceStatus != 2) {
                            getPm25Data();
                        }
                        break;
                    case GETEVICEINFO_FAIL:
                        // A query failure resets the controls to the power-off look.
                        InitShowViews();
                        break;
                    case COMMAND_COMPLETE:
                        // When the last outstanding command succeeds, polling restarts unless the
                        // screen is paused, and the device is queried at once so the screen shows
                        // its reported state.
                        refreshCount = Math.max(0, refreshCount - 1);
                        if (refreshCount == 0) {
                            refreshFlag = true;
                            if (!isOnPause) {
                                startTimer();
                            }
                            queryDevice();
                        }
                        break;
                    case COMMAND_FAILED:
                        // A failed last command restarts polling without an immediate query; the
                        // next poll brings the device state back.
                        refreshCount = Math.max(0, refreshCount - 1);
                        if (refreshCount == 0) {
                            if (!isOnPause) {
                                startTimer();
                            }
                            refreshFlag = true;
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    protected void onResume() {
        try {
            // Every return to the screen clears the paused mark and the pending-command count. It
            // then starts the asynchronous chain: online check, then device query, whose handler
            // message starts polling. The admin id and the timer list are reloaded alongside.
            super.onResume();
            //加载intent数据
            intent = getIntent();
            popMenu.closePopMenu();
            isOnPause = false;
            refreshCount = 0;

            setTitle(ConstantCache.deviceName);
            getDeviceOnlineStatus();
            getAdminUserId(deviceId);
            getOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据订单Id删除订单信息
     *
     * @param orderId
     */
    private void delOrderData(final long orderId) {
        // Deletes the timer task in the cloud. Only on success is the list reloaded so the row
        // disappears; a failure is just logged.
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

    /***
     * 获取定时订单数据
     */
    private void getOrderList() {
        try {
            // Builds one map per timer task, keyed by the names MyTimerAdapter binds to row views.
            // It then replaces the adapter, resizes the list to fit, and attaches the delete and
            // on/off listeners to the new adapter.
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
                @Override
                public void error(ACException arg0) {
                    Log.i("queryOrderData", "error");
                }

                @Override
                public void success(List<TimerTaskInfo> arg0) {
                    Log.i("queryOrderData", "success");
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<>();
                    for (TimerTaskInfo taskInfo : arg0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("sw", taskInfo.getStatus());
                        map.put("txt_modle", taskInfo.getTimerName());
                        // Takes the hour from indexes 11-12 and the minute from indexes 14-15 of
                        // the time point, as in a yyyy-MM-dd HH:mm layout; a point ending in
                        // 08:30:00 gives 08:30. A string shorter than 16 characters throws inside
                        // this callback.
                        String time = taskInfo.getTimePoint()
                                .substring(11, 13)
                                + ":"
                                + taskInfo.getTimePoint().substring(14,
                                16);
                        // The task description is appended directly after the hour and minute.
                        time += taskInfo.getDescription();
                        map.put("txt_time", time);
                        // A once-only task shows no repeat text; any other cycle string goes
                        // through StringUtils.getTimerCycleStr.
                        if (taskInfo.getTimeCycle().equals("once")) {
                            map.put("txt_repeat", "");
                        } else {
                            map.put("txt_repeat",
                                    StringUtils
                                            .getTimerCycleStr(taskInfo
                                                    .getTimeCycle()));
                        }
                        // repeat_num_list, orderId and description are not in the bound key list
                        // below; controlOrder reads orderId back from the map.
                        map.put("repeat_num_list", taskInfo.getTimeCycle());
                        map.put("img_del", taskInfo.getDelImg());
                        map.put("orderId", taskInfo.getTaskId());
                        map.put("description", taskInfo.getDescription());
                        orderInfoList.add(map);

                    }
                    listItemAdapter = new MyTimerAdapter(
                            getApplicationContext(), orderInfoList,
                            R.layout.list_time_item, new String[]{
                            "sw", "txt_modle", "txt_time",
                            "txt_repeat", "img_del"}, new int[]{
                            R.id.sw, R.id.txt_modle, R.id.txt_time,
                            R.id.txt_repeat, R.id.img_del}, DeviceControlFreshHangActivity.this, subDomainId);
                    listview.setAdapter(listItemAdapter);
                    // Sized after the adapter is set so that every row counts toward the height.
                    setPullLvHeight(listview, listItemAdapter);
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
                        @Override
                        public void deleteOrder(final long taskId) {
                            try {
                                new AlertDialogUserDifine(
                                        DeviceControlFreshHangActivity.this)
                                        .builder().setMsg("是否删除定时？")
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
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.v("exception", e.getMessage());
                            }
                        }
                    });
                    listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {
                        @Override
                        public void controlOrder(int position,
                                                 int orderStatus) {

                            // Finds the row's map by position and parses its orderId through
                            // toString, because the map stores Object values.
                            updateOrderStatus(Long.valueOf(((HashMap) listItemAdapter
                                    .getListItems().get(position))
                                    .get("orderId").toString()), orderStatus);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据传入的订单Id、订单状态更新订单
     *
     * @param orderId
     * @param orderStatus
     */
    private void updateOrderStatus(long orderId, long orderStatus) {
        try {
            // Status 0 closes the task and any other value opens it. Only a toast reports the
            // outcome; the list is not reloaded.
            if (orderStatus == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException arg0) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlFreshHangActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlFreshHangActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException arg0) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlFreshHangActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlFreshHangActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /***
     * 初始化展示View的值
     */
    public void InitShowViews() {
        // Clears the toggle, filter display and modes before setPowerOffState unchecks and
        // disables the rest. When the device counts as offline, setPowerOffState then overwrites
        // the filter text with 100%.
        tb_operating_status.setChecked(false);
        pb_progressbar.setProgress(0);
        tv_filter.setText("滤芯剩余时间--");
        cb_smart.setChecked(false);
        rb_air_clean.setChecked(false);
        rb_new_wind.setChecked(false);
        setPowerOffState();
    }

    /***
     * 功能：展示view的属性设置
     */
    public void setView() {
        // Full render of deviceInfo: power toggle, mode, speed, filter life and which controls are
        // enabled. Each branch also sets the mirror flags, so the next onClick compares against
        // what is shown.
        try {
            //开关机
            if (deviceInfo.getRunStatus() == 1) {
                tb_operating_status.setChecked(true);
            } else {
                tb_operating_status.setChecked(false);
            }

            //运行模式: 0 净化模式;1 新风模式;2 智能;3 睡眠模式
            if (deviceInfo.getRunModel() == 2) {
                cb_smart.setChecked(true);
                rb_air_clean.setChecked(false);
                rb_new_wind.setChecked(false);
                cb_sleep.setChecked(false);
                isAirCleanChecked = false;
                isNewWindChecked = false;
                isSleepChecked = false;
            } else if (deviceInfo.getRunModel() == 0) {
                cb_smart.setChecked(false);
                rb_air_clean.setChecked(true);
                rb_new_wind.setChecked(false);
                cb_sleep.setChecked(false);
                isAirCleanChecked = true;
                isNewWindChecked = false;
                isSleepChecked = false;
            } else if (deviceInfo.getRunModel() == 1) {
                cb_smart.setChecked(false);
                rb_air_clean.setChecked(false);
                rb_new_wind.setChecked(true);
                cb_sleep.setChecked(false);
                isAirCleanChecked = false;
                isNewWindChecked = true;
                isSleepChecked = false;
            } else if (deviceInfo.getRunModel() == 3) {
                cb_smart.setChecked(false);
                rb_air_clean.setChecked(false);
                rb_new_wind.setChecked(false);
                cb_sleep.setChecked(true);
                isAirCleanChecked = false;
                isNewWindChecked = false;
                isSleepChecked = true;
            }

            //风速
            if (deviceInfo.getWindSpeed() == 1) {
                //低速
                cb_low_speed.setChecked(true);
                rb_middle_speed.setChecked(false);
                rb_gale_wind.setChecked(false);
                isLowChecked = true;
                isMiddleChecked = false;
                isGaleChecked = false;
            } else if (deviceInfo.getWindSpeed() == 2) {
                //中速
                cb_low_speed.setChecked(false);
                rb_middle_speed.setChecked(true);
                rb_gale_wind.setChecked(false);
                isLowChecked = false;
                isMiddleChecked = true;
                isGaleChecked = false;
            } else if (deviceInfo.getWindSpeed() == 3) {
                //高速
                cb_low_speed.setChecked(false);
                rb_middle_speed.setChecked(false);
                rb_gale_wind.setChecked(true);
                isLowChecked = false;
                isMiddleChecked = false;
                isGaleChecked = true;
            } else {
                // Any speed other than 1, 2 or 3 clears all three speed controls and their flags.
                cb_low_speed.setChecked(false);
                rb_middle_speed.setChecked(false);
                rb_gale_wind.setChecked(false);
                isLowChecked = false;
                isMiddleChecked = false;
                isGaleChecked = false;
            }

            // In smart mode the speed controls stay visible but do not react to clicks.
            if (deviceInfo.getRunModel() == 2) {
                cb_low_speed.setClickable(false);
                rb_middle_speed.setClickable(false);
                rb_gale_wind.setClickable(false);
            } else {
                cb_low_speed.setClickable(true);
                rb_middle_speed.setClickable(true);
                rb_gale_wind.setClickable(true);
            }

            // remainingTime is cast to int for the bar and shown as a percent; 42 gives a bar at
            // 42 and text ending in 42%.
            pb_progressbar.setProgress((int) deviceInfo.getRemainingTime());
            tv_filter.setText("滤芯剩余时间" + deviceInfo.getRemainingTime() + "%");

            // Controls are enabled only if the device reported running and counts as online.
            // Otherwise setPowerOffState also unchecks everything set above.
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

    /***
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        controlCommand = "";
        try {
            switch (v.getId()) {
                case R.id.tb_operating_status:
                    // The ToggleButton has already flipped when the click arrives, so its new
                    // checked state picks the command. The UI switches at once, before the device
                    // answers.
                    if (tb_operating_status.isChecked()) {
                        controlCommand = "POWER_ON_B150";
                        MainTabActivity.collectOperationData("app_operate", "开机");
                        setPowerOnState();
                    } else {
                        controlCommand = "POWER_OFF_B150";
                        MainTabActivity.collectOperationData("app_operate", "关机");
                        setPowerOffState();
                    }
                    break;
                case R.id.cb_smart:
                    // Choosing smart clears every mode flag and also isGaleChecked, so the next
                    // high-speed tap sends again. Tapping smart while it is checked unchecks it;
                    // the else re-checks it, so the user can only leave smart by picking another
                    // mode.
                    isAirCleanChecked = false;
                    isNewWindChecked = false;
                    isGaleChecked = false;
                    isSleepChecked = false;
                    if (cb_smart.isChecked()) {
                        rb_air_clean.setChecked(false);
                        rb_new_wind.setChecked(false);
                        cb_sleep.setChecked(false);
                        controlCommand = "AUTO_MODE_B150";
                        MainTabActivity.collectOperationData("app_operate", "智能");
                    } else {
                        cb_smart.setChecked(true);
                    }
                    break;

                case R.id.rb_new_wind:
                    // Sends only when new-wind was not already the mirrored mode; repeated taps do
                    // nothing.
                    if (!isNewWindChecked) {
                        isAirCleanChecked = false;
                        isNewWindChecked = true;
                        isGaleChecked = false;
                        isSleepChecked = false;

                        rb_air_clean.setChecked(false);
                        cb_smart.setChecked(false);
                        cb_sleep.setChecked(false);
                        controlCommand = "NEW_WIND_MODE_B150";
                        MainTabActivity.collectOperationData("app_operate", "新风");
                    }
                    break;
                case R.id.rb_air_clean:
                    if (!isAirCleanChecked) {
                        isAirCleanChecked = true;
                        isNewWindChecked = false;
                        isGaleChecked = false;
                        isSleepChecked = false;

                        rb_new_wind.setChecked(false);
                        cb_smart.setChecked(false);
                        cb_sleep.setChecked(false);
                        controlCommand = "CLEAN_MODE_B150";
                        MainTabActivity.collectOperationData("app_operate", "净化");
                    }
                    break;
                case R.id.tv_reset_hang:
                    // Filter reset asks for confirmation first; resetFilter reports its own result
                    // by toast.
                    new AlertDialogUserDifine(
                            DeviceControlFreshHangActivity.this).builder()
                            .setMsg("你确定要重置滤芯吗？")
                            .setPositiveButton("确认", new View.OnClickListener() {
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
                case R.id.tv_buy_hang:
                    // The buy screen gets the subdomain and the device model.
                    Intent intent = new Intent(DeviceControlFreshHangActivity.this,
                            BuyFilterActivity.class);
                    intent.putExtra("subDomainId",subDomainId);
                    intent.putExtra("deviceModel",deviceModel);
                    startActivity(intent);
                    break;
                case R.id.cb_sleep:
                    // Same rule as the other modes: sleep sends only when it is not already the
                    // mirrored mode.
                    if (!isSleepChecked) {
                        isAirCleanChecked = false;
                        isNewWindChecked = false;
                        isSleepChecked = true;

                        rb_new_wind.setChecked(false);
                        cb_smart.setChecked(false);
                        rb_air_clean.setChecked(false);
                        controlCommand = "SLEEP_MODE_B150";
                        MainTabActivity.collectOperationData("app_operate", "睡眠");
                    }
                    break;
                case R.id.cb_low_speed:
                    // Speed taps follow the same rule as modes: the command goes out only when the
                    // speed changes. In smart mode these controls do not react to clicks (see
                    // setView).
                    if (!isLowChecked) {
                        isLowChecked = true;
                        isMiddleChecked = false;
                        isGaleChecked = false;

                        cb_low_speed.setChecked(true);
                        rb_middle_speed.setChecked(false);
                        rb_gale_wind.setChecked(false);
                        controlCommand = "LOW_SPEED_B150";
                        MainTabActivity.collectOperationData("app_operate", "低速");
                    }
                    break;
                case R.id.rb_middle_speed:
                    if (!isMiddleChecked) {
                        isLowChecked = false;
                        isMiddleChecked = true;
                        isGaleChecked = false;

                        cb_low_speed.setChecked(false);
                        rb_middle_speed.setChecked(true);
                        rb_gale_wind.setChecked(false);
                        controlCommand = "MIDDLE_SPEED_B150";
                        MainTabActivity.collectOperationData("app_operate", "中速");
                    }
                    break;
                case R.id.rb_gale_wind:
                    if (!isGaleChecked) {
                        isLowChecked = false;
                        isMiddleChecked = false;
                        isGaleChecked = true;

                        cb_low_speed.setChecked(false);
                        rb_middle_speed.setChecked(false);
                        rb_gale_wind.setChecked(true);
                        controlCommand = "HIGH_SPEED_B150";
                        MainTabActivity.collectOperationData("app_operate", "高速");
                    }
                    break;
            }

            // A non-empty command stops polling, counts one more pending command and blocks
            // RefreshView, so a poll result cannot overwrite what the tap just changed. The
            // handler restores polling once refreshCount falls back to 0.
            if (controlCommand != "") {
                stopTimer();
                refreshCount++;
                refreshFlag = false;
                // Copied because the field is cleared by the next click, possibly before this
                // callback runs.
                final String sentCommand = controlCommand;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                            @Override
                            public void success(ACDeviceMsg acDeviceMsg) {
                                deviceStatus = 3;
                                // Posted 100 ms later rather than at once; the handler then
                                // queries the device if this was the last pending command.
                                handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 100);
                            }

                            @Override
                            public void error(ACException e) {
                                // Error code 3807 marks the device offline and shows the offline
                                // toast; any other error shows the network toast.
                                if (e.getErrorCode() == 3807) {
                                    deviceStatus = 0;
                                    Toast.makeText(DeviceControlFreshHangActivity.this,
                                            "设备当前不在线", Toast.LENGTH_SHORT).show();
                                } else {
                                    AppUtils.showToast(
                                            DeviceControlFreshHangActivity.this,
                                            "亲，当前网络不给力哦~");
                                }
                                // Only a failed smart command unchecks its box; other controls
                                // keep the state the tap gave them until a later refresh.
                                if ("AUTO_MODE_B150".equals(sentCommand)) {
                                    cb_smart.setChecked(false);
                                }
                                handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 获取设备的Pm2.5数据
     */
    public void getPm25Data() {
        try {
            // Sends the sensor query and reads fixed positions of the reply: bytes 3-4 through
            // ProtocolCode.bytesToInt as PM2.5, and bytes 5-6 as the value shown in tv_tvoc. A
            // reply shorter than 7 bytes throws inside the callback.
            sendToDevice.ToDevice("SEARCH_SENSOR_B150", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                        @Override
                        public void success(ACDeviceMsg acDeviceMsg) {
                            long pm25 = ProtocolCode.bytesToInt(new byte[]{
                                    acDeviceMsg.getContent()[3], // 获取PM2.5值
                                    acDeviceMsg.getContent()[4]});
                            float formaldehydeValue = ProtocolCode.bytesToInt(new byte[]{
                                    acDeviceMsg.getContent()[5],
                                    acDeviceMsg.getContent()[6]});
                            tv_pm25.setText(pm25 + ""); // 并显示出来
                            deviceStatus = 3;
                            // The PM2.5 band picks the badge and text colour: up to 35 is level 1,
                            // 36-75 level 2, 76-115 level 3, 116-150 level 4, 151-250 level 5 and
                            // above 250 level 6. For example, 80 lands in level 3 with yellow
                            // text.
                            if (pm25 <= 35) {
                                tv_air_level
                                        .setBackgroundResource(R.drawable.level1_16dd);
                                tv_pm25.setTextColor(getResources().getColor(
                                        R.color.white));
                            } else if (pm25 > 35 && pm25 <= 75) {
                                tv_air_level
                                        .setBackgroundResource(R.drawable.level2_16dd);
                                tv_pm25.setTextColor(getResources().getColor(
                                        R.color.level2_green));
                            } else if (pm25 > 75 && pm25 <= 115) {
                                tv_air_level
                                        .setBackgroundResource(R.drawable.level3_16dd);
                                tv_pm25.setTextColor(getResources().getColor(
                                        R.color.level3_yellow));
                            } else if (pm25 > 115 && pm25 <= 150) {
                                tv_air_level
                                        .setBackgroundResource(R.drawable.level4_16dd);
                                tv_pm25.setTextColor(getResources().getColor(
                                        R.color.level4_orange));
                            } else if (pm25 > 150 && pm25 <= 250) {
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

                            // The raw reading is divided by 1000 and shown with two decimals, so
                            // 1234 shows as 1.23 and 0 as 0.00.
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            String p = decimalFormat.format(formaldehydeValue / 1000);
                            if (".00".equals(p)) {
                                tv_tvoc.setText(p);
                            } else {
                                tv_tvoc.setText(p);
                            }
                        }

                        @Override
                        public void error(ACException e) {
                            Log.i("getPm25Data", "error");
                            // Error 3807 marks the device offline for later checks; nothing on
                            // screen changes here.
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0;
                            }
                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /***
     * 获取设备的详细信息
     */
    private void queryDevice() {
        try {
            // The query helper takes five id lists; only the third carries this device's id, read
            // from the intent stored in onResume. A failure posts GETEVICEINFO_FAIL.
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<>();
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);
            msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(), deviceIdList, new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(), new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
                @Override
                public void error(ACException e) {
                    Log.i("queryDevice", "error");
                    handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
                }

                @Override
                public void success(HashMap<String, List<DeviceInfo>> arg0) {
                    Log.i("queryDevice", "success");
                    // The first entry of airDeviceInfoList replaces deviceInfo. A null map or a
                    // missing or empty list keeps the previous deviceInfo, yet
                    // GETEVICEINFO_SUCCESS is still posted.
                    if (arg0 != null && arg0.get("airDeviceInfoList") != null && arg0.get("airDeviceInfoList").size() != 0) {
                        deviceInfo = arg0.get("airDeviceInfoList").get(0);
                    }
                    refreshFlag = true;
                    handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /***
     * 对数据进行比较更新UI
     */
    private void RefreshView() {
        try {
            // Applies only the fields that onEquals reports as changed between oldDeviceInfo and
            // deviceInfo, matched by the names in the switch below. Names not listed there are
            // ignored.
            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
            // Offline: everything takes the power-off look. Online but not running: the same, and
            // refreshFlag is cleared. Online and running: controls are enabled and each changed
            // field is updated.
            if (deviceStatus != 0 && deviceStatus != 2) {
                if (deviceInfo.getRunStatus() == 0) {
                    setPowerOffState();
                    refreshFlag = false;
                } else {
                    // setPowerOnState only enables controls; the changed-field cases below set
                    // which controls are checked.
                    setPowerOnState();
                    refreshFlag = true;
                    for (int i = 0; i < changedItems.size(); i++) {
                        switch (changedItems.get(i)) {
                            // 运行状态:0 关机 1 开机
                            case "runStatus":
                                if (deviceInfo.getRunStatus() == 1) {
                                    tb_operating_status.setChecked(true);
                                } else {
                                    tb_operating_status.setChecked(false);
                                }
                                break;
                            case "remainingTime":
                                tv_filter.setText("滤芯剩余时间"
                                        + deviceInfo.getRemainingTime() + "%");
                                pb_progressbar.setProgress((int) deviceInfo
                                        .getRemainingTime());
                                break;
                            case "runModel":
                                if (deviceInfo.getRunModel() == 2) {
                                    cb_smart.setChecked(true);
                                    rb_air_clean.setChecked(false);
                                    rb_new_wind.setChecked(false);
                                    cb_sleep.setChecked(false);
                                    isSleepChecked = false;
                                    isAirCleanChecked = false;
                                    isNewWindChecked = false;
                                } else if (deviceInfo.getRunModel() == 0) {
                                    cb_smart.setChecked(false);
                                    rb_air_clean.setChecked(true);
                                    rb_new_wind.setChecked(false);
                                    cb_sleep.setChecked(false);
                                    isSleepChecked = false;
                                    isAirCleanChecked = true;
                                    isNewWindChecked = false;
                                } else if (deviceInfo.getRunModel() == 1) {
                                    cb_smart.setChecked(false);
                                    rb_air_clean.setChecked(false);
                                    rb_new_wind.setChecked(true);
                                    cb_sleep.setChecked(false);
                                    isSleepChecked = false;
                                    isAirCleanChecked = false;
                                    isNewWindChecked = true;
                                } else if (deviceInfo.getRunModel() == 3) {
                                    cb_smart.setChecked(false);
                                    rb_air_clean.setChecked(false);
                                    rb_new_wind.setChecked(false);
                                    cb_sleep.setChecked(true);
                                    isAirCleanChecked = false;
                                    isNewWindChecked = false;
                                    isSleepChecked = true;
                                }

                                // Same smart-mode lock on the speed controls as in setView.
                                if (deviceInfo.getRunModel() == 2) {
                                    cb_low_speed.setClickable(false);
                                    rb_middle_speed.setClickable(false);
                                    rb_gale_wind.setClickable(false);
                                } else {
                                    cb_low_speed.setClickable(true);
                                    rb_middle_speed.setClickable(true);
                                    rb_gale_wind.setClickable(true);
                                }
                                break;
                            case "windSpeed":
                                if (deviceInfo.getWindSpeed() == 1) {
                                    cb_low_speed.setChecked(true);
                                    rb_middle_speed.setChecked(false);
                                    rb_gale_wind.setChecked(false);
                                    isLowChecked = true;
                                    isMiddleChecked = false;
                                    isGaleChecked = false;
                                } else if (deviceInfo.getWindSpeed() == 2) {
                                    cb_low_speed.setChecked(false);
                                    rb_middle_speed.setChecked(true);
                                    rb_gale_wind.setChecked(false);
                                    isLowChecked = false;
                                    isMiddleChecked = true;
                                    isGaleChecked = false;
                                } else if (deviceInfo.getWindSpeed() == 3) {
                                    cb_low_speed.setChecked(false);
                                    rb_middle_speed.setChecked(false);
                                    rb_gale_wind.setChecked(true);
                                    isLowChecked = false;
                                    isMiddleChecked = false;
                                    isGaleChecked = true;
                                } else {
                                    cb_low_speed.setChecked(false);
                                    rb_middle_speed.setChecked(false);
                                    rb_gale_wind.setChecked(false);
                                    isLowChecked = false;
                                    isMiddleChecked = false;
                                    isGaleChecked = false;
                                }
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

    /***
     * 页面OnPause时关闭定时器并关闭弹出窗口
     */
    @Override
    public void onPause() {
        // Stops polling and marks the screen paused, so a late query result does not restart
        // polling; onResume undoes both.
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        switch (res) { // resultCode为回传的标记
            // Result code 200 from a child screen closes this screen as well.
            case 200:
                finish();
                break;
            case 300:
                if (!"".equals(ConstantCache.resultPm25)) {

                }
                break;
        }
    }

    /**
     * True when current lies in min..max inclusive. For 5 in 1..10, max(1,5)=5 equals min(5,10)=5;
     * for 12, max is 12 but min is 10. With min greater than max it is always false.
     */
    public static boolean rangeInDefined(int current, int min, int max) {
        return Math.max(min, current) == Math.min(current, max);
    }

    /**
     * 设备在线定时器
     */
    private void startTimer() {
        // Schedules only when both the timer and the task were null on entry, so calling it while
        // polling runs does nothing and the same task is never scheduled twice. Each run starts 3
        // s after scheduling and repeats every 3 s on the Timer's own thread. A run triggers an
        // online check, which queries on success.
        try {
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
                        getDeviceOnlineStatus();
                        // Sleeps at least once even when isPause is false, so each run holds the
                        // timer thread for about a second, and longer while isPause is true.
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
     * A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped to null and
     * startTimer builds fresh ones; count restarts at 0.
     */
    private void stopTimer() {
        try {
            if (mTimer != null) {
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
     * 重置PullList高度
     *
     * @param pull
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            // Sets the list height to the sum of every row's height plus the dividers between
            // rows, so all rows show without the list scrolling. Three 100 px rows with 2 px
            // dividers give 300 + 2×2 = 304.
            int totalHeight = 0;
            int len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = adapter.getView(i, null, pull);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = pull.getLayoutParams();
            // n rows have n-1 dividers; the max keeps the divider part at 0 for an empty list.
            params.height = totalHeight
                    + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
            pull.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 关机状态
     */
    private void setPowerOffState() {
        // Unchecks and disables every mode and speed control and clears the mode mirror flags, so
        // a mode tap after power-on sends its command. When the device counts as offline it also
        // shows placeholders: a full filter bar, 100% text and -- for both readings.
        tb_operating_status.setChecked(false);
        cb_smart.setEnabled(false);
        cb_smart.setChecked(false);
        rb_air_clean.setChecked(false);
        rb_air_clean.setEnabled(false);
        rb_new_wind.setChecked(false);
        rb_new_wind.setEnabled(false);

        cb_low_speed.setChecked(false);
        cb_low_speed.setEnabled(false);
        rb_middle_speed.setChecked(false);
        rb_middle_speed.setEnabled(false);
        rb_gale_wind.setChecked(false);
        rb_gale_wind.setEnabled(false);
        cb_sleep.setChecked(false);
        cb_sleep.setEnabled(false);

        if (deviceStatus == 0 || deviceStatus == 2) {
            pb_progressbar.setProgress(100);
            tv_filter.setText("滤芯剩余时间100%");
            tv_pm25.setText("--");
            tv_air_level.setBackgroundResource(R.drawable.level1_16dd);
            tv_pm25.setTextColor(getResources().getColor(R.color.white));
            tv_tvoc.setText("--");
        }
        isNewWindChecked = false;
        isAirCleanChecked = false;
        isGaleChecked = false;
        isSleepChecked = false;
    }

    /***
     * 开机状态
     */

    private void setPowerOnState() {
        // Checks the toggle and re-enables controls without checking any mode or speed; setView or
        // RefreshView set those.
        tb_operating_status.setChecked(true);
        cb_smart.setEnabled(true);
        rb_air_clean.setEnabled(true);
        rb_new_wind.setEnabled(true);
        cb_low_speed.setEnabled(true);
        rb_middle_speed.setEnabled(true);
        rb_gale_wind.setEnabled(true);
        cb_sleep.setEnabled(true);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // The left title button closes the screen.
        switch (component) {
            case LEFT:
                finish();
                break;
        }
    }

    /***
     * 获取绑定设备的用户中的管理员Id
     */
    private void getAdminUserId(long deviceId) {
        // Lists users bound to the device under the fixed subdomain name and keeps the list for
        // unbinding. The first user with type 1 becomes adminId; if none has type 1, adminId keeps
        // its earlier value. Callback errors are logged, and exceptions from the call itself are
        // dropped.
        try {
            ACBindMgr bindMgr = AC.bindMgr();
            deviceUserList = new ArrayList<>();
            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                @Override
                public void success(List<ACDeviceUser> acBindings) {
                    Log.i("get admin user id", "success");
                    deviceUserList =  acBindings;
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
        } catch (Exception e) {
        }
    }

    /***
     * 获取设备在线状态
     */
    private void getDeviceOnlineStatus() {
        // Called from onResume and from every polling run. Online: deviceStatus becomes 3 and the
        // device is queried. Offline: deviceStatus becomes 0 and the power-off look is shown
        // without a query. An error in the check still queries and leaves deviceStatus unchanged.
        ACBindMgr bindMgr = AC.bindMgr();
        bindMgr.isDeviceOnline("yadu", deviceId, physicalDeviceId, new PayloadCallback<Boolean>() {
            @Override
            public void error(ACException arg0) {
                queryDevice();
            }

            @Override
            public void success(Boolean arg0) {
                if (arg0) {
                    deviceStatus = 3;
                    queryDevice();
                } else {
                    deviceStatus = 0;
                    setPowerOffState();
                }
            }
        });
    }

    /***
     * 重置滤芯
     */
    private void resetFilter() {
        // Replaces the shared sender, then sends the reset command. Success is logged as an
        // operation; error 3807 shows the offline toast and any other error the failure toast. The
        // filter display is not touched here and updates when a later query reports remainingTime.
        sendToDevice = new SendToDevice();
        try {
            sendToDevice.ToDevice("RESET_FILTER_B150", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                        @Override
                        public void error(ACException arg0) {
                            Log.i("reset filter", "error");
                            if (arg0.getErrorCode() == 3807) {
                                Toast.makeText(
                                        DeviceControlFreshHangActivity.this,
                                        "设备当前不在线", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                Toast.makeText(
                                        DeviceControlFreshHangActivity.this,
                                        "滤芯重置失败，请重试",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void success(ACDeviceMsg arg0) {
                            Log.i("reset filter", "success");
                            Toast.makeText(DeviceControlFreshHangActivity.this,
                                    "滤芯重置成功", Toast.LENGTH_SHORT).show();
                            MainTabActivity.collectOperationData("app_operate", "重置滤芯");

                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Message codes for the handler. Each is sent as its ordinal and read back with
     * values()[what], so both sides rely on the same constant order.
     */
    private enum handler_key {
        GETEVICEINFO_SUCCESS,
        GETEVICEINFO_FAIL,
        COMMAND_COMPLETE,
        COMMAND_FAILED,
        DEVICE_UNBIND_SUCCESS
    }
}
