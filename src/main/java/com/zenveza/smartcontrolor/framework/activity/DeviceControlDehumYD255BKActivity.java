/*
 * Drives the control screen of a single dehumidifier: it reads the device's state from the cloud,
 * draws it into toggles, check boxes and a humidity gauge, and sends a named command string for
 * each user action. Reading is a loop: queryDevice posts GETDEVICEINFO_SUCCESS to the main-thread
 * handler, which redraws (in full on the first result, by changed fields afterwards) and then asks
 * for the live humidity through getHumidifyData, while a static Timer repeats queryDevice every
 * three seconds. Each command stops that polling and counts itself in controlCount. Once every
 * pending command has been answered and three seconds have passed, polling and a fresh query
 * resume. onResume restarts the cycle and loads the admin user and the timer-task list, and
 * onPause stops polling. The overflow menu and the timer list lead to rename, area, share, unbind,
 * Wi-Fi reset and per-task open, close and delete.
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
 * Clicks on most controls arrive in onClick; the handler, the seek-bar listener and the pop-menu
 * and dialog callbacks handle the rest.
 */
public class DeviceControlDehumYD255BKActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_setted_hum;
    private TextView tv_water_status;
    private TextView tv_water_status_image;
    private TextView tv_clean_frost;
    private TextView tv_clean_frost_image;

    private RelativeLayout rl_set_hum;
    private ToggleButton tb_power;
    private ToggleButton tb_lock;

    private ToggleButton tb_manual, tb_gale, tb_auto, tb_quick, tb_add, tb_clean, tb_cold, tb_sleep;
    private CheckBox cb_swing, cb_high_speed, cb_low_speed;

    private View headerView;

    private LinearLayout ll_home_bg;

    /**
     * Set by getAdminUserId to the first bound user whose userType is 1. It stays 0 until that
     * call answers, and the pop-menu admin checks compare it with the signed-in user's id.
     */
    private long adminId;
    private String physicalDeviceId = "";
    private long deviceId;
    private String deviceName = "";
    private long subDomainId;
    /**
     * Online marker: 0 and 2 are treated as offline everywhere below. Every successful command or
     * humidity reply sets it to 3, and error code 3807 sets it back to 0.
     */
    private long deviceStatus;
    /**
     * Name of the command the current click or slider release will send. It is reset to empty at
     * the start of each, and an empty value means nothing is sent.
     */
    private String controlCommand = "";

    private DrawPopMenu popMenu;
    /**
     * Static, so one polling Timer is shared by all instances of this activity class. Whether it
     * is non-null is also what GETDEVICEINFO_SUCCESS uses to decide that polling is running.
     */
    private static Timer mTimer;

    private LinearLayout ll_home;

    private TimerTask mTimerTask = null;

    private List<ACDeviceUser> deviceUserList;

    private boolean isPause;
    /**
     * True between onPause and onResume. While it is set, startTimer returns at once and
     * COMMAND_COMPLETE does not restart polling.
     */
    private boolean isOnPause = false;
    /**
     * True while a user command or slider drag has stopped polling. GETDEVICEINFO_SUCCESS then
     * skips RefreshView, so a reply cannot overwrite the state the user just picked. startTimer
     * and onResume clear it.
     */
    private boolean isPollingHeld = false;
    private boolean isTimerNull;
    /**
     * Gates RefreshView in the polling branch. It is cleared when a command is sent and set again
     * by each queryDevice success, COMMAND_COMPLETE and COMMAND_FAILED; RefreshView also sets it
     * from the power state.
     */
    private boolean refreshFlag;


    private boolean isManual = false;
    private boolean isGale = false;//强力
    private boolean isAuto = false;
    private boolean isQuick = false;//快捷

    private boolean isAdd = false;
    private boolean isClean = false;
    private boolean isCold = false;
    private boolean isSleep= false;

    /**
     * Last humidity value read by getHumidifyData from the device reply.
     */
    private long currentHumidify = 0;
    /**
     * Number of timer ticks since the last stopTimer; it is only written to the log.
     */
    private int count;
    /**
     * Commands sent and not yet settled: raised before each send, lowered on error or when its
     * COMMAND_COMPLETE arrives. Example: two quick taps raise it to 2. The first COMMAND_COMPLETE
     * brings it to 1 and does nothing, and the second brings it to 0 and restarts polling.
     */
    private int controlCount = 0;

    private RelativeLayout rl_close_timer;
    private TextView tv_set;
    private TextView tv_close_timer;
    private ImageView iv_set_next;

    private ListView listView;
    private MyTimerAdapter listItemAdapter;

    /**
     * Current background colour band: 0 blue, 1 green, 2 red. setView sets it from the launch
     * humidity, and setHumidifyBackgroundColor moves it one band at a time.
     */
    private int colorType = 0;

    private AlertDialogSettingHumidify humidifySettingDialog;
    private Intent intent;
    private DehumProgressView progressView;

    /**
     * deviceInfo holds the latest queryDevice result, and oldDeviceInfo holds the result
     * RefreshView compares it against.
     */
    private DeviceInfo deviceInfo,oldDeviceInfo;

    private SendToDevice sendToDevice;
    private ACMsgHelper msgHelper;
    private ACTimerManager timerMng;

    private boolean isHighSpeed = false;
    private boolean isLowSpeed = false;

    /**
     * Runs on the thread that created the activity, so network callbacks and the timer thread
     * reach the views by posting handler_key ordinals here. The whole body sits in a try with an
     * empty catch, so any exception, including an out-of-range msg.what, is dropped without a
     * trace.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                super.handleMessage(msg);
                // msg.what is an ordinal of handler_key and values() maps it back, so every sender
                // must use ordinal() of this same enum.
                handler_key what = handler_key.values()[msg.what];

                switch (what) {
                    case GETDEVICEINFO_SUCCESS:
                        // While paused, or while the polling timer exists, only the changed
                        // fields are redrawn; the first result starts polling for an online
                        // device and redraws everything. The humidity read below runs in every case.
                        if (isOnPause || mTimer != null || isPollingHeld) {
                            // refreshFlag false means a command is still settling, and
                            // isPollingHeld means the user stopped polling; in either case nothing
                            // is redrawn.
                            if (refreshFlag && !isPollingHeld) {
                                RefreshView();
                            }
                        } else {
                            // Polling starts from this branch only for a device not marked offline
                            // (0 or 2). An offline device is drawn once here and not polled from
                            // this branch.
                            if (deviceStatus != 0 && deviceStatus != 2) {
                                startTimer();
                            }
                            if (deviceInfo != null) {
                                setView();
                            }

                        }
                        //刷新湿度相关显示
                        oldDeviceInfo = deviceInfo;
                        // The reference kept just above is the baseline that the next RefreshView
                        // diffs the following result against. The humidity request goes out after
                        // every query result, so each poll makes two requests.
                        getHumidifyData();
                        break;
                    // The query failed, so the screen is drawn as powered off; deviceStatus is
                    // left as it was.
                    case GETDEVICEINFO_FAIL:
                        tb_power.setChecked(false);
                        setPowerOffState();
                        break;
                    case COMMAND_COMPLETE:
                        // Each successful send posts this three seconds after its reply. Polling
                        // and a fresh query resume only once the last pending command has settled
                        // and the screen is visible, and clamping at 0 absorbs extra decrements.
                        controlCount--;
                        if (controlCount <= 0 && !isOnPause) {
                            controlCount = 0;
                            startTimer();
                            refreshFlag = true;
                            queryDevice();
                        }
                        break;
                    case COMMAND_FAILED:
                        // The error callback has already lowered controlCount and restarted
                        // polling, so this only re-enables redraws.
                        refreshFlag = true;
                        break;
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            // Builds one map per bound user, keyed "userId", from the list loaded
                            // by getAdminUserId. If that list is still the empty placeholder, the
                            // cleanup call gets an empty list.
                            ArrayList<HashMap<String, Object>> users_unbind = new ArrayList<HashMap<String, Object>>();
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> unbind = new HashMap<String, Object>();
                                unbind.put("userId", ac.getUserId());
                                users_unbind.add(unbind);
                            }
                            // The activity closes whether the cleanup succeeds or fails.
                            msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, users_unbind, new VoidCallback() {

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
            }
        }
    };

    /**
     * Sets wind speed with a two-position slider: dragging stops polling, and on release the thumb
     * snaps to one end and the matching command is sent.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        @SuppressLint("NewApi")
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                controlCommand = "";
                // A release above the midpoint means low wind, and at or below it means gale wind.
                // Example: released at 60, the bar snaps to 100 and LOW_WIND_DEHUMIDIFIER is sent;
                // released at 50, it snaps to 0 and GALE_WIND_DEHUMIDIFIER is sent.
                if (seekBar.getProgress() > 50) {
                    controlCommand = "LOW_WIND_DEHUMIDIFIER";
                    seekBar.setProgress(100);
                    setWindSpeed(1);
                } else {
                    controlCommand = "GALE_WIND_DEHUMIDIFIER";
                    seekBar.setProgress(0);
                    setWindSpeed(0);
                }
                // The thumb is hidden after release. onProgressChanged shows it again only when
                // progress lands strictly between 3 and 97 while the power toggle is on.
                seekBar.getThumb().setAlpha(0);

                // Same send pattern as onClick, except that onStartTrackingTouch has already
                // stopped polling and set the hold.
                if (controlCommand != "") {
                    refreshFlag = false;
                    controlCount++;

                    sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                        @Override
                        public void success(ACDeviceMsg msg) {
                            deviceStatus = 3;

                            // COMMAND_COMPLETE is posted three seconds after the reply, so the
                            // follow-up query runs that much later.
                            handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                        }

                        @Override
                        public void error(ACException e) {
                            // On failure the count is released here instead of through
                            // COMMAND_COMPLETE. Polling restarts at once, and COMMAND_FAILED
                            // re-enables redraws.
                            controlCount--;

                            if (e.getErrorCode() == 3807) {//3807-设备不在线
                                deviceStatus = 0;

                                Toast.makeText(DeviceControlDehumYD255BKActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                            } else {
                                AppUtils.showToast(DeviceControlDehumYD255BKActivity.this, "亲，当前网络不给力哦~");
                            }

                            startTimer();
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

        @Override
        @SuppressLint("NewApi")
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // With power on, progress is clamped to 3..97: for example, 1 becomes 3 and 99
                // becomes 97. With power off the bar is pinned at 0.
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
     * Reads the launch extras (a missing long defaults to 0), builds the helpers, then wires the
     * views and menus; the device is first queried in onResume, not here. ConstantCache.deviceName
     * is a shared value that the title, rename and area screens read.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dehum_control_yd255bk);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);

            oldDeviceInfo = new DeviceInfo();

            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            ConstantCache.deviceName = deviceName;

            deviceInfo = new DeviceInfo();
            msgHelper = new ACMsgHelper();
            timerMng = new ACTimerManager();

            intent = getIntent();
            initView();
            initEvents();
            // Only shows a toast: an offline device still gets its screen and a query in onResume.
            if (deviceStatus == 0 || deviceStatus == 2) {
                Toast.makeText(DeviceControlDehumYD255BKActivity.this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up each control and registers this activity as click listener for the toggles, check
     * boxes, timer row and arrow; the humidity row gets its own listener.
     */
    @SuppressLint("NewApi")
    private void initView() {

        headerView = findViewById(R.id.titlebar_layout);

        ll_home_bg = (LinearLayout) findViewById(R.id.ll_home_bg);
        // Focus goes to the background layout, so no child control holds focus when the screen
        // opens.
        ll_home_bg.setFocusable(true);
        ll_home_bg.setFocusableInTouchMode(true);
        ll_home_bg.requestFocus();

        popMenu = new DrawPopMenu(this);

        progressView = (DehumProgressView) findViewById(R.id.processview);
        // device type code of this model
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
        tb_gale = (ToggleButton) findViewById(R.id.tb_gale);
        tb_gale.setOnClickListener(this);
        tb_auto = (ToggleButton) findViewById(R.id.tb_auto);
        tb_auto.setOnClickListener(this);
        tb_quick = (ToggleButton) findViewById(R.id.tb_quick);
        tb_quick.setOnClickListener(this);

        tb_add = (ToggleButton)findViewById(R.id.tb_humify);
        tb_add.setOnClickListener(this);

        tb_clean = (ToggleButton)findViewById(R.id.tb_clean);
        tb_clean.setOnClickListener(this);

        tb_cold = (ToggleButton)findViewById(R.id.tb_cold);
        tb_cold.setOnClickListener(this);

        tb_sleep = (ToggleButton)findViewById(R.id.tb_sleep);
        tb_sleep.setOnClickListener(this);

        cb_high_speed = (CheckBox)findViewById(R.id.cb_high_speed);
            cb_high_speed.setOnClickListener(this);

        cb_low_speed = (CheckBox)findViewById(R.id.cb_low_speed);
            cb_low_speed.setOnClickListener(this);

        cb_swing = (CheckBox)findViewById(R.id.cb_swing);
        cb_swing.setOnClickListener(this);

        rl_set_hum = (RelativeLayout) findViewById(R.id.rl_set_hum);
        rl_set_hum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // isManual is the mode flag kept by setView, RefreshView and onClick. The
                    // dialog opens at the device's current setting, and its confirm button calls
                    // settingHumidify.
                    if (!isManual) {
                        ToastUtils.showToast(DeviceControlDehumYD255BKActivity.this, "只有除湿模式才能设定湿度!");
                    } else {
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

    public void initEvents() {
        try {
            headerView.setBackgroundResource(R.color.title_bg);

            // Menu positions: 0 renames, 1 changes area, 2 shares, 3 deletes, and any other
            // position resets Wi-Fi. The first three are allowed only when the signed-in user id
            // equals adminId.
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {

                @Override
                public void popMenuClick(int i) {
                    Intent intent = new Intent();

                    if (i == 0) {//修改名称
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehumYD255BKActivity.this,
                                    ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                            //启动重命名界面
                        } else {
                            Toast.makeText(DeviceControlDehumYD255BKActivity.this,
                                    "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }

                        popMenu.closePopMenu();
                    } else if (i == 1) {//修改区域

                        if (MainApplication.mUser.getUserId() == adminId) {
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlDehumYD255BKActivity.this,
                                    ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehumYD255BKActivity.this,
                                    "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (i == 2) {//共享到家
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehumYD255BKActivity.this,
                                    ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehumYD255BKActivity.this,
                                    "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                        }

                        popMenu.closePopMenu();
                    } else if (i == 3) {//删除设备
                        // Delete asks for confirmation first. Cancelling closes the menu, and
                        // confirming unbinds the device through the bind manager.
                        new AlertDialogUserDifine(DeviceControlDehumYD255BKActivity.this)
                                .builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(getString(R.string.cancel),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                popMenu.closePopMenu();
                                            }
                                        }).setPositiveButton(getString(R.string.sure),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        //删除设备
                                        ACBindMgr bindMgr = AC.bindMgr();
                                        // The numeric subdomain id is turned into the subdomain
                                        // string that unbindDevice takes.
                                        String subDomain = SendToDevice.getSubDomain((int)subDomainId);
                                        bindMgr.unbindDevice(subDomain, deviceId, new VoidCallback() {

                                            @Override
                                            public void error(ACException arg0) {
                                                Toast.makeText(DeviceControlDehumYD255BKActivity.this,
                                                        "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
                                            }

                                            @Override
                                            public void success() {
                                                Toast.makeText(DeviceControlDehumYD255BKActivity.this,
                                                        "设备删除成功",
                                                        Toast.LENGTH_SHORT).show();
                                                // After unbinding, the admin goes through
                                                // DEVICE_UNBIND_SUCCESS to clear the records of the
                                                // other bound users before closing; any other user
                                                // closes straight away.
                                                if (MainApplication.mUser.getUserId() == adminId) {
                                                    handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
                                                } else {
                                                    finish();
                                                }
                                            }
                                        });
                                    }
                                }).show();
                    } else {//重置Wifi
                        // Wi-Fi reset has no admin check and is open to every user.
                        intent.setClass(DeviceControlDehumYD255BKActivity.this, ResetWifiPasswordActivity.class);
                        intent.putExtra("subdomainId", subDomainId);
                        intent.putExtra("physicalDeviceId", physicalDeviceId);
                        startActivity(intent);
                    }
                }
            });

            //设定湿度的对话框
            humidifySettingDialog = new AlertDialogSettingHumidify(this);
            humidifySettingDialog.builder();

            // The dialog reports the chosen humidity, and settingHumidify sends it only if it is
            // one of the values listed there.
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
     * Disables all eight mode toggles and unchecks them, leaving the mode flags untouched.
     */
    private void disableMode() {
        tb_manual.setEnabled(false);
        tb_auto.setEnabled(false);
        tb_gale.setEnabled(false);
        tb_quick.setEnabled(false);
        tb_add.setEnabled(false);
        tb_clean.setEnabled(false);
        tb_cold.setEnabled(false);
        tb_sleep.setEnabled(false);
        clearModeView();
    }

    private void clearModeView() {
        tb_manual.setChecked(false);
        tb_auto.setChecked(false);
        tb_gale.setChecked(false);
        tb_quick.setChecked(false);
        tb_add.setChecked(false);
        tb_clean.setChecked(false);
        tb_cold.setChecked(false);
        tb_sleep.setChecked(false);
    }

    /**
     * Clears all eight mode flags and their check marks. Callers then set the one active mode, so
     * at most one stays selected.
     */
    private void resetMode() {
        isManual = false;
        isAuto = false;
        isGale = false;
        isQuick = false;
        isAdd = false;
        isClean = false;
        isCold = false;
        isSleep = false;
        clearModeView();
    }

    /**
     * Full redraw from deviceInfo, used on the first query result; RefreshView handles later
     * results field by field.
     */
    public void setView() {
        try {
            // runStatus 1 means on; any other value shows off.
            if (deviceInfo.getRunStatus() == 1) {
                tb_power.setChecked(true);
            } else {
                tb_power.setChecked(false);
            }

            // runModel 0–7 selects one mode; any other value leaves every mode unchecked after
            // resetMode.
            resetMode();

            if (deviceInfo.getRunModel() == 0) {//手动模式
                isManual = true;
                tb_manual.setChecked(true);
            } else if (deviceInfo.getRunModel() == 1) {//强力模式
                isGale = true;
                tb_gale.setChecked(true);
            } else if (deviceInfo.getRunModel() == 2) {//自动模式
                isAuto = true;
                tb_auto.setChecked(true);
            } else if (deviceInfo.getRunModel() == 3) {//快捷模式
                isQuick = true;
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
            } else if (deviceInfo.getRunModel() == 7) {
                isSleep = true;
                tb_sleep.setChecked(true);
            }

            if (deviceInfo.getRunModel() == 0) {//只有手动模式可以设置湿度
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
            } else {
                rl_set_hum.setEnabled(false);
                tv_set.setTextColor(getResources().getColor(R.color.grey));
            }

            // The gauge and colour band come from the humidity passed in the launch intent, not
            // from deviceInfo, and getHumidifyData replaces the gauge value right after. Example:
            // 65 gives green and colorType 1, 71 gives red and colorType 2, 49 gives blue and
            // colorType 0.
            long hudimify = getIntent().getLongExtra("humidity", 0);

            progressView.setProgress(hudimify);
            if (hudimify > 70) {//除湿模式红色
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

            // Repeats the row enable from above and also fills the set-humidity label and the
            // wind-speed boxes, which apply only in manual mode; any other mode clears the label.
            if (deviceInfo.getRunModel() == 0) {//手动模式
                rl_set_hum.setEnabled(true);

                tv_set.setTextColor(getResources().getColor(R.color.light_black));
                // A setting of 0 is shown as "CO", the same value for which settingHumidify sends
                // the CO command.
                if (deviceInfo.getSettingHumidify() == 0) {
                    tv_setted_hum.setText("CO");
                } else {
                    tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
                }

                // windSpeed 1 is low and 2 is high; any other value leaves both boxes as they
                // were.
                if (deviceInfo.getWindSpeed() == 1) {//低风
                    isHighSpeed = false;
                    isLowSpeed = true;
                    cb_high_speed.setChecked(false);
                    cb_low_speed.setChecked(true);
                } else if (deviceInfo.getWindSpeed() == 2) {//高风
                    isHighSpeed = true;
                    isLowSpeed = false;
                    cb_low_speed.setChecked(false);
                    cb_high_speed.setChecked(true);
                }

            } else {
                tv_setted_hum.setText("");
                rl_set_hum.setEnabled(false);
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

            // Controls are enabled only when the device is on and not marked offline. Otherwise
            // the power-off layout is applied, which also unchecks the mode toggles set above.
            if (tb_power.isChecked() && deviceStatus != 0 && deviceStatus != 2) {
                setPowerOnState();
            } else {
                setPowerOffState();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends SEARCH_DEHUMIDIFIER and reads the live humidity from index 3 of the reply content, so
     * a reply shorter than four bytes throws ArrayIndexOutOfBoundsException. The reading then
     * drives both the gauge and the colour band.
     */
    public void getHumidifyData() {
        try {
            sendToDevice.ToDevice("SEARCH_DEHUMIDIFIER", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                @Override
                public void success(ACDeviceMsg msg) {

                    deviceStatus = 3;
                    long searchHumify = msg.getContent()[3];
                    currentHumidify = searchHumify;
                    // errorStatus 1 draws the gauge with -1 instead of the reading, but the colour
                    // band still follows the reading.
                    if (deviceInfo.getErrorStatus() == 1) {
                        progressView.setProgress(-1.0f);
                    } else {
                        progressView.setProgress(searchHumify);
                    }
                    setHumidifyBackgroundColor(searchHumify);

                }

                @Override
                public void error(ACException e) {
                    Log.i("getPm25Data", "error");

                    // Only error code 3807 changes state, by marking the device offline; other
                    // errors are only logged.
                    if (e.getErrorCode() == 3807) {//3807-设备不在线
                        deviceStatus = 0;
                    }

                    if (deviceInfo.getRunStatus() == 0 || currentHumidify != 0) {
                    }
                }
            });

        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Restarts the cycle after onCreate or a return from another screen. It drops pending
     * COMMAND_COMPLETE messages and zeroes controlCount, so commands sent before the pause cannot
     * restart polling later. It then releases the hold and starts a query, the admin lookup and
     * the timer-list load.
     */
    @Override
    protected void onResume() {
        super.onResume();
        popMenu.closePopMenu();
        isOnPause = false;
        sendToDevice = new SendToDevice();
        handler.removeMessages(handler_key.COMMAND_COMPLETE.ordinal());
        controlCount = 0;
        isPollingHeld = false;
        // The colour band restarts at blue, and later readings move it from there.
        colorType = 0;
        setTitle(ConstantCache.deviceName);
        queryDevice();

        getAdminUserId(deviceId);
        getOrderList();
    }

    /**
     * Only the left title-bar button is handled, and it closes the screen.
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
     * Maps the tapped control to a command name and updates the local toggles at once. It then
     * sends the command, with polling held until the command settles.
     */
    @Override
    public void onClick(View v) {
        controlCommand = "";
        try {
            switch (v.getId()) {
                case R.id.tb_power:
                    // ToggleButton has already flipped its checked state when onClick runs, so the
                    // new state picks the command: checked sends power on and enables the
                    // controls.
                    if (tb_power.isChecked()) {
                        controlCommand = "POWER_ON_DEHUMIDIFIER";//开机
                        setPowerOnState();
                        MainTabActivity.collectOperationData("app_operate", "开机");
                    } else {
                        controlCommand = "POWER_OFF_DEHUMIDIFIER";//关机
                        setPowerOffState();
                        MainTabActivity.collectOperationData("app_operate", "关机");
                    }
                    break;
                case R.id.tb_lock:
                    if (tb_lock.isChecked()) {
                        controlCommand = "OPEN_LOCK_DEHUMIDIFIER";//童锁开
                        MainTabActivity.collectOperationData("app_operate", "童锁开");
                    } else {
                        controlCommand = "CLOSE_LOCK_DEHUMIDIFIER";//童锁关
                        MainTabActivity.collectOperationData("app_operate", "童锁关");
                    }
                    break;
                case R.id.tb_manual:
                    // Tapping the mode that is already active undoes the toggle's own uncheck and
                    // sends nothing, while a new mode clears the others first. Only manual mode
                    // enables the humidity row.
                    if (!isManual) {
                        resetMode();
                        isManual = true;
                        tb_manual.setChecked(true);
                        rl_set_hum.setEnabled(true);
                        tv_set.setTextColor(getResources().getColor(R.color.light_black));
                        controlCommand = "MANUAL_MODE_DEHUMIDIFIER";//手动模式
                        MainTabActivity.collectOperationData("app_operate", "除湿");
                    } else {
                        tb_manual.setChecked(true);
                    }
                    break;
                case R.id.tb_auto:
                    if (!isAuto) {
                        resetMode();
                        isAuto = true;
                        tb_auto.setChecked(true);
                        controlCommand = "SILENCE_MODE_DEHUMIDIFIER";//自动模式
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "自动除湿");
                    } else {
                        tb_auto.setChecked(true);
                    }
                    break;
                case R.id.tb_gale:
                    if (!isGale) {
                        resetMode();
                        isGale = true;
                        tb_gale.setChecked(true);
                        controlCommand = "GALE_MODE_DEHUMIDIFIER";//强力模式
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "强力除湿");
                    } else {
                        tb_gale.setChecked(true);
                    }
                    break;
                case R.id.tb_quick:
                    if (!isQuick) {
                        resetMode();
                        isQuick = true;
                        tb_quick.setChecked(true);
                        controlCommand = "QUICK_MODE_DEHUMIDIFIER";//快捷模式
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "干衣");
                    } else {
                        tb_quick.setChecked(true);
                    }
                    break;
                case R.id.iv_low_wind:
                    //低风
                    if (tb_manual.isChecked()) {//手动模式
                        controlCommand = "LOW_WIND_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "低速");
                    }
                    break;
                case R.id.rl_close_timer:
                    Intent intent = new Intent(this,AddOrderActivity.class);
                    intent.putExtra("deviceId", this.deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", this.subDomainId);
                    startActivity(intent);
                    break;
                // High and low speed act as a pair of radio buttons: choosing one unchecks the
                // other, and tapping the selected one again keeps it checked and sends no command.
                case R.id.cb_high_speed:
                        if(!isHighSpeed){
                            isHighSpeed = true;
                            isLowSpeed = false;
                            cb_low_speed.setChecked(false);
                            controlCommand = "HIGH_WIND_838";
                            MainTabActivity.collectOperationData("app_operate", "高速");
                        }else{
                            cb_high_speed.setChecked(true);
                        }
                    break;
                case R.id.cb_low_speed:
                        if(!isLowSpeed){
                            isHighSpeed = false;
                            isLowSpeed = true;
                            cb_high_speed.setChecked(false);
                            controlCommand = "LOW_WIND_838";
                            MainTabActivity.collectOperationData("app_operate", "低速");
                            cb_low_speed.setChecked(true);
                        }else{
                            cb_low_speed.setChecked(true);
                        }
                    break;

                // These four toggles send no command: resetMode clears every mode flag and check
                // mark, and then only the tapped button is re-checked.
                case R.id.tb_humify:
                    if(!isAdd){
                        isAdd = true;
                    }
                    resetMode();
                    tb_add.setChecked(true);
                    break;
                case R.id.tb_clean:
                    if(!isClean){
                        isClean = true;
                    }
                    resetMode();
                    tb_clean.setChecked(true);
                    break;
                case R.id.tb_cold:
                    if(!isCold){
                        isCold = true;
                    }
                    resetMode();
                    tb_cold.setChecked(true);
                    break;
                case R.id.tb_sleep:
                    if(!isSleep){
                        isSleep = true;
                    }
                    resetMode();
                    tb_sleep.setChecked(true);
                    break;
                // The check box has already flipped, so its new state picks swing open or swing
                // close.
                case R.id.cb_swing:
                        if(cb_swing.isChecked()){
                            controlCommand = "SWING_OPEN_838";
                            MainTabActivity.collectOperationData("app_operate", "摆风开");
                        }else{
                            controlCommand = "SWING_CLOSE_838";
                            MainTabActivity.collectOperationData("app_operate", "摆风关");
                        }
                    break;
                default:
                    break;
            }

            // Shared send step: polling stops, redraws pause and the command is counted before the
            // request goes out, so no poll result can overwrite the new local state while the
            // command is pending.
            if (controlCommand != "") {
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                controlCount++;

                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg msg) {
                        deviceStatus = 3;

                        // On success the device is marked online, and COMMAND_COMPLETE follows
                        // three seconds later to resume polling and re-query.
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                    }

                    @Override
                    public void error(ACException e) {
                        // On failure the count is released here rather than through
                        // COMMAND_COMPLETE, polling restarts at once, and COMMAND_FAILED
                        // re-enables redraws. Code 3807 marks the device offline, and other codes
                        // show a network toast.
                        controlCount--;

                        if (e.getErrorCode() == 3807) {//3807-设备不在线
                            deviceStatus = 0;

                            Toast.makeText(DeviceControlDehumYD255BKActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(DeviceControlDehumYD255BKActivity.this, "亲，当前网络不给力哦~");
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
     * Requests this one device's record. It is called from onResume, COMMAND_COMPLETE and the
     * timer thread, and reports back only by posting to the handler.
     */
    private void queryDevice() {
        try {

            ArrayList<HashMap<String, Object>> deviceIds = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> deviceIdMap = new HashMap<String, Object>();

            // The id is read from the launch intent again rather than from the deviceId field;
            // both come from the same extra.
            deviceIdMap.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIds.add(deviceIdMap);

            // The first four lists are passed empty, and only the fifth carries the device id.
            msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(), deviceIds, new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

                        @Override
                        public void error(ACException arg0) {
                            Log.i("queryDevice", "error");
                            handler.sendEmptyMessage(handler_key.GETDEVICEINFO_FAIL.ordinal());
                        }

                        @Override
                        public void success(
                                HashMap<String, List<DeviceInfo>> arg0) {
                            Log.i("queryDevice", "success");

                            // Only the first entry under "defrostDeviceInfoList" is used. With no
                            // such entry, deviceInfo keeps its previous value and the screen
                            // redraws from that.
                            if (arg0 != null &&
                                    arg0.get("defrostDeviceInfoList") != null &&
                                    arg0.get("defrostDeviceInfoList").size() != 0)
                                deviceInfo = arg0.get("defrostDeviceInfoList").get(0);

                            // Set before posting, so the handler's polling branch redraws this
                            // result.
                            refreshFlag = true;
                            handler.sendEmptyMessage(handler_key.GETDEVICEINFO_SUCCESS.ordinal());
                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Redraws only what changed between oldDeviceInfo and deviceInfo, using the field names that
     * onEquals returns. An offline or powered-off device gets the power-off layout and no field
     * updates. With power on, the controls are enabled and each changed field is applied.
     */
    private void RefreshView() {
        try {
            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);

            if (deviceStatus == 0 || deviceStatus == 2) {
                setPowerOffState();
            } else if (deviceInfo.getRunStatus() == 0) {
                setPowerOffState();
                // The next queryDevice success sets the flag back to true before posting, so this
                // holds only until then.
                refreshFlag = false;
            } else {
                setPowerOnState();
                refreshFlag = true;

                // Names not listed in the switch are ignored, and "settingHumitify" is matched as
                // spelled.
                for (int i = 0; i < changedItems.size(); i++) {
                    switch (changedItems.get(i)) {
                        case "runStatus":
                            if (deviceInfo.getRunStatus() == 1) {
                                tb_power.setChecked(true);
                            } else {
                                tb_power.setChecked(false);
                            }
                            break;
                        // Same 0–7 mapping as setView; an unknown runModel leaves the current mode
                        // shown.
                        case "runModel":
                            if (deviceInfo.getRunModel() == 0) {//手动模式
                                resetMode();
                                tb_manual.setChecked(true);
                                isManual = true;
                            } else if (deviceInfo.getRunModel() == 2) {//自动模式
                                resetMode();
                                tb_auto.setChecked(true);
                                isAuto = true;
                            } else if (deviceInfo.getRunModel() == 1) {//强力模式
                                resetMode();
                                tb_gale.setChecked(true);
                                isGale = true;
                            } else if (deviceInfo.getRunModel() == 3) {//快捷模式
                                resetMode();
                                tb_quick.setChecked(true);
                                isQuick = true;
                            }else if (deviceInfo.getRunModel() == 4) {
                                resetMode();
                                tb_add.setChecked(true);
                                isAdd = true;
                            }else if (deviceInfo.getRunModel() == 5) {
                                resetMode();
                                tb_clean.setChecked(true);
                                isClean = true;
                            }else if (deviceInfo.getRunModel() == 6) {
                                resetMode();
                                tb_cold.setChecked(true);
                                isCold = true;
                            }else if (deviceInfo.getRunModel() == 7) {
                                resetMode();
                                tb_sleep.setChecked(true);
                                isSleep = true;
                            }

                            if(deviceInfo.getRunModel()==0){
                                rl_set_hum.setEnabled(true);
                                tv_set.setTextColor(getResources().getColor(R.color.light_black));
                            }else {
                                rl_set_hum.setEnabled(false);
                                tv_set.setTextColor(getResources().getColor(R.color.grey));
                            }

                            break;
                        case "windSpeed":
                            if (deviceInfo.getRunModel() == 0) {//手动模式才有风机状态
                                if (deviceInfo.getWindSpeed() == 1) {//低风
                                    isHighSpeed = false;
                                    isLowSpeed = true;
                                    cb_high_speed.setChecked(false);
                                    cb_low_speed.setChecked(true);
                                } else if (deviceInfo.getWindSpeed() == 2) {//高风
                                    isHighSpeed = true;
                                    isLowSpeed = false;
                                    cb_low_speed.setChecked(false);
                                    cb_high_speed.setChecked(true);
                                }
                            }
                            break;
                        case "settingHumitify":
                            if (deviceInfo.getRunModel() == 0) {//只有手动模式显示设定湿度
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
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Stops polling and sets isOnPause before the superclass call. A queued COMMAND_COMPLETE or a
     * late command reply therefore cannot restart the timer while the screen is hidden.
     */
    @Override
    public void onPause() {
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();

    }


    /**
     * Starts the three-second query loop if it is not already running. isTimerNull records whether
     * both the timer and the task were absent on entry, and only in that case is the task
     * scheduled.
     */
    private void startTimer() {

        try {
            // Returns without starting while paused, so callbacks that arrive after onPause cannot
            // restart polling.
            if (isOnPause) {
                return;
            }
            // Starting polling releases a user hold even on the path where nothing new is
            // scheduled.
            isPollingHeld = false;

            // Example: after stopTimer both are null, so isTimerNull is true and a new pair is
            // scheduled. If polling already runs, both exist, isTimerNull is false, and nothing
            // new is scheduled.
            if (mTimer == null && mTimerTask == null) {
                isTimerNull = true;
            } else {
                isTimerNull = false;
            }
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                // Runs on the Timer's background thread. queryDevice only issues the request, and
                // its callback posts to the handler for any UI work.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("startTimer", "count: " + String.valueOf(count));

                        queryDevice();
                        // Timer runs its tasks one at a time on one thread, so while this loop
                        // sleeps (one second, or longer while isPause is true) no further query
                        // starts.
                        do {
                            try {
                                Log.i("startTimer", "sleep(1000)...");
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (isPause); //此处为true时无限循环。当暂停此线程时，该变量置为true。
                        count++;

                    }
                };
            }

            if (isTimerNull && mTimer != null && mTimerTask != null) {
                // The first query runs three seconds after start, then one every three seconds
                // counted from the previous run's start, because Timer.schedule is fixed-delay.
                mTimer.schedule(mTimerTask, 3000, 3000);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels and drops both the timer and the task. A cancelled Timer or TimerTask cannot be
     * scheduled again, so clearing the references is what lets startTimer build new ones; with
     * nothing running, it only resets count.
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
     * Power-off layout: modes are disabled and unchecked and the humidity row is turned off, while
     * the lock, defrost and water indicators still mirror deviceInfo. For a device marked offline
     * (0 or 2), the gauge shows "--" and those indicators and the lock are greyed or disabled
     * instead.
     */
    @SuppressLint("NewApi")
    private void setPowerOffState() {
        disableMode();
        tb_power.setChecked(false);
        tv_setted_hum.setText("");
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

        // Offline overrides the indicators drawn just above with grey and disables the lock;
        // setPowerOnState re-enables it.
        if (deviceStatus == 0 || deviceStatus == 2) {
            progressView.setProgress(0.00f, "--");
            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
            tv_clean_frost.setTextColor(getResources().getColor(R.color.grey));
            tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
            tv_water_status.setTextColor(getResources().getColor(R.color.grey));
            tb_lock.setEnabled(false);
            tb_lock.setChecked(false);
        }

        isManual = false;
        isAuto = false;
        isGale = false;
        isQuick = false;

    }

    /**
     * Enables the power-on controls without changing any check state; the mode shown comes from
     * setView, RefreshView or the click that called this.
     */
    @SuppressLint("NewApi")
    private void setPowerOnState() {
        tb_power.setChecked(true);
        tb_lock.setEnabled(true);
        tb_manual.setEnabled(true);
        tb_gale.setEnabled(true);
        tb_auto.setEnabled(true);
        tb_quick.setEnabled(true);

        tb_add.setEnabled(true);
        tb_clean.setEnabled(true);
        tb_cold.setEnabled(true);
        tb_sleep.setEnabled(true);

        rl_set_hum.setEnabled(true);
        rl_set_hum.setClickable(true);
    }

    /**
     * Loads the users bound to the device and takes the first one with userType 1 as admin.
     * deviceUserList is replaced by an empty list first, so the unbind cleanup sees no users if it
     * runs before this answers. If no user has type 1, adminId keeps its earlier value.
     */
    private void getAdminUserId(long deviceId) {
        //获取管理员
        try {
            ACBindMgr bindMgr = AC.bindMgr();

            deviceUserList = new ArrayList<ACDeviceUser>();

            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                @Override
                public void error(ACException e) {
                    Log.i("get admin user id", e.getMessage());
                }

                @Override
                public void success(List<ACDeviceUser> arg0) {
                    Log.i("get admin user id", "success");
                    deviceUserList = arg0;

                    // The loop stops at the first admin found.
                    for (ACDeviceUser au : arg0) {
                        if (au.getUserType() == 1) { //userType为1时表示该用户为管理员
                            adminId = au.getUserId();
                            break;
                        }
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Deletes a timer task and reloads the list only on success; a failure is only logged.
     */
    private void delOrderData(long orderId) {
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

    //获取定时器
    private void getOrderList() {

        // Fetches the device's timer tasks and rebuilds the list adapter from scratch on each
        // call, together with its delete and on/off listeners.
        try {
            // A new ACMsgHelper replaces the one from onCreate, and later queryDevice calls use
            // the replacement.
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
                        // Takes characters 11–12 and 14–15 of the time point, joins them with a
                        // colon and appends the description. A time point shorter than 16
                        // characters throws StringIndexOutOfBoundsException.
                        String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);

                        timePoint += info.getDescription();

                        map.put("txt_time", timePoint);
                        // A cycle of "once" shows no repeat text; any other cycle is formatted by
                        // StringUtils.getTimerCycleStr.
                        if (info.getTimeCycle().equals("once")) {
                            map.put("txt_repeat", "");
                        } else {
                            map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));
                        }

                        // These keys are not among the adapter's bound keys; orderId is read back
                        // when a row's switch is toggled.
                        map.put("repeat_num_list", info.getTimeCycle());
                        map.put("img_del", info.getDelImg());

                        map.put("orderId", info.getTaskId());
                        map.put("description", info.getDescription());

                        orderInfoList.add(map);
                    }

                    // The empty-state text shows only when there are no tasks.
                    if (arg0.size() == 0) {
                        tv_close_timer.setVisibility(View.VISIBLE);
                    } else {
                        tv_close_timer.setVisibility(View.GONE);
                    }

                    // The five keys map in order to the five view ids of list_time_item.
                    listItemAdapter = new MyTimerAdapter(
                            getApplicationContext(),
                            orderInfoList,
                            R.layout.list_time_item,
                            new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"},
                            new int[]{R.id.sw, R.id.txt_modle,
                                    R.id.txt_time, R.id.txt_repeat, R.id.img_del},
                            DeviceControlDehumYD255BKActivity.this, subDomainId);

                    listView.setAdapter(listItemAdapter);
                    // The list's height is set to fit all rows at once.
                    setPullLvHeight(listView, listItemAdapter);

                    // Delete asks for confirmation, and only the confirm button calls
                    // delOrderData.
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {

                        @Override
                        public void deleteOrder(final long orderId) {

                            try {
                                new AlertDialogUserDifine(DeviceControlDehumYD255BKActivity.this)
                                        .builder()
                                        .setMsg("是否删除定时？")
                                        .setPositiveButton("确认", new View.OnClickListener() {
                                            public void onClick(View v) {
                                                delOrderData(orderId);
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            public void onClick(View v) {

                                            }
                                        })
                                        .show();

                            } catch (Exception e) {
                                Log.v("exception", e.getMessage());
                            }
                        }
                    });

                    listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {

                        @Override
                        public void controlOrder(int pos, int stat) {
                            int position = pos;
                            long status;
                            // Switch state 0 closes the task; any other value opens it.
                            if (stat == 0) {
                                status = 0;//定时关闭
                            } else {
                                status = 1;//定时打开
                            }

                            // The orderId stored in the row's map is turned back into a long
                            // through its string form.
                            updateOrderStatus(Long.valueOf(((HashMap) listItemAdapter.getListItems().get(position)).get("orderId").toString()), status);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //更改定时器是否打开
    private void updateOrderStatus(long orderId, long status) {
        // The result is only shown as a toast, and the list is not reloaded.
        try {
            if (status == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException arg0) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlDehumYD255BKActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlDehumYD255BKActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException arg0) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlDehumYD255BKActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlDehumYD255BKActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for the handler, sent as ordinal(). Reordering entries changes the numbers,
     * and senders and handler stay in step only because they use the same enum. REFRESH,
     * PROCESSCHANG and SET_STATE_BY_POWER have no case in the handler and fall to default.
     */
    private enum handler_key {
        GETDEVICEINFO_SUCCESS,
        GETDEVICEINFO_FAIL,
        REFRESH,
        PROCESSCHANG,
        SET_STATE_BY_POWER,

        COMMAND_COMPLETE,
        COMMAND_FAILED,

        DEVICE_UNBIND_SUCCESS;
    }
    /**
     * 设置湿度
     */

    private void settingHumidify(int humidify) {

        // Maps the dialog value to a command: 30 to 80 in steps of 5, and 0 for CO. Any other
        // value, for example 42, leaves the command empty, and nothing is sent.
        String command = "";

        switch (humidify) {
            case 30://湿度30
                command = "SETTING_HUMIDIFY_30";
                break;
            case 35://湿度35
                command = "SETTING_HUMIDIFY_35";
                break;
            case 40://湿度40
                command = "SETTING_HUMIDIFY_40";
                break;
            case 45://湿度45
                command = "SETTING_HUMIDIFY_45";
                break;
            case 50://湿度50
                command = "SETTING_HUMIDIFY_50";
                break;
            case 55://湿度55
                command = "SETTING_HUMIDIFY_55";
                break;
            case 60://湿度60
                command = "SETTING_HUMIDIFY_60";
                break;
            case 65://湿度65
                command = "SETTING_HUMIDIFY_65";
                break;
            case 70://湿度70
                command = "SETTING_HUMIDIFY_70";
                break;
            case 75://湿度75
                command = "SETTING_HUMIDIFY_75";
                break;
            case 80://湿度80
                command = "SETTING_HUMIDIFY_80";
                break;
            case 0://CO
                command = "SETTING_HUMIDIFY_CO";
                break;

            default:
                break;
        }

        // Same hold-and-count step as onClick.
        if (!"".equals(command)) {
            stopTimer();
            isPollingHeld = true;
            refreshFlag = false;
            controlCount++;

            sendToDevice.ToDevice(command, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                @Override
                public void success(ACDeviceMsg arg0) {
                    // Unlike the other send paths, success restarts polling at once and writes the
                    // chosen value into the label, shown as "CO" for 0. The next poll can
                    // therefore redraw before the delayed COMMAND_COMPLETE arrives.
                    startTimer();
                    deviceStatus = 3;
                    if (humidify == 0) {
                        tv_setted_hum.setText("CO");
                    } else {
                        tv_setted_hum.setText(humidify + "%");
                    }
                    handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                }

                @Override
                public void error(ACException e) {
                    controlCount--;
                    if (e.getErrorCode() == 3807) {
                        deviceStatus = 0;
                        Toast.makeText(DeviceControlDehumYD255BKActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showToast(DeviceControlDehumYD255BKActivity.this, "亲，当前网络不给力哦~");
                    }
                    startTimer();
                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                }
            });//sendToDevice
        }

    }

    /**
     * 设置风速
     */
    private void setWindSpeed(long windSpeed) {
    }

    /**
     * 列表没有嵌套到外层布局中，要手动设置高度
     *
     * @param pullLv
     * @param mAdapter
     */
    private void setPullLvHeight(ListView pullLv, ListAdapter mAdapter) {

        // Sums each row's measured height plus one divider between each pair of rows. Example:
        // three rows of 100 px with 2 px dividers give 300 + 2×2 = 304 px, and an empty list gives
        // 0.
        try {
            int len = mAdapter.getCount();
            int totalHeight = 0;
            for ( int i = 0; i < len; i++) {
                View listItem = mAdapter.getView(i, null, pullLv);
                // measure(0, 0) passes size 0 with mode UNSPECIFIED for both axes, so each row
                // reports its natural height.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = pullLv.getLayoutParams();
            params.height = totalHeight
                    + (pullLv.getDividerHeight() * Math.max(0, pullLv.getCount() - 1));
            pullLv.setLayoutParams(params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves the colour band one step at a time with a 3-point margin around 50 and 70, so a
     * reading hovering near a border does not flip colours every poll. From blue, 52 stays blue
     * and 53 turns green; from green, 47 turns blue and 73 turns red; from red, 67 turns green. A
     * blue screen reading 80 turns green on this poll and red on the next.
     */
    private void setHumidifyBackgroundColor(long searchHumify) {
        //颜色调整 +- 3 误差
        if (colorType == 0 && searchHumify >= 53) {// 蓝色切换到绿色

            ll_home.setBackgroundResource(R.drawable.control_green_bg);
            tintManager.setTintColor(this.getResources().getColor(R.color.title_green));
            headerView.setBackgroundResource(R.color.title_green);
            colorType = 1;
        } else if (colorType == 1 && searchHumify <= 47) {// green ->blue
            ll_home.setBackgroundResource(R.drawable.control_blue_bg);
            tintManager.setTintColor(this.getResources().getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);


            colorType = 0;
        } else if (colorType == 1 && searchHumify >= 73) {// green ->red
            ll_home.setBackgroundResource(R.drawable.control_red_bg);
            tintManager.setTintColor(this.getResources().getColor(R.color.title_red));
            headerView.setBackgroundResource(R.color.title_red);

            colorType = 2;
        } else if (colorType == 2 && searchHumify <= 67) {// red ->green
            ll_home.setBackgroundResource(R.drawable.control_green_bg);
            tintManager.setTintColor(this.getResources().getColor(R.color.title_green));
            headerView.setBackgroundResource(R.color.title_green);

            colorType = 1;
        }
    }
}
