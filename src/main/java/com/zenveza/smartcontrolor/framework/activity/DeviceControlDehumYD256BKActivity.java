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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import com.zalnolio.cchelper.utils.ToastUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogSettingHumidify;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DehumProgressView;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description: 除湿机的设备详情控制界面
 */
@SuppressWarnings("deprecation")
public class DeviceControlDehumYD256BKActivity extends BaseActivity implements OnClickListener {
    /**
     * Used by delOrderData and updateOrderStatus to delete, close or open a scheduled task,
     * identified by deviceId and task id.
     */
    private ACTimerManager timerMng;//定时器管理类
    /**
     * Rebuilt on every getOrderList reply; controlOrder reads its items back by position to find a
     * task id.
     */
    private MyTimerAdapter listItemAdapter;
    private LinearLayout ll_home;
    private LinearLayout ll_home_bg;
    private TextView tv_set;
    private ImageView iv_set_next;
    /**
     * Made visible only when the task list reply is empty, and hidden otherwise.
     */
    private TextView tv_close_timer;
    private View headerView;
    /**
     * Set true by every queryDevice success and by COMMAND_FAILED, and cleared when a command is
     * sent or when RefreshView finds the device off; the handler only calls RefreshView while it
     * is true.
     */
    private boolean refreshFlag;                    //刷新标志位
    /**
     * Set in onPause and cleared in onResume; while it is true, startTimer returns at once and
     * COMMAND_COMPLETE does not restart polling.
     */
    private boolean isOnPause = false;                //是否在返回时停止刷新
    /**
     * True from the moment a command is sent until startTimer runs again or onResume clears it;
     * while true, state replies redraw nothing, so a polled reply cannot overwrite a control the
     * user just changed.
     */
    private boolean isPollingHeld = false;
    private long deviceId;                            //设备ID
    /**
     * Starts from the launch extra. The values 0 and 2 are treated as offline everywhere, each
     * successful command or humidity reply sets it to 3, and error code 3807 sets it back to 0.
     */
    private long deviceStatus;                        //设备当前的状态
    private long subDomainId;                        //添加的区域ID
    private String physicalDeviceId = "";            //物理ID deviceId
    private Intent intent;
    private boolean isManual = false;                //当前是否是手动模式
    private boolean isAuto = false;                    //当前是否是自动模式
    private boolean isQuick = false;                //当前是否是快速模式
    private boolean isAdd = false;                    //当前是否是加湿模式
    private boolean isClean = false;                //当前是否是清洁模式
    private boolean isCold = false;                    //当前是否是制冷模式
    /**
     * Last reading taken by getHumidifyData; it stays 0 until the first humidity reply.
     */
    private long currentHumidify = 0;                //当前的湿度
    private ListView listView;
    /**
     * Stays 0 until getAdminUserId's reply names a user of type 1; the pop-up menu compares the
     * signed-in user id against it.
     */
    private long adminId;
    /**
     * An empty list until getAdminUserId succeeds, then the reply list; DEVICE_UNBIND_SUCCESS
     * sends one userId entry for each element.
     */
    private List<ACDeviceUser> deviceUserList;
    private RelativeLayout rl_close_timer;
    private boolean isPause;                         //页面切换后是否暂停定时刷新
    private TextView tv_water_status;                //缺水状态文本
    private TextView tv_clean_frost;                //除霜状态文本
    private TextView tv_water_status_image;                //缺水状态图标文本
    private TextView tv_clean_frost_image;                //除霜状态图标文本
    /**
     * Set by startTimer to whether the timer and its task were both null, which decides whether a
     * new schedule call is made.
     */
    private boolean isTimerNull;
    private RelativeLayout rl_set_hum;                //设定湿度
    private TextView tv_setted_hum;                    //已设湿度文本
    private ToggleButton tb_lock, tb_power, tb_add;        //工作状态按钮
    private ToggleButton tb_manual, tb_auto, tb_quick, tb_clean, tb_cold;        //工作模式按钮
    private CheckBox cb_high_speed;
    /**
     * Mirrors the two fan-speed checkboxes, so onClick can tell a new choice from a repeat tap.
     */
    private boolean isHighSpeed = false;
    private CheckBox cb_low_speed;
    private boolean isLowSpeed = false;
    private CheckBox cb_swing;
    /**
     * Counts polling runs since the last stopTimer and is used only in log output.
     */
    private int count;
    /**
     * Null whenever polling is stopped; the handler treats a null timer as the sign to redraw the
     * next state reply in full.
     */
    private static Timer mTimer;
    private TimerTask mTimerTask = null;
    private ACMsgHelper msgHelper;                        //设备控制回调辅助类
    private DeviceInfo deviceInfo;                        //新获取的设备对象
    /**
     * Holds the previous reply and is replaced after each GETDEVICEINFO_SUCCESS; RefreshView diffs
     * it against deviceInfo.
     */
    private DeviceInfo oldDeviceInfo;                    //上一次获取到的设备对象
    private SendToDevice sendToDevice;
    /**
     * Counts commands sent but not yet completed; polling restarts from COMMAND_COMPLETE only when
     * it returns to zero.
     */
    private int controlCount = 0;                        //设备指令计数器
    private DrawPopMenu popMenu;                        //弹出菜单
    /**
     * Current background band, with 0 for blue, 1 for green and 2 for red; setView sets it and
     * setHumidifyBackgroundColor steps it.
     */
    private int colorType = 0;
    private String controlCommand = "";                    //设备指令
    private String deviceName = "";                        //设备名称
    private DehumProgressView progressView;
    private AlertDialogSettingHumidify humidifySettingDialog;
    /**
     * 处理函数的关键字
     */
    private enum handler_key {
        /**
         * Posted by queryDevice's success callback after deviceInfo and refreshFlag have been
         * updated.
         */
        GETDEVICEINFO_SUCCESS,        //获取到设备状态信息成功
        /**
         * Posted by queryDevice's error callback; the handler then shows the powered-off layout.
         */
        GETDEVICEINFO_FAIL,        //获取到设备状态信息失败

        REFRESH,                            //获取到设备状态信息完毕,开始刷新界面
        PROCESSCHANG,                        //进度发生变化

        SET_STATE_BY_POWER,                //根据是否开机修改状态

        /**
         * Posted with a 3000 ms delay after a command's success reply, so polling resumes no
         * sooner than three seconds after that reply.
         */
        COMMAND_COMPLETE,            //指令执行完成
        /**
         * Posted at once when a command fails; the error callback has already taken back the
         * command count and restarted polling.
         */
        COMMAND_FAILED,                //指令执行失败
        /**
         * Posted only after an unbind succeeds for the admin user.
         */
        DEVICE_UNBIND_SUCCESS,        //解绑成功
    }

    /**
     * 调用sdk之后的响应回调
     */
    Handler handler = new Handler() {
        // The Handler is created with the no-argument constructor during field initialisation, so
        // it is bound to the thread that builds the activity, the UI thread, and every case below
        // runs there.
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // Senders post ordinal() and this line maps msg.what back through values(), so
                // both sides share the enum order. An out-of-range value throws, and the outer
                // catch ignores it.
                handler_key key = handler_key.values()[msg.what];
                switch (key) {
                    case REFRESH:
                        break;
                    case GETDEVICEINFO_SUCCESS:
                        // A null timer marks a full redraw: first load or a resume. Those replies go
                        // through setView. A reply that arrives while a command or drag has stopped
                        // polling redraws nothing. Replies that arrive while polling runs only apply
                        // changed fields through RefreshView.
                        if (!isOnPause && mTimer == null && !isPollingHeld) {
                            // Polling starts only for an online device. With status 0 or 2, mTimer
                            // stays null, so the next reply takes this full-redraw branch again.
                            if (deviceStatus != 0 && deviceStatus != 2) {
                                // 如果设备不是离线状态则获取设备状态信息
                                startTimer();
                            }
                            if (deviceInfo != null) {
                                setView();
                            }

                        } else if (refreshFlag && !isPollingHeld) {
                            //刷新界面
                            RefreshView();
                        }
                        // Stores the reply just handled as the base for the next RefreshView diff.
                        // This runs on every success, including replies that redrew nothing
                        // because of the hold.
                        oldDeviceInfo = deviceInfo;
                        // Each state reply triggers one live humidity read, so the gauge is
                        // updated at the polling rate.
                        getHumidifyData();
                        break;
                    case GETDEVICEINFO_FAIL:
                        // A failed query shows the off layout; setPowerOffState unchecks power as
                        // well, so both lines leave the same state.
                        tb_power.setChecked(false);
                        setPowerOffState();
                        break;
                    case COMMAND_COMPLETE: {
                        // Example: two quick taps raise controlCount to 2. The first completion
                        // lowers it to 1 and waits, and the second lowers it to 0 and restarts
                        // polling. If the screen is paused, the restart is skipped and onResume's
                        // own query takes over.
                        controlCount--;
                        if (controlCount <= 0 && !isOnPause) {
                            controlCount = 0;
                            // 重新获取设备信息
                            startTimer();
                            // refreshFlag is set before the query so its reply can be drawn;
                            // startTimer has already ended the command hold.
                            refreshFlag = true;
                            queryDevice();
                        }
                        break;
                    }
                    case COMMAND_FAILED: {
                        // This only re-enables RefreshView; the error callback has already
                        // restarted polling.
                        refreshFlag = true;
                        break;
                    }
                    case DEVICE_UNBIND_SUCCESS: {
                        try {
                            // Builds one map per bound user, each holding only the userId key, as
                            // deleteUnbindDeviceInfo expects.
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<>();
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", ac.getUserId());
                                userIdList.add(userIdMap);
                            }
                            // The screen closes on either outcome, because the device is already
                            // unbound when this message is posted.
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
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * 风速拖动条监听
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                controlCommand = "";
                if (seekBar.getProgress() > 50) {
                    controlCommand = "LOW_WIND_DEHUMIDIFIER";
                    seekBar.setProgress(100);
                    setWindSpeed(1);
                } else {
                    controlCommand = "GALE_WIND_DEHUMIDIFIER";
                    seekBar.setProgress(0);
                    setWindSpeed(0);
                }
                seekBar.getThumb().setAlpha(0);
                if (controlCommand != "") {
                    refreshFlag = false;
                    controlCount++;
                    sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                        @Override
                        public void success(ACDeviceMsg acDeviceMsg) {
                            deviceStatus = 3;
                            handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                        }

                        @Override
                        public void error(ACException e) {
                            controlCount--;
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0;
                                Toast.makeText(DeviceControlDehumYD256BKActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                            } else {
                                AppUtils.showToast(DeviceControlDehumYD256BKActivity.this,
                                        "亲，当前网络不给力哦~");
                            }
                            startTimer();//开启定时器获取设备信息
                            handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                        }
                    });
                    MainTabActivity.collectOperationData("app_operate", "风速");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopTimer();
            isPollingHeld = true;
        }

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                if (tb_power.isChecked()) {
                    if (progress <= 3) {
                        seekBar.setProgress(3);
                    } else if (progress >= 97) {
                        seekBar.setProgress(97);
                    } else {
                        seekBar.getThumb().setAlpha(255);
                    }
                } else {
                    seekBar.setProgress(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the launch extras, creates the helpers and wires up the views. State loading is left
     * to onResume, which runs after onCreate. A status of 0 or 2 in the extras shows the offline
     * toast at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dehum_control_yd256bk);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
            // Starting from an empty object means oldDeviceInfo is never null when RefreshView
            // diffs against it.
            oldDeviceInfo = new DeviceInfo();
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            // Stored in the shared cache; onResume sets the title from this value, and the rename
            // and move screens are given it from there.
            ConstantCache.deviceName = deviceName;
            // deviceInfo starts as an empty object so setView and setPowerOffState can read it
            // before the first reply arrives.
            deviceInfo = new DeviceInfo();
            msgHelper = new ACMsgHelper();
            timerMng = new ACTimerManager();//创建实例
            // queryDevice reads the device id from this launch intent rather than from the
            // deviceId field.
            intent = getIntent();
            initView();
            initEvents();
            if (deviceStatus == 0 || deviceStatus == 2) {
                Toast.makeText(DeviceControlDehumYD256BKActivity.this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view and registers this activity as the click listener for the power, lock,
     * mode and fan controls, the timer row and iv_set_next; onClick then dispatches clicks by view
     * id.
     */
    @SuppressLint("NewApi")
    private void initView() {
        // 设置头部背景
        headerView = findViewById(R.id.titlebar_layout);
        ll_home_bg = (LinearLayout) findViewById(R.id.ll_home_bg);
        ll_home_bg.setFocusable(true);
        ll_home_bg.setFocusableInTouchMode(true);
        ll_home_bg.requestFocus();
        // 初始化弹出菜单
        popMenu = new DrawPopMenu(DeviceControlDehumYD256BKActivity.this);
        progressView = (DehumProgressView) findViewById(R.id.processview);
        // 除湿机类型
        progressView.setDevice(52);
        tv_water_status=(TextView)findViewById(R.id.tv_water_status);
        tv_clean_frost=(TextView)findViewById(R.id.tv_clean_frost);
        tv_water_status_image=(TextView)findViewById(R.id.tv_water_status_image);
        tv_clean_frost_image=(TextView)findViewById(R.id.tv_clean_frog_image);
        tv_setted_hum = (TextView) findViewById(R.id.tv_setted_hum);            //设置湿度
        tb_power = (ToggleButton) findViewById(R.id.tb_power);
        tb_power.setOnClickListener(this);
        tb_lock = (ToggleButton) findViewById(R.id.tb_lock);
        tb_lock.setOnClickListener(this);
        tb_manual = (ToggleButton) findViewById(R.id.tb_manual);
        tb_manual.setOnClickListener(this);
        tb_auto = (ToggleButton) findViewById(R.id.tb_auto);
        tb_auto.setOnClickListener(this);
        tb_quick = (ToggleButton) findViewById(R.id.tb_quick);
        tb_quick.setOnClickListener(this);
        tb_add = (ToggleButton) findViewById(R.id.tb_humify);
        tb_add.setOnClickListener(this);
        tb_clean = (ToggleButton) findViewById(R.id.tb_clean);
        tb_clean.setOnClickListener(this);
        tb_cold = (ToggleButton) findViewById(R.id.tb_cold);
        tb_cold.setOnClickListener(this);
        cb_high_speed = (CheckBox) findViewById(R.id.cb_high_speed);
        cb_high_speed.setOnClickListener(this);
        cb_low_speed = (CheckBox) findViewById(R.id.cb_low_speed);
        cb_low_speed.setOnClickListener(this);
        cb_swing = (CheckBox) findViewById(R.id.cb_swing);
        cb_swing.setOnClickListener(this);
        rl_set_hum = (RelativeLayout) findViewById(R.id.rl_set_hum);
        // The target humidity can be edited only in manual mode. setPowerOnState enables this row
        // in every mode, so this isManual check is what keeps the dialog closed in the other
        // modes.
        rl_set_hum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isManual == false) {
                        ToastUtils.showToast(DeviceControlDehumYD256BKActivity.this, "只有除湿模式才能设定湿度!");
                    } else {
                        // The dialog opens preset to the target value from the last reply.
                        humidifySettingDialog.setSettedHumidify((int) deviceInfo.getSettingHumidify());
                        humidifySettingDialog.show();
                    }
                } catch (Exception e) {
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
        iv_set_next.setOnClickListener(this);
    }

    /**
     * Sets the pop-up menu actions and the humidity dialog. It must run after initView, because it
     * uses headerView and popMenu, which are created there.
     */
    public void initEvents() {
        try {
            headerView.setBackgroundResource(R.color.title_bg);
            //除湿机弹出菜单监听器
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
                @Override
                public void popMenuClick(int position) {
                    // Menu positions are 0 rename, 1 move to another space, 2 share and 3 delete;
                    // any other position resets Wi-Fi. The first three require the signed-in user
                    // to match adminId, which is still 0 while getAdminUserId's reply is pending.
                    Intent intent = new Intent();
                    if (position == 0) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehumYD256BKActivity.this, ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehumYD256BKActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (position == 1) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // The sub-domain id is passed through the shared cache, not the
                            // intent.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlDehumYD256BKActivity.this,
                                    ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehumYD256BKActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (position == 2) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehumYD256BKActivity.this, ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehumYD256BKActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (position == 3) {
                        new AlertDialogUserDifine(DeviceControlDehumYD256BKActivity.this).builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(getString(R.string.cancel), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popMenu.closePopMenu();
                                    }
                                })
                                .setPositiveButton(getString(R.string.sure), new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // After the unbind, the admin path posts
                                        // DEVICE_UNBIND_SUCCESS to remove the device record for
                                        // every bound user, while a non-admin user only closes the
                                        // screen.
                                        ACBindMgr bindMgr = AC.bindMgr();
                                        // The sub-domain name is obtained from subDomainId through
                                        // SendToDevice.
                                        String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
                                        bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                            @Override
                                            public void error(ACException e) {
                                                Toast.makeText(DeviceControlDehumYD256BKActivity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void success() {
                                                Toast.makeText(DeviceControlDehumYD256BKActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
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
                        intent.setClass(DeviceControlDehumYD256BKActivity.this, ResetWifiPasswordActivity.class);
                        intent.putExtra("subdomainId", subDomainId);
                        intent.putExtra("physicalDeviceId", physicalDeviceId);
                        startActivity(intent);
                    }
                }
            });
            // The dialog is built once and reused; its confirm button passes the chosen value to
            // settingHumidify.
            humidifySettingDialog = new AlertDialogSettingHumidify(this);
            humidifySettingDialog.builder();
            humidifySettingDialog.setConfirmListener(new AlertDialogSettingHumidify.ConfirmListener() {
                @Override
                public void ConfirmClick(int humidify) {
                    settingHumidify(humidify);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 禁用所有模式按钮并清除选中状态
     */
    private void disableMode() {
        tb_manual.setEnabled(false);
        tb_auto.setEnabled(false);
        tb_quick.setEnabled(false);
        tb_add.setEnabled(false);
        tb_clean.setEnabled(false);
        tb_cold.setEnabled(false);
        clearModeView();
    }

    /**
     * 清除所有模式按钮的选中状态
     */
    private void clearModeView() {
        tb_manual.setChecked(false);
        tb_auto.setChecked(false);
        tb_quick.setChecked(false);
        tb_add.setChecked(false);
        tb_clean.setChecked(false);
        tb_cold.setChecked(false);
    }

    /**
     * Clears all six mode flags and unchecks their buttons. Callers set the chosen mode after this
     * call, so the reset must come first or it would undo their choice.
     */
    private void resetMode() {
        isManual = false;                                //当前是否是手动模式
        isAuto = false;                    //当前是否是自动模式
        isQuick = false;                //当前是否是快速模式
        isAdd = false;                    //当前是否是加湿模式
        isClean = false;                //当前是否是清洁模式
        isCold = false;                    //当前是否是制冷模式
        // 去除原先选中的模式
        clearModeView();
    }

    /**
     * Redraws every control from deviceInfo. It is called only for the first reply after polling
     * stops; later replies go through RefreshView.
     */
    public void setView() {
        try {
            //设置开关按钮初始值
            if (deviceInfo.getRunStatus() == 1) {
                tb_power.setChecked(true);
            } else {
                tb_power.setChecked(false);
            }
            // 设置模式初始值
            resetMode();
            isManual = false;                                //当前是否是手动模式
            isAuto = false;                    //当前是否是自动模式
            isQuick = false;                //当前是否是快速模式
            // runModel 0 is manual dehumidify, the only mode that enables the target-humidity row.
            // 1 checks no mode button. 2 is auto, 3 quick, 4 humidify, 5 clean and 6 cold. Other
            // values check no mode button.
            if (deviceInfo.getRunModel() == 0) {
                isManual = true;                                //当前是否是手动模式
                isAuto = false;                    //当前是否是自动模式
                isQuick = false;                //当前是否是快速模式
                tb_manual.setChecked(true);
                tb_auto.setChecked(false);
                tb_quick.setChecked(false);
            } else if (deviceInfo.getRunModel() == 1) {
                isManual = false;                                //当前是否是手动模式
                isAuto = false;                    //当前是否是自动模式
                isQuick = false;                //当前是否是快速模式
                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_quick.setChecked(false);
            } else if (deviceInfo.getRunModel() == 2) {
                isManual = false;                                //当前是否是手动模式
                isAuto = true;                    //当前是否是自动模式
                isQuick = false;                //当前是否是快速模式
                tb_manual.setChecked(false);
                tb_auto.setChecked(true);
                tb_quick.setChecked(false);
            } else if (deviceInfo.getRunModel() == 3) {
                isManual = false;                                //当前是否是手动模式
                isAuto = false;                    //当前是否是自动模式
                isQuick = true;                //当前是否是快速模式
                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_quick.setChecked(true);
            } else if (deviceInfo.getRunModel() == 4) {
                isAdd = true;
                tb_add.setChecked(true);
            } else if (deviceInfo.getRunModel() == 5) {
                isClean = true;
                tb_clean.setChecked(true);
            } else if (deviceInfo.getRunModel() == 6) {
                isCold = true;
                tb_cold.setChecked(true);
            }
            if (deviceInfo.getRunModel() == 0) {
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
            } else {
                rl_set_hum.setEnabled(false);
                tv_set.setTextColor(getResources().getColor(R.color.grey));
            }
            // The humidity shown here comes from the launch extra named humidity, not from
            // deviceInfo; getHumidifyData's reply replaces it shortly after.
            long hudimify = getIntent().getLongExtra("humidity", 0);

            progressView.setProgress(hudimify);
            // 设置颜色
            if (hudimify > 70) {
                ll_home.setBackgroundResource(R.drawable.control_red_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_red));
                headerView.setBackgroundResource(R.color.title_red);
                colorType = 2;
            } else if (hudimify >= 50 && hudimify <= 70) {
                ll_home.setBackgroundResource(R.drawable.control_green_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_green));
                headerView.setBackgroundResource(R.color.title_green);
                colorType = 1;
            } else {
                ll_home.setBackgroundResource(R.drawable.control_blue_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_bg));
                headerView.setBackgroundResource(R.color.title_bg);
                colorType = 0;
            }
            if (deviceInfo.getRunModel() == 0) {
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
                // 设置设定的目标湿度
                if (deviceInfo.getSettingHumidify() == 0) {
                    tv_setted_hum.setText("CO");
                } else {
                    tv_setted_hum.setText(deviceInfo.getSettingHumidify()
                            + "%");
                }
                // Fan speed 1 checks the low box and 2 checks the high box, and any other value
                // leaves both boxes as they were. Fan speed is drawn only in manual mode.
                if (deviceInfo.getWindSpeed() == 1) {
                    isHighSpeed = false;
                    isLowSpeed = true;
                    cb_high_speed.setChecked(false);
                    cb_low_speed.setChecked(true);
                } else if (deviceInfo.getWindSpeed() == 2) {
                    isHighSpeed = true;
                    isLowSpeed = false;
                    cb_low_speed.setChecked(false);
                    cb_high_speed.setChecked(true);
                }
            } else {
                tv_setted_hum.setText("");
                rl_set_hum.setEnabled(false);
            }
            // A value of 1 for lackingWater or defrost shows red text with the active icon; any
            // other value shows grey text with the inactive icon.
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
            if (deviceInfo.getBabyLock() == 0) {// 如果是关闭状态
                tb_lock.setChecked(false);
            } else {
                tb_lock.setChecked(true);
            }
            // The buttons are enabled only when the power flag is set and the device is online; an
            // offline device gets the off layout even if the last reply says it is running.
            if (tb_power.isChecked() && (deviceStatus != 0 && deviceStatus != 2)) {
                setPowerOnState();
            } else {
                // 除湿机控制上的颜色设置
                setPowerOffState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取湿度（瞬时值）
     */
    public void getHumidifyData() {
        try {
            // Sends the query command and reads the current humidity from index 3 of the reply
            // content.
            sendToDevice.ToDevice("SEARCH_DEHUMIDIFIER",
                    subDomainId,
                    deviceId,
                    new PayloadCallback<ACDeviceMsg>() {
                        public void success(ACDeviceMsg output) {
                            deviceStatus = 3;
                            long humidify = output.getContent()[3];
                            currentHumidify = humidify;
                            // An error status of 1 draws the gauge at -1 instead of the reading,
                            // but the background band still follows the reading.
                            if (deviceInfo.getErrorStatus() == 1) {
                                progressView.setProgress(-1.0F);
                            } else {
                                progressView.setProgress(humidify);
                            }
                            setHumidifyBackgroundColor(humidify);
                        }

                        public void error(ACException e) {
                            Log.i("getPm25Data", "error");
                            // Error 3807 marks the device offline for the next redraw; the gauge
                            // is left unchanged.
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0;
                            }
                            if (deviceInfo.getRunStatus() == 0 || currentHumidify != 0) {
                            }
                        }
                    });
        } catch (Exception e1) {
            Log.v("exception", e1.getMessage());
        }

    }

    // 开启定时刷新
    @Override
    protected void onResume() {
        // Starts by querying the device state, the admin id and the task list. Because onPause has
        // stopped the timer, mTimer is null when this query's reply arrives, so the reply redraws
        // through setView and restarts polling.
        super.onResume();
        popMenu.closePopMenu();
        isOnPause = false;
        // A new SendToDevice is created on each resume, and every command path sends through this
        // field.
        sendToDevice = new SendToDevice();
        // Resuming starts with no commands counted and the colour band reset to blue.
        controlCount = 0;
        // Clears a hold left by a command whose completion arrived while the screen was paused;
        // without this, the resume reply would redraw nothing.
        isPollingHeld = false;
        colorType = 0;
        setTitle(ConstantCache.deviceName);
        queryDevice();
        getAdminUserId(deviceId);
        getOrderList();
    }


    /**
     * Only the left title-bar button is handled here, and it closes the screen.
     */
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

    /**
     * ToggleButton and CheckBox flip their checked state before this method runs, so isChecked
     * already reports the new choice. Each case picks a command string and updates the view at
     * once, and the shared block at the end sends the command.
     */
    @Override
    public void onClick(View v) {
        controlCommand = "";
        try {
            switch (v.getId()) {
                // Power changes the layout immediately; the device's actual state is picked up
                // only by later polls.
                case R.id.tb_power:
                    if (tb_power.isChecked()) {
                        controlCommand = "POWER_ON_DEHUMIDIFIER";
                        setPowerOnState();
                        MainTabActivity.collectOperationData("app_operate", "开机");
                    } else {
                        controlCommand = "POWER_OFF_DEHUMIDIFIER";
                        setPowerOffState();
                        MainTabActivity.collectOperationData("app_operate", "关机");
                    }
                    break;
                case R.id.tb_lock:
                    if (tb_lock.isChecked()) {
                        controlCommand = "OPEN_LOCK_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "童锁开");
                    } else {
                        controlCommand = "CLOSE_LOCK_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "童锁关");
                    }
                    break;
                // Mode buttons use the flags to tell a new mode from a repeat tap. A repeat tap
                // re-checks the button that the toggle just unchecked and sends nothing.
                case R.id.tb_manual:
                    if (isManual == false) {
                        resetMode();
                        isManual = true;
                        tb_manual.setChecked(true);
                        rl_set_hum.setEnabled(true);
                        tv_set.setTextColor(getResources().getColor(R.color.light_black));
                        controlCommand = "MANUAL_MODE_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "除湿");
                    } else {
                        tb_manual.setChecked(true);
                    }
                    break;
                case R.id.tb_auto:
                    if (isAuto == false) {
                        resetMode();
                        isAuto = true;
                        tb_auto.setChecked(true);
                        controlCommand = "SILENCE_MODE_DEHUMIDIFIER";
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "自动除湿");
                    } else {
                        tb_auto.setChecked(true);
                    }
                    break;
                case R.id.tb_quick:
                    if (isQuick == false) {
                        resetMode();
                        isQuick = true;
                        tb_quick.setChecked(true);
                        tb_auto.setChecked(false);
                        tb_manual.setChecked(false);
                        controlCommand = "QUICK_MODE_DEHUMIDIFIER";
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "干衣");
                    } else {
                        tb_quick.setChecked(true);
                    }
                    break;
                case R.id.iv_low_wind:
                    if (tb_manual.isChecked()) {
                        controlCommand = "LOW_WIND_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "低速");
                    }
                    break;

                // Opens the editor for a new scheduled task; no device command is sent.
                case R.id.rl_close_timer: {
                    Intent intent = new Intent(this, AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", subDomainId);
                    startActivity(intent);
                    break;
                }
                // The fan-speed boxes act as a pair: choosing one unchecks the other, and a repeat
                // tap re-checks the same box without sending a command.
                case R.id.cb_high_speed:
                    if (isHighSpeed == false) {
                        isHighSpeed = true;
                        isLowSpeed = false;
                        cb_low_speed.setChecked(false);
                        controlCommand = "HIGH_WIND_838";
                        MainTabActivity.collectOperationData("app_operate", "高速");
                    } else {
                        cb_high_speed.setChecked(true);
                    }
                    break;
                case R.id.cb_low_speed:
                    if (isLowSpeed == false) {
                        isHighSpeed = false;
                        isLowSpeed = true;
                        cb_high_speed.setChecked(false);
                        controlCommand = "LOW_WIND_838";
                        MainTabActivity.collectOperationData("app_operate", "低速");
                        cb_low_speed.setChecked(true);
                    } else {
                        cb_low_speed.setChecked(true);
                    }
                    break;
                case R.id.tb_humify:
                    if (isAdd == false) {
                        isAdd = true;
                    }
                    resetMode();
                    tb_add.setChecked(true);
                    break;
                case R.id.tb_clean:
                    if (isClean == false) {
                        isClean = true;
                    }
                    resetMode();
                    tb_clean.setChecked(true);
                    break;
                case R.id.tb_cold:
                    if (isCold == false) {
                        isCold = true;
                    }
                    resetMode();
                    tb_cold.setChecked(true);
                    break;
                case R.id.cb_swing:
                    if (cb_swing.isChecked()) {
                        controlCommand = "SWING_OPEN_838";
                        MainTabActivity.collectOperationData("app_operate", "摆风开");
                    } else {
                        controlCommand = "SWING_CLOSE_838";
                        MainTabActivity.collectOperationData("app_operate", "摆风关");
                    }
                    break;
                default:
                    break;
            }
            // Polling is stopped and redraws are held before sending, so a poll reply already in
            // flight cannot redraw the old state over the control just tapped. Example: tapping
            // auto sets controlCount to 1; on success, COMMAND_COMPLETE arrives three seconds
            // later, lowers the count to 0, restarts polling and queries at once.
            if (controlCommand != "") {
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                controlCount++;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg acDeviceMsg) {
                        deviceStatus = 3;
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                    }

                    @Override
                    public void error(ACException e) {
                        // On failure the count is taken back here, polling restarts at once, and
                        // COMMAND_FAILED re-enables RefreshView.
                        controlCount--;
                        if (e.getErrorCode() == 3807) {
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlDehumYD256BKActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(DeviceControlDehumYD256BKActivity.this,
                                    "亲，当前网络不给力哦~");
                        }
                        startTimer();//开启定时器获取设备信息
                        handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取设备信息
     */
    private void queryDevice() {
        try {
            // Asks the cloud helper for this single device by id, with the other four filter lists
            // empty; the result is read from the defrostDeviceInfoList entry of the reply map.
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);
            msgHelper.queryDevice(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), deviceIdList, new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
                @Override
                public void error(ACException e) {
                    Log.i("queryDevice", "error");
                    handler.sendEmptyMessage(handler_key.GETDEVICEINFO_FAIL
                            .ordinal());
                }

                @Override
                public void success(HashMap<String, List<DeviceInfo>> result) {
                    Log.i("queryDevice", "success");
                    // If that list is missing or empty, deviceInfo keeps its previous object, but
                    // success is still posted.
                    if (result != null && result.get("defrostDeviceInfoList") != null
                            && result.get("defrostDeviceInfoList").size() != 0) {
                        deviceInfo = (DeviceInfo) result.get("defrostDeviceInfoList").get(0);
                    }
                    // Set before posting so the handler's refresh branch can run for this reply.
                    refreshFlag = true;
                    handler.sendEmptyMessage(handler_key.GETDEVICEINFO_SUCCESS
                            .ordinal());
                }
            });
        } catch (Exception e1) {
            Log.v("exception", e1.getMessage());
        }
    }

    // 刷新界面
    private void RefreshView() {
        try {
            // onEquals returns the names of the fields that differ between the previous and the
            // current reply, and only those fields are redrawn below.
            ArrayList<String> changedItems = oldDeviceInfo
                    .onEquals(deviceInfo);
            // Offline status overrides the reply: the off layout is shown and no field is drawn.
            if (deviceStatus == 0 || deviceStatus == 2) {
                setPowerOffState();
                return;
            }
            // A powered-off reply draws only the off layout and clears refreshFlag until the next
            // query success sets it again. A running reply calls setPowerOnState on every poll,
            // which re-enables all mode buttons before the diff is applied.
            if (deviceInfo.getRunStatus() == 0) {//如果是关机
                setPowerOffState();
                refreshFlag = false;
                return;
            } else {
                setPowerOnState();
                refreshFlag = true;
            }
            for (int i = 0; i < changedItems.size(); i++) {
                String item = changedItems.get(i);
                // Each case label must match exactly a name that onEquals reports; any other name
                // falls through to default and changes nothing.
                switch (item) {
                    case "runStatus":
                        if (deviceInfo.getRunStatus() == 1) {
                            tb_power.setChecked(true);
                        } else {
                            tb_power.setChecked(false);
                        }
                        break;
                    // Unlike setView, the mode is redrawn here only when runModel changed, and the
                    // target text and fan speed keep their last drawing until their own fields
                    // change.
                    case "runModel":
                        resetMode();
                        if (deviceInfo.getRunModel() == 0) {
                            tb_manual.setChecked(true);
                            tb_auto.setChecked(false);
                            tb_quick.setChecked(false);
                            isManual = true;
                            isAuto = false;
                            isQuick = false;
                        } else if (deviceInfo.getRunModel() == 2) {
                            tb_manual.setChecked(false);
                            tb_auto.setChecked(true);
                            tb_quick.setChecked(false);
                            isManual = false;
                            isAuto = true;
                            isQuick = false;
                        } else if (deviceInfo.getRunModel() == 1) {
                            tb_manual.setChecked(false);
                            tb_auto.setChecked(false);
                            tb_quick.setChecked(false);
                            isManual = false;
                            isAuto = false;
                            isQuick = false;
                        } else if (deviceInfo.getRunModel() == 3) {
                            tb_manual.setChecked(false);
                            tb_auto.setChecked(false);
                            tb_quick.setChecked(true);
                            isManual = false;
                            isAuto = false;
                            isQuick = true;
                        } else if (deviceInfo.getRunModel() == 4) {
                            resetMode();
                            tb_add.setChecked(true);
                            isAdd = true;
                        } else if (deviceInfo.getRunModel() == 5) {
                            resetMode();
                            tb_clean.setChecked(true);
                            isClean = true;
                        } else if (deviceInfo.getRunModel() == 6) {
                            resetMode();
                            tb_cold.setChecked(true);
                            isCold = true;
                        }
                        if (deviceInfo.getRunModel() == 0) {
                            rl_set_hum.setEnabled(true);
                            tv_set.setTextColor(getResources().getColor(R.color.light_black));
                        } else {
                            rl_set_hum.setEnabled(false);
                            tv_set.setTextColor(getResources().getColor(R.color.grey));
                        }
                        break;
                    // The target shows CO for 0 and a percentage otherwise, and is blank outside
                    // manual mode.
                    case "settingHumitify":

                        if (deviceInfo.getRunModel() == 0) {
                            // 设置设定的目标湿度
                            if (deviceInfo.getSettingHumidify() == 0) {
                                tv_setted_hum.setText("CO");
                            } else {
                                tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
                            }
                        } else {
                            tv_setted_hum.setText("");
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
                    case "defrost":

                        if (deviceInfo.getDefrost() == 1) {
                            tv_clean_frost.setTextColor(getResources().getColor(R.color.color_E30A20));
                            tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
                        } else {
                            tv_clean_frost.setTextColor(getResources().getColor(R.color.water_status_grey));
                            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
                        }
                        break;
                    case "babyLock":
                        if (deviceInfo.getBabyLock() == 1) {
                            tb_lock.setChecked(true);
                        } else {
                            tb_lock.setChecked(false);
                        }
                        break;
                    // Fan speed is drawn only in manual mode; a change reported in any other mode
                    // is ignored.
                    case "windSpeed":
                        if (deviceInfo.getRunModel() == 0) {
                            if (deviceInfo.getWindSpeed() == 1) {
                                isHighSpeed = false;
                                isLowSpeed = true;
                                cb_high_speed.setChecked(false);
                                cb_low_speed.setChecked(true);
                            } else if (deviceInfo.getWindSpeed() == 2) {
                                isHighSpeed = true;
                                isLowSpeed = false;
                                cb_low_speed.setChecked(false);
                                cb_high_speed.setChecked(true);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Stops polling and marks the screen paused; startTimer and COMMAND_COMPLETE both check that
     * mark, so polling cannot restart until onResume.
     */
    @Override
    public void onPause() {
        // 当页面切换时关闭定时刷新
        stopTimer();//停止获取设备状态信息
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    /**
     * 判断Timer是否为空则启动定时获取设备状态信息
     */
    private void startTimer() {
        try {
            // A paused screen never restarts polling, so no queries run while another screen is in
            // front.
            if (isOnPause) {
                return;
            }
            // Any caller that restarts polling also ends the command hold, so the next reply is
            // drawn.
            isPollingHeld = false;
            // The schedule call is made only when the timer and the task were both null, so
            // calling this while polling is already running adds no second schedule.
            if (mTimer == null && mTimerTask == null) {
                isTimerNull = true;
            } else {
                isTimerNull = false;
            }
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                // The task runs on the Timer's own thread. It starts a query, sleeps for one
                // second and keeps sleeping while isPause is true; the reply reaches the UI
                // through the handler.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("startTimer", "count: " + String.valueOf(count));
                        queryDevice();
                        do {
                            try {
                                Log.i("startTimer", "sleep(1000)...");
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (isPause == true);
                        count = count + 1;
                    }
                };
            }
            // The first run is after 3000 ms and later runs follow every 3000 ms. Timer.schedule
            // with a period uses fixed delay, so a late run pushes the next one back. Example: a
            // call at 0 ms queries near 3000, 6000 and 9000 ms.
            if (isTimerNull && mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 3000, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        try {
            // A cancelled Timer cannot accept new tasks, so both references are set to null;
            // startTimer then builds fresh ones and schedules them.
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
     * 设置设备断电状态
     */
    @SuppressLint("NewApi")
    private void setPowerOffState() {
        // Draws the off layout from deviceInfo: mode buttons are disabled and unchecked, the
        // target row is blank and not clickable, and the lock, defrost and water indicators come
        // from the last reply.
        tb_power.setChecked(false);
        disableMode();//禁用所有开关按钮

        tv_setted_hum.setText("");//已设湿度文本
        rl_set_hum.setEnabled(false);
        rl_set_hum.setClickable(false);
        if (deviceInfo != null && deviceInfo.getBabyLock() == 1) {
            tb_lock.setChecked(true);
        } else {
            tb_lock.setChecked(false);
        }
        if (deviceInfo.getDefrost() == 1) {
            tv_clean_frost.setTextColor(getResources().getColor(R.color.color_E30A20));
            tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
        } else {
            tv_clean_frost.setTextColor(getResources().getColor(R.color.water_status_grey));
            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
        }
        if (deviceInfo.getLackingWater() == 1) {
            tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
            tv_water_status_image.setBackgroundResource(R.drawable.full_water);
        } else {
            tv_water_status.setTextColor(getResources().getColor(R.color.water_status_grey));
            tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
        }
        // For an offline device the gauge shows --, and the indicators and the lock are greyed
        // out, with the lock disabled; only setPowerOnState enables the lock again.
        if (deviceStatus == 0 || deviceStatus == 2) {
            progressView.setProgress(0.0F, "--");
            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
            tv_clean_frost.setTextColor(getResources().getColor(R.color.grey));
            tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
            tv_water_status.setTextColor(getResources().getColor(R.color.grey));
            tb_lock.setEnabled(false);
            tb_lock.setChecked(false);
        }
        // Only the three dehumidify flags are cleared here, while disableMode has already
        // unchecked all six mode buttons.
        isManual = false;
        isAuto = false;
        isQuick = false;
    }

    /**
     * 设置设备通电状态
     */
    @SuppressLint("NewApi")
    private void setPowerOnState() {
        // Enables every control but checks none; which mode is checked is left to setView or
        // RefreshView. The target row is enabled in every mode, and its click handler's isManual
        // check limits when the dialog opens.
        tb_power.setChecked(true);

        tb_lock.setEnabled(true);

        tb_manual.setEnabled(true);
        tb_auto.setEnabled(true);
        tb_quick.setEnabled(true);
        tb_add.setEnabled(true);
        tb_clean.setEnabled(true);
        tb_cold.setEnabled(true);

        rl_set_hum.setEnabled(true);//设定湿度布局，开启
        rl_set_hum.setClickable(true);
    }

    /**
     * 获取设备管理员的用户ID
     */
    private void getAdminUserId(long deviceId) {
        try {
            // The reply list replaces deviceUserList, and the first user of type 1 becomes
            // adminId; if no user has that type, adminId keeps its earlier value.
            ACBindMgr bindMgr = AC.bindMgr();
            deviceUserList = new ArrayList<>();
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
        } catch (Exception e1) {
        }
    }

    /**
     * 删除定时数据
     */
    private void delOrderData(long orderId) {
        // On success the whole task list is reloaded, which rebuilds the adapter; a failure is
        // only logged.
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
            // A new ACMsgHelper replaces the field on every call, and queryDevice and the unbind
            // path use whichever instance is current.
            msgHelper = new ACMsgHelper();
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
                @Override
                public void error(ACException e) {
                    Log.i("queryOrderData", "error");
                }

                @Override
                public void success(List<TimerTaskInfo> taskList) {
                    Log.i("queryOrderData", "success");
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
                    for (TimerTaskInfo info : taskList) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("sw", info.getStatus());
                        map.put("txt_modle", info.getTimerName());
                        // Hour and minute are cut from character positions 11 to 12 and 14 to 15
                        // of the time point, joined with a colon and followed by the description;
                        // a time point holding 08 and 30 at those positions gives 08:30 followed
                        // by the description.
                        String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
                        timePoint = timePoint + info.getDescription();

                        map.put("txt_time", timePoint);

                        // A cycle of once shows no repeat text, and other cycles are converted to
                        // text by StringUtils; the raw cycle is kept under repeat_num_list.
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
                    // When there are no tasks, the empty-list hint is shown in place of the list.
                    if (taskList.size() == 0) {
                        tv_close_timer.setVisibility(View.VISIBLE);
                    } else {
                        tv_close_timer.setVisibility(View.GONE);
                    }
                    // The five keys bind, in order, to the five view ids of list_time_item.
                    listItemAdapter = new MyTimerAdapter(getApplicationContext(),
                            orderInfoList,
                            R.layout.list_time_item,
                            new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"},
                            new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del},
                            DeviceControlDehumYD256BKActivity.this, subDomainId);
                    listView.setAdapter(listItemAdapter);
                    // Sets the list height to the total height of its rows, so every row is shown
                    // at full height.
                    setPullLvHeight(listView, listItemAdapter);
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {

                        @Override
                        public void deleteOrder(final long taskId) {
                            try {
                                new AlertDialogUserDifine(DeviceControlDehumYD256BKActivity.this).builder()
                                        .setMsg("是否删除定时？")
                                        .setPositiveButton("确认", new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                delOrderData(taskId);
                                            }
                                        }).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            } catch (Exception e1) {
                                Log.v("exception", e1.getMessage());
                            }

                        }
                    });
                    listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {

                        @Override
                        public void controlOrder(int position, int status) {
                            // The task id is read from the adapter's item map at the tapped
                            // position and parsed from its text form.
                            updateOrderStatus(Long.valueOf(((HashMap) listItemAdapter.getListItems().get(position)).get("orderId").toString()), status);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 控制定时状态
     */
    private void updateOrderStatus(long orderId, long status) {
        try {
            // Status 0 closes the task and any other value opens it. The result is only shown as a
            // toast and the list is not reloaded.
            if (status == 0) {//此时为关闭定时的状态
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException e) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlDehumYD256BKActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlDehumYD256BKActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {//此时为启动定时的状态
                timerMng.openTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException e) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlDehumYD256BKActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlDehumYD256BKActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置目标湿度
     */
    private void settingHumidify(int humidify) {
        String command = "";
        // Only 0 and the multiples of 5 from 30 to 80 map to a command, twelve values in all; any
        // other value leaves the command empty and nothing is sent. Example: 47 sends nothing,
        // while 45 sends SETTING_HUMIDIFY_45.
        switch (humidify) {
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
        // Follows the same send sequence as onClick: stop polling, hold redraws, clear refreshFlag
        // and count the command.
        if (!"".equals(command)) {
            stopTimer();
            isPollingHeld = true;
            refreshFlag = false;
            controlCount++;
            sendToDevice.ToDevice(command, subDomainId,
                    deviceId, new PayloadCallback<ACDeviceMsg>() {
                        public void success(ACDeviceMsg output) {
                            // On success, polling restarts immediately rather than waiting for
                            // COMMAND_COMPLETE, and the new target text is written without waiting
                            // for a poll; COMMAND_COMPLETE still arrives three seconds later and
                            // queries again.
                            startTimer();
                            deviceStatus = 3;
                            if (humidify == 0) {
                                tv_setted_hum.setText("CO");
                            } else {
                                tv_setted_hum.setText(humidify + "%");
                            }
                            handler.sendEmptyMessageDelayed(
                                    handler_key.COMMAND_COMPLETE.ordinal(), 3000);

                        }

                        @Override
                        public void error(ACException e) {
                            controlCount--;
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0;
                                Toast.makeText(DeviceControlDehumYD256BKActivity.this, "设备当前不在线", Toast.LENGTH_SHORT)
                                        .show();
                            } else {
                                AppUtils.showToast(
                                        DeviceControlDehumYD256BKActivity.this,
                                        "亲，当前网络不给力哦~");
                            }
                            //开启定时器获取设备信息
                            startTimer();
                            handler.sendEmptyMessage(handler_key.COMMAND_FAILED
                                    .ordinal());
                        }
                    });
        }
    }

    private void setWindSpeed(long windSpeed) {
    }

    /**
     * 根据总item高度动态设置ListView高度
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            // Measures each row with measure(0, 0), which is UNSPECIFIED in both directions, and
            // adds the dividers between rows. Example: three rows of 60 px with a 2 px divider
            // give 180 + 2 × 2 = 184 px.
            int h = 0;
            int len = adapter.getCount();
            for (int i = 0; i < len; i++) {
                View listItem = adapter.getView(i, null, pull);
                listItem.measure(0, 0);
                h += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = pull.getLayoutParams();
            // Math.max keeps the divider total at 0 for an empty list rather than a negative
            // value.
            params.height = h + (pull.getDividerHeight() * Math.max(pull.getCount() - 1, 0));
            pull.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据湿度设置背景颜色
     */
    private void setHumidifyBackgroundColor(long humidify) {
        // Moves at most one band per call, with a margin around each cut-off, so a reading
        // hovering near 50 or 70 does not change the colour on every poll. Blue turns green at 53;
        // green turns blue at 47 and red at 73; red turns green at 67. Example: from green, 48
        // stays green and 47 turns blue; from blue, a jump to 80 only reaches green, and red
        // follows on the next reading.
        if (colorType == 0 && humidify >= 53) {
            ll_home.setBackgroundResource(R.drawable.control_green_bg);
            tintManager.setTintColor(getResources().getColor(R.color.title_green));
            headerView.setBackgroundResource(R.color.title_green);
            colorType = 1;
        } else if (colorType == 1 && humidify <= 47) {
            ll_home.setBackgroundResource(R.drawable.control_blue_bg);
            tintManager.setTintColor(getResources().getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);
            colorType = 0;
        } else if (colorType == 1 && humidify >= 73) {
            ll_home.setBackgroundResource(R.drawable.control_red_bg);
            tintManager.setTintColor(getResources().getColor(R.color.title_red));
            headerView.setBackgroundResource(R.color.title_red);
            colorType = 2;
        } else if (colorType == 2 && humidify <= 67) {
            ll_home.setBackgroundResource(R.drawable.control_green_bg);
            tintManager.setTintColor(getResources().getColor(R.color.title_green));
            headerView.setBackgroundResource(R.color.title_green);
            colorType = 1;
        }
    }
}
