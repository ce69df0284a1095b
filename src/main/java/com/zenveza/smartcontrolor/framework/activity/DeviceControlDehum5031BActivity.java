/*
 * Drives the control screen for one dehumidifier: it reads the device's state from the cloud,
 * draws it, and sends the user's commands back. onResume starts three async requests: device
 * state, bound users and the timer list. The first device-state reply, posted as
 * GETDEVICEINFO_SUCCESS, triggers a full redraw through setView and starts a java.util.Timer that
 * queries again every 3 s; later replies redraw only the fields that changed, through RefreshView.
 * Each command stops polling, holds redraws and raises controlCount, and a delayed
 * COMMAND_COMPLETE resumes polling once all commands have finished. deviceInfo, oldDeviceInfo,
 * refreshFlag, isPollingHeld and controlCount are the state these paths share.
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

/**
 * Serves as the shared click listener for the power, lock, mode and wind controls and for the
 * add-timer row; the humidity row and the wind seek bar carry their own listeners.
 */
public class DeviceControlDehum5031BActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The power and mode toggles are redrawn from deviceInfo. Android flips a ToggleButton's
     * checked state before its click listener runs, so onClick reads the state the user has just
     * asked for.
     */
    private ToggleButton tb_power;
    private ToggleButton  tb_lock;
    private ToggleButton tb_manual;
    private ToggleButton tb_gale;
    private ToggleButton tb_auto;
    private ToggleButton tb_quick;
    private RelativeLayout rl_close_timer;
    private TextView tv_setted_hum;
    private ImageView iv_gale_wind;
    private ImageView iv_low_wind;
    private LinearLayout ll_home;
    /**
     * Shown only when the timer list comes back empty, and hidden otherwise.
     */
    private TextView tv_close_timer;
    private TextView tv_water_status;
    private TextView tv_clean_frost;
    /**
     * These two views switch background drawables to show the water-tank and defrost flags; the
     * text views above them change colour to match.
     */
    private TextView tv_water_status_image;
    private TextView tv_clean_frost_image;
    /**
     * Timer list; after each reload, setPullLvHeight sizes it to the summed height of its rows.
     */
    private ListView listView;
    /**
     * Two-position wind control: on release it snaps to the gale end (0) or the low end (100), and
     * its thumb stays hidden except while the value sits between the pinned limits.
     */
    private SeekBar sk_wind_speed;
    private TextView tv_gale_wind;
    private TextView tv_low_wind;
    private RelativeLayout rl_set_hum;
    private TextView tv_set;
    private ImageView iv_set_next;
    /**
     * Humidity ring; it shows the live reading, -1 when errorStatus is 1, and 0 with a "--" label
     * when the device is offline or unbound.
     */
    private DehumProgressView progressView;
    private View headerView;//标题栏
    private DrawPopMenu popMenu;
    private LinearLayout ll_home_bg;

    /**
     * The launch intent, kept so that queryDevice can read deviceId from it on every poll,
     * including runs made from the timer thread.
     */
    private Intent intent;
    private long deviceId;
    private long subDomainId;
    /**
     * Filled asynchronously by getAdminUserId from the first bound user of type 1. Until that
     * answer arrives it is 0, so the admin-only menu actions are refused unless the current user
     * id is also 0.
     */
    private long adminId;
    /**
     * Values 0 and 2 are treated everywhere as offline or unbound; any successful device reply
     * sets it to 3, and error code 3807 sets it to 0.
     */
    private long deviceStatus;//设备状态
    /**
     * Gates RefreshView. It is set true after each successful device query and when all commands
     * have completed or one has failed, and false while a command is being sent.
     */
    private boolean refreshFlag;
    private String physicalDeviceId = "";
    private String deviceName = "";
    /**
     * The poll task keeps sleeping in 1 s steps for as long as this is true.
     */
    private boolean isPause;
    private AlertDialogSettingHumidify humidifySettingDialog;
    /**
     * Users bound to the device, from getAdminUserId. It is reset to an empty list on each request
     * and is used to build the user list sent when an admin unbinds.
     */
    private List<ACDeviceUser> deviceUserList;

    /**
     * Latest state from queryDevice. It is replaced only when the reply carries a non-empty
     * defrostDeviceInfoList; otherwise the previous object stays.
     */
    private DeviceInfo deviceInfo;//设备信息
    /**
     * Reference to the previous deviceInfo, kept for RefreshView to diff against. It becomes a
     * distinct object from deviceInfo only once queryDevice installs a new list element.
     */
    private DeviceInfo oldDeviceInfo;
    private MyTimerAdapter listItemAdapter;
    /**
     * Used by queryDevice and by the unbind cleanup; getOrderList replaces it with a fresh
     * instance on every call.
     */
    private ACMsgHelper msgHelper;
    private ACTimerManager timerMng;

    /**
     * Static, so one polling timer is shared by every instance of this activity. A null value is
     * what lets the first device reply do a full redraw rather than a diff.
     */
    private static Timer mTimer = null;
    /**
     * Command chosen by the last click or seek-bar release. It is reset to empty at the start of
     * each, so a click that picks no command sends nothing.
     */
    private String controlCommand = "";
    private TimerTask mTimerTask = null;
    /**
     * True from onPause until onResume. While it is set, startTimer returns at once and
     * COMMAND_COMPLETE does not restart polling.
     */
    private boolean isOnPause = false;
    /**
     * True from the moment a command is sent or a seek-bar drag starts until an unpaused
     * startTimer or onResume clears it. While it is set, device replies trigger neither a full
     * redraw nor a diff refresh.
     */
    private boolean isPollingHeld = false;
    /**
     * Poll tick counter, only logged; stopTimer resets it to 0.
     */
    private int count;

    /**
     * Mirror of the four mode toggles. setView and RefreshView set exactly one of them for run
     * modes 0 to 3, and setPowerOffState clears all four, so after power-off any mode tap counts
     * as a change and sends its command.
     */
    private boolean isManual = false;
    private boolean isGale = false;
    private boolean isAuto = false;
    private boolean isQuick = false;
    /**
     * Last humidity reading from getHumidifyData, taken from element 3 of the reply content.
     */
    private long currentHumidify = 0L;

    /**
     * Created anew in onResume, so commands depend on onResume having run first.
     */
    private SendToDevice sendToDevice;
    /**
     * Number of commands in flight. Each send adds one, and either its delayed COMMAND_COMPLETE or
     * its error callback takes one away; polling resumes only when the count reaches 0.
     */
    private int controlCount = 0;
    /**
     * Set by startTimer to true only when both the timer and its task were absent, which is the
     * only case in which it schedules the task.
     */
    private boolean isTimerNull;
    /**
     * setView sets this from the launch humidity. setHumidifyBackgroundColor then moves it one
     * step at a time, with a margin around each boundary.
     */
    private int colorType = 0;//标题栏背景颜色标识 0：蓝色；1：绿色；2：红色

    /**
     * Reads the launch extras, builds the views and listeners, and warns if the device arrived
     * offline or unbound; the device requests themselves start in onResume. Any exception during
     * setup is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_dehum_control_5031b);

            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
            oldDeviceInfo = new DeviceInfo();
            // Missing extras leave deviceId, subDomainId and deviceStatus at 0, and a deviceStatus
            // of 0 counts as offline below.
            deviceId = this.getIntent().getLongExtra("deviceId", 0);
            subDomainId = this.getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = this.getIntent().getLongExtra("deviceStatus",0);
            physicalDeviceId = this.getIntent().getStringExtra("physicalDeviceId");
            deviceName = this.getIntent().getStringExtra("deviceName");
            // Kept in ConstantCache because onResume sets the title from it and the menu passes it
            // to the rename and change-space screens.
            ConstantCache.deviceName = deviceName;
            deviceInfo = new DeviceInfo();
            msgHelper = new ACMsgHelper();
            timerMng = new ACTimerManager();
            intent = this.getIntent();

            // initView must run first, because initEvents uses headerView and popMenu, which
            // initView assigns.
            initView();
            initEvents();

            // Checked once at creation; later status changes show through the off state rather
            // than a toast.
            if (deviceStatus == 0 || deviceStatus == 2) {//离线 未绑定
                Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //初始化view
    @SuppressLint("NewApi")
    private void initView() {
        //初始化标题栏，改变状态栏颜色
        headerView = (View) findViewById(R.id.titlebar_layout);

        // Binds the views and attaches their listeners. The background layout requests focus so
        // that it, rather than another view on the screen, starts out focused.
        ll_home_bg = (LinearLayout) findViewById(R.id.ll_home_bg);
        ll_home_bg.setFocusable(true);
        ll_home_bg.setFocusableInTouchMode(true);
        ll_home_bg.requestFocus();
        popMenu = new DrawPopMenu(DeviceControlDehum5031BActivity.this);

        //圆圈进度条
        progressView = (DehumProgressView) findViewById(R.id.processview);
        progressView.setDevice(52);//5031B 设备类型

        tv_water_status = (TextView) findViewById(R.id.tv_water_status);
        tv_clean_frost  = (TextView) findViewById(R.id.tv_clean_frost);

        tv_water_status_image = (TextView) findViewById(R.id.tv_water_status_image);//缺水
        tv_clean_frost_image = (TextView) findViewById(R.id.tv_clean_frog_image);//结霜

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
        rl_set_hum = (RelativeLayout) findViewById(R.id.rl_set_hum);
        // Opens the humidity dialog only in run mode 0 (isManual), pre-filled with the device's
        // setting truncated to int; in other modes it only shows a toast.
        rl_set_hum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!isManual) {
                        ToastUtils.showToast(DeviceControlDehum5031BActivity.this,"只有除湿模式才能设定湿度!");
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
        ll_home = (LinearLayout)findViewById(R.id.ll_home);
        listView = (ListView) findViewById(R.id.lv_timer);
        sk_wind_speed = (SeekBar) findViewById(R.id.sk_wind_speed);
        sk_wind_speed.setOnSeekBarChangeListener(seekbarChangeListener);
        // Alpha 0 hides the thumb; onProgressChanged shows it again only while a drag sits between
        // the pinned ends.
        sk_wind_speed.getThumb().setAlpha(0);

        tv_gale_wind = (TextView) findViewById(R.id.tv_gale_wind);
        tv_low_wind = (TextView) findViewById(R.id.tv_low_wind);
        tv_set = (TextView) findViewById(R.id.tv_set);
        iv_set_next = (ImageView) findViewById(R.id.iv_set_next);
    }

    /**
     * Sets the default title colour and wires the overflow menu and the humidity dialog. Menu
     * items 0 to 2 require the current user to be the device admin, compared against adminId,
     * which getAdminUserId fills in later.
     */
    public void initEvents() {
        try {
            headerView.setBackgroundResource(R.color.title_bg);
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
                @Override
                public void popMenuClick(int menuItem) {
                    Intent intent = new Intent();

                    if (menuItem == 0) {//编辑名称
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehum5031BActivity.this, ModifyDeviceNameActivity.class);
                            // The rename screen receives the name from ConstantCache, the same
                            // value onResume uses for the title.
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }

                        // Closed whether or not the user had rights, so a refused action also
                        // dismisses the menu.
                        popMenu.closePopMenu();
                    } else if (menuItem == 1) {//更改空间
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // subDomainId reaches the change-space screen only through
                            // ConstantCache; it is not put in the intent extras here.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlDehum5031BActivity.this, ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }

                        popMenu.closePopMenu();
                    } else if (menuItem == 2) {//共享
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlDehum5031BActivity.this, ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                        }

                        popMenu.closePopMenu();
                    } else if (menuItem == 3) {//删除设备
                        // Removal asks for confirmation first: cancel only closes the menu, and
                        // confirm unbinds the device through the cloud binding manager.
                        new AlertDialogUserDifine(DeviceControlDehum5031BActivity.this).builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popMenu.closePopMenu();
                                    }
                                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ACBindMgr bindMgr = AC.bindMgr();
                                // Maps the numeric subdomain id to the name that unbindDevice
                                // takes.
                                String subDomainName = SendToDevice.getSubDomain((int)subDomainId);

                                bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                    @Override
                                    public void success() {
                                        Toast.makeText(DeviceControlDehum5031BActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();

                                        if (MainApplication.mUser.getUserId() == adminId) {//表明当前用户为管理员

                                            // An admin's unbind continues in the handler's
                                            // DEVICE_UNBIND_SUCCESS case, which passes the device,
                                            // admin and user list to
                                            // msgHelper.deleteUnbindDeviceInfo before finishing;
                                            // other users just close the screen.
                                            handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
                                        } else {

                                            finish();
                                        }
                                    }

                                    @Override
                                    public void error(ACException e) {
                                        Toast.makeText(DeviceControlDehum5031BActivity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        })
                                .show();

                    } else {//重置WIFI
                        // Any index other than 0 to 3 opens the Wi-Fi reset screen with the
                        // subdomain and the physical device id. This branch does not close the
                        // menu itself; onPause closes it as the new screen starts.
                        intent.setClass(DeviceControlDehum5031BActivity.this, ResetWifiPasswordActivity.class);
                        intent.putExtra("subdomainId", subDomainId);
                        intent.putExtra("physicalDeviceId", physicalDeviceId);
                        startActivity(intent);
                    }
                }
            });

            //设定的湿度设置初始化
            humidifySettingDialog = new AlertDialogSettingHumidify(this);
            // builder() is called before the listener is attached, and the same dialog is reused
            // for every humidity change.
            humidifySettingDialog.builder();
            humidifySettingDialog.setConfirmListener(new AlertDialogSettingHumidify.ConfirmListener() {
                @Override
                public void ConfirmClick(int humidify) {
                    // The chosen value goes straight to settingHumidify, which ignores any value
                    // other than 0 or 30 to 80 in steps of 5.
                    settingHumidify(humidify);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Full redraw from deviceInfo, used for the first reply after start or resume. It sets the
     * power toggle, mode toggles and flags, humidity setting, wind indicator, water and defrost
     * flags and lock, then passes control enablement to setPowerOnState or setPowerOffState.
     */
    public void setView() {
        try {
            if(deviceInfo.getRunStatus()==1){
                tb_power.setChecked(true);
            }else{
                tb_power.setChecked(false);
            }

            // All four flags are cleared first, so a run mode outside 0 to 3 leaves them all false
            // and leaves the mode toggles as they were.
            isManual = false;
            isAuto = false;
            isGale = false;
            isQuick = false;

            if(deviceInfo.getRunModel()==0){//除湿
                isManual = true;
                isAuto = false;
                isGale = false;
                isQuick = false;

                tb_manual.setChecked(true);
                tb_auto.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
            }else if(deviceInfo.getRunModel()==1){//强力
                isManual = false;
                isAuto = false;
                isGale = true;
                isQuick = false;

                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_gale.setChecked(true);
                tb_quick.setChecked(false);
            }else if(deviceInfo.getRunModel()==2){//自动
                isManual = false;
                isAuto = true;
                isGale = false;
                isQuick = false;
                tb_manual.setChecked(false);
                tb_auto.setChecked(true);
                tb_gale.setChecked(false);
                tb_quick.setChecked(false);
            }else if(deviceInfo.getRunModel()==3){//速干
                isManual = false;
                isAuto = false;
                isGale = false;
                isQuick = true;
                tb_manual.setChecked(false);
                tb_auto.setChecked(false);
                tb_gale.setChecked(false);
                tb_quick.setChecked(true);
            }

            // The humidity row is usable only in run mode 0.
            if(deviceInfo.getRunModel()==0){//除湿
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
            }else {//非除湿
                rl_set_hum.setEnabled(false);
                tv_set.setTextColor(getResources().getColor(R.color.grey));
            }

            //根据当前的湿度去设定背景颜色
            long hudimify = this.getIntent().getLongExtra("humidity",0);
            progressView.setProgress(hudimify);
            if (hudimify > 70) {//红色
                ll_home.setBackgroundResource(R.drawable.control_red_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_red));
                headerView.setBackgroundResource(R.color.title_red);

                colorType = 2;
            } else if (hudimify >= 50 && hudimify <= 70) {//绿色
                ll_home.setBackgroundResource(R.drawable.control_green_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_green));
                headerView.setBackgroundResource(R.color.title_green);

                colorType = 1;
            } else {//蓝色
                ll_home.setBackgroundResource(R.drawable.control_blue_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_bg));
                headerView.setBackgroundResource(R.color.title_bg);

                colorType = 0;
            }

            if(deviceInfo.getRunModel()==0){//除湿
                rl_set_hum.setEnabled(true);
                tv_set.setTextColor(getResources().getColor(R.color.light_black));
                sk_wind_speed.setEnabled(true);
                if (deviceInfo.getSettingHumidify()==0) {//CO模式
                    tv_setted_hum.setText("CO");
                }else{
                    // Any non-zero setting is shown as a percentage; a setting of 45 shows "45%".
                    tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
                }
                // Wind speed 1 lights the low indicator and 2 lights the gale one; any other value
                // leaves both as they were.
                if(deviceInfo.getWindSpeed()==1){//低速
                    tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                    iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                    tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                    iv_low_wind.setImageResource(R.drawable.progress_reach);
                }else if(deviceInfo.getWindSpeed()==2){//强风
                    tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                    iv_gale_wind.setImageResource(R.drawable.progress_reach);
                    tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                    iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                }
            }else {//非除湿
                // Outside run mode 0 the setting is blank, the wind control is disabled and both
                // wind indicators are grey.
                tv_setted_hum.setText("");

                rl_set_hum.setEnabled(false);
                tv_set.setTextColor(getResources().getColor(R.color.grey));
                sk_wind_speed.setEnabled(false);

                tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                iv_low_wind.setImageResource(R.drawable.progress_not_reach);
            }
            // A lackingWater of 1 shows the water warning in red with the full_water image; any
            // other value shows it grey.
            if(deviceInfo.getLackingWater() == 1){
                tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
                tv_water_status_image.setBackgroundResource(R.drawable.full_water);
            }else{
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
            if(deviceInfo.getBabyLock()==0){
                tb_lock.setChecked(false);
            }else {
                tb_lock.setChecked(true);
            }

            // This final state decides which controls are enabled. When the device is off or
            // offline, setPowerOffState also unchecks the mode toggles and clears the flags set
            // above.
            if (tb_power.isChecked() && (deviceStatus != 0) && (deviceStatus != 2)) {//开机，在线
                setPowerOnState();
            } else {//关机
                setPowerOffState();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the device for its live reading with SEARCH_DEHUMIDIFIER. It is called after every
     * device-state reply, so each poll tick makes two requests; the reading is the fourth element
     * of the reply content.
     */
    public void getHumidifyData() {
        try {
            sendToDevice.ToDevice("SEARCH_DEHUMIDIFIER", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                @Override
                public void success(ACDeviceMsg acDeviceMsg) {
                    // Any reply proves the device is online.
                    deviceStatus = 3;

                    long humidify = acDeviceMsg.getContent()[3];
                    currentHumidify = humidify;
                    // An errorStatus of 1 makes the ring show -1 instead of the reading.
                    if(deviceInfo.getErrorStatus() == 1){//传感器异常.
                        progressView.setProgress(-1.0F);
                    }else{
                        progressView.setProgress(humidify);
                    }

                    // Colour changes go through the hysteresis in setHumidifyBackgroundColor
                    // rather than the fixed bands that setView uses.
                    setHumidifyBackgroundColor(humidify);
                }

                @Override
                public void error(ACException e) {
                    Log.i("getPm25Data", "error");
                    // Error 3807 is treated as offline here and in every command callback; other
                    // errors leave deviceStatus alone.
                    if (e.getErrorCode() == 3807) {//设备离线
                        deviceStatus = 0;
                    }
                    if (deviceInfo.getRunStatus() == 0 || currentHumidify!=0) {
                    }

                }
            });
        } catch (Exception ex) {
            Log.v("exception", ex.getMessage());
        }
    }

    /**
     * Resets the per-visit state: a new SendToDevice, no commands pending, no hold, the blue
     * colour index and the title from ConstantCache. Three independent requests then start: device
     * state, bound users (for adminId) and the timer list.
     */
    @Override
    protected void onResume() {
        super.onResume();

        popMenu.closePopMenu();
        isOnPause = false;
        sendToDevice = new SendToDevice();
        controlCount = 0;
        isPollingHeld = false;
        colorType = 0;
        setTitle(ConstantCache.deviceName);

        // Because onPause stopped the timer, this query's reply finds mTimer null and does a full
        // setView redraw, restarting polling if the device is online.
        queryDevice();
        getAdminUserId(deviceId);
        getOrderList();
    }

    /**
     * Only the left (back) button is handled, and it finishes the screen; the other title bar
     * parts do nothing here.
     */
    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        switch (component) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Maps the clicked control to a command string, updates the screen at once to the requested
     * state, then sends the command if one was chosen. Taps that choose no command, such as a
     * repeat tap on the current mode or a wind tap outside mode 0, send nothing.
     */
    @Override
    public void onClick(View v) {
        controlCommand = "";
        try {
            switch (v.getId()) {
                case R.id.tb_power://开关机

                    // The screen switches to on or off before the device answers; a later poll
                    // reply redraws power from the device's runStatus.
                    if (tb_power.isChecked()) {//开机
                        controlCommand = "POWER_ON_DEHUMIDIFIER";
                        setPowerOnState();

                        // Each action is reported through MainTabActivity.collectOperationData
                        // with a label.
                        MainTabActivity.collectOperationData("app_operate", "开机");//类型或模式
                    }else{
                        controlCommand = "POWER_OFF_DEHUMIDIFIER";
                        setPowerOffState();

                        MainTabActivity.collectOperationData("app_operate", "关机");//类型或模式
                    }

                    break;

                case R.id.tb_lock://童锁

                    if (tb_lock.isChecked()) {//童锁开
                        controlCommand = "OPEN_LOCK_DEHUMIDIFIER";

                        MainTabActivity.collectOperationData("app_operate", "童锁开");//类型或模式
                    } else {
                        controlCommand = "CLOSE_LOCK_DEHUMIDIFIER";

                        MainTabActivity.collectOperationData("app_operate", "童锁关");//类型或模式
                    }
                    break;

                case R.id.tb_manual://除湿

                    // Tapping the mode that is already active unchecks its toggle, so the toggle
                    // is checked again and no command is sent. Otherwise the other three toggles
                    // are unchecked, the humidity row and wind bar are enabled, and
                    // MANUAL_MODE_DEHUMIDIFIER is chosen.
                    if(!isManual) {
                        isManual = true;
                        isGale = false;
                        isAuto = false;
                        isQuick = false;

                        tb_gale.setChecked(false);
                        tb_auto.setChecked(false);
                        tb_quick.setChecked(false);

                        rl_set_hum.setEnabled(true);
                        tv_set.setTextColor(getResources().getColor(R.color.light_black));
                        controlCommand = "MANUAL_MODE_DEHUMIDIFIER";
                        sk_wind_speed.setEnabled(true);

                        MainTabActivity.collectOperationData("app_operate", "除湿");//类型或模式
                    }else{
                        tb_manual.setChecked(true);
                    }
                    break;

                case R.id.tb_auto://自动除湿
                    if(!isAuto){
                        isManual = false;
                        isGale = false;
                        isAuto = true;
                        isQuick = false;

                        tb_gale.setChecked(false);
                        tb_manual.setChecked(false);
                        tb_quick.setChecked(false);

                        // Automatic mode sends SILENCE_MODE_DEHUMIDIFIER. It and the other
                        // non-manual modes disable the wind bar and the humidity row.
                        controlCommand = "SILENCE_MODE_DEHUMIDIFIER";
                        sk_wind_speed.setEnabled(false);

                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "自动除湿");//类型或模式
                    }else{
                        tb_auto.setChecked(true);
                    }
                    break;

                case R.id.tb_gale://强力

                    if(!isGale) {
                        isManual = false;
                        isGale = true;
                        isAuto = false;
                        isQuick = false;
                        tb_manual.setChecked(false);
                        tb_auto.setChecked(false);
                        tb_quick.setChecked(false);

                        controlCommand = "GALE_MODE_DEHUMIDIFIER";
                        sk_wind_speed.setEnabled(false);

                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "强力除湿");//类型或模式
                    }else{
                        tb_gale.setChecked(true);
                    }

                    break;

                case R.id.tb_quick://速干
                    if(!isQuick){
                        isManual = false;
                        isGale = false;
                        isAuto = false;
                        isQuick = true;
                        tb_gale.setChecked(false);
                        tb_auto.setChecked(false);
                        tb_manual.setChecked(false);

                        controlCommand = "QUICK_MODE_DEHUMIDIFIER";
                        sk_wind_speed.setEnabled(false);

                        rl_set_hum.setEnabled(false);
                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                        MainTabActivity.collectOperationData("app_operate", "干衣");//类型或模式
                    }else{
                        tb_quick.setChecked(true);
                    }

                    break;

                case R.id.iv_gale_wind://高速
                    // Wind taps act only in run mode 0, which is checked through the manual
                    // toggle.
                    if(tb_manual.isChecked()) {
                        tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                        iv_gale_wind.setImageResource(R.drawable.progress_reach);
                        tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                        iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                        controlCommand = "GALE_WIND_DEHUMIDIFIER";

                        MainTabActivity.collectOperationData("app_operate", "高速");//类型或模式
                        // Moves the bar to the gale end. With power on, onProgressChanged pins 0
                        // to 3, so the bar rests at 3.
                        sk_wind_speed.setProgress(0);
                    }
                    break;

                case R.id.iv_low_wind://低速
                    if(tb_manual.isChecked()) {
                        tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                        iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                        tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                        iv_low_wind.setImageResource(R.drawable.progress_reach);
                        controlCommand = "LOW_WIND_DEHUMIDIFIER";

                        MainTabActivity.collectOperationData("app_operate", "低速");//类型或模式
                        // Moves the bar to the low end; with power on, it is pinned to 97.
                        sk_wind_speed.setProgress(100);
                    }
                    break;

                case R.id.rl_close_timer:
                    // Opens the add-timer screen for a new timer; the list reloads on return
                    // because onResume calls getOrderList.
                    Intent intent = new Intent(this, AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", subDomainId);
                    startActivity(intent);
                    break;

                default:
                    break;
            }

            // A chosen command pauses polling and holds redraws, so that replies read before the
            // command cannot undo the screen changes just made.
            if (controlCommand != "") {
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                // Counted so that, when commands overlap, polling resumes only after the last one
                // finishes.
                controlCount++;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg acDeviceMsg) {
                        deviceStatus = 3;
                        // COMMAND_COMPLETE is posted 3 s after the device acknowledges, so the
                        // follow-up query runs only after that delay.
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(),
                                3000);
                    }

                    @Override
                    public void error(ACException e) {
                        // A failed send is removed from the count here and polling restarts at
                        // once; COMMAND_FAILED then re-enables diff refreshes.
                        controlCount--;
                        if (e.getErrorCode() == 3807) {//设备离线
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(DeviceControlDehum5031BActivity.this, "亲，当前网络不给力哦~");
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
     * Message codes for the handler. They travel as their ordinal in msg.what and are turned back
     * with values(), so a what outside the enum throws and is swallowed by the handler's catch.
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
     * Created with the no-argument Handler constructor while the activity is constructed, so it
     * runs on the main thread's looper; device callbacks post here to update the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            try {
                super.handleMessage(msg);

                //枚举得到key值
                handler_key key = handler_key.values()[msg.what];

                switch (key) {
                    case GETDEVICEINFO_SUCCESS://获取设备信息成功

                        if ((isOnPause)||(mTimer!=null)||(isPollingHeld)) {//轮询中，只刷新变化项
                            // A diff refresh needs refreshFlag set and no hold in place. Replies
                            // that arrive while a command is pending are not drawn, but they still
                            // become oldDeviceInfo below.
                            if(refreshFlag && !isPollingHeld){
                                RefreshView();
                            }
                        } else {
                            // This is the first reply after start or resume: polling starts only
                            // for an online device, and the whole screen is drawn.
                            if ((deviceStatus != 0) && (deviceStatus != 2)) {//在线
                                startTimer();
                            }
                            if(deviceInfo!=null) {
                                setView();
                            }
                        }
                        // The current object becomes the baseline for the next diff.
                        oldDeviceInfo = deviceInfo;
                        // Each state reply is followed by a humidity request.
                        getHumidifyData();

                        break;
                    // A failed state query shows the device as off.
                    case GETDEVICEINFO_FAIL:
                        tb_power.setChecked(false);
                        setPowerOffState();
                        break;
                    case COMMAND_COMPLETE:
                        // Example: two quick commands raise the count to 2. The first completion
                        // drops it to 1 and does nothing; the second drops it to 0, restarts
                        // polling unless paused, re-enables diffs and queries at once.
                        controlCount--;
                        if (controlCount <= 0) {
                            controlCount = 0;
                            if (!isOnPause) {
                                startTimer();
                            }
                            refreshFlag = true;
                            queryDevice();
                        }
                        break;
                    case COMMAND_FAILED:
                        refreshFlag = true;
                        break;

                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            // Each bound user's id is wrapped in a map for deleteUnbindDeviceInfo,
                            // and the screen finishes whether that call succeeds or fails.
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<>();
                                userIdMap.put("userId", ac.getUserId());
                                userIdList.add(userIdMap);
                            }

                            msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
                                @Override
                                public void success() {
                                    Log.i("device unbind", "success");
                                    finish();
                                }

                                @Override
                                public void error(ACException e) {
                                    Log.i("device unbind", "error");
                                    finish();
                                }
                            });
                        } catch (Exception e) {
                            finish();

                            Log.v("exception", e.getMessage());
                        }
                    // DEVICE_UNBIND_SUCCESS has no break and falls into this default, which only
                    // breaks.
                    default:
                        break;
                    }
                } catch(Exception e){

                }
            }
        };

        /**
         * Requests the state of the device in the launch intent, passing four empty lists and a
         * list holding a single deviceId map. It is called from onResume, from COMMAND_COMPLETE
         * and from the timer task on every tick, and every success reports through
         * GETDEVICEINFO_SUCCESS.
         */
        private void queryDevice () {
            try {
                ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();

                HashMap<String, Object> map = new HashMap<>();
                map.put("deviceId", intent.getLongExtra("deviceId", 0));
                deviceIdList.add(map);

                msgHelper.queryDevice(new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), deviceIdList, new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {
                    @Override
                    public void success(HashMap<String, List<DeviceInfo>> deviceMap) {
                        Log.i("queryDevice", "success");

                        // Only the first entry under defrostDeviceInfoList is used; a null map or
                        // a missing or empty list keeps the previous deviceInfo.
                        if ((deviceMap != null) && (deviceMap.get("defrostDeviceInfoList") != null) && (deviceMap.get("defrostDeviceInfoList").size() != 0)) {
                            deviceInfo = deviceMap.get("defrostDeviceInfoList").get(0);
                        }
                        // Set before posting, so a reply that arrives with no hold in place can
                        // diff-refresh.
                        refreshFlag = true;
                        handler.sendEmptyMessage(handler_key.GETDEVICEINFO_SUCCESS.ordinal());
                    }

                    @Override
                    public void error(ACException e) {
                        Log.i("queryDevice", "error");
                        handler.sendEmptyMessage(handler_key.GETDEVICEINFO_FAIL.ordinal());
                    }
                });
            } catch (Exception ex) {
                Log.v("exception", ex.getMessage());
            }
        }

        /**
         * Incremental redraw during polling. An offline or switched-off device gets the off state;
         * a running device gets the on state, and then only the fields that oldDeviceInfo.onEquals
         * lists as changed are redrawn. Each case label must match the name onEquals reports
         * exactly, such as settingHumitify; unmatched names are skipped.
         */
        private void RefreshView(){
            try{
                ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);

                if ((deviceStatus == 0) || (deviceStatus == 2)) { //设备离线
                    setPowerOffState();
                } else {
                    if(deviceInfo.getRunStatus()==0){//关机状态
                        setPowerOffState();
                        // queryDevice sets this back to true on its next success, so it lasts only
                        // until the next reply.
                        refreshFlag = false;
                    }else{//开机状态
                        // setPowerOnState re-enables the controls on every tick but does not
                        // restore the mode toggles, which change only when runModel appears in the
                        // diff.
                        setPowerOnState();
                        refreshFlag = true;

                        for (int i = 0; i < changedItems.size(); i++) {
                            switch (changedItems.get(i)) {
                                case "runStatus":
                                    if (deviceInfo.getRunStatus() == 1) {//开机
                                        tb_power.setChecked(true);
                                    } else {//关机
                                        tb_power.setChecked(false);
                                    }
                                    break;

                                case "babyLock":
                                    if (deviceInfo.getBabyLock() == 1) {
                                        tb_lock.setChecked(true);
                                    } else {
                                        tb_lock.setChecked(false);
                                    }
                                    break;

                                case "runModel":
                                    // These mode branches mirror setView, but the flags are not
                                    // cleared first, so a runModel outside 0 to 3 leaves the
                                    // toggles and flags unchanged.
                                    if (deviceInfo.getRunModel() == 0) {
                                        tb_manual.setChecked(true);
                                        tb_auto.setChecked(false);
                                        tb_gale.setChecked(false);
                                        tb_quick.setChecked(false);

                                        isManual = true;
                                        isAuto   = false;
                                        isGale   = false;
                                        isQuick  = false;

                                    } else if (deviceInfo.getRunModel()==2) {//自动除湿
                                        tb_manual.setChecked(false);
                                        tb_auto.setChecked(true);
                                        tb_gale.setChecked(false);
                                        tb_quick.setChecked(false);

                                        isManual = false;
                                        isAuto   = true;
                                        isGale   = false;
                                        isQuick  = false;

                                    } else if (deviceInfo.getRunModel()==1) {//强力除湿
                                        tb_manual.setChecked(false);
                                        tb_auto.setChecked(false);
                                        tb_gale.setChecked(true);
                                        tb_quick.setChecked(false);

                                        isManual = false;
                                        isAuto   = false;
                                        isGale   = true;
                                        isQuick  = false;
                                    } else if(deviceInfo.getRunModel()==3) {//速干
                                        tb_manual.setChecked(false);
                                        tb_auto.setChecked(false);
                                        tb_gale.setChecked(false);
                                        tb_quick.setChecked(true);

                                        isManual = false;
                                        isAuto   = false;
                                        isGale   = false;
                                        isQuick  = true;
                                    }

                                    // As in setView, only run mode 0 enables the wind bar and the
                                    // humidity row.
                                    if(deviceInfo.getRunModel()==0){//除湿模式标识
                                        sk_wind_speed.setEnabled(true);
                                        rl_set_hum.setEnabled(true);
                                        tv_set.setTextColor(getResources().getColor(R.color.light_black));
                                    } else {//非除湿
                                        sk_wind_speed.setEnabled(false);
                                        rl_set_hum.setEnabled(false);
                                        tv_set.setTextColor(getResources().getColor(R.color.grey));
                                    }

                                    break;

                                case "windSpeed":
                                    // Wind indicators are lit only in run mode 0; otherwise both
                                    // go grey.
                                    if(deviceInfo.getRunModel() == 0) {
                                        if (deviceInfo.getWindSpeed() == 1) {//低速
                                            tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                                            iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                                            tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                                            iv_low_wind.setImageResource(R.drawable.progress_reach);
                                        } else if (deviceInfo.getWindSpeed() == 2) {//强风
                                            tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                                            iv_gale_wind.setImageResource(R.drawable.progress_reach);
                                            tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                                            iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                                        }
                                    }else{
                                        tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                                        iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                                        tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                                        iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                                    }
                                    break;
                                case "settingHumitify":
                                    if(deviceInfo.getRunModel() == 0) {
                                        if (deviceInfo.getSettingHumidify()==0) {
                                            tv_setted_hum.setText("CO");
                                        }else{
                                            tv_setted_hum.setText(deviceInfo.getSettingHumidify() + "%");
                                        }
                                    }else {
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
                                    if(deviceInfo.getLackingWater() == 1){
                                        tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
                                        tv_water_status_image.setBackgroundResource(R.drawable.full_water);
                                    }else{
                                        tv_water_status.setTextColor(getResources().getColor(R.color.water_status_grey));
                                        tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
                                    }
                                    break;
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                Log.v("exception", ex.getMessage());
            }
        }

        /**
         * Stops polling and marks the screen paused so that no callback restarts it. A
         * COMMAND_COMPLETE that arrives later still lowers controlCount and queries once.
         */
        @Override
        public void onPause() {
            stopTimer();
            popMenu.closePopMenu();
            isOnPause = true;
            super.onPause();
        }

        /**
         * Starts polling unless paused. Calls made while a timer and task already exist schedule
         * nothing, so the several callbacks that call this do not stack tasks. The task first runs
         * 3 s after scheduling and then about every 3 s: started at 0 s, it queries at 3, 6 and 9
         * s.
         */
        private void startTimer() {
            try {
                if (isOnPause) {
                    return;
                }
                // Clearing the hold here is what lets later replies diff-refresh again.
                isPollingHeld = false;
                if ((mTimer == null) && (mTimerTask == null)) {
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
                            } while (isPause);

                            count++;
                        }
                    };
                }

                if ((isTimerNull) && (mTimer != null) && (mTimerTask != null)) {
                    // This is the fixed-delay form of schedule: each run is timed from when the
                    // previous one actually started.
                    mTimer.schedule(mTimerTask, 3000, 3000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null for
         * startTimer to build new ones. Because mTimer is static, this also stops polling started
         * by any other instance.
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
         * Disables every mode and wind control and clears the setting, while still showing the
         * lock, water and defrost states from deviceInfo. For an offline or unbound device, the
         * ring also shows "--", the indicators go grey and the lock is disabled.
         */
        @SuppressLint("NewApi")
        private void setPowerOffState() {
            // Unchecking power first matters: onProgressChanged then keeps the setProgress(0)
            // below at 0 instead of pinning it to 3.
            tb_power.setChecked(false);
            tb_manual.setChecked(false);
            tb_manual.setEnabled(false);
            tb_gale.setEnabled(false);
            tb_gale.setChecked(false);
            tb_auto.setChecked(false);
            tb_auto.setEnabled(false);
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
            // Hides the thumb again in case a drag left it visible.
            sk_wind_speed.getThumb().setAlpha(0);
            sk_wind_speed.setProgress(0);

            // While the device is merely off, the lock toggle is not disabled here and still
            // follows babyLock.
            if((deviceInfo!=null) && (deviceInfo.getBabyLock()==1)){
                tb_lock.setChecked(true);
            }else{
                tb_lock.setChecked(false);
            }

            if(deviceInfo.getDefrost()==1){
                tv_clean_frost.setTextColor(getResources().getColor(R.color.color_E30A20));
                tv_clean_frost_image.setBackgroundResource(R.drawable.clean_frog);
            }else{
                tv_clean_frost.setTextColor(getResources().getColor(R.color.water_status_grey));
                tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
            }

            if(deviceInfo.getLackingWater() == 1){
                tv_water_status.setTextColor(getResources().getColor(R.color.color_E30A20));
                tv_water_status_image.setBackgroundResource(R.drawable.full_water);
            }else{
                tv_water_status.setTextColor(getResources().getColor(R.color.water_status_grey));
                tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
            }

            // These overrides replace the water, defrost and lock states set just above.
            if ((deviceStatus == 0) || (deviceStatus == 2)) {//未绑定设备，离线设备
                progressView.setProgress(0.0F, "--");

                tv_clean_frost_image.setBackgroundResource(R.drawable.not_clean_frog);
                tv_clean_frost.setTextColor(getResources().getColor(R.color.grey));
                tv_water_status_image.setBackgroundResource(R.drawable.not_full_water);
                tv_water_status.setTextColor(getResources().getColor(R.color.grey));

                tb_lock.setEnabled(false);
                tb_lock.setChecked(false);
            }

            // Clearing the flags makes the first mode tap after power-on send its command.
            isManual = false;
            isAuto = false;
            isGale = false;
            isQuick = false;
        }

        /**
         * Enables all controls and checks power; the wind bar is enabled only in run mode 0, and
         * its thumb stays hidden. Mode toggles and indicators are left to setView or RefreshView.
         */
        @SuppressLint("NewApi")
        private void setPowerOnState() {
            tb_power.setChecked(true);
            tb_lock.setEnabled(true);
            tb_manual.setEnabled(true);
            tb_gale.setEnabled(true);
            tb_auto.setEnabled(true);
            tb_quick.setEnabled(true);
            rl_set_hum.setEnabled(true);
            rl_set_hum.setClickable(true);
            iv_low_wind.setEnabled(true);
            iv_gale_wind.setEnabled(true);

            if (deviceInfo.getRunModel()==0) {//手动除湿
                sk_wind_speed.setEnabled(true);
            } else {//非除湿
                sk_wind_speed.setEnabled(false);
            }
            sk_wind_speed.getThumb().setAlpha(0);
        }

        /**
         * Lists the device's bound users and keeps the id of the first one with user type 1 as
         * adminId; if no user has that type, adminId keeps its previous value. The full list is
         * kept in deviceUserList for the unbind cleanup.
         */
        private void getAdminUserId ( long deviceId){
            try {
                ACBindMgr bindMgr = AC.bindMgr();
                // Reset before the request, so an unbind made before the reply arrives sends an
                // empty user list.
                deviceUserList = new ArrayList<>();

                bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                    @Override
                    public void success(List<ACDeviceUser> acBindings) {
                        Log.i("get admin user id", "success");

                        deviceUserList = acBindings;

                        for (ACDeviceUser au : acBindings) {
                            if (au.getUserType() == 1) {//管理员
                                adminId = au.getUserId();
                                // The loop stops at the first admin found.
                                break;
                            }
                        }
                    }

                    @Override
                    public void error(ACException e) {
                        Log.i("get admin user id", e.getMessage());
                    }
                });
            } catch (Exception ex) {
            }
        }

        /**
         * Deletes one timer task and, on success, reloads the whole list; a failure is only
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
         * 查询定时列表数据
         */
        private void getOrderList() {
            // Fetches the device's timer tasks and rebuilds the adapter from scratch on every
            // call, attaching the delete and on/off listeners to the new adapter.
            try {
                msgHelper = new ACMsgHelper();
                msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
                    @Override
                    public void success(List<TimerTaskInfo> taskList) {
                        Log.i("queryOrderData", "success");

                        ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
                        for (TimerTaskInfo info : taskList) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("sw", info.getStatus());
                            map.put("txt_modle", info.getTimerName());
                            // Takes characters 11–12 and 14–15 and joins them with a colon; for a
                            // timestamp laid out as yyyy-MM-dd HH:mm:ss this gives HH:mm, and the
                            // description is appended.
                            String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
                            timePoint += info.getDescription();
                            map.put("txt_time", timePoint);
                            // One-off tasks ("once") show no repeat text. Other cycles are turned
                            // into display text by StringUtils.getTimerCycleStr, while the raw
                            // cycle is kept under repeat_num_list.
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


                        // The placeholder text is visible only when the list is empty.
                        if (taskList.size() == 0) {
                            tv_close_timer.setVisibility(View.VISIBLE);
                        } else {
                            tv_close_timer.setVisibility(View.GONE);
                        }

                        // The from keys and to ids pair up by position: sw goes to R.id.sw,
                        // txt_modle to R.id.txt_modle, and so on.
                        listItemAdapter = new MyTimerAdapter(
                                getApplicationContext(),
                                orderInfoList,
                                R.layout.list_time_item,
                                new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"},
                                new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del},
                                DeviceControlDehum5031BActivity.this, subDomainId);

                        // The height is set after the adapter is attached so that its rows can be
                        // measured.
                        listView.setAdapter(listItemAdapter);

                        //动态设置listview高度
                        setPullLvHeight(listView, listItemAdapter);

                        // Deleting asks for confirmation first; only confirm calls delOrderData.
                        listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
                            @Override
                            public void deleteOrder(final long taskId) {
                                try{
                                    new AlertDialogUserDifine(DeviceControlDehum5031BActivity.this).builder()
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
                                } catch (Exception ex){
                                    Log.v("exception", ex.getMessage());
                                }
                            }
                        });

                        /**
                         * ON/OFF控制回调接口
                         */
                        listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {
                            @Override
                            public void controlOrder(int position, int orderStatus) {
                                // The row's orderId is read back by position from the adapter's
                                // item maps and parsed from its string form.
                                updateOrderStatus(Long.valueOf(listItemAdapter.getListItems().get(position).get("orderId").toString()), orderStatus);
                            }
                        });
                    }

                    @Override
                    public void error(ACException e) {
                        Log.i("queryOrderData", "error");
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //修改定时开关机
        private void updateOrderStatus(long orderId, long orderStatus) {
            // Status 0 closes the task and any other value opens it. Either way the result is only
            // shown as a toast, and the list is not reloaded.
            try {
                if (orderStatus == 0) {
                    timerMng.closeTask(deviceId, orderId, new VoidCallback() {

                        @Override
                        public void success() {
                            Log.i("close timer", "success");
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(ACException e) {
                            Log.i("close timer", "error");
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    timerMng.openTask(deviceId, orderId, new VoidCallback() {

                        @Override
                        public void success() {
                            Log.i("open timer", "success");
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void error(ACException e) {
                            Log.i("open timer", "error");
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Maps the chosen humidity to a command: 0 gives SETTING_HUMIDIFY_CO, and 30 to 80 in
         * steps of 5 give the matching SETTING_HUMIDIFY_ value. So 45 sends SETTING_HUMIDIFY_45,
         * while 47 sends nothing.
         */
        private void settingHumidify ( int humidify){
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
                default:
                    break;
            }

            if (!"".equals(command)) {
                // Same hold-and-count sequence as in onClick.
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                controlCount++;

                sendToDevice.ToDevice(command, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg acDeviceMsg) {
                        // Unlike the other command paths, success restarts polling at once and
                        // updates the setting text, and COMMAND_COMPLETE is still posted 3 s
                        // later.
                        startTimer();
                        deviceStatus = 3;

                        //设定湿度值的界面刷新
                        if (humidify == 0) {
                            tv_setted_hum.setText("CO");
                        } else {
                            tv_setted_hum.setText(humidify + "%");
                        }
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(),
                                3000);

                    }

                    @Override
                    public void error(ACException e) {
                        controlCount--;
                        if (e.getErrorCode() == 3807) {//设备离线
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlDehum5031BActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(DeviceControlDehum5031BActivity.this, "亲，当前网络不给力哦~");
                        }
                        startTimer();
                        handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                    }
                });
            }
        }

        /**
         * 根据风速进行设置
         * @param windSpeed 0：强风 1：低速
         */
        private void setWindSpeed ( long windSpeed){
            // Only dims the opposite indicator: 0 greys the low icon and any other value greys the
            // gale icon; the caller has already set the highlighted side.
            if (windSpeed == 0) {//强风
                iv_low_wind.setImageResource(R.drawable.progress_not_reach);
            } else {//低速
                iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
            }
        }

        /**
         * 动态设置listview的高度
         *
         * @param pull
         * @param adapter
         */
        private void setPullLvHeight (ListView pull,ListAdapter adapter){
            // Sizes the list to show every row. Each row is measured with an unspecified spec
            // (measure(0,0)), the heights are summed, and one divider is added between each pair.
            // Example: three rows of 120 px with 2 px dividers give 360 + 2 × 2 = 364 px; an empty
            // list gets height 0.
            try {
                int totalHeight = 0;
                int len = adapter.getCount();
                for (int i = 0; i < len; i++) {
                    View listItem = adapter.getView(i, null, pull);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
                ViewGroup.LayoutParams params = pull.getLayoutParams();
                params.height = totalHeight + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
                pull.setLayoutParams(params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 拖动进度条监听
         */
        private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            // On release the bar snaps to one end and a wind command is chosen: above 50 means low
            // wind (snapped to 100), and 50 or less means gale (snapped to 0). So a release at 51
            // picks low and one at 50 picks gale; with power on, onProgressChanged then pins the
            // ends to 97 and 3.
            @SuppressLint("NewApi")
            public void onStopTrackingTouch (SeekBar seekBar){
                try {
                    controlCommand = "";
                    if (seekBar.getProgress() > 50) {//低速
                        controlCommand = "LOW_WIND_DEHUMIDIFIER";

                        tv_gale_wind.setTextColor(getResources().getColor(R.color.grey));
                        iv_gale_wind.setImageResource(R.drawable.progress_not_reach);
                        tv_low_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                        iv_low_wind.setImageResource(R.drawable.progress_reach);
                        seekBar.setProgress(100);

                        setWindSpeed(1);
                    } else {//强风
                        tv_gale_wind.setTextColor(getResources().getColor(R.color.alert_title_blue));
                        iv_gale_wind.setImageResource(R.drawable.progress_reach);
                        tv_low_wind.setTextColor(getResources().getColor(R.color.grey));
                        iv_low_wind.setImageResource(R.drawable.progress_not_reach);
                        controlCommand = "GALE_WIND_DEHUMIDIFIER";
                        seekBar.setProgress(0);

                        setWindSpeed(0);
                    }

                    seekBar.getThumb().setAlpha(0);

                    // Polling was already stopped and held in onStartTrackingTouch, so only the
                    // flag and the count are set here.
                    if (controlCommand != "") {
                        refreshFlag = false;
                        controlCount++;
                        sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                            @Override
                            public void success(ACDeviceMsg acDeviceMsg) {
                                deviceStatus = 3;
                                handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(),
                                        3000);
                            }

                            @Override
                            public void error(ACException e) {
                                controlCount--;
                                if (e.getErrorCode() == 3807) {//设备离线
                                    deviceStatus = 0;
                                    Toast.makeText(DeviceControlDehum5031BActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                                } else {
                                    AppUtils.showToast(DeviceControlDehum5031BActivity.this, "亲，当前网络不给力哦~");
                                }
                                startTimer();
                                handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                            }
                        });

                        // Reported once the send is issued, not when it succeeds.
                        MainTabActivity.collectOperationData("app_operate", "风速");//类型或模式
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Pauses polling for the whole drag, so poll replies do not redraw the screen until
            // the command path resumes it.
            public void onStartTrackingTouch (SeekBar seekBar){
                stopTimer();
                isPollingHeld = true;
            }

            // With power on, values are pinned to the range 3 to 97, and the thumb is shown only
            // strictly between those limits; with power off, the bar is forced to 0. Example: a
            // drag to 98 is set back to 97.
            @SuppressLint("NewApi")
            public void onProgressChanged (SeekBar seekBar,int progress, boolean fromUser){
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        /**
         * 根据不同湿度设置不同背景
         *
         * @param humidify
         */
        private void setHumidifyBackgroundColor ( long humidify){
            // Moves the colour band at most one step per reading, with a margin around each
            // boundary: blue turns green at 53 and back at 47, and green turns red at 73 and back
            // at 67. Example: green at 48 stays green, 47 turns it blue, and it then needs 53 to
            // go green again; a blue screen reading 80 turns green on this call and red on the
            // next.
            if (colorType == 0 && humidify >= 53) {//蓝色到绿色
                ll_home.setBackgroundResource(R.drawable.control_green_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_green));
                headerView.setBackgroundResource(R.color.title_green);

                colorType = 1;
            } else if (colorType == 1 && humidify <= 47) {//绿色到蓝色
                ll_home.setBackgroundResource(R.drawable.control_blue_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_bg));
                headerView.setBackgroundResource(R.color.title_bg);

                colorType = 0;
            } else if (colorType == 1 && humidify >= 73) {//绿色到红色
                ll_home.setBackgroundResource(R.drawable.control_red_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_red));
                headerView.setBackgroundResource(R.color.title_red);

                colorType = 2;
            } else if (colorType == 2 && humidify <= 67) {//红色到绿色
                ll_home.setBackgroundResource(R.drawable.control_green_bg);
                tintManager.setTintColor(getResources().getColor(R.color.title_green));
                headerView.setBackgroundResource(R.color.title_green);

                colorType = 1;
            }
        }
}
