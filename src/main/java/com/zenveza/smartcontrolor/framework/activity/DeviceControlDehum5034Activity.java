/*
 * Shows and controls one dehumidifier, identified by the ids passed in the launching intent.
 * onResume starts a device query through ACMsgHelper.queryDevice, and its result reaches the UI
 * through the handler. The first result draws the whole page with setView and starts a 3-second
 * polling Timer; later results update only the changed fields through RefreshView. Each user
 * action sends a named command through SendToDevice.ToDevice, pauses polling and raises
 * controlCount. Polling resumes after the last acknowledged command, when COMMAND_COMPLETE arrives
 * three seconds later. The screen also loads the device's timer list and the admin user id, which
 * the overflow menu checks before rename, move, share or delete.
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

public class DeviceControlDehum5034Activity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private DeviceInfo deviceInfo;
    /**
     * Starts from the intent extra. Everywhere in this class the values 0 and 2 mean offline
     * (onCreate toast, setView, RefreshView, setPowerOffState). A successful command or humidity
     * reply sets it to 3, and error code 3807 sets it back to 0.
     */
    private long deviceStatus;
    private String physicalDeviceId = "";
    private String deviceName = "";
    private DrawPopMenu popMenu;
    private LinearLayout ll_home, ll_home_bg;
    private RelativeLayout rl_close_timer;
    private SeekBar sk_wind_speed;
    private TextView tv_set, tv_close_timer;
    private ImageView iv_set_next;
    /**
     * Holds the command name built by onClick and the wind slider. The empty string means there is
     * nothing to send.
     */
    private String controlCommand = "";
    // 设备电源按钮
    private ToggleButton tb_power;
    // 童锁
    private ToggleButton tb_lock;
    // 手动按钮
    private ToggleButton tb_manual;
    // 强力除湿按钮
    private ToggleButton tb_gale;
    // 静音按钮
    private ToggleButton tb_silence;
    // 自动按钮
    private ToggleButton tb_quick;
    // 高风速button
    private ImageView iv_gale_wind;
    private ImageView iv_low_wind;
    private TextView tv_gale_wind;
    private TextView tv_low_wind;
    // 进度条（显示湿度）
    private DehumProgressView progressView;
    private RelativeLayout rl_set_hum;
    private TextView tv_setted_hum;
    private TextView tv_water_status, tv_clean_frost, tv_water_status_image, tv_clean_frost_image;
    /**
     * The poll task keeps sleeping one second at a time while this is true, which delays its count
     * increment.
     */
    private boolean isPause;
    /**
     * Static, so it is shared by every instance of this activity. The handler uses a non-null
     * value as the sign that polling is already running, and then diffs results instead of
     * redrawing the page.
     */
    private static Timer mTimer;
    private TimerTask mTimerTask = null;
    /**
     * Number of poll ticks since the last stopTimer. It is only logged.
     */
    private int count;
    /**
     * User id of the first bound user with userType 1, filled by getAdminUserId. It stays 0 until
     * that callback succeeds, so until then the menu's permission checks pass only for a user
     * whose id is also 0.
     */
    private long adminId;
    private long deviceId;
    private long subDomainId;
    /**
     * Set on each startTimer call. It is true only when both the timer and the task were missing,
     * and only then is the task scheduled. A second startTimer call while polling runs therefore
     * adds no second schedule.
     */
    private boolean isTimerNull;
    /**
     * Set by onPause and cleared by onResume. startTimer refuses to start polling while it is
     * true.
     */
    private boolean isOnPause = false;
    /**
     * True while a command or a slider drag has stopped polling. While it is set, query results
     * update neither setView nor RefreshView, so a late poll cannot undo the optimistic UI change.
     * startTimer and onResume clear it.
     */
    private boolean isPollingHeld = false;
    // 是否传指令刷新页面
    private boolean refreshFlag;
    /**
     * Mirror the four mutually exclusive mode toggles. After setView or RefreshView sees runModel
     * 0 to 3, exactly one of them is true; setPowerOffState clears all four.
     */
    private boolean isManual = false, isGale = false, isSilence = false, isQuick = false;
    /**
     * Last humidity read by getHumidifyData; 0 until the first reply arrives.
     */
    private long currentHumidify = 0;
    /**
     * Outstanding command counter. Each send increments it; a send error or a COMMAND_COMPLETE
     * message decrements it; onResume resets it to 0.
     */
    private int controlCount = 0;
    /**
     * Current background band: 0 blue, 1 green, 2 red. setView sets it from fixed thresholds, and
     * setHumidifyBackgroundColor uses it to move one band at a time with a margin.
     */
    private int colorType = 0;
    private MyTimerAdapter listItemAdapter;
    private ListView listView;
    private ACMsgHelper msgHelper;
    /**
     * Snapshot of the previous query result. RefreshView asks it which fields differ from
     * deviceInfo, and the handler replaces it after every successful query.
     */
    private DeviceInfo oldDeviceInfo;
    /**
     * Users bound to the device, filled by getAdminUserId. After an admin unbinds the device,
     * their ids are sent to deleteUnbindDeviceInfo.
     */
    private List<ACDeviceUser> deviceUserList;
    private AlertDialogSettingHumidify humidifySettingDialog;
    private SendToDevice sendToDevice;
    private ACTimerManager timerMng;
    private View headerView;

    /**
     * Message kinds for handler. Senders put a constant's ordinal in msg.what, and handleMessage
     * turns it back into the constant with values().
     */
    private enum handler_key {
        GETDEVICEINFO_SUCCESS,
        GETDEVICEINFO_FAIL,
        REFRESH,
        PROCESSCHANG,
        SET_STATE_BY_POWER,
        COMMAND_COMPLETE,
        COMMAND_FAILED,
        DEVICE_UNBIND_SUCCESS
    }

    /**
     * Reads the device ids, the status and the name from the intent; missing numeric extras
     * default to 0. It then builds the helpers and the views. The first device query is started
     * from onResume, not here, so it also runs each time the page returns to the front.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dehum_control_5034);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
            oldDeviceInfo = new DeviceInfo();
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            // Other screens and the menu read the name from ConstantCache, and onResume uses it as
            // the title, so a rename done elsewhere shows up when the page resumes.
            ConstantCache.deviceName = deviceName;
            deviceInfo = new DeviceInfo();
            msgHelper = new ACMsgHelper();
            timerMng = new ACTimerManager();
            intent = this.getIntent();
            initView();
            initEvents();
            // Statuses 0 and 2 are the offline values used throughout the class; the toast asks
            // the user to rebind the device or reset its Wi-Fi.
            if (deviceStatus == 0L || deviceStatus == 2L) {
                Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Looks up every widget. The toggles, the wind icons and the timer row share this activity's
     * onClick; the set-point row and the slider get their own listeners.
     */
    @SuppressLint("NewApi")
    private void initView() {
        headerView = findViewById(R.id.titlebar_layout);
        ll_home_bg = (LinearLayout) findViewById(R.id.ll_home_bg);
        ll_home_bg.setFocusable(true);
        ll_home_bg.setFocusableInTouchMode(true);
        ll_home_bg.requestFocus();
        popMenu = new DrawPopMenu(this);
        progressView = (DehumProgressView) findViewById(R.id.processview);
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
        tb_silence = (ToggleButton) findViewById(R.id.tb_silence);
        tb_silence.setOnClickListener(this);
        tb_quick = (ToggleButton) findViewById(R.id.tb_quick);
        tb_quick.setOnClickListener(this);
        rl_set_hum = (RelativeLayout) findViewById(R.id.rl_set_hum);
        rl_set_hum.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The set point can only be changed in mode 0; otherwise a toast says only
                    // dehumidify mode can set humidity. The dialog opens preset to the device's
                    // last reported set point.
                    if (!isManual) {
                        ToastUtils.showToast(DeviceControlDehum5034Activity.this, "只有除湿模式才能设定湿度!");
                    } else {
                        humidifySettingDialog.setSettedHumidify((int) deviceInfo.getSettingHumidify());
                        humidifySettingDialog.show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        rl_close_timer = (RelativeLayout) findViewById(R.id.rl_close_timer);
        rl_close_timer.setOnClickListener(this);
        tv_close_timer = (TextView) findViewById(R.id.tv_close_timer);
        iv_gale_wind = (ImageView) findViewById(R.id.iv_gale_wind);
        iv_gale_wind.setOnClickListener(this);
        iv_low_wind = (ImageView) findViewById(R.id.iv_low_wind);
        iv_low_wind.setOnClickListener(this);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        listView = (ListView) findViewById(R.id.lv_timer);
        sk_wind_speed = (SeekBar) findViewById(R.id.sk_wind_speed);
        sk_wind_speed.setOnSeekBarChangeListener(seekbarChangeListener);
        // Hides the slider thumb; onProgressChanged shows it during a drag, and
        // onStopTrackingTouch hides it again when the finger lifts.
        sk_wind_speed.getThumb().setAlpha(0);
        tv_gale_wind = (TextView) findViewById(R.id.tv_gale_wind);
        tv_low_wind = (TextView) findViewById(R.id.tv_low_wind);
        tv_set = (TextView) findViewById(R.id.tv_set);
        iv_set_next = (ImageView) findViewById(R.id.iv_set_next);
    }

    /**
     * Wires the overflow menu and the humidity dialog. Menu index 0 renames, 1 moves to another
     * space, 2 shares, 3 deletes, and any other index opens the Wi-Fi reset screen. Indexes 0 to 2
     * are allowed only when the signed-in user's id equals adminId.
     */
    public void initEvents() {
        try {
            headerView.setBackgroundResource(R.color.title_bg);
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
                public void popMenuClick(int arg) {
                    Intent intent = new Intent();

                    if (arg == 0) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehum5034Activity.this,
                                    ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum5034Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        popMenu.closePopMenu();
                    } else if (arg == 1) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // The space screen reads the sub-domain from ConstantCache rather than
                            // from the intent, so it is stored before the screen starts.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlDehum5034Activity.this,
                                    ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum5034Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        popMenu.closePopMenu();
                    } else if (arg == 2) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehum5034Activity.this, ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum5034Activity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        popMenu.closePopMenu();
                    } else if (arg == 3) {
                        new AlertDialogUserDifine(DeviceControlDehum5034Activity.this).builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(
                                        getString(R.string.cancel),
                                        new View.OnClickListener() {
                                            public void onClick(View v) {
                                                popMenu.closePopMenu();
                                            }
                                        })
                                .setPositiveButton(
                                        getString(R.string.sure),
                                        new View.OnClickListener() {
                                            public void onClick(View v) {
                                                ACBindMgr bindMgr = AC.bindMgr();
                                                // The unbind call needs the sub-domain name, which
                                                // SendToDevice derives from the numeric sub-domain
                                                // id.
                                                String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
                                                bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                                    public void error(ACException arg0) {
                                                        Toast.makeText(DeviceControlDehum5034Activity.this, "设备删除失败，请重试",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                    }

                                                    public void success() {
                                                        Toast.makeText(DeviceControlDehum5034Activity.this, "设备删除成功",
                                                                Toast.LENGTH_SHORT)
                                                                .show();
                                                        // Only the admin continues to DEVICE_UNBIND_SUCCESS,
                                                        // which also removes the server-side device record
                                                        // for every bound user. Other users simply leave the
                                                        // screen.
                                                        if (MainApplication.mUser.getUserId() == adminId) {
                                                            handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS
                                                                    .ordinal());
                                                        } else {
                                                            finish();
                                                        }


                                                    }
                                                });
                                            }
                                        }).show();
                    } else {
                        intent.setClass(DeviceControlDehum5034Activity.this,
                                ResetWifiPasswordActivity.class);
                        intent.putExtra("subdomainId", subDomainId);
                        intent.putExtra("physicalDeviceId", physicalDeviceId);
                        startActivity(intent);
                    }
                }
            });

            // Built once per activity. A confirmed value goes to settingHumidify, which sends a
            // command only for 0 or 30 to 80 in steps of 5.
            humidifySettingDialog = new AlertDialogSettingHumidify(this);
            humidifySettingDialog.builder();
            humidifySettingDialog.setConfirmListener(new AlertDialogSettingHumidify.ConfirmListener() {

                public void ConfirmClick(int arg) {
                    settingHumidify(arg);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Redraws every control from deviceInfo. runStatus 1 means powered, runModel 0 to 3 picks the
     * mode toggle, and only mode 0 enables the set point and the wind slider. Any other runModel
     * leaves all four mode flags false. It ends by applying the power-on or power-off layout,
     * which decides which controls are enabled.
     */
    public void setView() {
        try {
            if (deviceInfo.getRunStatus() == 1) {
                tb_power.setChecked(true);
            } else {
                tb_power.setChecked(false);
            }
            // All flags are cleared and the set point is disabled first, so a runModel outside 0
            // to 3 leaves no mode active.
            isManual = false;
            isSilence = false;
            isGale = false;
            isQuick = false;
            rl_set_hum.setEnabled(false);
            tv_set.setTextColor(getResources().getColor(R.color.grey));
            if (deviceInfo.getRunModel() == 0) {
                isManual = true;
                isSilence = false;
                isGale = false;
                isQuick = false;
                tb_manual.setChecked(true);
                tb_silence.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
            } else if (deviceInfo.getRunModel() == 1) {
                isManual = false;
                isSilence = false;
                isGale = true;
                isQuick = false;
                tb_manual.setChecked(false);
                tb_silence.setChecked(false);
                tb_gale.setChecked(true);
                tb_quick.setChecked(false);
            } else if (deviceInfo.getRunModel() == 2) {
                isManual = false;
                isSilence = true;
                isGale = false;
                isQuick = false;
                tb_manual.setChecked(false);
                tb_silence.setChecked(true);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
            } else if (deviceInfo.getRunModel() == 3) {
                isManual = false;
                isSilence = false;
                isGale = false;
                isQuick = true;
                tb_manual.setChecked(false);
                tb_silence.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(true);
            }


            // 检查时候可以进入设定湿度
            if (deviceInfo.getRunModel() == 0) {
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
                // 设置风速
                sk_wind_speed.setEnabled(true);
            } else {
                rl_set_hum.setEnabled(false);
                tv_set.setTextColor(getResources().getColor(R.color.grey));
                sk_wind_speed.setEnabled(false);
            }

            // The humidity used here comes from the launching intent, not from the device;
            // getHumidifyData then replaces the progress value with a live reading. For example,
            // 65 falls in 50 to 70, so the page turns green and colorType becomes 1; 71 turns it
            // red and 49 turns it blue.
            long hudimify = getIntent().getLongExtra("humidity", 0);
            progressView.setProgress(hudimify);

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
                // A set point of 0 is shown as the text CO instead of a percentage, the same rule
                // used by RefreshView and settingHumidify.
                if (deviceInfo.getSettingHumidify() == 0) {
                    tv_setted_hum.setText("CO");
                } else {
                    tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
                }

                // windSpeed 1 highlights low and 2 highlights gale. Any other value leaves both
                // indicators as they were.
                if (deviceInfo.getWindSpeed() == 1) {
                    tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                    iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                    tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                    iv_low_wind.setImageResource(R.drawable.progress_reach);
                } else if (deviceInfo.getWindSpeed() == 2) {
                    tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                    iv_gale_wind.setImageResource(R.drawable.progress_reach);
                    tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                    iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                }
            } else {
                tv_setted_hum.setText("");
                tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                iv_low_wind.setImageResource(R.drawable.progress_not_reach);
            }

            // A value of 1 for lackingWater or defrost turns that label red and swaps in the alert
            // icon; any other value shows the grey idle look.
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

            // The power-on layout needs both a checked power toggle and an online status. A
            // powered but offline device still gets the disabled power-off layout.
            if (tb_power.isChecked() && deviceStatus != 0L
                    && deviceStatus != 2L) {
                setPowerOnState();
            } else {
                setPowerOffState();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends SEARCH_DEHUMIDIFIER and takes the fourth byte of the reply content as the current
     * humidity. When deviceInfo reports errorStatus 1, the progress view gets -1 instead of the
     * reading. The reading is then passed to setHumidifyBackgroundColor. Error code 3807 marks the
     * device offline.
     */
    public void getHumidifyData() {
        try {
            sendToDevice.ToDevice("SEARCH_DEHUMIDIFIER", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                public void success(ACDeviceMsg acDeviceMsg) {
                    deviceStatus = 3L;
                    long humidify = acDeviceMsg.getContent()[3];
                    currentHumidify = humidify;
                    if (deviceInfo.getErrorStatus() == 1) {
                        progressView.setProgress(-1.0F);
                    } else {
                        progressView.setProgress(humidify);
                    }
                    setHumidifyBackgroundColor(humidify);
                }

                public void error(ACException e) {
                    if (e.getErrorCode() == 3807) {
                        deviceStatus = 0L;
                    }
                    Log.i("getHumidify", "error");
                    if (deviceInfo.getRunStatus() == 0 || currentHumidify != 0) {
                    }
                }
            });
        } catch (Exception ex) {

            Log.v("exception", ex.getMessage());
        }
    }

    /**
     * Runs on the thread that created the activity. Query callbacks, including those started from
     * the timer thread, report here, so their UI updates are made on that thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                handler_key key = handler_key.values()[msg.what];
                switch (key) {
                    // The first result after start or resume finds no timer, no pause and no hold.
                    // It then starts polling if the device is online and draws the full page.
                    // Later results, once the timer exists, only apply the changed fields through
                    // RefreshView. If the device is offline the timer never starts, so every
                    // result takes the full setView path again.
                    case GETDEVICEINFO_SUCCESS: {
                        if (isOnPause || mTimer != null || isPollingHeld) {
                            // While a command holds polling, a result updates nothing on screen.
                            // It still becomes the new snapshot below.
                            if (refreshFlag && !isPollingHeld) {
                                RefreshView();
                            }
                        } else {
                            if (deviceStatus != 0L && deviceStatus != 2L) {
                                startTimer();
                            }
                            if (deviceInfo != null) {
                                setView();
                            }
                        }

                        // The snapshot is taken after drawing, so the next RefreshView diffs
                        // against what is now shown. Each successful query also triggers a
                        // humidity read, making two device calls per poll.
                        oldDeviceInfo = deviceInfo;
                        getHumidifyData();
                        break;
                    }
                    // A failed query is shown as a powered-off device.
                    case GETDEVICEINFO_FAIL:
                        tb_power.setChecked(false);
                        setPowerOffState();
                        break;
                    case COMMAND_COMPLETE: {
                        // controlCount counts commands from the wind slider, the set point and onClick whose
                        // delayed completion has not arrived yet. Polling resumes and the device
                        // is re-queried only when the last one completes. Two quick taps therefore
                        // give one refresh, about three seconds after the second is acknowledged.
                        controlCount--;
                        if (controlCount <= 0) {
                            controlCount = 0;
                            startTimer();
                            refreshFlag = true;
                            queryDevice();
                        }
                        break;
                    }
                    // Polling was already restarted by the failing callback; this only lets later
                    // results refresh the page again.
                    case COMMAND_FAILED:
                        refreshFlag = true;
                        break;
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            // Turns each bound user into a map with a userId entry for
                            // deleteUnbindDeviceInfo. The page closes whether that call succeeds,
                            // fails or throws.
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<>();
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<>();
                                userIdMap.put("userId", ac.getUserId());
                                userIdList.add(userIdMap);
                            }
                            msgHelper.deleteUnbindDeviceInfo(deviceId, adminId,
                                    deviceName, userIdList, new VoidCallback() {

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
                        }catch (Exception ex){
                            finish();
                            Log.v("exception", ex.getMessage());
                        }

                        break;
                }
            } catch (Exception ex) {
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Ends a drag by snapping to one of two speeds. A release above 50 means low wind and
        // moves the slider to 100; 50 or below means gale and moves it to 0. Release at 60, for
        // example, sends LOW_WIND_DEHUMIDIFIER. Polling was already stopped in
        // onStartTrackingTouch. A successful send posts COMMAND_COMPLETE three seconds later, and
        // an error undoes the count and restarts polling.
        @SuppressLint("NewApi")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                controlCommand = "";
                if (seekBar.getProgress() > 50) {// 低速风
                    controlCommand = "LOW_WIND_DEHUMIDIFIER";
                    tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                    iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                    tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                    iv_low_wind.setImageResource(R.drawable.progress_reach);
                    // This setProgress passes through onProgressChanged, which clamps the position
                    // to the 3 to 97 range while power is on.
                    seekBar.setProgress(100);
                    setWindSpeed(1);
                } else {
                    tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                    iv_gale_wind.setImageResource(R.drawable.progress_reach);
                    tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                    iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                    controlCommand = "GALE_WIND_DEHUMIDIFIER";
                    seekBar.setProgress(0);
                    setWindSpeed(0);
                }
                seekBar.getThumb().setAlpha(0);
                if (controlCommand != "") {
                    refreshFlag = false;
                    controlCount++;
                    sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
                            new PayloadCallback<ACDeviceMsg>() {

                                public void success(ACDeviceMsg acDeviceMsg) {
                                    deviceStatus = 3L;
                                    handler.sendEmptyMessageDelayed(
                                            handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                                }

                                public void error(ACException e) {
                                    controlCount--;
                                    if (e.getErrorCode() == 3807) {
                                        deviceStatus = 0L;
                                        Toast.makeText(DeviceControlDehum5034Activity.this, "设备当前不在线", 0).show();
                                    } else {
                                        AppUtils.showToast(DeviceControlDehum5034Activity.this,
                                                "亲，当前网络不给力哦~");
                                    }
                                    startTimer();
                                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                                }
                            });
                    MainTabActivity.collectOperationData("app_operate", "风速");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Stops polling as soon as the finger touches the slider, so a poll result cannot move it
        // mid-drag. The hold stays until a command completes or fails.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopTimer();
            isPollingHeld = true;
        }

        // With power on, positions at or below 50 snap to 3 and positions at or above 97 snap to
        // 97; only the middle range shows the thumb. With power off the slider is forced to 0,
        // which is why setPowerOffState unchecks power before resetting it.
        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                if (tb_power.isChecked()) {
                    if (progress <= 50) {
                        seekBar.setProgress(3);
                    } else if (progress >= 97) {
                        seekBar.setProgress(97);
                    } else {
                        seekBar.getThumb().setAlpha(255);
                    }
                } else {
                    seekBar.setProgress(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                finish();
                break;
        }
    }

    /**
     * A ToggleButton flips its own checked state before this runs, so isChecked already shows the
     * state the user asked for. Tapping the mode that is already active checks it again and sends
     * nothing. The wind icons act only in mode 0, and the timer row opens the add-timer screen
     * without sending a command.
     */
    @Override
    public void onClick(View v) {
        controlCommand = "";
        try {
            switch (v.getId()) {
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
                case R.id.tb_manual:
                    if (!isManual) {
                        isManual = true;
                        isGale = false;
                        isSilence = false;
                        isQuick = false;
                        tb_gale.setChecked(false);
                        tb_silence.setChecked(false);
                        tb_quick.setChecked(false);
                        rl_set_hum.setEnabled(true);
                        sk_wind_speed.setEnabled(true);
                        tv_set.setTextColor(getResources().getColor(R.color.light_black));
                        controlCommand = "MANUAL_MODE_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "除湿");
                    } else {
                        tb_manual.setChecked(true);
                    }
                    break;
                case R.id.tb_gale:
                    if (!isGale) {
                        isManual = false;
                        isGale = true;
                        isSilence = false;
                        isQuick = false;
                        tb_manual.setChecked(false);
                        tb_silence.setChecked(false);
                        tb_quick.setChecked(false);
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        sk_wind_speed.setEnabled(false);
                        controlCommand = "GALE_MODE_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "强力除湿");
                    } else {
                        tb_gale.setChecked(true);
                    }
                    break;
                case R.id.tb_quick:
                    if (!isQuick) {
                        isManual = false;
                        isGale = false;
                        isSilence = false;
                        isQuick = true;
                        tb_gale.setChecked(false);
                        tb_silence.setChecked(false);
                        tb_manual.setChecked(false);
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        sk_wind_speed.setEnabled(false);
                        controlCommand = "QUICK_MODE_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "干衣");
                    } else {
                        tb_quick.setChecked(true);
                    }
                    break;
                case R.id.iv_gale_wind:
                    if (tb_manual.isChecked()) {
                        tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                        iv_gale_wind.setImageResource(R.drawable.progress_reach);
                        tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                        iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                        controlCommand = "GALE_WIND_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "高速");
                        // Moving the slider keeps its position in step with the chosen speed;
                        // onProgressChanged then lifts 0 to 3 while power is on.
                        sk_wind_speed.setProgress(0);
                    }
                    break;
                case R.id.iv_low_wind:
                    if (tb_manual.isChecked()) {
                        tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                        iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                        tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                        iv_low_wind.setImageResource(R.drawable.progress_reach);
                        controlCommand = "LOW_WIND_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "低速");
                        sk_wind_speed.setProgress(100);
                    }
                    break;
                case R.id.rl_close_timer:
                    Intent intent = new Intent(this, AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", subDomainId);
                    startActivity(intent);
                    break;
                case R.id.tb_silence:
                    if (!isSilence) {
                        isManual = false;
                        isGale = false;
                        isSilence = true;
                        isQuick = false;
                        tb_gale.setChecked(false);
                        tb_manual.setChecked(false);
                        tb_quick.setChecked(false);
                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        sk_wind_speed.setEnabled(false);
                        controlCommand = "SILENCE_MODE_DEHUMIDIFIER";
                        MainTabActivity.collectOperationData("app_operate", "静音除湿");
                        tb_silence.setChecked(true);
                    } else {
                        tb_silence.setChecked(true);
                    }
                    break;
            }
            // Every command from this method uses the same send path. It stops polling, holds
            // results, counts the command and waits for the reply. Success schedules
            // COMMAND_COMPLETE three seconds later; failure undoes the count, shows an offline or
            // network toast and restarts polling.
            if (controlCommand != "") {
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                controlCount++;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
                        new PayloadCallback<ACDeviceMsg>() {

                            public void success(ACDeviceMsg acDeviceMsg) {
                                deviceStatus = 3L;
                                handler.sendEmptyMessageDelayed(
                                        handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                            }

                            public void error(ACException e) {
                                controlCount--;
                                if (e.getErrorCode() == 3807) {
                                    deviceStatus = 0L;
                                    Toast.makeText(DeviceControlDehum5034Activity.this, "设备当前不在线", 0).show();
                                } else {
                                    AppUtils.showToast(DeviceControlDehum5034Activity.this,
                                            "亲，当前网络不给力哦~");
                                }
                                startTimer();
                                handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                            }
                        });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Asks for this one device by putting its id in the fifth list and leaving the other four
     * lists empty. It is called from the main thread and from the poll task's timer thread.
     */
    private void queryDevice() {
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<>();
            HashMap<String, Object> map = new HashMap<>();
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);

            msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(), deviceIdList,
                    new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

                        public void error(ACException arg0) {
                            Log.i("queryDevice", "error");
                            handler.sendEmptyMessage(handler_key.GETDEVICEINFO_FAIL.ordinal());
                        }

                        public void success(HashMap<String, List<DeviceInfo>> arg0) {
                            Log.i("queryDevice", "success");
                            // Only the first entry of defrostDeviceInfoList is used. When that
                            // list is missing or empty, deviceInfo keeps its previous value and
                            // success is still posted, so the page redraws from stale data.
                            if (arg0 != null
                                    && (arg0.get("defrostDeviceInfoList") != null)
                                    && (arg0.get("defrostDeviceInfoList").size() != 0)) {
                                deviceInfo = arg0.get("defrostDeviceInfoList").get(0);
                            }

                            refreshFlag = true;
                            handler.sendEmptyMessage(handler_key.GETDEVICEINFO_SUCCESS.ordinal());
                        }
                    });
        } catch (Exception ex) {

            Log.v("exception", ex.getMessage());
        }
    }

    /**
     * Applies only the fields that oldDeviceInfo.onEquals reports as changed, matched by name.
     * Names not listed in the switch are ignored. Offline or powered-off devices get the power-off
     * layout and skip the field updates entirely. When power is on, the power-on layout is applied
     * first, so the mode-specific enabling below overrides it.
     */
    private void RefreshView() {
        try {
            ArrayList<String> changItemList = oldDeviceInfo.onEquals(deviceInfo);
            if (deviceStatus == 0L
                    || deviceStatus == 2L) {
                setPowerOffState();
            } else if (deviceInfo.getRunStatus() == 0) {
                setPowerOffState();
                refreshFlag = false;
            } else {
                setPowerOnState();
                refreshFlag = true;
                for (int i = 0; i < changItemList.size(); i++) {
                    switch (changItemList.get(i)) {
                        case "runModel":
                            if (deviceInfo.getRunModel() == 0) {
                                tb_manual.setChecked(true);
                                tb_silence.setChecked(false);
                                tb_gale.setChecked(false);
                                tb_quick.setChecked(false);
                                isManual = true;
                                isSilence = false;
                                isGale = false;
                                isQuick = false;
                            } else if (deviceInfo.getRunModel() == 2) {
                                tb_manual.setChecked(false);
                                tb_silence.setChecked(true);
                                tb_gale.setChecked(false);
                                tb_quick.setChecked(false);
                                isManual = false;
                                isSilence = true;
                                isGale = false;
                                isQuick = false;
                            } else if (deviceInfo.getRunModel() == 1) {
                                tb_manual.setChecked(false);
                                tb_silence.setChecked(false);
                                tb_gale.setChecked(true);
                                tb_quick.setChecked(false);
                                isManual = false;
                                isSilence = false;
                                isGale = true;
                                isQuick = false;
                            } else if (deviceInfo.getRunModel() == 3) {
                                tb_manual.setChecked(false);
                                tb_silence.setChecked(false);
                                tb_gale.setChecked(false);
                                tb_quick.setChecked(true);
                                isManual = false;
                                isSilence = false;
                                isGale = false;
                                isQuick = true;
                            }
                            // Only mode 0 allows the set point and the wind slider, matching
                            // setView.
                            if (deviceInfo.getRunModel() == 0) {
                                sk_wind_speed.setEnabled(true);
                                rl_set_hum.setEnabled(true);
                                tv_set.setTextColor(getResources().getColor(R.color.light_black));
                            } else {
                                sk_wind_speed.setEnabled(false);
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
                        case "windSpeed":
                            // Wind indicators are only lit in mode 0; in other modes both are
                            // shown grey whatever windSpeed reports.
                            if (deviceInfo.getRunModel() == 0) {
                                if (deviceInfo.getWindSpeed() == 1) {
                                    tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                                    iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                                    tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                                    iv_low_wind.setImageResource(R.drawable.progress_reach);
                                } else if (deviceInfo.getWindSpeed() == 2) {
                                    tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                                    iv_gale_wind.setImageResource(R.drawable.progress_reach);
                                    tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                                    iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                                }
                            } else {
                                tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                                iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                                tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                                iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                            }
                            break;
                        case "settingHumitify":
                            if (deviceInfo.getRunModel() == 0) {
                                if (deviceInfo.getSettingHumidify() == 0) {
                                    tv_setted_hum.setText("CO");
                                } else {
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
        } catch (Exception ex) {
            Log.v("exception", ex.getMessage());
        }
    }

    /**
     * Stops polling and marks the page paused, so a later command reply or query result cannot
     * restart the timer while the page is hidden.
     */
    @Override
    public void onPause() {
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        popMenu.closePopMenu();
        isOnPause = false;
        // Command counts and completions still pending from before the page was hidden are dropped.
        handler.removeMessages(handler_key.COMMAND_COMPLETE.ordinal());
        controlCount = 0;
        isPollingHeld = false;
        // onPause left the timer null, so the first query result after resume takes the handler's
        // full setView path, which sets the background band again.
        colorType = 0;
        // A fresh sender is made on each resume. Every command path uses this field, so none can
        // be sent before the first onResume.
        sendToDevice = new SendToDevice();
        setTitle(ConstantCache.deviceName);
        queryDevice();
        getAdminUserId(deviceId);
        getOrderList();
    }

    /**
     * Does nothing while paused. Otherwise it clears the polling hold, creates the timer and task
     * if missing, and schedules the task only when both were missing. The first tick comes 3000 ms
     * later and then every 3000 ms. Each tick calls queryDevice on the timer thread, sleeps one
     * second and counts the tick.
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
                        queryDevice();

                        do {
                            try {
                                Log.i("startTimer", "sleep(1000)...");
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (isPause == true);
                        count++;
                    }
                };
            }
            if (isTimerNull && mTimer != null && mTimerTask != null) {
                mTimer.schedule(mTimerTask, 3000, 3000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both references are dropped. The next
     * startTimer builds a new pair and schedules it.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Unchecks and disables the mode toggles, clears the set point, greys both wind indicators and
     * resets the slider. It still shows the defrost and water states from deviceInfo. An offline
     * device also gets "--" on the progress view, grey status labels and a disabled, unchecked
     * lock. All mode flags end false.
     */
    @SuppressLint("NewApi")
    private void setPowerOffState() {
        // Power is unchecked before the slider is reset, so onProgressChanged forces the slider to
        // 0 rather than snapping it to 3.
        tb_power.setChecked(false);
        tb_manual.setChecked(false);
        tb_manual.setEnabled(false);
        tb_gale.setEnabled(false);
        tb_gale.setChecked(false);
        tb_silence.setChecked(false);
        tb_silence.setEnabled(false);
        tb_quick.setChecked(false);
        tb_quick.setEnabled(false);
        tv_setted_hum.setText("");
        rl_set_hum.setEnabled(false);
        rl_set_hum.setClickable(false);
        tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
        iv_low_wind.setImageResource(R.drawable.progress_not_reach);
        iv_low_wind.setEnabled(false);
        tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
        iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
        iv_gale_wind.setEnabled(false);
        sk_wind_speed.setEnabled(false);
        sk_wind_speed.getThumb().setAlpha(0);
        sk_wind_speed.setProgress(0);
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

        if (deviceStatus == 0L || deviceStatus == 2L) {
            progressView.setProgress(0.0F, "--");
            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
            tv_clean_frost.setTextColor(getResources().getColor(R.color.grey));
            tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
            tv_water_status.setTextColor(getResources().getColor(R.color.grey));
            tb_lock.setEnabled(false);
            tb_lock.setChecked(false);
        }
        isManual = false;
        isSilence = false;
        isGale = false;
        isQuick = false;
    }

    /**
     * Enables every control, including the lock that the offline branch of setPowerOffState
     * disabled. The set-point row becomes clickable in every mode, but its listener still rejects
     * taps unless isManual is set. The slider is enabled only in mode 0.
     */
    @SuppressLint("NewApi")
    private void setPowerOnState() {
        tb_power.setChecked(true);
        tb_lock.setEnabled(true);
        tb_manual.setEnabled(true);
        tb_gale.setEnabled(true);
        tb_silence.setEnabled(true);
        tb_quick.setEnabled(true);
        rl_set_hum.setEnabled(true);
        rl_set_hum.setClickable(true);
        iv_low_wind.setEnabled(true);
        iv_gale_wind.setEnabled(true);
        if (deviceInfo.getRunModel() == 0) {
            sk_wind_speed.setEnabled(true);
        } else {
            sk_wind_speed.setEnabled(false);
        }
        sk_wind_speed.getThumb().setAlpha(0);
    }

    /**
     * Lists the device's users under the fixed sub-domain "yadu". It keeps the whole list for the
     * unbind flow and takes the first user with userType 1 as adminId. On error both keep their
     * earlier values: the empty list set here and the previous adminId.
     */
    private void getAdminUserId(long deviceId) {
        try {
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
        } catch (Exception ex) {

        }
    }


    /**
     * Deletes one timer task and reloads the list on success, so the deleted row disappears only
     * after the server confirms.
     */
    private void delOrderData(long orderId) {
        timerMng.deleteTask(deviceId, orderId, new VoidCallback() {

            public void success() {
                Log.i("delete order", "success");
                getOrderList();
            }

            public void error(ACException arg0) {
                Log.i("delete order", "error");
            }
        });
    }

    /**
     * 获取预约列表
     */
    private void getOrderList() {
        try {
            msgHelper = new ACMsgHelper();
            // Builds one row map per timer task. The shown time is characters 11 to 12 and 14 to
            // 15 of timePoint joined by a colon, followed by the description. A cycle of "once"
            // shows no repeat text. An empty result shows the empty-list label instead. The
            // adapter and its listeners are rebuilt on every load.
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {

                public void error(ACException arg0) {
                    Log.i("queryOrderData", "error");
                }

                @Override
                public void success(List<TimerTaskInfo> arg0) {
                    Log.i("queryOrderData", "success");
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<>();
                    for (TimerTaskInfo info : arg0) {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("sw", info.getStatus());
                        map.put("txt_modle", info.getTimerName());
                        String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
                        timePoint += info.getDescription();
                        map.put("txt_time", timePoint);
                        if (info.getTimeCycle().equals("once"))
                            map.put("txt_repeat", "");
                        else
                            map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));
                        map.put("repeat_num_list", info.getTimeCycle());
                        map.put("img_del", info.getDelImg());
                        map.put("orderId", info.getTaskId());
                        map.put("description", info.getDescription());
                        orderInfoList.add(map);
                    }
                    if (arg0.size() == 0) {
                        tv_close_timer.setVisibility(View.VISIBLE);
                    } else {
                        tv_close_timer.setVisibility(View.GONE);
                    }
                    listItemAdapter = new MyTimerAdapter(
                            getApplicationContext(),
                            orderInfoList,
                            R.layout.list_time_item,
                            new String[]{"sw", "txt_modle", "txt_time",
                                    "txt_repeat", "img_del"},
                            new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time,
                                    R.id.txt_repeat, R.id.img_del},
                            DeviceControlDehum5034Activity.this, subDomainId
                    );
                    listView.setAdapter(listItemAdapter);
                    // Sets the list height to the sum of its rows, so every timer shows without
                    // the list scrolling by itself.
                    setPullLvHeight(listView, listItemAdapter);
                    listItemAdapter
                            .setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {

                                public void deleteOrder(long taskId) {
                                    try {
                                        new AlertDialogUserDifine(DeviceControlDehum5034Activity.this)
                                                .builder()
                                                .setMsg("是否删除定时？")
                                                .setPositiveButton("确认", new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        delOrderData(taskId);
                                                    }
                                                })
                                                .setNegativeButton("取消", new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {

                                                    }
                                                }).show();
                                    }catch (Exception ex){

                                        Log.v("exception", ex.getMessage());
                                    }
                                }
                            });
                    listItemAdapter
                            .setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {

                                @Override
                                public void controlOrder(int position, int orderStatus) {
                                    // The order id is read back from the adapter's row map at the
                                    // tapped position, where getOrderList stored it under orderId.
                                    updateOrderStatus(
                                            Long.valueOf(((HashMap) listItemAdapter.getListItems().get(position)).get("orderId").toString()),
                                            orderStatus
                                    );
                                }
                            });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Status 0 closes the timer task; any other value opens it. Each outcome shows its own toast,
     * and the list is not reloaded.
     */
    private void updateOrderStatus(long orderId, long orderStatus) {
        try {
            if (orderStatus == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException arg0) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlDehum5034Activity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlDehum5034Activity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }

                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException arg0) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlDehum5034Activity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlDehum5034Activity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }

                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Maps 0 and 30 to 80 in steps of 5 to command names; any other value sends nothing. For
     * example, 45 sends SETTING_HUMIDIFY_45 and, once acknowledged, shows 45%, while 0 shows CO.
     * Unlike the other commands, success restarts polling at once, before the delayed
     * COMMAND_COMPLETE.
     */
    private void settingHumidify(final int humidify) {
        String command = "";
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
        }

        if (!"".equals(command)) {
            stopTimer();
            isPollingHeld = true;
            refreshFlag = false;
            controlCount++;
            sendToDevice.ToDevice(command, subDomainId, deviceId,
                    new PayloadCallback<ACDeviceMsg>() {

                        @Override
                        public void success(ACDeviceMsg arg0) {
                            startTimer();
                            deviceStatus = 3L;
                            if (humidify == 0) {
                                tv_setted_hum.setText("CO");
                            } else {
                                tv_setted_hum.setText(humidify + "%");
                            }
                            // 发完指令等待三秒钟再刷一下
                            handler.sendEmptyMessageDelayed(
                                    handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                        }

                        @Override
                        public void error(ACException e) {
                            controlCount--;
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0L;
                                Toast.makeText(DeviceControlDehum5034Activity.this, "设备当前不在线", 0).show();
                            } else {
                                AppUtils.showToast(DeviceControlDehum5034Activity.this,
                                        "亲，当前网络不给力哦~");
                            }
                            startTimer();
                            handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                        }
                    });
        }
    }

    /**
     * 设置风速
     *
     * @param level 低速传：1  高速：0
     */
    private void setWindSpeed(long level) {
        // Only dims the speed that was not chosen; the caller has already highlighted the chosen
        // one. Level 0 dims the low icon, and any other value dims the gale icon.
        if (level == 0) {
            iv_low_wind.setImageResource(R.drawable.progress_not_reach);
        } else {
            iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
        }
    }

    /**
     * 设置定时器列表高度
     *
     * @param pull
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            // Measures each row with no size limit and adds one divider between each pair of rows.
            // Three rows of 120 px with a 2 px divider give 360 + 2 × 2 = 364; an empty list gives
            // 0.
            int totalHeight = 0;
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                View listItem = adapter.getView(i, null, pull);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();

            }
            ViewGroup.LayoutParams params = pull.getLayoutParams();
            params.height = totalHeight + pull.getDividerHeight() * Math.max(0, pull.getCount() - 1);
            pull.setLayoutParams(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Changes band only one step at a time, with a margin around the 50 and 70 thresholds so
     * readings near a border do not flicker. Blue turns green at 53 or more and green returns to
     * blue at 47 or less. Green turns red at 73 or more and red returns to green at 67 or less. A
     * jump from blue to 80 therefore turns green first and red on the next reading.
     */
    private void setHumidifyBackgroundColor(long humidify) {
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
