/*
 * Shows and controls one cloud-bound device: it reads the device's state through ACMsgHelper,
 * mirrors it onto toggles, mode buttons, a wind-speed seek bar and a progress view, and sends user
 * changes back through SendToDevice. A static java.util.Timer calls queryDevice every six seconds,
 * and each reply is posted to the main-thread Handler. The handler draws every field with setView
 * on the first reply and later applies only the changed fields with RefreshView. While a command
 * is in flight, polling stops, and isPollingHeld, refreshFlag and refreshCount keep stale replies
 * from overwriting the user's change until the ten-second settle delay after the last success. The
 * screen also lists and toggles scheduled tasks through ACTimerManager, and its pop-up menu offers
 * rename, move, share, delete and Wi-Fi reset, checking the current user against the admin that
 * getAdminUserId finds.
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
import android.widget.CheckBox;
import android.widget.LinearLayout;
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
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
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
 * 新设备控制页面
 */
public class DeviceControlForAndroidActivity extends BaseActivity implements View.OnClickListener {

    public static String s;

    /**
     * Set by onPause and cleared by onResume; while true, startTimer returns at once and the
     * handler neither starts polling nor re-queries after a command.
     */
    private boolean isOnPause;

    /**
     * Read only by the polling task: while true, each run keeps sleeping one second at a time
     * after its query instead of finishing.
     */
    private boolean isPause;

    private String deviceName = "";

    /**
     * Connection state, first taken from the launching intent. Values 0 and 2 are both handled as
     * offline (offline toast, power-off view, zero wind speed). Error code 3807 sets it to 0 and a
     * successful command sets it to 3.
     */
    private long deviceStatus;

    private ToggleButton tb_operating_status, tb_light_android;
    private CheckBox cb_automatic;
    private RadioButton rb_sleeping, rb_humidity;
    private TextView tv_buy, tv_reset;

    private RelativeLayout rl_timer_add;
    private SeekBar mSeekBarSelf;
    private SampleView sampleView;
    private TimerTask mTimerTask = null;
    private SendToDevice sendToDevice;
    /**
     * Name of the command that the current click or seek-bar release sends; onClick resets it to
     * empty first, and an empty value means nothing is sent.
     */
    private String controlCommand = "";
    /**
     * Wind speed in percent as shown in the label. It is seek-bar progress plus one while the
     * device is online and powered, otherwise 0, and the seek-bar send encodes it into the command
     * byte.
     */
    private int quantity_data;
    TextView quantity;
    private LinearLayout pm25ll;
    private long deviceId;
    private long subDomainId;
    private long adminId;
    private Intent intent;
    private String physicalDeviceId = "";
    private DeviceInfo deviceInfo;
    /**
     * State last applied to the views; RefreshView diffs deviceInfo against it, and the handler
     * replaces it after each query reply.
     */
    private DeviceInfo oldDeviceInfo;
    /**
     * True from onResume until the first full setView; while true, setPowerOnState leaves the
     * seek-bar progress alone.
     */
    private boolean isInitView = true;
    /**
     * These flags remember whether sleep and humidity are on, because a RadioButton checks itself
     * on every click and cannot show the state it had before the click; onClick toggles on these
     * flags.
     */
    private boolean isSleepChecked = false;
    private boolean isGaleChecked = false;
    /**
     * Whether a polled reply may be applied through RefreshView. It is cleared while a command is
     * in flight and set again by a query reply, a failure or the last completion.
     */
    private boolean refreshFlag;
    /**
     * Number of sent commands whose ten-second settle delay is still pending; polling resumes only
     * when COMMAND_COMPLETE brings it back to zero.
     */
    private int refreshCount = 0;
    /**
     * Blocks the handler from starting polling or refreshing views while the user drags the seek
     * bar or a command is outstanding; startTimer clears it.
     */
    private boolean isPollingHeld = false;
    /**
     * Polling runs since the last stopTimer, used only for logging.
     */
    private int count;
    /**
     * Static, so one polling timer is shared by every instance of this activity; stopTimer nulls
     * it because a cancelled Timer cannot schedule again.
     */
    private static Timer mTimer;
    private TextMoveLayout textMoveLayout;
    private ViewGroup.LayoutParams layoutParams;
    View headerView;

    /**
     * Message codes for the handler. Messages carry the ordinal and handleMessage maps it back
     * with values(), so reordering the constants changes which case a message reaches.
     */
    private enum handler_key {
        GETEVICEINFO_SUCCESS, GETEVICEINFO_FAIL, REFRESH, PROCESSCHANG, SET_STATE_BY_POWER, COMMAND_COMPLETE, COMMAND_FAILED, DEVICE_UNBIND_SUCCESS
    }


    /**
     * Set by startTimer when both timer and task were null, meaning a fresh pair that still needs
     * scheduling.
     */
    private boolean isTimerNull;
    private int deviceModel;
    DrawPopMenu popMenu;

    private RelativeLayout closeTimerRl;
    private TextView orderHours;
    private ACMsgHelper msgHelper;
    private ACTimerManager timerMng;
    private MyTimerAdapter listItemAdapter;
    ListView listview;
    /**
     * Lets setView write the scheduled-off hours only on its first run for this instance; later
     * values arrive through onActivityResult.
     */
    private boolean closeHourFlag = false;
    /**
     * Users bound to the device, filled by getAdminUserId; after the admin unbinds, each user's id
     * is passed on to deleteUnbindDeviceInfo.
     */
    private List<ACDeviceUser> deviceUserList;
    View seekbarView;
    /**
     * Width of the seek-bar container in pixels, known only after the first layout pass handled in
     * initEvents.
     */
    private int seekbarWidth;
    /**
     * Created on the main thread without a Looper argument, so it runs on the main looper. The
     * polling timer thread and the cloud callbacks post here so that view changes happen on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // Any exception in a case, including an out-of-range message code, is caught below
                // and only printed.
                switch (handler_key.values()[msg.what]) {
                    case PROCESSCHANG:
                        quantity.setText(quantity_data + "%");
                        break;
                    case GETEVICEINFO_SUCCESS:
                        // This branch handles the first reply after onResume, or any reply while
                        // no timer exists: it starts polling if the device is online and draws
                        // every field with setView. If the device is offline no timer starts, so
                        // later replies take this branch again. Once polling runs, replies go to
                        // RefreshView when refresh is allowed.
                        if (!isOnPause && mTimer == null && !isPollingHeld) {
                            if (deviceStatus!= 0  && deviceStatus != 2) {
                                startTimer();
                            }
                            if (deviceInfo != null) {
                                setView();
                                isInitView = false;
                            }

                        } else {
                            if (refreshFlag && !isPollingHeld) {
                                RefreshView();
                            }
                        }
                        // Assigned after the view update so the next RefreshView diffs against
                        // what was just shown.
                        oldDeviceInfo = deviceInfo;
                        // Each state reply also triggers a PM2.5 query.
                        getPm25Value();
                        break;
                    case COMMAND_COMPLETE:
                        // Each completion arrives ten seconds after a successful send. With two
                        // quick commands the count goes 2, then 1 (nothing happens), then 0, and
                        // only then is refresh allowed again and polling restarted with an
                        // immediate query.
                        refreshCount--;
                        if (refreshCount <= 0) {
                            // Clamped because onResume resets the count to 0 while a delayed
                            // completion may still be pending, which would otherwise leave it at
                            // -1.
                            refreshCount = 0;
                            refreshFlag = true;
                            // If the screen is paused, polling waits for onResume, which queries
                            // anyway.
                            if (!isOnPause) {
                                startTimer();
                                queryDevice();
                            }
                        }
                        break;

                    case COMMAND_FAILED:
                        // The failure callbacks have already restarted polling; this only lets the
                        // next reply refresh the views again.
                        refreshFlag = true;
                        break;
                    case GETEVICEINFO_FAIL:
                        // A failed query shows the powered-off view.
                        InitShowViews();
                        break;
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            //unbind success
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
                            // Collects every bound user's id as a one-key map for the server call;
                            // whether that call succeeds or fails, the screen closes.
                            for (ACDeviceUser au : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", au.getUserId());
                                userIdList.add(userIdMap);
                            }
                            msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
                                @Override
                                public void error(ACException e) {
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

    /**
     * Dragging stops polling, and releasing sends the chosen wind speed. Every progress change,
     * including programmatic ones from setView, RefreshView and the power-state methods,
     * recomputes quantity_data and moves the label.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            controlCommand = "";
            try {
                refreshFlag = false;
                controlCommand = "WIND_SPEED";
                // Adds 0x80 to the percentage and truncates to a byte: 50 gives 178, stored as the
                // byte 0xB2 (-78).
                byte tempByte = (byte) ((byte) quantity_data + 0x80);
                windSpeedByteArray = new byte[]{(byte) 0xbb, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x02, tempByte, 0x00};
                // The command is counted before the send; COMMAND_COMPLETE decrements the count
                // ten seconds after a success, the error callback at once.
                refreshCount++;
                sendToDevice.toDeviceKJ525Ga20(controlCommand, subDomainId, deviceId, windSpeedByteArray, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void error(ACException e) {
                        refreshCount--;
                        // 3807 is handled as offline: deviceStatus drops to 0, so the next refresh
                        // shows the off state.
                        if (e.getErrorCode() == 3807) {
                            //设备不在线
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlForAndroidActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            ShowToast("亲，当前网络不给力哦~");
                        }
                        // Restarts polling right away after a failure; the COMMAND_FAILED message
                        // then re-allows view refresh.
                        startTimer();
                        handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                    }

                    @Override
                    public void success(ACDeviceMsg deviceMsg) {
                        // A successful send marks the device online again, so the 0/2 offline
                        // checks pass.
                        deviceStatus = 0x03;
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 10000);
                    }
                });
                MainTabActivity.collectOperationData("app_operate", "风速");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Touching the bar stops polling and holds it, so a reply arriving mid-drag cannot
            // reset the bar. The hold is released by startTimer, called from the failure callback
            // or from the last COMMAND_COMPLETE.
            stopTimer();
            isPollingHeld = true;
        }


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Offline or powered off forces 0 whatever the bar shows; otherwise progress p maps to
            // p + 1, so progress 49 shows 50%.
            if (deviceStatus== 0  || deviceStatus == 2 || !tb_operating_status.isChecked()) {
                quantity_data = 0;
            } else {
                quantity_data = seekBar.getProgress() + 1;
            }
            // Moves the label horizontally to x = progress * moveStep; with a 500-pixel container
            // (moveStep 4.0), progress 49 puts it at 196 pixels.
            quantity.layout((int) (progress * moveStep), 3, seekbarWidth, 80);
            quantity.setText(quantity_data + "%");
            // The PROCESSCHANG message sets the same text again from the handler.
            handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());
        }
    };
    private float moveStep = 0;
    private byte[] windSpeedByteArray;
    private long Pm25Value = 0;
    private long oldPm25Value = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_device_control_for_android);
            oldDeviceInfo = new DeviceInfo();
            intent = getIntent();
            // Missing numeric extras default to 0, which also makes a missing status count as
            // offline.
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            deviceModel = getIntent().getIntExtra("deviceModel", 0);
            // Stored globally; onResume sets the title from ConstantCache.deviceName rather than
            // from the extra, so a value changed there while this screen was hidden shows on
            // return.
            ConstantCache.deviceName = deviceName;
            deviceInfo = new DeviceInfo();
            initView();
            initEvents();
            timerMng = new ACTimerManager();

            // Status 0 or 2 at launch is reported as offline.
            if (deviceStatus == 0 || deviceStatus == 2) {
                ShowToast("设备当前 不在线,请重新绑定或重置WIFI");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取界面控件
     */
    @SuppressLint("ResourceAsColor")
    public void initView() {
        // Back button on the left and a menu button on the right of the title bar.
        setNavBtn(R.drawable.t_back, null, R.drawable.t_more, null);
        headerView = findViewById(R.id.titlebar_layout);
        popMenu = new DrawPopMenu(this);
        // Menu indices 0 to 3 are rename, move space, share and delete; any other index opens
        // Wi-Fi reset. Rename, move and share require the current user id to equal adminId, which
        // stays 0 until getAdminUserId succeeds.
        popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
            @Override
            public void popMenuClick(int index) {
                if (index == 0) {//修改设备图标名称
                    if (MainApplication.mUser.getUserId() == adminId) {
                        // Reuses the activity's intent field, which is the launch intent unless
                        // the Wi-Fi reset branch replaced it, so the launch extras travel along
                        // with the ones added here.
                        intent.setClass(DeviceControlForAndroidActivity.this, ModifyDeviceNameActivity.class);
                        intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DeviceControlForAndroidActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (index == 1) {//设备移动空间
                    if (MainApplication.mUser.getUserId() == adminId) {
                        ConstantCache.subDomainId = subDomainId;
                        intent.setClass(DeviceControlForAndroidActivity.this, ChangeDeviceSpaceActivity.class);
                        intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                        intent.putExtra("deviceName", ConstantCache.deviceName);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DeviceControlForAndroidActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (index == 2) {//分享
                    if (MainApplication.mUser.getUserId() == adminId) {
                        intent.setClass(DeviceControlForAndroidActivity.this, ShareToActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DeviceControlForAndroidActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (index == 3) {//删除设备
                    final AlertDialogUserDifine dialog = new AlertDialogUserDifine(DeviceControlForAndroidActivity.this).builder();
                    dialog.setMsg("是否删除当前设备？").setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popMenu.closePopMenu();
                        }
                    }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unbinds through the cloud bind manager with the subdomain name
                            // derived from subDomainId. The admin then goes through
                            // DEVICE_UNBIND_SUCCESS so the bound users' records are removed;
                            // anyone else just closes the screen.
                            ACBindMgr bindMgr = AC.bindMgr();
                            String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
                            bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                @Override
                                public void error(ACException e) {
                                    Toast.makeText(DeviceControlForAndroidActivity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void success() {
                                    Toast.makeText(DeviceControlForAndroidActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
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
                    //重置设备WIFI密码
                    intent = new Intent(DeviceControlForAndroidActivity.this, ResetWifiPasswordActivity.class);
                    intent.putExtra("physicalDeviceId", physicalDeviceId);
                    intent.putExtra("subdomainId", subDomainId);
                    // Request code 200; onActivityResult closes this screen when the result code
                    // is 200.
                    startActivityForResult(intent, 200);
                }
            }
        });
        sampleView = (SampleView) findViewById(R.id.processview_android);
        // Shows deviceInfo's remaining time on a 0 to 100 scale.
        sampleView.setMax(100);
        //buy
        tv_buy = (TextView) findViewById(R.id.tv_buy_android);
        tv_buy.setOnClickListener(this);
        tv_reset = (TextView) findViewById(R.id.tv_reset1);
        // Filter reset needs confirmation; the cancel button does nothing.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AlertDialogUserDifine dialog = new AlertDialogUserDifine(DeviceControlForAndroidActivity.this).builder();
                dialog.setMsg("你确定要重置滤芯吗？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetFilter();
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
        listview = (ListView) findViewById(R.id.list_timerList1);
        seekbarView = findViewById(R.id.control_view_seekbar);
        mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar_quantity_android);
        mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);

        textMoveLayout = (TextMoveLayout) findViewById(R.id.text_seekbar);
        // The percentage label is built in code and added to textMoveLayout only in initEvents,
        // once the seek-bar width is known.
        quantity = new TextView(this);
        quantity.setTextColor(getResources().getColor(R.color.text_color));
        quantity.setTextSize(10);
        quantity.setText("0%");

        //power
        tb_operating_status = (ToggleButton) findViewById(R.id.tb_power_status_android);
        tb_operating_status.setOnClickListener(this);

        tb_light_android = (ToggleButton) findViewById(R.id.tb_light_android);
        tb_light_android.setOnClickListener(this);

        rb_sleeping = (RadioButton) findViewById(R.id.rb_sleeping_android);
        rb_sleeping.setOnClickListener(this);

        rb_humidity = (RadioButton) findViewById(R.id.rb_humidity);
        rb_humidity.setOnClickListener(this);

        cb_automatic = (CheckBox) findViewById(R.id.cb_automatic_android);
        rl_timer_add = (RelativeLayout) findViewById(R.id.rl_timer_add_android);

        pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);
        pm25ll.setFocusable(true);
        pm25ll.setFocusableInTouchMode(true);
        pm25ll.requestFocus();

        orderHours = (TextView) findViewById(R.id.tv_timer_close_android);
        closeTimerRl = (RelativeLayout) findViewById(R.id.rl_timer_close_android);
        // Opens the scheduled-off screen with the current hours as oldOrderTimer. The not-set text
        // sends "0"; otherwise the three-character 小时后 suffix is cut off, so "5小时后" sends "5".
        // Result code 999 updates the label.
        closeTimerRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DeviceControlForAndroidActivity.this, SettingDeviceCloseOrderActivity.class);
                intent.putExtra("subDomainId", subDomainId);
                intent.putExtra("deviceId", deviceId);
                String orderHoursStr = orderHours.getText().toString();
                if (orderHoursStr.equals(getResources().getString(R.string.not_settting_timer))) {
                    intent.putExtra("oldOrderTimer", "0");
                } else {
                    intent.putExtra("oldOrderTimer",
                            orderHoursStr.substring(0, orderHoursStr.length() - 3));
                }
                MainTabActivity.collectOperationData("app_operate", "预约");
                startActivityForResult(intent, 999);
            }
        });

        headerView.setBackgroundResource(R.color.title_bg);
        tintManager.setTintColor(getResources().getColor(R.color.title_bg));
        pm25ll.setBackgroundResource(R.drawable.blue_bg);
    }

    /**
     * 绑定监听事件
     */
    public void initEvents() {
        // Runs once, on the first global layout: the listener removes itself, then sizes the label
        // to the container and sets moveStep to 0.8% of its width per progress step, so a
        // 500-pixel container gives 4.0. Before this runs moveStep is 0 and the label stays at the
        // left.
        ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                seekbarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                seekbarWidth = seekbarView.getWidth();
                System.out.println("seekbarView width:" + seekbarWidth);
                layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
                textMoveLayout.addView(quantity, layoutParams);
                quantity.layout(0, 3, seekbarWidth - 28, 80);
                moveStep = (float) (seekbarWidth / 100f * 0.8);
            }
        });
        cb_automatic.setOnClickListener(this);
        // Adds a new scheduled task for this device in AddOrderActivity.
        rl_timer_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeviceControlForAndroidActivity.this, AddOrderActivity.class);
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
            // Resets every polling flag before the single query below. Its reply, with mTimer
            // already null after onPause, redraws everything and starts polling. The admin id and
            // the task list are also reloaded each time the screen returns.
            isOnPause = false;
            isInitView = true;
            refreshCount = 0;
            isPollingHeld = false;
            queryDevice();
            getAdminUserId(deviceId);
            getOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void delOrderData(long orderId) {
        // Deletes the task on the server and reloads the whole list on success; a failure is only
        // logged.
        timerMng.deleteTask(deviceId, orderId, new VoidCallback() {
            @Override
            public void error(ACException e) {
                Log.i("delete order", "error");
            }

            @Override
            public void success() {
                Log.i("delete order", "success");
                getOrderList();
            }
        });
    }

    private void getOrderList() {
        try {
            msgHelper = new ACMsgHelper();
            // Fetches this device's tasks and rebuilds the adapter from scratch on each call.
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
                @Override
                public void error(ACException e) {
                    Log.i("queryOrderData", "error");
                }

                @Override
                public void success(List<TimerTaskInfo> timerTasks) {
                    Log.i("queryOrderData", "success");
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
                    for (TimerTaskInfo info : timerTasks) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("sw", info.getStatus());
                        map.put("txt_modle", info.getTimerName());

                        // Takes characters 11 to 12 as hours and 14 to 15 as minutes, as in a
                        // "yyyy-MM-dd HH:mm:ss" string, giving "HH:mm", then appends the
                        // description.
                        String time = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
                        time += info.getDescription();
                        map.put("txt_time", time);
                        // A one-time task shows no repeat text; others get a readable cycle from
                        // StringUtils.
                        if (info.getTimeCycle().equals("once")) {
                            map.put("txt_repeat", "");
                        } else {
                            map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));
                        }
                        // Keys after the five displayed ones are not bound to views; they are kept
                        // so listeners can read them back, as controlOrder does with orderId.
                        map.put("repeat_num_list", info.getTimeCycle());
                        map.put("img_del", info.getDelImg());
                        map.put("orderId", info.getTaskId());
                        map.put("description", info.getDescription());

                        orderInfoList.add(map);

                    }
                    listItemAdapter = new MyTimerAdapter(getApplicationContext(), orderInfoList,//数据源
                            R.layout.list_time_item,//ListItem的XML实现
                            new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"},
                            new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del}, DeviceControlForAndroidActivity.this
                            , subDomainId);
                    listview.setAdapter(listItemAdapter);
                    // Fixes the list height to fit all rows, so every task shows without the list
                    // scrolling on its own.
                    setPullLvHeight(listview, listItemAdapter);
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
                        @Override
                        public void deleteOrder(final long taskId) {
                            try {
                                final AlertDialogUserDifine dialog = new AlertDialogUserDifine(
                                        DeviceControlForAndroidActivity.this).builder();
                                dialog.setMsg("是否删除定时？").setPositiveButton("确认", new View.OnClickListener() {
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
                                Log.v("exception", e.getMessage());
                            }
                        }
                    });
                    listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {
                        @Override
                        public void controlOrder(int position, int orderStatus) {
                            // Looks up the row by position in the adapter's data to get its task
                            // id.
                            HashMap map = (HashMap) listItemAdapter.getListItems().get(position);
                            long orderId = Long.valueOf(map.get("orderId").toString());
                            updateOrderStatus(orderId, orderStatus);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void updateOrderStatus(long orderId, long orderStatus) {
        try {
            // Status 0 closes the task and any other value opens it. Both outcomes are only
            // toasted and the list is not reloaded.
            if (orderStatus == 0l) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException e) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlForAndroidActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlForAndroidActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException e) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlForAndroidActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlForAndroidActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化不能查询到状态
     */
    public void InitShowViews() {
        // Shows the powered-off state with zero speed and an empty progress view when the device
        // state cannot be read.
        tb_operating_status.setChecked(false);
        quantity.setText("0%");

        setPowerOffState();

        sampleView.setProgress(0.0f);
    }

    /**
     * 设备状态
     */
    public void setView() {
        try {
            // Full redraw from deviceInfo: run status 1 means on, and indicator light 0 means off.
            if (deviceInfo.getRunStatus() == 1) {
                tb_operating_status.setChecked(true);
            } else {
                tb_operating_status.setChecked(false);
            }


            //背光
            if (deviceInfo.getIndicatorLight() == 0) {
                tb_light_android.setChecked(false);
            } else {
                tb_light_android.setChecked(true);
            }

            // runModel picks which mode controls are on: 0 none, 1 auto, 2 sleep, 3 humidity, 4
            // auto plus humidity, 5 sleep plus humidity. Other values leave the controls
            // unchanged. The flags are cleared first and set to match.
            isSleepChecked = false;
            isGaleChecked = false;
            if (deviceInfo.getRunModel() == 0) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(false);
                rb_humidity.setChecked(false);
            } else if (deviceInfo.getRunModel() == 1) {
                cb_automatic.setChecked(true);
                rb_sleeping.setChecked(false);
                rb_humidity.setChecked(false);
            } else if (deviceInfo.getRunModel() == 2) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(true);
                rb_humidity.setChecked(false);
                isSleepChecked = true;
            } else if (deviceInfo.getRunModel() == 3) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(false);
                rb_humidity.setChecked(true);
                isGaleChecked = true;
            } else if (deviceInfo.getRunModel() == 4) {
                cb_automatic.setChecked(true);
                rb_sleeping.setChecked(false);
                rb_humidity.setChecked(true);
                isGaleChecked = true;
            } else if (deviceInfo.getRunModel() == 5) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(true);
                rb_humidity.setChecked(true);
                isGaleChecked = true;
                isSleepChecked = true;
            }

            quantity_data = (int) deviceInfo.getWindSpeed();
            quantity.setText(quantity_data + "%");
            // Inverse of onProgressChanged's p + 1: wind speed 50 sets progress 49, and speed 0
            // gives -1, which SeekBar clamps to 0.
            mSeekBarSelf.setProgress(quantity_data - 1);

            sampleView.setProgress(deviceInfo.getRemainingTime());

            getIntent().getLongExtra("pm25", 0);

            // The power toggle decides the enabled state only while the device is online; an
            // offline device is drawn as off even if it reports running.
            if (tb_operating_status.isChecked() && deviceStatus != 0 && deviceStatus != 2) {
                setPowerOnState();
            } else {
                setPowerOffState();
            }

            // Only the first setView of this instance writes the hours label.
            if (!closeHourFlag) {
                if (deviceInfo.getOrderHours() == 0) {
                    orderHours.setText(R.string.not_settting_timer);

                } else {
                    orderHours.setText(deviceInfo.getOrderHours() + "小时后");
                }
            }

            closeHourFlag = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        controlCommand = "";
        try {
            // Each toggle case only picks a command and, for the mode buttons, keeps auto and
            // sleep mutually exclusive on screen; the buy link opens a screen and sends nothing.
            switch (view.getId()) {
                case R.id.tv_buy_android:
                    Intent intent = new Intent(this, BuyFilterActivity.class);
                    intent.putExtra("subDomainId", subDomainId);
                    intent.putExtra("deviceModel", deviceModel);
                    startActivity(intent);
                    break;
                case R.id.tb_power_status_android:
                    if (tb_operating_status.isChecked()) {
                        controlCommand = "STATUS_POWER_ON_ANDROID";
                        MainTabActivity.collectOperationData("app_operate", "开机");
                    } else {
                        controlCommand = "STATUS_POWER_OFF_ANDROID";
                        MainTabActivity.collectOperationData("app_operate", "关机");
                        Pm25Value = 0;
                    }
                    break;
                case R.id.tb_light_android:
                    if (tb_light_android.isChecked()) {
                        controlCommand = "OPEN_LIGHT";
                        MainTabActivity.collectOperationData("app_operate", "背光开");
                    } else {
                        controlCommand = "CLOSE_LIGHT";
                        MainTabActivity.collectOperationData("app_operate", "背光关");
                    }
                    break;
                case R.id.cb_automatic_android:
                    // Turning auto on clears sleep but leaves humidity, matching the runModel 4
                    // combination.
                    if (cb_automatic.isChecked()) {

                        rb_sleeping.setChecked(false);
                        isSleepChecked = false;
                        cb_automatic.setChecked(true);

                        controlCommand = "OPEN_AUTO_MODE";
                        MainTabActivity.collectOperationData("app_operate", "自动开");
                    } else {
                        cb_automatic.setChecked(false);

                        controlCommand = "CLOSE_AUTO_MODE";
                        MainTabActivity.collectOperationData("app_operate", "自动关");
                    }
                    break;
                case R.id.rb_sleeping_android:
                    // Decides on the stored flag rather than rb_sleeping.isChecked(), which the
                    // click has already set to true.
                    if (!isSleepChecked) {
                        rb_sleeping.setChecked(true);
                        cb_automatic.setChecked(false);

                        isSleepChecked = true;
                        controlCommand = "OPEN_SLEEP";
                        MainTabActivity.collectOperationData("app_operate", "睡眠开");
                    } else {
                        rb_sleeping.setChecked(false);
                        isSleepChecked = false;
                        controlCommand = "CLOSE_SLEEP";
                        MainTabActivity.collectOperationData("app_operate", "睡眠关");
                    }
                    break;
                case R.id.rb_humidity:
                    // The click already checked the radio button, so opening only flips the flag;
                    // closing must uncheck it by hand.
                    if (!isGaleChecked) {
                        isGaleChecked = true;
                        controlCommand = "OPEN_HUMIDITY_MODE";
                        MainTabActivity.collectOperationData("app_operate", "加湿开");
                    } else {
                        isGaleChecked = false;
                        rb_humidity.setChecked(false);
                        controlCommand = "CLOSE_HUMIDITY_MODE";
                        MainTabActivity.collectOperationData("app_operate", "加湿关");
                    }
                    break;
            }
            // Holds polling and view refresh until the command settles: success schedules
            // COMMAND_COMPLETE in ten seconds, and failure restarts polling at once.
            if (controlCommand != "") {
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                // Captured in a final local because the callback runs later, after controlCommand
                // may have been changed by another click.
                final String sentCommand = controlCommand;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg acDeviceMsg) {
                        // Counted on success only, unlike the seek-bar path, so a failure here
                        // leaves refreshCount unchanged.
                        refreshCount++;
                        deviceStatus = 0x03;
                        // Power commands redraw the enabled state immediately instead of waiting
                        // for the next poll.
                        if (sentCommand.equals("STATUS_POWER_ON_ANDROID")) {
                            setPowerOnState();
                        } else if (sentCommand.equals("STATUS_POWER_OFF_ANDROID")) {
                            setPowerOffState();
                        }

                        if (sentCommand.equals("CLOSE_AUTO_MODE")) {
                            cb_automatic.setChecked(false);
                        }

                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 10000);
                    }

                    @Override
                    public void error(ACException e) {
                        if (e.getErrorCode() == 3807) {
                            //设备不在线
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlForAndroidActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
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
     * 获得PM2.5的值
     */
    public void getPm25Value() {
        try {
            SendToDevice sendToDevice = new SendToDevice();
            sendToDevice.ToDevice("SEARCH_PM25_ANDROID", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                @Override
                public void success(ACDeviceMsg acDeviceMsg) {
                    // Builds the value from two reply bytes. The bit string of byte 12, without
                    // its first two characters, goes in front of the bit string of byte 11, and
                    // the result is parsed in base 2. With "00000001" and "00000010" that gives
                    // "000001" + "00000010", which is 258.
                    String secondByte = SendToDevice.byteToBit(acDeviceMsg.getContent()[12]).substring(2);
                    String lastBitStr = secondByte.concat(SendToDevice.byteToBit(acDeviceMsg.getContent()[11]));
                    int returnValue = Integer.parseInt(lastBitStr, 2);
                    Pm25Value = returnValue;
                }

                @Override
                public void error(ACException e) {
                    Log.i("getPm25Data", "error");
                    // On failure, a running device with no reading yet falls back to oldPm25Value.
                    if (deviceInfo.getRunStatus() != 0 && Pm25Value == 0) {
                        Pm25Value = oldPm25Value;
                    }
                }
            });


        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * 查询设备状态
     */
    private void queryDevice() {
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The id is read from the current intent field, not from the deviceId field.
            map.put("deviceId", intent.getLongExtra("deviceId", 0));// deviceId
            deviceIdList.add(map);
            msgHelper.queryDevice(deviceIdList, new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList(),
                    new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

                        @Override
                        public void error(ACException e) {
                            Log.i("queryDevice", "error");
                            handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
                        }

                        @Override
                        public void success(HashMap<String, List<DeviceInfo>> result) {
                            Log.i("queryDevice", "success");
                            // A missing or empty list leaves deviceInfo as it was, yet the reply
                            // still allows refresh and is posted as a success.
                            if (result != null && result.get("deviceInfoList") != null && result.get("deviceInfoList").size() != 0) {
                                deviceInfo = result.get("deviceInfoList").get(0);
                            }
                            refreshFlag = true;
                            handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }


    private void RefreshView() {
        try {
            //比较新旧两个对象deviceInfo中每个属性值是否相等，返回改变值的属性名称（数组）
            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
            // Offline takes precedence over the reported state, and a device that is off gets the
            // off view without going through the changed fields.
            if (deviceStatus == 0 || deviceStatus == 2) {
                setPowerOffState();
            } else {
                if (deviceInfo.getRunStatus() == 0) {
                    setPowerOffState();
                    refreshFlag = true;
                } else {
                    setPowerOnState();
                    refreshFlag = true;
                    // Only fields that differ from oldDeviceInfo are redrawn; "deviceId" can
                    // appear in the list but changes nothing.
                    for (int i = 0; i < changedItems.size(); i++) {
                        switch (changedItems.get(i)) {
                            case "deviceId":
                                break;
                            case "runStatus":
                                if (deviceInfo.getRunStatus() == 1) {
                                    tb_operating_status.setChecked(true);
                                } else {
                                    tb_operating_status.setChecked(false);

                                }
                                break;
                            //背光
                            case "indicatorLight":
                                if (deviceInfo.getIndicatorLight() == 0) {
                                    tb_light_android.setChecked(false);
                                } else {
                                    tb_light_android.setChecked(true);
                                }
                                break;
                            case "remainingTime":
                                sampleView.setProgress(deviceInfo.getRemainingTime());
                                break;
                            case "runModel":
                                if (deviceInfo.getRunModel() == 0) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(false);
                                    rb_humidity.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 1) {
                                    cb_automatic.setChecked(true);
                                    rb_sleeping.setChecked(false);
                                    rb_humidity.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 2) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(true);
                                    rb_humidity.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 3) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(false);
                                    rb_humidity.setChecked(true);
                                } else if (deviceInfo.getRunModel() == 4) {
                                    cb_automatic.setChecked(true);
                                    rb_sleeping.setChecked(false);
                                    rb_humidity.setChecked(true);
                                } else if (deviceInfo.getRunModel() == 5) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(true);
                                    rb_humidity.setChecked(true);
                                }
                                // Unlike setView, the flags are read back from the buttons after
                                // they are set.
                                isSleepChecked = rb_sleeping.isChecked();
                                isGaleChecked = rb_humidity.isChecked();
                                break;
                            case "windSpeed":
                                // setProgress calls onProgressChanged when the value changes,
                                // which recomputes quantity_data before the label text is set from
                                // it.
                                mSeekBarSelf.setProgress((int) (deviceInfo.getWindSpeed()) - 1);
                                quantity.setText(quantity_data + "%");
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
        // Stops polling before marking the screen paused; isOnPause then keeps the handler and the
        // failure callbacks from restarting it until onResume.
        stopTimer();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code, so the launched screens must return
        // 200 (close after Wi-Fi reset) or 999 (reload the off-timer hours from
        // ConstantCache.orderHours).
        switch (resultCode) {
            case 200://重置WIFI返回
                finish();
                break;
            case 999:
                Log.i("order hours",""+ConstantCache.orderHours);
                if (ConstantCache.orderHours == 0) {
                    orderHours.setText(R.string.not_settting_timer);
                } else {
                    orderHours.setText(ConstantCache.orderHours + "小时后");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判定某个数值是否在范围内
     */
    public static boolean rangeInDefined(int current, int min, int max) {
        // True exactly when min <= current <= max: for 5 in [1, 10] both sides are 5; for 12 they
        // are 12 and 10; for 0 they are 1 and 0. With min > max it is always false.
        return Math.max(min, current) == Math.min(current, max);
    }

    private void startTimer() {
        try {
            // A paused screen never polls.
            if (isOnPause) {
                return;
            }
            // Releases any hold left by a drag or a command.
            isPollingHeld = false;
            // Only a brand-new timer and task pair gets scheduled; if either one already exists,
            // nothing new is scheduled.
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

                        // Runs on the Timer's thread; results reach the views only through the
                        // handler messages that queryDevice's callbacks post.
                        queryDevice();
                        // Keeps the timer thread busy for at least a second after each query, and
                        // longer while isPause is true. A Timer runs its tasks one after another,
                        // so this delays later runs.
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

            // First query after three seconds, then every six seconds, measured from when each run
            // actually started (fixed-delay scheduling).
            if (isTimerNull && mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 3000, 6000); // timeTask
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        try {
            if (mTimer != null) {
                // Cancels and drops both objects, since neither a cancelled Timer nor a cancelled
                // TimerTask can be scheduled again; startTimer then builds a fresh pair.
                mTimer.purge();
                mTimer.cancel();// 退出计时器
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            count = 0; // 清零
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            int totalHeight = 0;
            int len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                // Measures each row unconstrained, because measure(0, 0) passes UNSPECIFIED specs,
                // and sums the heights.
                View listItem = adapter.getView(i, null, pull);
                listItem.measure(0, 0); // 计算子项高度，宽度
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = pull.getLayoutParams();

            // Adds one divider between each pair of rows: 3 rows of 120 pixels with 2-pixel
            // dividers give 360 + 4 = 364. An empty adapter gives 0.
            params.height = totalHeight + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
            // listview.getDividerHeight()获取子项间分隔符，listview.getCount()返回数据项的数目
            pull.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set power off state
     */
    private void setPowerOffState() {
        tb_operating_status.setChecked(false);

        // Unchecks and disables every mode control, zeroes the seek bar and label, and clears the
        // hours label; the remaining-time view shows "--" only when the device is offline.
        cb_automatic.setEnabled(false);
        cb_automatic.setChecked(false);

        rb_sleeping.setChecked(false);
        rb_sleeping.setEnabled(false);

        rb_humidity.setChecked(false);
        rb_humidity.setEnabled(false);

        mSeekBarSelf.setEnabled(false);
        mSeekBarSelf.setProgress(0);
        quantity.setText("0%");

        tb_light_android.setChecked(false);
        tb_light_android.setEnabled(false);

        closeTimerRl.setEnabled(false);
        orderHours.setText(R.string.not_settting_timer);
        if (deviceStatus == 0 || deviceStatus == 2) {
            sampleView.setProgress(0.0f, "--");
        }
    }

    /**
     * set power on state of views
     */
    private void setPowerOnState() {
        tb_operating_status.setChecked(true);

        // Enables the controls but leaves their checked states to setView or RefreshView.
        cb_automatic.setEnabled(true);

        mSeekBarSelf.setEnabled(true);
        // After the first full redraw, progress -1 (clamped to 0 by SeekBar) resets the bar;
        // RefreshView's windSpeed case sets it again when the speed has changed.
        if (!isInitView) {
            mSeekBarSelf.setProgress(-1);
        }

        tb_light_android.setEnabled(true);

        rb_sleeping.setEnabled(true);

        rb_humidity.setEnabled(true);

        closeTimerRl.setEnabled(true);
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        // Only the left (back) button is handled; it closes the screen.
        switch (component) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    //reset filter
    private void resetFilter() {
        // Replaces the shared sendToDevice field with a new instance before sending.
        sendToDevice = new SendToDevice();
        try {
            sendToDevice.ToDevice("RESET_FILTER", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                @Override
                public void error(ACException e) {
                    Log.i("reset filter", "error");
                    // 3807 is reported as offline here too, but unlike the control paths
                    // deviceStatus is not changed.
                    if (e.getErrorCode() == 3807) {
                        Toast.makeText(DeviceControlForAndroidActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeviceControlForAndroidActivity.this, "滤芯重置失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void success(ACDeviceMsg deviceMsg) {
                    Log.i("reset filter", "success");
                    Toast.makeText(DeviceControlForAndroidActivity.this, "滤芯重置成功", Toast.LENGTH_SHORT).show();
                    MainTabActivity.collectOperationData("app_operate", "重置滤芯");
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    private void getAdminUserId(long deviceId) {
        try {
            ACBindMgr bindMgr = AC.bindMgr();
            // Emptied before the request, so until the reply arrives the unbind clean-up would
            // pass no users.
            deviceUserList = new ArrayList<ACDeviceUser>();
            // Lists the users bound under the subdomain name "yadu", and the first one with user
            // type 1 becomes adminId. The whole list is kept for the unbind clean-up.
            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                @Override
                public void success(List<ACDeviceUser> acBindings) {
                    Log.i("get admin user id", "success");
                    deviceUserList = acBindings;
                    for (ACDeviceUser au : acBindings) {
                        if (au.getUserType() == 1l) {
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

}
