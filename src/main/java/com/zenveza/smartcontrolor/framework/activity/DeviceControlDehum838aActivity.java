/*
 * Runs the control screen for one dehumidifier: it reads the device's ids and status from the
 * launching Intent, fetches the device record through ACMsgHelper.queryDevice, and sends named
 * commands for power, mode, fan speed, swing, child lock and target humidity through SendToDevice.
 * Query and command callbacks post messages to the handler, which either redraws the whole screen
 * with setView, applies only changed fields with RefreshView, or restarts polling. Every send
 * stops the 3-second poll timer and raises controlCount. A successful send posts COMMAND_COMPLETE
 * 3 seconds later, and polling resumes only once controlCount is back to zero. The overflow menu
 * covers rename, space change, sharing, unbinding and Wi-Fi reset, and the first three require the
 * signed-in user to equal adminId from getAdminUserId. A list under the controls loads, toggles
 * and deletes the device's scheduled timers.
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
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.view.AlertDialogSettingHumidify838a;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.DehumProgressView838a;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 838a除湿机
 */
public class DeviceControlDehum838aActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hardware id read from the launching Intent; only the Wi-Fi reset menu entry uses it, passing
     * it on to ResetWifiPasswordActivity.
     */
    private String physicalDeviceId = "";
    private String deviceName = "";
    /**
     * Name of the command chosen by the latest tap. onClick clears it first, so a tap that picks
     * no command leaves it empty and the final send is skipped.
     */
    private String controlCommand = "";
    /**
     * Set by startTimer to true only when both mTimer and mTimerTask were null on entry; that is
     * the one case in which the task gets scheduled, so repeated calls never schedule it twice.
     */
    private boolean isTimerNull;
    /**
     * While true, the polling task keeps sleeping in 1-second steps after its query, holding the
     * Timer's single thread so no further poll runs.
     */
    private boolean isPause;
    private DrawPopMenu popMenu;
    private SendToDevice sendToDevice;
    private long subDomainId;
    private long deviceId;
    /**
     * Also rewritten at runtime: set to 3 after any successful send or sensor read, and to 0 when
     * a call fails with error code 3807. setView, the handler and setPowerOffState all test it for
     * 0 or 2.
     */
    private long deviceStatus;    //设备状态，0或2时视为离线
    /**
     * Number of polls since the last stopTimer; it is used only in the polling task's log line.
     */
    private int count;
    /**
     * User id of the first binding whose user type is 1, filled in asynchronously by
     * getAdminUserId. It stays 0 until that call succeeds, and the rename, space and share menu
     * entries and the unbind follow-up all compare the signed-in user against it.
     */
    private long adminId;
    private ACMsgHelper msgHelper;
    /**
     * Allows a query result to be applied through RefreshView. Sends clear it, but each successful
     * queryDevice sets it back to true, so while commands are pending it is controlCount that
     * actually holds back the redraw.
     */
    private boolean refreshFlag;
    /**
     * The launching Intent; queryDevice rereads deviceId from it on every poll instead of using
     * the deviceId field.
     */
    private Intent intent;

    private TextView tv_setted_hum;
    private TextView tv_water_status;
    private TextView tv_clean_frost;
    private TextView tv_water_status_image;
    private TextView tv_clean_frost_image;
    private TextView tv_set;
    private ToggleButton tb_power;
    private CheckBox cb_high_speed;
    private CheckBox cb_low_speed;
    private ToggleButton tb_swing;
    private ToggleButton tb_manual;
    private ToggleButton tb_auto;
    private ToggleButton tb_gale;
    private ToggleButton tb_quick;
    private ToggleButton tb_air;
    private ToggleButton tb_babyLock;
    private RelativeLayout rl_set_hum;

    private RelativeLayout rl_close_timer;
    private DehumProgressView838a progressView;
    private LinearLayout ll_home;
    private LinearLayout ll_home_bg;

    private ListView listView;
    private MyTimerAdapter listItemAdapter;
    private AlertDialogSettingHumidify838a humidifySettingDialog;
    private ACTimerManager timerMng;

    /**
     * Latest device record. A successful query replaces it with the first element of the returned
     * list, and every drawing method reads from it.
     */
    private DeviceInfo deviceInfo;
    /**
     * Baseline for RefreshView's diff. The handler assigns it the same object as deviceInfo after
     * each result, and the next successful query puts a new object in deviceInfo, so the following
     * diff compares the previous record with the new one.
     */
    private DeviceInfo oldDeviceInfo;
    /**
     * True between onPause and onResume. While it is set, startTimer returns early and the handler
     * skips the full setView path, so callbacks that arrive after the screen is left cannot
     * restart polling.
     */
    private boolean isOnPause = false;
    /**
     * Mirror which fan-speed box is selected, so tapping the box that is already selected only
     * re-checks it instead of sending the same speed again. setView and setPowerOffState clear
     * both, so the next tap on either box always sends.
     */
    private boolean isHighSpeed = false;
    private boolean isLowSpeed = false;

    /**
     * Commands sent but not yet settled. sendControlCommand and settingHumidify increment it, and
     * their error callbacks or the delayed COMMAND_COMPLETE decrement it. Polling is restarted
     * only when it reaches zero, and onResume resets it to 0.
     */
    private int controlCount = 0;

    /**
     * Current background band for the hysteresis in setHumidifyBackgroundColor. setView sets it
     * from the Intent's humidity, and onResume resets it to blue before the first result.
     */
    private int colorType = 0; //颜色的ui,0是蓝色,1是绿色,2是红色

    /**
     * The five mode flags mirror which mode toggle is checked. Every branch that sets one clears
     * the other four, and setPowerOffState clears all five. A true flag makes a second tap on that
     * mode re-check the toggle instead of sending, and only isDehum unlocks the humidity dialog.
     */
    private boolean isDehum = false; //除湿按钮
    private boolean isAutoDehum = false; //自动除湿按钮
    private boolean isGaleDehum = false;//强力除湿
    private boolean isQuickDehum = false;//快速干衣按钮
    private boolean isAir = false;//送风
    /**
     * Bindings returned by getAdminUserId; the unbind follow-up builds its list of user ids from
     * it.
     */
    private List<ACDeviceUser> deviceUserList;
    /**
     * Static, so there is one timer for every instance of this activity in the process. The
     * handler treats a null mTimer as polling not running, and that is what routes a query result
     * to the full setView instead of RefreshView.
     */
    private static Timer mTimer = null;
    /**
     * Polling task paired with mTimer; startTimer creates each of the two when it is null, and
     * stopTimer cancels and clears both.
     */
    private TimerTask mTimerTask = null;

    /**
     * Title bar; its background follows the humidity colour band set in setView and
     * setHumidifyBackgroundColor.
     */
    private View headerView;
    /**
     * Each message carries a constant's ordinal in Message.what, and handleMessage maps it back
     * through values(). Constants with no case in the switch pass through without effect.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup runs inside one try. An exception in any step is only printed, and every later
        // step, including initView and initEvents, is left undone.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dehum_control_838a);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
            oldDeviceInfo = new DeviceInfo();
            // Missing extras default to 0, and a deviceStatus of 0 counts as offline, so opening
            // the screen without a status shows the offline toast below.
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            // Shared through ConstantCache: onResume sets the title from it, and the menu passes
            // it to the rename and space screens.
            ConstantCache.deviceName = deviceName;
            deviceInfo = new DeviceInfo();
            msgHelper = new ACMsgHelper();
            timerMng = new ACTimerManager();
            intent = this.getIntent();
            // initView must run before initEvents, because initEvents uses headerView and popMenu,
            // which initView creates.
            initView();
            initEvents();

            // Only warns; the controls are still built, and the first query result decides how
            // they look.
            if (deviceStatus == 0 || deviceStatus == 2) {
                Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }


    }

    /**
     * Looks up every control and sends taps to onClick. The humidity row is the exception and gets
     * its own listener.
     */
    private void initView() {
        headerView = findViewById(R.id.titlebar_layout);
        ll_home_bg = (LinearLayout) findViewById(R.id.ll_home_bg);
        // Giving the background container focus at start-up keeps focus off the other views when
        // the screen opens.
        ll_home_bg.setFocusable(true);
        ll_home_bg.setFocusableInTouchMode(true);
        ll_home_bg.requestFocus();
        popMenu = new DrawPopMenu(this);
        progressView = (DehumProgressView838a) findViewById(R.id.processview_838a);
        //838a的进度条类型
        progressView.setDevice(52);
        tv_water_status = (TextView) findViewById(R.id.tv_water_status_838a);
        tv_clean_frost = (TextView) findViewById(R.id.tv_clean_frost_838a);
        tv_water_status_image = (TextView) findViewById(R.id.tv_water_status_image_838a);
        tv_clean_frost_image = (TextView) findViewById(R.id.tv_clean_frog_image_838a);
        tv_setted_hum = (TextView) findViewById(R.id.tv_setted_hum_838a);

        tb_power = (ToggleButton) findViewById(R.id.tb_power_838a);
        tb_power.setOnClickListener(this);
        cb_high_speed = (CheckBox) findViewById(R.id.cb_high_speed);
        cb_high_speed.setOnClickListener(this);
        cb_low_speed = (CheckBox) findViewById(R.id.cb_low_speed);
        cb_low_speed.setOnClickListener(this);
        tb_swing = (ToggleButton) findViewById(R.id.tb_swing);
        tb_swing.setOnClickListener(this);

        tb_manual = (ToggleButton) findViewById(R.id.tb_manual);
        tb_manual.setOnClickListener(this);
        tb_auto = (ToggleButton) findViewById(R.id.tb_auto);
        tb_auto.setOnClickListener(this);
        tb_gale = (ToggleButton) findViewById(R.id.tb_gale);
        tb_gale.setOnClickListener(this);
        tb_quick = (ToggleButton) findViewById(R.id.tb_quick);
        tb_quick.setOnClickListener(this);
        tb_air = (ToggleButton) findViewById(R.id.tb_air);
        tb_air.setOnClickListener(this);

        rl_set_hum = (RelativeLayout) findViewById(R.id.rl_set_hum_838a);
        // Humidity can be set only in plain dehumidify mode; other modes get a toast. The dialog
        // is built in initEvents, which onCreate runs after initView, so it exists before any tap
        // can arrive.
        rl_set_hum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isDehum) {
                        ToastUtils.showToast(DeviceControlDehum838aActivity.this, "只有除湿模式才能设定湿度!");
                    } else {
                        // Preloads the dialog with the current setting, narrowing the long to an
                        // int.
                        humidifySettingDialog.setSettedHumidify((int) deviceInfo.getSettingHumidify());
                        humidifySettingDialog.show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        rl_close_timer = (RelativeLayout) findViewById(R.id.rl_close_timer_838a);
        // Handled in onClick, which opens AddOrderActivity for a new timer and sends no command.
        rl_close_timer.setOnClickListener(this);
        ll_home = (LinearLayout) findViewById(R.id.ll_home);
        listView = (ListView) findViewById(R.id.lv_timer_838a);
        // Label of the humidity row; onClick greys it for every mode except plain dehumidify.
        tv_set = (TextView) findViewById(R.id.tv_set);

        tb_babyLock = (ToggleButton) findViewById(R.id.tb_lock);
        tb_babyLock.setOnClickListener(this);
    }

    /**
     * Sets up the overflow menu actions and the humidity dialog; the menu index chooses the
     * action.
     */
    public void initEvents() {
        try {

            headerView.setBackgroundResource(R.color.title_bg);
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
                @Override
                public void popMenuClick(int i) {
                    Intent intent = new Intent();
                    // Indices 0 to 2 act only when the signed-in user equals adminId. If
                    // getAdminUserId has not yet returned, adminId is still 0 and these entries
                    // show the permission toast.
                    if (i == 0) {// 修改设备名称
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehum838aActivity.this, ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum838aActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();

                    } else if (i == 1) {// 变更空间
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // ChangeDeviceSpaceActivity gets the sub-domain through ConstantCache
                            // rather than as an extra, so it is stored before the launch.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlDehum838aActivity.this, ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum838aActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();

                    } else if (i == 2) {// 共享给
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehum838aActivity.this, ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum838aActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();

                    } else if (i == 3) {// 删除设备
                        // Delete asks for confirmation first; the cancel button only closes the
                        // menu.
                        new AlertDialogUserDifine(DeviceControlDehum838aActivity.this).builder().setMsg("是否删除当前设备？")
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        popMenu.closePopMenu();
                                    }
                                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ACBindMgr bindMgr = AC.bindMgr();
                                // Resolves the sub-domain name from the numeric subDomainId,
                                // narrowed to an int.
                                String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
                                bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {

                                    @Override
                                    public void error(ACException e) {
                                        Toast.makeText(DeviceControlDehum838aActivity.this, "设备删除失败，请重试",
                                                Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void success() {
                                        Toast.makeText(DeviceControlDehum838aActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
                                        // The admin goes through DEVICE_UNBIND_SUCCESS, which also
                                        // removes the device's stored info for every bound user
                                        // before closing. Any other user closes the screen right
                                        // away.
                                        if (MainApplication.mUser.getUserId() == adminId) {
                                            handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
                                        } else {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }).show();

                    } else {// 重置WIFI密码
                        intent.setClass(DeviceControlDehum838aActivity.this, ResetWifiPasswordActivity.class);
                        intent.putExtra("subdomainId", subDomainId);
                        intent.putExtra("physicalDeviceId", physicalDeviceId);
                        startActivity(intent);
                    }
                }
            });

            //湿度设定框
            humidifySettingDialog = new AlertDialogSettingHumidify838a(this);
            humidifySettingDialog.builder();
            humidifySettingDialog.setConfirmListener(new AlertDialogSettingHumidify838a.ConfirmListener() {
                @Override
                public void ConfirmClick(int humidify) {
                    // A choice of 85 is sent as 80. settingHumidify also maps 85 to the 80
                    // command, so both paths agree.
                    if (humidify == 85) {
                        humidify = 80;
                    }

                    settingHumidify(humidify);
                }


            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * Redraws the whole screen from deviceInfo and from the humidity in the launching Intent. The
     * handler uses it for the first result after a resume; later results go through RefreshView,
     * which touches only changed fields.
     */
    public void setView() {
        try {

            // A run status of 1 means powered on; any other value shows the power toggle off.
            if (deviceInfo.getRunStatus() == (long) 1) {
                tb_power.setChecked(true);
            } else {
                tb_power.setChecked(false);
            }
            // Both speed flags are cleared whatever windSpeed says, so the next tap on either
            // speed box sends a command.
            isHighSpeed = false;
            isLowSpeed = false;

            // The humidity row starts disabled; setPowerOnState at the end re-enables it when the
            // device is on and online.
            rl_set_hum.setEnabled(false);
            tv_set.setTextColor(this.getResources().getColor(R.color.light_black));

            if (deviceInfo.getRunModel() == (long) 0) {
                tb_swing.setChecked(false);
            } else {
                tb_swing.setChecked(true);
            }
            // A windSpeed other than 1 or 2 leaves both boxes as they were.
            if (deviceInfo.getWindSpeed() == (long) 1) {
                //低速
                cb_low_speed.setChecked(true);
                cb_high_speed.setChecked(false);
            } else if (deviceInfo.getWindSpeed() == (long) 2) {
                //高速
                cb_low_speed.setChecked(false);
                cb_high_speed.setChecked(true);
            }
            // Modes 0 to 4 each check exactly one toggle; any other value leaves the flags and
            // toggles unchanged.
            if (deviceInfo.getMode() == (long) 0) {
                isDehum = true;
                isAutoDehum = false;
                isGaleDehum = false;
                isQuickDehum = false;
                isAir = false;
                tb_manual.setChecked(true);
                tb_auto.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
                tb_air.setChecked(false);
            } else if (deviceInfo.getMode() == (long) 1) {
                isDehum = false;
                isAutoDehum = true;
                isGaleDehum = false;
                isQuickDehum = false;
                isAir = false;
                tb_manual.setChecked(false);
                tb_auto.setChecked(true);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
                tb_air.setChecked(false);
            } else if (deviceInfo.getMode() == (long) 2) {
                isDehum = false;
                isAutoDehum = false;
                isGaleDehum = false;
                isQuickDehum = false;
                isAir = true;
                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
                tb_air.setChecked(true);
            } else if (deviceInfo.getMode() == (long) 3) {
                isDehum = false;
                isAutoDehum = false;
                isGaleDehum = true;
                isQuickDehum = false;
                isAir = false;
                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_gale.setChecked(true);
                tb_quick.setChecked(false);
                tb_air.setChecked(false);
            } else if (deviceInfo.getMode() == (long) 4) {
                isDehum = false;
                isAutoDehum = false;
                isGaleDehum = false;
                isQuickDehum = true;
                isAir = false;
                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(true);
                tb_air.setChecked(false);
            }

            if (deviceInfo.getBabyLock() == (long) 0) {
                tb_babyLock.setChecked(false);
            } else {
                tb_babyLock.setChecked(true);
            }
            // The humidity shown here comes from the launching Intent, not from deviceInfo.
            // getHumidifyData replaces it with a sensor reading after the first result.
            long hudimify = getIntent().getLongExtra("humidity", 0);
            progressView.setProgress(hudimify);
            // Initial band: above 70 is red, 50 to 70 is green, below 50 is blue. For example, 48
            // gives blue and colorType 0, and a later reading of 53 or more turns it green through
            // setHumidifyBackgroundColor.
            if (hudimify > 70) {     //大于70是红色

                ll_home.setBackgroundResource(R.drawable.control_red_bg);
                tintManager.setTintColor((this.getResources().getColor(R.color.title_red)));
                headerView.setBackgroundResource(R.color.title_red);
                colorType = 2;
            } else if (hudimify >= 50 && hudimify <= 70) {    //大于53后面是绿色的,要小于47才能变蓝色

                ll_home.setBackgroundResource(R.drawable.control_green_bg);
                tintManager.setTintColor(this.getResources().getColor(R.color.title_green));
                headerView.setBackgroundResource(R.color.title_green);
                colorType = 1;
            } else {

                ll_home.setBackgroundResource(R.drawable.control_blue_bg);
                tintManager.setTintColor(this.getResources().getColor(R.color.title_bg));
                headerView.setBackgroundResource(R.color.title_bg);
                colorType = 0;
            }
            // For example, a setting of 0, which settingHumidify maps to the CO command, shows CO,
            // and a setting of 45 shows 45%.
            if (deviceInfo.getSettingHumidify() < 30) {
                tv_setted_hum.setText("CO");
            } else {
                tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
            }

            // The water and frost indicators are drawn here regardless of power. setPowerOffState
            // draws them again and greys both when the device is offline.
            if (deviceInfo.getLackingWater() == (long) 1) {
                tv_water_status.setTextColor(this.getResources().getColor(R.color.color_E30A20));
                tv_water_status_image.setBackgroundResource(R.drawable.full_water);
            } else {
                tv_water_status.setTextColor(this.getResources().getColor(R.color.water_status_grey));
                tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
            }
            if (deviceInfo.getDefrost() == (long) 1) {
                //true是有霜
                tv_clean_frost.setTextColor(this.getResources().getColor(R.color.color_E30A20));
                tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
            } else {
                tv_clean_frost.setTextColor(this.getResources().getColor(R.color.water_status_grey));
                tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
            }

            // Controls are enabled only when the power toggle is on and the device is online;
            // otherwise they are cleared and disabled.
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
     * Asks the device for its sensor frame, reads the humidity from byte 5 of the reply, and
     * updates the dial and the background band. The handler calls it after every query result, so
     * it runs at the polling rate.
     */
    public void getHumidifyData() {
        try {
            sendToDevice.ToDevice("SEARCH_SENSOR_838", subDomainId, deviceId,
                    new PayloadCallback<ACDeviceMsg>() {


                        @Override
                        public void success(ACDeviceMsg acDeviceMsg) {
                            // A reply shows the device can be reached, so status is set to 3,
                            // which every offline check treats as online.
                            deviceStatus = 3;

                            long humidify = acDeviceMsg.getContent()[5];
                            // An error status of 1 or 2 is shown by passing -1 or -2 to the dial
                            // instead of the reading. The background still follows the raw
                            // reading.
                            if (deviceInfo.getErrorStatus() == (long) 1) {
                                progressView.setProgress(-1.0F);

                            } else if (deviceInfo.getErrorStatus() == (long) 2) {
                                progressView.setProgress(-2.0F);

                            } else {
                                progressView.setProgress(humidify);
                            }

                            setHumidifyBackgroundColor(humidify);
                        }


                        @Override
                        public void error(ACException e) {
                            Log.i("getPm25Data", "error");
                            // Error code 3807 marks the device offline by setting status 0; any
                            // other error is only logged.
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0;
                            }
                        }
                    });

        } catch (Exception e1) {
            Log.v("exception", e1.getMessage());
        }

    }

    /**
     * Resets per-visit state, then starts a device query, the admin lookup and the timer list
     * load. The three calls run independently of each other.
     */
    @Override
    protected void onResume() {
        super.onResume();
        popMenu.closePopMenu();
        isOnPause = false;
        // Commands sent before the pause no longer hold back refreshing. A COMMAND_COMPLETE still
        // in the queue takes the count below zero, and that handler clamps it back to 0 and
        // restarts polling.
        controlCount = 0;
        // Restarts the band at blue; setView then sets it from the Intent's humidity on the first
        // result.
        this.colorType = 0;
        // A new SendToDevice is created on every resume, and every command send uses this
        // instance.
        sendToDevice = new SendToDevice();
        setTitle(ConstantCache.deviceName);
        queryDevice();
        getAdminUserId(deviceId);
        getOrderList();
    }

    /**
     * Created on the main thread, so query, command and unbind callbacks reach the screen by
     * posting here rather than touching views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);

                // Maps what back to the enum; a what outside the range throws and is swallowed by
                // the outer catch.
                handler_key key = handler_key.values()[msg.what];
                switch (key) {

                    case GETDEVICEINFO_SUCCESS:

                        // The full setView path runs only when the screen is active, no timer
                        // exists and no command is pending. That holds for the first result after
                        // onCreate or onResume, since onPause stops the timer. Once polling
                        // starts, mTimer is non-null, so later results go to RefreshView, and only
                        // while controlCount is zero.
                        if (!isOnPause && mTimer == null && controlCount <= 0) {
                            // Polling is not started for an offline device, so its screen stays on
                            // the first result until a command's callback starts the timer.
                            if (deviceStatus != 0 && deviceStatus != 2) {
                                startTimer();
                            }
                            if (null != deviceInfo) {
                                setView();
                            }
                        } else {
                            if (refreshFlag && controlCount <= 0) {
                                RefreshView();
                            }
                        }
                        // The record just drawn becomes the baseline for the next diff.
                        oldDeviceInfo = deviceInfo;
                        // Each query result triggers a sensor read, which updates the humidity
                        // dial.
                        getHumidifyData();
                        break;

                    // A failed query shows the powered-off look but does not stop polling.
                    case GETDEVICEINFO_FAIL:
                        tb_power.setChecked(false);
                        setPowerOffState();
                        break;

                    // The delayed message lowers the pending count, and only the last one restarts
                    // polling and queries at once. For example, two quick taps raise the count to
                    // 2; the first completion leaves 1 and nothing else happens; the second brings
                    // it to 0 and polling resumes. Gale and quick-dry taps send two commands, so
                    // they also need two completions.
                    case COMMAND_COMPLETE:
                        controlCount--;
                        if (controlCount <= 0) {
                            controlCount = 0;
                            startTimer();
                            refreshFlag = true;
                            queryDevice();
                        }
                        break;

                    // The send's error callback has already lowered the count and restarted the
                    // timer; this message only re-allows RefreshView.
                    case COMMAND_FAILED:
                        refreshFlag = true;
                        break;
                    // Builds one map per bound user id and asks ACMsgHelper to remove the device's
                    // stored info. The screen closes whether that call succeeds, fails or throws.
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
                            for (ACDeviceUser deviceUser : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", deviceUser.getUserId());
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
                }
            } catch (Exception e) {

            }
        }
    };
    /**
     * Only the left title-bar button is handled here, and it closes the screen; every other
     * component falls to default.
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
     * Each branch updates the local toggles and flags and picks a command name. A single
     * sendControlCommand at the end then sends it, and a branch that picks none leaves
     * controlCommand empty, so nothing is sent.
     */
    @Override
    public void onClick(View v) {
        controlCommand = "";
        try {
            switch (v.getId()) {
                case R.id.tb_lock://童锁
                    // A ToggleButton has already flipped its checked state when onClick runs, so
                    // isChecked reports the state the user asked for.
                    if (tb_babyLock.isChecked()) {
                        controlCommand = "BABY_LOCK_OPEN_838";
                        MainTabActivity.collectOperationData("app_operate", "童锁开");
                    } else {
                        controlCommand = "BABY_LOCK_CLOSE_838";
                        MainTabActivity.collectOperationData("app_operate", "童锁关");
                    }
                    break;

                // Tapping the active mode again unchecks its toggle, so the else branch re-checks
                // it and sends nothing.
                case R.id.tb_manual: //除湿
                    // Gale and quick-dry lock the low-speed box, while manual, auto and fan mode
                    // unlock it.
                    cb_low_speed.setClickable(true);
                    if (!isDehum) {
                        isAutoDehum = false;
                        isDehum = true;
                        isGaleDehum = false;
                        isQuickDehum = false;
                        isAir = false;
                        tb_auto.setChecked(false);
                        tb_gale.setChecked(false);
                        tb_quick.setChecked(false);
                        tb_air.setChecked(false);
                        controlCommand = "MANUAL_DEHUM_838";
                        MainTabActivity.collectOperationData("app_operate", "除湿");
                    } else {
                        tb_manual.setChecked(true);
                    }
                    // The humidity label is dark only in plain dehumidify, which is the only mode
                    // in which the humidity dialog opens.
                    tv_set.setTextColor(this.getResources().getColor(R.color.light_black));
                    break;


                case R.id.tb_auto: //自动除湿
                    cb_low_speed.setClickable(true);
                    if (!isAutoDehum) {
                        isAutoDehum = true;
                        isDehum = false;
                        isGaleDehum = false;
                        isQuickDehum = false;
                        isAir = false;
                        tb_manual.setChecked(false);
                        tb_gale.setChecked(false);
                        tb_quick.setChecked(false);
                        tb_air.setChecked(false);
                        controlCommand = "AUTO_DEHUM_838";
                        MainTabActivity.collectOperationData("app_operate", "自动除湿");
                    } else {
                        tb_auto.setChecked(true);
                    }
                    tv_set.setTextColor(this.getResources().getColor(R.color.grey));
                    break;

                // Gale sends the high-wind command first and the mode command at the end, so one
                // tap produces two sends and raises controlCount to 2.
                case R.id.tb_gale: //强力除湿
                    if (!isGaleDehum) {
                        isAutoDehum = false;
                        isDehum = false;
                        isGaleDehum = true;
                        isQuickDehum = false;
                        isAir = false;
                        tb_manual.setChecked(false);
                        tb_auto.setChecked(false);
                        tb_quick.setChecked(false);
                        tb_air.setChecked(false);
                        sendControlCommand("HIGH_WIND_838");//强力除湿时风速高
                        isHighSpeed = true;
                        isLowSpeed = false;
                        // Low speed stays locked while this mode is active; choosing manual, auto
                        // or fan mode unlocks it.
                        cb_low_speed.setClickable(false);

                        cb_high_speed.setChecked(true);
                        cb_low_speed.setChecked(false);
                        controlCommand = "GALE_DEHUM_838";

                        MainTabActivity.collectOperationData("app_operate", "强力除湿");
                    } else {
                        tb_gale.setChecked(true);
                    }
                    tv_set.setTextColor(this.getResources().getColor(R.color.grey));
                    break;

                // Quick dry follows the same two-send sequence as gale: high wind first, then the
                // mode command.
                case R.id.tb_quick: //快速干衣
                    if (!isQuickDehum) {
                        isAutoDehum = false;
                        isDehum = false;
                        isGaleDehum = false;
                        isQuickDehum = true;
                        isAir = false;
                        tb_manual.setChecked(false);
                        tb_auto.setChecked(false);
                        tb_gale.setChecked(false);
                        tb_air.setChecked(false);
                        sendControlCommand("HIGH_WIND_838");//快速干衣时风速高
                        isHighSpeed = true;
                        isLowSpeed = false;
                        cb_low_speed.setClickable(false);
                        cb_high_speed.setChecked(true);
                        cb_low_speed.setChecked(false);
                        controlCommand = "QUICK_DRY_838";
                        MainTabActivity.collectOperationData("app_operate", "快速干衣");
                    } else {
                        tb_quick.setChecked(true);
                    }
                    tv_set.setTextColor(this.getResources().getColor(R.color.grey));
                    break;

                // The controls are enabled or cleared here, before the device replies to the
                // command.
                case R.id.tb_power_838a:
                    if (tb_power.isChecked()) {
                        controlCommand = "POWER_ON_838";
                        setPowerOnState();
                        MainTabActivity.collectOperationData("app_operate", "开机");
                    } else {
                        controlCommand = "POWER_OFF_838";
                        setPowerOffState();
                        MainTabActivity.collectOperationData("app_operate", "关机");
                    }
                    break;

                case R.id.tb_air:               //送风
                    cb_low_speed.setClickable(true);
                    if (!isAir) {
                        isAutoDehum = false;
                        isDehum = false;
                        isGaleDehum = false;
                        isQuickDehum = false;
                        isAir = true;
                        tb_manual.setChecked(false);
                        tb_auto.setChecked(false);
                        tb_gale.setChecked(false);
                        tb_quick.setChecked(false);
                        controlCommand = "AIR_838";
                        MainTabActivity.collectOperationData("app_operate", "送风");
                    } else {
                        tb_air.setChecked(true);
                    }
                    tv_set.setTextColor(this.getResources().getColor(R.color.grey));
                    break;

                case R.id.tb_swing:
                    if (tb_swing.isChecked()) {
                        controlCommand = "SWING_OPEN_838";
                        MainTabActivity.collectOperationData("app_operate", "摆风开");
                    } else {
                        controlCommand = "SWING_CLOSE_838";
                        MainTabActivity.collectOperationData("app_operate", "摆风关");
                    }
                    break;

                // A second tap on the selected box unchecks it, so the else branch re-checks it
                // without sending. Choosing high speed clears the low box, and the two flags swap.
                case R.id.cb_high_speed://高速
                    if (!isHighSpeed) {
                        isHighSpeed = true;
                        isLowSpeed = false;
                        cb_low_speed.setChecked(false);
                        controlCommand = "HIGH_WIND_838";
                        MainTabActivity.collectOperationData("app_operate", "高速");
                        cb_high_speed.setChecked(true);
                    } else {
                        cb_high_speed.setChecked(true);
                    }
                    break;

                case R.id.cb_low_speed://低速
                    if (!isLowSpeed) {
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

                // Opens the new-timer screen; controlCommand stays empty, so the send below is
                // skipped.
                case R.id.rl_close_timer_838a:
                    Intent intent = new Intent(DeviceControlDehum838aActivity.this, AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", subDomainId);
                    startActivity(intent);
                    break;

                default:
                    break;
            }
            sendControlCommand(controlCommand);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 向设备发送控制指令
     *
     * @param controlCommand 控制指令，为空时不发送
     */
    private void sendControlCommand(String controlCommand) {
        // An empty name sends nothing. Otherwise the method stops polling, clears refreshFlag and
        // counts the command as pending before sending, so no poll result can be applied while the
        // device is still handling it.
        if (controlCommand != "") {
            stopTimer();
            refreshFlag = false;
            controlCount++;
            sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
                    new PayloadCallback<ACDeviceMsg>() {

                        @Override
                        public void success(ACDeviceMsg acDeviceMsg) {
                            deviceStatus = 3;
                            // Success marks the device online and posts COMMAND_COMPLETE 3 seconds
                            // later, so polling resumes no sooner than 3 seconds after the last
                            // acknowledged command.
                            handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                        }

                        @Override
                        public void error(ACException e) {
                            // On error the count drops at once, and the toast reads offline for
                            // code 3807 and a network problem otherwise. The timer restarts, and
                            // COMMAND_FAILED only re-allows refreshing.
                            controlCount--;
                            if (e.getErrorCode() == 3807) {
                                deviceStatus = 0;
                                Toast.makeText(DeviceControlDehum838aActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                            } else {
                                AppUtils.showToast(DeviceControlDehum838aActivity.this,
                                        "亲，当前网络不给力哦~");
                            }
                            startTimer();
                            handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                        }
                    });

        }
    }

    /**
     * 请求设备数据
     */
    private void queryDevice() {
        // Requests the record for the Intent's deviceId by passing four empty lists and one list
        // holding that id, then reads only the defrostDeviceInfoList entry of the reply. onResume
        // and the handler call it on the main thread, and the polling task calls it on the Timer's
        // thread; either way, results reach the screen through the handler.
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);
            msgHelper.queryDevice(new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(), new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(), deviceIdList,
                    new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

                        @Override
                        public void error(ACException e) {
                            Log.i("queryDevice", "error");
                            handler.sendEmptyMessage(handler_key.GETDEVICEINFO_FAIL.ordinal());
                        }

                        @Override
                        public void success(HashMap<String, List<DeviceInfo>> deviceInfoMap) {
                            Log.i("queryDevice", "success");

                            // A null map, or a list that is missing or empty, keeps the previous
                            // deviceInfo, yet success is still posted, so the screen redraws from
                            // the old record and the next diff finds no changes.
                            if (deviceInfoMap != null && deviceInfoMap.get("defrostDeviceInfoList") != null
                                    && deviceInfoMap.get("defrostDeviceInfoList").size() != 0) {
                                deviceInfo = deviceInfoMap.get("defrostDeviceInfoList").get(0);
                            }
                            refreshFlag = true;
                            handler.sendEmptyMessage(handler_key.GETDEVICEINFO_SUCCESS.ordinal());
                        }
                    });
        } catch (Exception e1) {
            Log.v("exception", e1.getMessage());
        }
    }

    /*设备状态改变后重置界面按钮状态
     */
    private void RefreshView() {
        // First sets the overall offline, powered-off or powered-on look, then applies only the
        // fields that onEquals reports as changed between oldDeviceInfo and deviceInfo.
        try {

            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
            // Offline takes precedence over everything, including a run status of 1 in the record.
            if (deviceStatus == 0 || deviceStatus == 2) {//设备离线时熄灭所有按钮
                setPowerOffState();
            } else {
                // A run status of 0 clears every control without looking at the changed fields.
                if (deviceInfo.getRunStatus() == 0) {//关机状态，熄灭所有按钮并且停止刷新
                    setPowerOffState();
                    refreshFlag = false;
                } else {
                    //如果不是关机状态，则将设备的状态打开
                    setPowerOnState();
                    // setPowerOnState only enables controls, so their checked state comes from
                    // what the diff below changes plus what was already on screen.
                    refreshFlag = true;
                    for (int i = 0; i < changedItems.size(); i++) {
                        // The case labels must equal the field names that onEquals returns,
                        // character for character; an unmatched name is ignored.
                        switch (changedItems.get(i)) {
                            case "runStatus":
                                if (deviceInfo.getRunStatus() == (long) 1) {
                                    tb_power.setChecked(true);
                                } else {
                                    tb_power.setChecked(false);
                                }
                                break;
                            case "settingHumitify":
                                //小于30改为CO

                                if (deviceInfo.getSettingHumidify() < 30) {
                                    tv_setted_hum.setText("CO");
                                } else {
                                    tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
                                }

                                break;
                            case "defrost":
                                if (deviceInfo.getDefrost() == (long) 1) {
                                    //true是有霜
                                    tv_clean_frost.setTextColor(this.getResources().getColor(R.color.color_E30A20));
                                    tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
                                } else {//false是无霜
                                    tv_clean_frost.setTextColor(this.getResources().getColor(R.color.water_status_grey));
                                    tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
                                }

                                break;
                            case "lackingWater":
                                if (deviceInfo.getLackingWater() == (long) 1) {
                                    //水满了
                                    tv_water_status.setTextColor(this.getResources().getColor(R.color.color_E30A20));
                                    tv_water_status_image.setBackgroundResource(R.drawable.full_water);
                                } else {//水不满
                                    tv_water_status.setTextColor(this.getResources().getColor(R.color.water_status_grey));
                                    tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
                                }

                                break;
                            case "runModel":
                                // A runModel other than 0 or 1 leaves the swing toggle as it was,
                                // whereas setView checks it for any non-zero value.
                                if (deviceInfo.getRunModel() == (long) 0) {
                                    tb_swing.setChecked(false);
                                } else if (deviceInfo.getRunModel() == (long) 1) {
                                    tb_swing.setChecked(true);
                                }

                                break;
                            case "windSpeed":
                                if (deviceInfo.getWindSpeed() == (long) 1) {
                                    //低速
                                    cb_low_speed.setChecked(true);
                                    cb_high_speed.setChecked(false);
                                } else if (deviceInfo.getWindSpeed() == (long) 2) {
                                    //高速
                                    cb_low_speed.setChecked(false);
                                    cb_high_speed.setChecked(true);
                                }

                                break;
                            case "mode":

                                if (deviceInfo.getMode() == (long) 0) {
                                    //除湿
                                    isDehum = true;
                                    isAutoDehum = false;
                                    isGaleDehum = false;
                                    isQuickDehum = false;
                                    isAir = false;
                                    tb_manual.setChecked(true);
                                    tb_auto.setChecked(false);
                                    tb_gale.setChecked(false);
                                    tb_quick.setChecked(false);
                                    tb_air.setChecked(false);
                                } else if (deviceInfo.getMode() == (long) 1) {
                                    //自动除湿
                                    isDehum = false;
                                    isAutoDehum = true;
                                    isGaleDehum = false;
                                    isQuickDehum = false;
                                    isAir = false;
                                    tb_manual.setChecked(false);
                                    tb_auto.setChecked(true);
                                    tb_gale.setChecked(false);
                                    tb_quick.setChecked(false);
                                    tb_air.setChecked(false);
                                } else if (deviceInfo.getMode() == (long) 2) {
                                    //送风
                                    isDehum = false;
                                    isAutoDehum = false;
                                    isGaleDehum = false;
                                    isQuickDehum = false;
                                    isAir = true;
                                    tb_manual.setChecked(false);
                                    tb_auto.setChecked(false);
                                    tb_gale.setChecked(false);
                                    tb_quick.setChecked(false);
                                    tb_air.setChecked(true);
                                } else if (deviceInfo.getMode() == (long) 3) {
                                    //强力除湿
                                    isDehum = false;
                                    isAutoDehum = false;
                                    isGaleDehum = true;
                                    isQuickDehum = false;
                                    isAir = false;
                                    tb_manual.setChecked(false);
                                    tb_auto.setChecked(false);
                                    tb_gale.setChecked(true);
                                    tb_quick.setChecked(false);
                                    tb_air.setChecked(false);
                                } else if (deviceInfo.getMode() == (long) 4) {
                                    //       快速干衣
                                    isDehum = false;
                                    isAutoDehum = false;
                                    isGaleDehum = false;
                                    isQuickDehum = true;
                                    isAir = false;
                                    tb_manual.setChecked(false);
                                    tb_auto.setChecked(false);
                                    tb_gale.setChecked(false);
                                    tb_quick.setChecked(true);
                                    tb_air.setChecked(false);
                                }

                                break;
                            case "babyLock":
                                if (deviceInfo.getBabyLock() == (long) 0) {
                                    tb_babyLock.setChecked(false);
                                } else {
                                    tb_babyLock.setChecked(true);
                                }
                                break;
                        }

                    }
                }
            }
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }

    }

    /**
     * Polling stops before super.onPause, and isOnPause keeps late command or query callbacks from
     * restarting it until onResume.
     */
    @Override
    public void onPause() {
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    /**
     * 开启查询队列，每3秒查询一次的定时器
     */
    private void startTimer() {
        // Returns at once while paused. The task is scheduled only when mTimer and mTimerTask were
        // both null on entry, so calling this while polling is already running does nothing. Each
        // run sends one query and then sleeps for at least a second.
        try {
            if (isOnPause) {
                return;
            }
            if (mTimer == null && mTimerTask == null) {
                isTimerNull = true;
            } else {
                isTimerNull = false;
            }

            if (mTimer == null)
                mTimer = new Timer();

            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("startTimer", "count: " + String.valueOf(count));
                        queryDevice();
                        // The do-while sleeps at least once and keeps sleeping while isPause is
                        // true; all of this runs on the Timer's thread, not the main thread.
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
            // Timer.schedule with a period is fixed-delay: each run is timed from the start of the
            // previous one. With a 3000 ms delay and period, a query goes out roughly every 3
            // seconds, the first one 3 seconds after this call.
            if (isTimerNull && mTimer != null && mTimerTask != null)
                mTimer.schedule(mTimerTask, 3000, 3000);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    /**
     * 停止查询队列
     */
    private void stopTimer() {
        // Calling this when polling is already stopped only resets count, since each part is
        // checked for null. cancel does not interrupt a run in progress, so a query started just
        // before can still post a result. Clearing both fields lets startTimer schedule a fresh
        // pair.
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
     * 断电后复位按钮
     */
    private void setPowerOffState() {
        // Clears and disables the speed, swing, mode and humidity controls but leaves the child
        // lock enabled. It also clears every speed and mode flag, so the first tap after power-on
        // always sends.
        tb_power.setChecked(false);
        cb_high_speed.setChecked(false);
        cb_high_speed.setEnabled(false);
        cb_low_speed.setChecked(false);
        cb_low_speed.setEnabled(false);
        tv_setted_hum.setText("");
        rl_set_hum.setEnabled(false);
        rl_set_hum.setClickable(false);
        tb_swing.setEnabled(false);
        tb_swing.setChecked(false);
        tb_manual.setEnabled(false);
        tb_manual.setChecked(false);
        tb_auto.setEnabled(false);
        tb_auto.setChecked(false);
        tb_gale.setEnabled(false);
        tb_gale.setChecked(false);
        tb_quick.setEnabled(false);
        tb_quick.setChecked(false);
        tb_air.setEnabled(false);
        tb_air.setChecked(false);

        // Water and frost warnings stay visible while the device is powered off, drawn from the
        // last record.
        if (deviceInfo.getDefrost() == (long) 1) {
            //true是有霜
            tv_clean_frost.setTextColor(this.getResources().getColor(R.color.color_E30A20));
            tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
        } else {//false是无霜
            tv_clean_frost.setTextColor(this.getResources().getColor(R.color.water_status_grey));
            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
        }

        if (deviceInfo.getLackingWater() == (long) 1) {
            //水满了
            tv_water_status.setTextColor(this.getResources().getColor(R.color.color_E30A20));
            tv_water_status_image.setBackgroundResource(R.drawable.full_water);
        } else {//水不满
            tv_water_status.setTextColor(this.getResources().getColor(R.color.water_status_grey));
            tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
        }

        // Offline overrides the lines above: the dial shows -- and both indicators turn grey.
        if (deviceStatus == 0 || deviceStatus == 2) {
            progressView.setProgress(0.0F, "--");
            tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
            tv_clean_frost.setTextColor(this.getResources().getColor(R.color.grey));
            tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
            tv_water_status.setTextColor(this.getResources().getColor(R.color.grey));
        }
        isHighSpeed = false;
        isLowSpeed = false;
        isDehum = false;
        isAutoDehum = false;
        isGaleDehum = false;
        isQuickDehum = false;
        isAir = false;
    }

    /**
     * 开机后启用按钮
     */
    private void setPowerOnState() {
        // Only enables controls; the checked states are left to setView or RefreshView.
        tb_power.setChecked(true);
        cb_high_speed.setEnabled(true);
        cb_low_speed.setEnabled(true);

        rl_set_hum.setEnabled(true);
        rl_set_hum.setClickable(true);
        tb_swing.setEnabled(true);
        tb_manual.setEnabled(true);
        tb_auto.setEnabled(true);
        tb_gale.setEnabled(true);
        tb_quick.setEnabled(true);
        tb_air.setEnabled(true);

    }

    private void getAdminUserId(long deviceId) {
        try {
            ACBindMgr bindMgr = AC.bindMgr();
            // Reset to an empty list before the request, so an unbind that completes before the
            // reply sends an empty user list.
            deviceUserList = new ArrayList<ACDeviceUser>();
            String subDomainName = "yadu";
            bindMgr.listUsers(subDomainName, deviceId, new PayloadCallback<List<ACDeviceUser>>() {

                @Override
                public void success(List<ACDeviceUser> acBindings) {
                    Log.i("get admin user id", "success");
                    deviceUserList = acBindings;
                    for (ACDeviceUser au : acBindings) {
                        // The loop stops at the first match; if no binding has user type 1,
                        // adminId keeps its previous value.
                        if (au.getUserType() == 1) {
                            adminId = au.getUserId();
                            break;
                        }
                    }
                }

                @Override
                public void error(ACException e) {
                    // On error, adminId and the user list keep their previous values.
                    Log.i("get admin user id", e.getMessage());
                }
            });
        } catch (Exception e1) {

        }

    }

    /**
     * 删除定时
     * @param orderId
     */
    private void delOrderData(long orderId) {
        // Deletes one scheduled task and reloads the whole list on success; a failure is only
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

    /**
     * 定时列表
     */
    private void getOrderList() {
        // Loads the device's scheduled tasks, turns each one into a row map, and installs a fresh
        // adapter with delete and on/off listeners. It replaces the shared msgHelper with a new
        // instance, which queryDevice then uses too.
        try{
            msgHelper = new ACMsgHelper();
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {

                @Override
                public void error(ACException e) {
                    Log.i("queryOrderData", "error");
                }

                @Override
                public void success(List<TimerTaskInfo> taskInfoList) {
                    Log.i("queryOrderData", "success");
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
                    for (TimerTaskInfo info : taskInfoList) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("sw", info.getStatus());
                        map.put("txt_modle", info.getTimerName());
                        // Joins characters 11-12 and 14-15 of the time point with a colon and
                        // appends the description. A string shorter than 16 characters throws
                        // inside the callback, which runs outside this method's try.
                        String timePoint = info.getTimePoint().substring(11, 13) + ":"
                                + info.getTimePoint().substring(14, 16);
                        timePoint = timePoint + info.getDescription();
                        map.put("txt_time", timePoint);
                        // A one-off task shows no repeat text, and any other cycle is formatted by
                        // StringUtils; the raw cycle is kept under repeat_num_list.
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
                    // The key array and the view-id array pair up by position, so sw goes to
                    // R.id.sw, txt_modle to R.id.txt_modle, and so on.
                    listItemAdapter = new MyTimerAdapter(getApplicationContext(), orderInfoList,
                            R.layout.list_time_item, new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"},
                            new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del},
                            DeviceControlDehum838aActivity.this, subDomainId);
                    listView.setAdapter(listItemAdapter);
                    // Sizes the ListView to show every row at once, and the size is recomputed on
                    // each reload.
                    setPullLvHeight(listView, listItemAdapter);
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {

                        @Override
                        public void deleteOrder(final long taskId) { // 删除定时
                            try {
                                new AlertDialogUserDifine(DeviceControlDehum838aActivity.this).builder().setMsg("是否删除定时？")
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

                            } catch (Exception e1) {
                                Log.v("exception", e1.getMessage());
                            }
                        }
                    });

                    listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() { // 开启/关闭定时

                        @Override
                        public void controlOrder(int position, int orderStatus) {
                            // Reads the orderId back from the adapter's row map by position and
                            // parses it from its string form.
                            updateOrderStatus(
                                    Long.valueOf(((HashMap) listItemAdapter.getListItems().get(position)).get("orderId").toString()),
                                    orderStatus);
                        }
                    });
                }
            });}
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置定时开关
     * @param orderId
     * @param orderStatus
     */
    private void updateOrderStatus(long orderId, long orderStatus) {
        // Status 0 closes the task and any other value opens it. Either outcome only shows a
        // toast; the list is not reloaded.
        try {
            if (orderStatus == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException e) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlDehum838aActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlDehum838aActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException e) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlDehum838aActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlDehum838aActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });

            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Maps a humidity choice to a command name: 0 gives the CO command, each multiple of 5 from 30
     * to 90 gives its own command, and 85 reuses the 80 command. Any other value, such as 33,
     * leaves the name empty, and nothing is sent.
     */
    private void settingHumidify(final int humidify) {
        String command = "";
        switch (humidify) {
            case 0:
                command = "HUMIDIFY_CO_838";
                break;

            case 30:
                command = "HUMIDIFY_30_838";
                break;
            case 35:
                command = "HUMIDIFY_35_838";
                break;
            case 40:
                command = "HUMIDIFY_40_838";
                break;
            case 45:
                command = "HUMIDIFY_45_838";
                break;
            case 50:
                command = "HUMIDIFY_50_838";
                break;
            case 55:
                command = "HUMIDIFY_55_838";
                break;
            case 60:
                command = "HUMIDIFY_60_838";
                break;
            case 65:
                command = "HUMIDIFY_65_838";
                break;
            case 70:
                command = "HUMIDIFY_70_838";
                break;
            case 75:
                command = "HUMIDIFY_75_838";
                break;
            case 80:
                command = "HUMIDIFY_80_838";
                break;
            case 85:
                command = "HUMIDIFY_80_838";
                break;
            case 90:
                command = "HUMIDIFY_90_838";
                break;
            default:
                break;
        }
        if (!("").equals(command)) {
            // Same pending-command bookkeeping as sendControlCommand: polling stops, refreshFlag
            // is cleared and controlCount goes up by one.
            stopTimer();
            refreshFlag = false;
            controlCount++;
            sendToDevice.ToDevice(command, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                @Override
                public void success(ACDeviceMsg acDeviceMsg) {
                    // Unlike sendControlCommand, success restarts polling at once and sets the
                    // label without waiting for a query. Results that arrive while controlCount is
                    // above zero are still held back by the handler.
                    startTimer();
                    deviceStatus = 3;
                    if (humidify < 30) {
                        tv_setted_hum.setText("CO");
                    } else {
                        tv_setted_hum.setText(humidify + "%");
                    }
                    //3秒之后发送消息
                    handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                }

                @Override
                public void error(ACException e) {
                    // The error path matches sendControlCommand's: the count drops, a toast is
                    // chosen by error code, the timer restarts and COMMAND_FAILED is posted.
                    controlCount--;
                    if (e.getErrorCode() == 3807) {
                        deviceStatus = 0;
                        Toast.makeText(DeviceControlDehum838aActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    } else {
                        AppUtils.showToast(DeviceControlDehum838aActivity.this, "亲，当前网络不给力哦~");
                    }
                    startTimer();
                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());

                }
            });
        }
    }

    /**
     * 动态设置ListView的高度
     *
     * @param pull
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        // Measures each row with an unspecified size (measure(0, 0)) and sums the heights, then
        // adds one divider between each pair of rows. For example, three 100 px rows with a 1 px
        // divider give 300 + 1 × 2 = 302 px, and an empty adapter gives 0.
        try {
            int len = adapter.getCount(); //计算内容总高度
            int height = 0;
            for (int i = 0; i < len; i++) {
                View listItem = adapter.getView(i, null, pull);
                listItem.measure(0, 0); //计算子项View 的宽高
                height += listItem.getMeasuredHeight(); //统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = pull.getLayoutParams();
            params.height = height + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1)); //listView.getDividerHeight()获取子项间分隔符占用的高度 //params.height最后得到整个ListView完整显示需要的高度
            pull.setLayoutParams(params);//得到整个ListView完整显示需要的高度
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 湿度背景颜色变化处理
     */
    private void setHumidifyBackgroundColor(long humidify) {
        // Moves at most one band per call, and each boundary has a gap between its two thresholds,
        // so a reading near 50 or 70 does not switch colours back and forth. Blue turns green at
        // 53 or more; green turns blue at 47 or less and red at 73 or more; red turns green at 67
        // or less. So a jump from blue to a reading of 80 takes two readings, green first and then
        // red, and red never returns straight to blue.
        if (colorType == 0 && humidify >= 53) {//蓝转绿
            ll_home.setBackgroundResource(R.drawable.control_green_bg);
            tintManager.setTintColor((this.getResources().getColor(R.color.title_green)));
            headerView.setBackgroundResource(R.color.title_green);
            colorType = 1;
        } else if (colorType == 1 && humidify <= 47) {//绿转蓝
            ll_home.setBackgroundResource(R.drawable.control_blue_bg);
            tintManager.setTintColor(this.getResources().getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);
            colorType = 0;
        } else if (colorType == 1 && humidify >= 73) {//绿转红
            ll_home.setBackgroundResource(R.drawable.control_red_bg);
            tintManager.setTintColor((this.getResources().getColor(R.color.title_red)));
            headerView.setBackgroundResource(R.color.title_red);
            colorType = 2;
        } else if (colorType == 2 && humidify <= 67) {//红转绿
            ll_home.setBackgroundResource(R.drawable.control_green_bg);
            tintManager.setTintColor(this.getResources().getColor(R.color.title_green));
            headerView.setBackgroundResource(R.color.title_green);
            colorType = 1;
        }
    }


}
