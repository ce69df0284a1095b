/*
 * Runs the control screen for one connected device. It reads the device's cloud state, shows it on
 * toggles, radio buttons, a speed seek bar and a progress view, and sends a command whenever the
 * user changes one of them. onResume checks whether the device is online, then queryDevice posts a
 * handler message that either redraws the whole panel with setView or applies only changed fields
 * through RefreshView, and a Timer repeats the online check every three seconds. Each command
 * pauses that polling and is counted in controlCount, and the device is re-queried only once no
 * command is pending. The screen also lists and edits scheduled tasks and offers admin-gated menu
 * actions.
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
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter.ControlOrderListener;
import com.zenveza.smartcontrolor.framework.adapter.MyTimerAdapter.DeleteOrderListener;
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
import com.zenveza.smartcontrolor.framework.view.DrawPopMenu.PopMenuClickListener;
import com.zenveza.smartcontrolor.framework.view.SampleView;
import com.zenveza.smartcontrolor.framework.view.TextMoveLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One activity per device. The device is chosen by the deviceId, subDomainId, deviceStatus,
 * physicalDeviceId, deviceName and deviceModel intent extras read in onCreate. Implementing
 * OnClickListener lets one onClick method map most control views to command strings.
 */
public class DeviceControlMiniActivity extends BaseActivity implements
        OnClickListener {
    private Intent intent;
    private DeviceInfo deviceInfo;
    /**
     * Baseline for RefreshView's diff. The GETEVICEINFO_SUCCESS branch reassigns it to the current
     * deviceInfo after every query. queryDevice then replaces deviceInfo with a newly returned
     * object, so the next diff compares two successive snapshots.
     */
    private DeviceInfo oldDeviceInfo;
    private long deviceId;
    private long subDomainId;
    /**
     * Read only by the polling task, which keeps sleeping in one-second steps while this is true
     * and leaves its loop as soon as it is false.
     */
    private boolean isPause;
    private long deviceStatus;// 设备状态 0/2:离线, 3:在线
    /**
     * Passed to isDeviceOnline on every poll and handed to the Wi-Fi reset screen from the pop-up
     * menu.
     */
    private String physicalDeviceId = "";

    // 设备控制组件
    private ToggleButton tb_light_status;
    private ToggleButton tb_operating_status;
    private ToggleButton tb_sounds_status;
    private ToggleButton tbBabyLock;
    private RadioButton rb_sleeping;
    private RadioButton rb_normal;
    private RadioButton rb_gale;
    private CheckBox cb_automatic;
    private SeekBar mSeekBarSelf;
    private SampleView sampleview;
    private TextView tv_reset;
    private TextView tv_buy;

    // 指令类
    private ACMsgHelper msgHelper = new ACMsgHelper();
    private SendToDevice sendToDevice = new SendToDevice();

    View headerView;
    View seekbarView;
    /**
     * Static, so it is shared by every instance of this activity. A null value means polling is
     * stopped, and the handler uses that to tell a first load (full setView) apart from a running
     * refresh (RefreshView).
     */
    private static Timer mTimer;
    /**
     * Created and cancelled together with mTimer. A cancelled TimerTask cannot be scheduled again,
     * so stopTimer nulls it and startTimer builds a new one.
     */
    private TimerTask mTimerTask = null;
    /**
     * Holds the command chosen by the last click or seek-bar release. An empty value means there
     * is nothing to send.
     */
    private String controlCommand = "";
    private long Pm25Value = 0;// 当前pm25
    /**
     * Last PM2.5 reading received. getPm25Data's error path restores Pm25Value from it when the
     * current value is 0.
     */
    private long oldPm25Value = 0;
    /**
     * Set by startTimer to whether both mTimer and mTimerTask were absent before the call. Only
     * then is the task scheduled, so a second call while polling runs does not schedule the same
     * task twice.
     */
    private boolean isTimerNull;
    private LinearLayout pm25ll;
    private int count; // 计数
    private TextMoveLayout textMoveLayout; // seekbar ui文本
    /**
     * User id of the first bound user whose type is 1, filled in by getAdminUserId. Rename, move
     * and share compare the logged-in user's id with it, and so does the unbind cleanup path.
     */
    private long adminId;
    private ViewGroup.LayoutParams layoutParams;
    DrawPopMenu popMenu;
    private ACTimerManager timerMng;
    private RelativeLayout rl_timer_add;// 增加定时的layout
    private MyTimerAdapter listItemAdapter;
    private ListView listview;
    /**
     * Gates RefreshView in the handler. A command clears it while in flight. A finished command, a
     * failed command and every successful queryDevice set it again.
     */
    private boolean refreshFlag;
    private RelativeLayout rl_auto_open;
    private TextView tv_auto_value;
    public static String s;
    /**
     * Wind speed as a percentage. It equals seek-bar progress plus 8 while the device is online
     * and powered on, and 0 otherwise. Example: progress 44 gives 52, which getWindSpeed maps to
     * gear 6.
     */
    private int quantity_data;
    /**
     * Seek-bar view width minus 32 pixels, measured once in onGlobalLayout. It is the width given
     * to the floating percentage label.
     */
    private int seekbarWidth;
    /**
     * These three flags mirror which speed preset is active. onClick uses them so a second tap on
     * an already active preset sends nothing. buttonChange, setPowerOffState and the auto-mode
     * paths keep them in step with the radio buttons.
     */
    private boolean isSleepChecked = false;
    private boolean isNormalChecked = false;
    private boolean isGaleChecked = false;
    /**
     * True between onPause and onResume. startTimer returns early while it is set, so a command
     * callback that arrives after the screen left cannot restart polling.
     */
    private boolean isOnPause = false;
    private String deviceName = "";
    /**
     * Number of commands sent but not yet answered. COMMAND_COMPLETE re-queries the device only
     * when it has dropped back to 0, so several quick taps lead to a single refresh after the last
     * reply.
     */
    private int controlCount = 0;
    /**
     * True while the user is dragging the seek bar or a click command is pending. The handler then
     * neither does a full setView nor a RefreshView, so polled state cannot overwrite what the
     * user is changing. startTimer clears it.
     */
    private boolean isPollingHeld = false;
    /**
     * Floating label above the seek bar. It is created in code and added to textMoveLayout only
     * after the layout width is known.
     */
    TextView windSpeedValueText;
    /**
     * Users bound to the device, from listUsers. The admin unbind path turns it into userId maps
     * for deleteUnbindDeviceInfo.
     */
    private List<ACDeviceUser> deviceUserList;
    /**
     * Forwarded unchanged to the filter purchase screen.
     */
    private int deviceModel;

    /**
     * 消息处理
     * 
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        // Handler callbacks run on the thread that owns the handler, which is where the network
        // callbacks below route their UI updates. Any exception inside is caught and printed, so
        // an unexpected message cannot crash the screen.
        @Override
        public void handleMessage(Message msg) {
            // 继承了Handler类后必需重写父类的handleMessage()方法，并在该方法中检查消息的类型element
            try {
                super.handleMessage(msg);
                // msg.what is the ordinal of a handler_key, because every sender uses ordinal().
                // An out-of-range value throws and is swallowed by the outer catch.
                handler_key key = handler_key.values()[msg.what];
                switch (key) {
                // Outcome of a successful queryDevice. If the screen is visible and polling is
                // neither running nor held, this is a first load: start polling when online and
                // redraw everything. Otherwise apply the diff only if refreshFlag allows it.
                case GETEVICEINFO_SUCCESS: {
                    // 判断当前页面是否是可见状态
                    if (!isOnPause && mTimer == null && !isPollingHeld) {
                        // Status 0 or 2 counts as offline, so polling starts only for an online
                        // device. An offline device gets a single redraw and no timer.
                        if (deviceStatus != 0 && deviceStatus != 2) {
                            startTimer();
                        }
                        // 当前控制面板是否为显示
                        if (deviceInfo != null)
                            setView();
                    } else {
                        // Reached when polling already runs, the screen is paused, or a command or
                        // drag holds polling. The isPollingHeld check keeps in-progress user
                        // changes from being overwritten.
                        if (refreshFlag && !isPollingHeld)
                            RefreshView();
                    }
                    // Stores the snapshot just shown as the baseline for the next RefreshView
                    // diff.
                    oldDeviceInfo = deviceInfo;
                    // PM2.5 is asked for only while the power toggle shows on.
                    if (tb_operating_status.isChecked())
                        getPm25Data();
                }
                    break;
                // queryDevice failed, so every control is reset to the powered-off look instead of
                // keeping stale values.
                case GETEVICEINFO_FAIL:
                    // 刷新数据失败数值返回零
                    InitShowViews();
                    break;

                // Sent on every seek-bar move, including programmatic setProgress calls. It
                // refreshes the label and selects the matching preset radio button.
                case PROCESSCHANG:
                    windSpeedValueText.setText(quantity_data + "%");
                    buttonChange(quantity_data);
                    break;
                // Posted three seconds after a successful command. With controlCount at 0 no other
                // command is pending, so reading the device now reflects all sent changes.
                // Otherwise the last completing command does the re-query.
                case COMMAND_COMPLETE:
                    if (controlCount == 0) {
                        refreshFlag = true;
                        queryDevice();
                    }
                    break;
                // Lets RefreshView run again after a failed command. The next poll restores the
                // device's real state.
                case COMMAND_FAILED:
                    refreshFlag = true;
                    break;
                // Posted only after an admin unbinds the device. The device-user records are
                // removed through deleteUnbindDeviceInfo, and the activity finishes whether that
                // call succeeds or fails.
                case DEVICE_UNBIND_SUCCESS:
                    try {
                        // Each bound user becomes a single-entry map keyed "userId".
                        // deviceUserList is the list from the last listUsers call, or empty if
                        // that call has not returned.
                        ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();

                        for (ACDeviceUser ac : deviceUserList) {
                            HashMap<String, Object> userIdMap = new HashMap<String, Object>();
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
                    } catch (Exception e) {
                        // Any failure building the list still closes the screen, because the
                        // device is already unbound at this point.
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
     * Seek-bar handling. A drag stops polling on touch, updates quantity_data and the label on
     * each move, and sends one WINDSPEED_n command on release.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Runs once per drag when the finger lifts, so only the final position is sent.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                controlCommand = "";
                // Converts the percentage to a gear from 0 to 12 and picks the matching command.
                // Example: progress 60 gives quantity_data 68, gear 8 and "WINDSPEED_8". Gear 0
                // occurs when quantity_data is 0, that is when the device is offline or off.
                switch (getWindSpeed(quantity_data)) {
                case 0:
                    controlCommand = "WINDSPEED_0";
                    break;
                case 1:
                    controlCommand = "WINDSPEED_1";
                    break;
                case 2:
                    controlCommand = "WINDSPEED_2";
                    break;
                case 3:
                    controlCommand = "WINDSPEED_3";
                    break;
                case 4:
                    controlCommand = "WINDSPEED_4";
                    break;
                case 5:
                    controlCommand = "WINDSPEED_5";
                    break;
                case 6:
                    controlCommand = "WINDSPEED_6";
                    break;
                case 7:
                    controlCommand = "WINDSPEED_7";
                    break;
                case 8:
                    controlCommand = "WINDSPEED_8";
                    break;
                case 9:
                    controlCommand = "WINDSPEED_9";
                    break;
                case 10:
                    controlCommand = "WINDSPEED_10";
                    break;
                case 11:
                    controlCommand = "WINDSPEED_11";
                    break;
                case 12:
                    controlCommand = "WINDSPEED_12";
                    break;
                default:
                    break;
                }
                if (controlCommand != "") {
                    // Counted as pending so COMMAND_COMPLETE waits for it. Clearing refreshFlag
                    // keeps polled state from moving the bar back before the reply.
                    controlCount++;
                    refreshFlag = false;
                    sendToDevice.ToDevice(controlCommand, subDomainId,
                            deviceId, new PayloadCallback<ACDeviceMsg>() {

                                @Override
                                public void success(ACDeviceMsg acDeviceMsg) {
                                    // The device answered, so polling resumes and the device is
                                    // marked online (3). startTimer itself does nothing while the
                                    // screen is paused.
                                    startTimer();
                                    deviceStatus = 3;
                                    controlCount--;
                                    // Delays the re-query by three seconds. The handler skips it
                                    // if other commands are still pending.
                                    handler.sendEmptyMessageDelayed(
                                            handler_key.COMMAND_COMPLETE
                                                    .ordinal(), 3000);
                                }

                                @Override
                                public void error(ACException e) {
                                    controlCount--;
                                    // Error code 3807 is handled as the device being offline.
                                    // deviceStatus drops to 0, which later redraws treat as
                                    // offline. Any other error shows a network-problem toast.
                                    if (e.getErrorCode() == 3807) {
                                        deviceStatus = 0;
                                        Toast.makeText(
                                                DeviceControlMiniActivity.this,
                                                "设备当前不在线", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        AppUtils.showToast(
                                                DeviceControlMiniActivity.this,
                                                "亲，当前网络不给力哦~");
                                    }
                                    // Polling resumes even after a failure, so the next poll
                                    // restores the panel from the device's actual state.
                                    startTimer();
                                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED
                                            .ordinal());
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Polling stops while the finger is down, and isPollingHeld stays set until a later
        // startTimer. Choosing a speed by hand leaves auto mode and clears all preset flags, so
        // buttonChange can pick a preset freshly.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            stopTimer();
            isPollingHeld = true;
            cb_automatic.setChecked(false);
            isSleepChecked = false;
            isNormalChecked = false;
            isGaleChecked = false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                boolean fromUser) {
            try {
                // Only an online, powered-on device gets a real percentage. Otherwise
                // quantity_data is forced to 0, which keeps the label at "0%" and makes gear 0.
                if (deviceStatus != 0 && deviceStatus != 2
                        && tb_operating_status.isChecked()) {
                    quantity_data = seekBar.getProgress() + 8;
                } else { // 如果未开机,进度条为0
                    quantity_data = 0;
                }

                // Moves the label horizontally by progress times moveStep. Example: seekbarWidth
                // 400 gives a moveStep of 3.8, so progress 50 places the label at x = 190. Before
                // the first layout moveStep is 0 and the label stays at the left edge.
                windSpeedValueText.layout((int) (progress * moveStep), 3,
                        seekbarWidth, 80);
                windSpeedValueText.setText(quantity_data + "%");
                handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Reads the launch extras, which default to 0 or null when missing, and builds the views. No
     * network work starts here; onResume starts it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_device_control_mini);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);
            oldDeviceInfo = new DeviceInfo();
            // deviceId is kept in a field for commands. queryDevice reads it again from the intent
            // captured in onResume.
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            deviceModel = getIntent().getIntExtra("deviceModel", 0);
            // Published to ConstantCache so the title, the rename screen and the move screen all
            // read the same current name.
            ConstantCache.deviceName = deviceName;
            deviceInfo = new DeviceInfo();

            initView();
            initEvents();
            timerMng = new ACTimerManager();

            // Warns at once when the list screen already reported the device offline (status 0 or
            // 2).
            if (deviceStatus == 0 || deviceStatus == 2) {
                Toast.makeText(DeviceControlMiniActivity.this,
                        "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views and attaches listeners. Exceptions are printed and swallowed, so a missing
     * view id leaves later fields null instead of crashing here.
     */
    public void initView() {
        try {
            headerView = (View) findViewById(R.id.titlebar_layout);
            pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);
            pm25ll.setFocusable(true);
            pm25ll.setFocusableInTouchMode(true);
            // Gives focus to the top container when the screen opens.
            pm25ll.requestFocus();

            listview = (ListView) findViewById(R.id.list_timerList);
            mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar);
            mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);
            textMoveLayout = (TextMoveLayout) findViewById(R.id.text_seekbar);

            seekbarView = (View) findViewById(R.id.view_seekbar);
            // This label has no parent yet. initEvents adds it to textMoveLayout once the seek
            // bar's width is known.
            windSpeedValueText = new TextView(this);

            windSpeedValueText.setTextColor(getResources().getColor(R.color.text_color)); // 设置字体颜色
            windSpeedValueText.setTextSize(10); // 设置字体大小
            windSpeedValueText.setText("0%");
            tv_reset = (TextView) findViewById(R.id.tv_reset);
            tv_reset.setOnClickListener(this);
            tv_buy = (TextView) findViewById(R.id.tv_buy);
            tv_buy.setOnClickListener(this);

            // Pop-up menu for rename, move, share, delete and Wi-Fi reset. Its click handler is
            // wired in initEvents, and onResume and onPause close it.
            popMenu = new DrawPopMenu(this);
            sampleview = (SampleView) findViewById(R.id.processview);
            sampleview.setMax(100);
            sampleview.setProgressColor(getResources().getColor(R.color.green));

            tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status);
            tb_operating_status.setOnClickListener(this);
            tb_light_status = (ToggleButton) findViewById(R.id.tb_light_status);
            tb_light_status.setOnClickListener(this);
            tb_sounds_status = (ToggleButton) findViewById(R.id.tb_sounds_status);
            tb_sounds_status.setOnClickListener(this);

            rb_sleeping = (RadioButton) findViewById(R.id.rb_sleeping);
            rb_sleeping.setOnClickListener(this);
            rb_normal = (RadioButton) findViewById(R.id.rb_normal);
            rb_normal.setOnClickListener(this);
            rb_gale = (RadioButton) findViewById(R.id.rb_gale);
            rb_gale.setOnClickListener(this);

            cb_automatic = (CheckBox) findViewById(R.id.cb_automatic);
            rl_timer_add = (RelativeLayout) findViewById(R.id.control_rl_timer_add);

            // tintManager comes from BaseActivity. It tints the status bar in the same colour as
            // the title bar set on the next line.
            tintManager.setTintColor(getResources()
                    .getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);
            pm25ll.setBackgroundResource(R.drawable.blue_bg);

            tbBabyLock = (ToggleButton) findViewById(R.id.tb_baby_lock);
            tbBabyLock.setOnClickListener(this);

            // initEvents later replaces this listener, so clicks on this row open the auto-open
            // screen and never reach this class's onClick.
            rl_auto_open = (RelativeLayout) findViewById(R.id.rl_auto_open);
            rl_auto_open.setOnClickListener(this);
            tv_auto_value = (TextView) findViewById(R.id.tv_auto_value);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires listeners that need more than a command string: the one-time seek-bar measurement, the
     * add-timer row, the pop-up menu actions and the auto-open row.
     */
    public void initEvents() {
        try {
            ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
            vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so the label is added to
                    // textMoveLayout only once. A second add would throw, because the view would
                    // already have a parent.
                    seekbarView.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    seekbarWidth = seekbarView.getWidth() - 32;
                    System.out.println("seekbarView width:" + seekbarWidth);
                    layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
                    textMoveLayout.addView(windSpeedValueText, layoutParams);

                    windSpeedValueText.layout(0, 3, seekbarWidth, 80);
                    // Pixels per progress step, scaled by 0.95 so the label stays inside the bar.
                    // Example: seekbarWidth 400 gives 400 / 100 * 0.95 = 3.8.
                    moveStep = (float) (seekbarWidth / 100f * 0.95);

                }
            });

            cb_automatic.setOnClickListener(this);
            // Opens the timer editor in create mode ("isNew" true) for this device. The list
            // reloads through getOrderList when this screen resumes.
            rl_timer_add.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(DeviceControlMiniActivity.this,
                            AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", subDomainId);
                    startActivity(intent);
                }
            });
            headerView.setBackgroundResource(R.color.title_bg);
            // Menu index 0 renames, 1 moves to another space and 2 shares. These three require the
            // logged-in user to be the admin found by getAdminUserId. Index 3 asks to delete. Any
            // other index opens the Wi-Fi reset screen.
            popMenu.setPopMenuClickListener(new PopMenuClickListener() {
                @Override
                public void popMenuClick(int i) {
                    Intent intent = new Intent();
                    if (i == 0) {
                        // 修改名字
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlMiniActivity.this,
                                    ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName",
                                    ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlMiniActivity.this,
                                    "您不是管理员，没有修改权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        popMenu.closePopMenu();
                    } else if (i == 1) {
                        // 修改空间
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // The move screen reads the sub-domain id through ConstantCache rather
                            // than from an intent extra.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlMiniActivity.this,
                                    ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName",
                                    ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName",
                                    ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlMiniActivity.this,
                                    "您不是管理员，没有修改权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        popMenu.closePopMenu();
                    } else if (i == 2) {
                        // 分享,增加分享判断
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlMiniActivity.this,
                                    ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlMiniActivity.this,
                                    "您不是管理员，没有共享权限", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        popMenu.closePopMenu();
                    } else if (i == 3) {
                        // 删除设备
                        new AlertDialogUserDifine(
                                DeviceControlMiniActivity.this)
                                .builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(
                                        getString(R.string.cancel),
                                        new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popMenu.closePopMenu();
                                            }
                                        })
                                .setPositiveButton(
                                        getString(R.string.sure),
                                        new OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // Deleting is allowed for any user and unbinds only
                                                // this device. The sub-domain name comes from
                                                // SendToDevice.getSubDomain, using subDomainId cast
                                                // to int.
                                                final ACBindMgr bindMgr = AC
                                                        .bindMgr();
                                                String subDomainName = SendToDevice
                                                        .getSubDomain((int) subDomainId);
                                                bindMgr.unbindDevice(
                                                        subDomainName, deviceId,
                                                        new VoidCallback() {

                                                            @Override
                                                            public void error(
                                                                    ACException arg0) {
                                                                Toast.makeText(
                                                                        DeviceControlMiniActivity.this,
                                                                        "设备删除失败，请重试",
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                            }

                                                            @Override
                                                            public void success() {
                                                                Toast.makeText(
                                                                        DeviceControlMiniActivity.this,
                                                                        "设备删除成功",
                                                                        Toast.LENGTH_SHORT)
                                                                        .show();
                                                                // An admin's unbind also goes through the handler to
                                                                // remove the device-user records before finishing.
                                                                // Any other user just closes the screen.
                                                                if (MainApplication.mUser
                                                                        .getUserId() == adminId) {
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
                        // Reached for any menu index other than 0 to 3. The extra is spelled
                        // "subdomainId" here, unlike the "subDomainId" extras used elsewhere.
                        intent.setClass(DeviceControlMiniActivity.this,
                                ResetWifiPasswordActivity.class);
                        intent.putExtra("subdomainId", subDomainId);
                        intent.putExtra("physicalDeviceId", physicalDeviceId);
                        startActivity(intent);

                    }
                }

            });

            // Opens the auto-open screen with the current label text as its "pm25" extra and
            // request code 300. onActivityResult reads the chosen value from ConstantCache.
            rl_auto_open.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DeviceControlMiniActivity.this,
                            AutoOpenSettingActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("pm25", tv_auto_value.getText().toString());
                    startActivityForResult(intent, 300);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every return to the screen. It clears pause state and pending-command bookkeeping,
     * then starts the online check → queryDevice → handler chain, loads the admin id and reloads
     * the timer list.
     */
    @Override
    protected void onResume() {

        try {
            super.onResume();
            popMenu.closePopMenu();
            // queryDevice reads deviceId from this intent, so the field must be set before
            // getDeviceOnlineStatus can reach queryDevice.
            intent = getIntent();
            isOnPause = false;
            // Commands still in flight from before the pause no longer block a refresh. Their late
            // callbacks decrement the count below 0, and a later COMMAND_COMPLETE then skips its
            // re-query.
            controlCount = 0;
            isPollingHeld = false;
            setTitle(ConstantCache.deviceName);
            // The title comes from ConstantCache, so a rename made on another screen shows up here
            // on return.
            getDeviceOnlineStatus();
            getAdminUserId(deviceId);
            getOrderList();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据定时id删除定时任务
     * 
     * @param orderId
     */
    @SuppressWarnings("deprecation")
    private void delOrderData(long orderId) {

        // Deletes one scheduled task of this device. On success the whole list is fetched again
        // and rebuilt; on failure only a log line is written.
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
     * 获取定时列表
     */
    private void getOrderList() {
        try {
            // Loads this device's scheduled tasks and rebuilds the adapter from scratch on every
            // call. Rows and their delete and toggle listeners are therefore never reused between
            // reloads.
            msgHelper.queryOrderDataList(deviceId,
                    new PayloadCallback<List<TimerTaskInfo>>() {

                        @Override
                        public void error(ACException arg0) {
                            Log.i("queryOrderData", "error");
                        }

                        @Override
                        public void success(List<TimerTaskInfo> arg0) {
                            Log.i("queryOrderData", "success");
                            // Each task becomes a map whose keys match the from-array given to
                            // MyTimerAdapter, plus the extra keys "repeat_num_list", "orderId" and
                            // "description", which the adapter and the toggle listener read.
                            ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
                            for (TimerTaskInfo info : arg0) {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                map.put("sw", info.getStatus());
                                map.put("txt_modle", info.getTimerName());
                                // The displayed time is characters 11–12, a colon and characters
                                // 14–15 of the time point, followed by the description. The time
                                // point must therefore be at least 16 characters long.
                                String timePoint = info.getTimePoint().substring(
                                        11, 13)
                                        + ":"
                                        + info.getTimePoint().substring(14, 16);
                                timePoint += info.getDescription();
                                map.put("txt_time", timePoint);
                                // A one-off task ("once") shows no repeat text. Any other cycle is
                                // turned into a label by StringUtils.getTimerCycleStr.
                                if (info.getTimeCycle().equals("once")) {
                                    map.put("txt_repeat", "");
                                } else {
                                    map.put("txt_repeat", StringUtils
                                            .getTimerCycleStr(info
                                                    .getTimeCycle()));
                                }
                                map.put("repeat_num_list", info.getTimeCycle());
                                map.put("img_del", info.getDelImg());
                                map.put("orderId", info.getTaskId());
                                map.put("description", info.getDescription());
                                orderInfoList.add(map);
                            }
                            listItemAdapter = new MyTimerAdapter(
                                    getApplicationContext(), orderInfoList,
                                    R.layout.list_time_item,
                                    new String[] { "sw", "txt_modle",
                                            "txt_time", "txt_repeat",
                                            "img_del" }, new int[] { R.id.sw,
                                            R.id.txt_modle, R.id.txt_time,
                                            R.id.txt_repeat, R.id.img_del },
                                    DeviceControlMiniActivity.this, subDomainId);
                            listview.setAdapter(listItemAdapter);
                            // Sets the list's height to fit every row, so the list grows with the
                            // number of tasks.
                            setPullLvHeight(listview, listItemAdapter);// 动态设置listview高度

                            listItemAdapter
                                    .setDeleteOrderListener(new DeleteOrderListener() {
                                        @Override
                                        public void deleteOrder(long taskId) {
                                            try {
                                                AlertDialogUserDifine alertDialog = new AlertDialogUserDifine(
                                                        DeviceControlMiniActivity.this);
                                                alertDialog
                                                        .builder()
                                                        .setMsg("是否删除定时？")
                                                        .setPositiveButton(
                                                                "确认",
                                                                new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            View v) {
                                                                        // The task is deleted only after the user confirms.
                                                                        // The cancel button does nothing beyond closing the
                                                                        // dialog.
                                                                        delOrderData(taskId);
                                                                    }
                                                                })
                                                        .setNegativeButton(
                                                                "取消",
                                                                new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(
                                                                            View v) {
                                                                    }
                                                                }).show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Log.v("exception",
                                                        e.getMessage());
                                            }

                                        }
                                    });

                            listItemAdapter
                                    .setControlOrderListener(new ControlOrderListener() {
                                        @Override
                                        public void controlOrder(int position,
                                                int orderStatus) {
                                            // Finds the task id from the map at the tapped
                                            // position and forwards the new switch state. toString
                                            // plus Long.valueOf works whatever numeric type
                                            // getTaskId stored.
                                            updateOrderStatus(Long
                                                    .valueOf(((HashMap<String, Object>) listItemAdapter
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
     * 更新定时开关状态
     * 
     * @param orderId
     * @param orderStatus
     */
    private void updateOrderStatus(long orderId, long orderStatus) {
        try {
            // A status of 0 closes the task and any other value opens it. Each outcome shows a
            // toast, but the list is not reloaded, so the switch keeps the position the user set.
            if (orderStatus == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException arg0) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlMiniActivity.this,
                                "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlMiniActivity.this, "定时已关闭",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException arg0) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlMiniActivity.this,
                                "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlMiniActivity.this, "定时已开启",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当获取不到设备信息的时候,将界面手动初始化,默认关机状态
     */
    public void InitShowViews() {

        // Used when queryDevice fails. Every toggle and preset is cleared, the filter view shows
        // "--", and setPowerOffState then disables the controls.
        tb_operating_status.setChecked(false);
        tb_light_status.setChecked(false);
        tb_sounds_status.setChecked(false);
        sampleview.setProgress(0, "--");

        cb_automatic.setChecked(false);
        rb_sleeping.setChecked(false);
        rb_normal.setChecked(false);
        rb_gale.setChecked(false);

        mSeekBarSelf.setProgress(8);
        setPowerOffState();

    }

    public void setView() {
        // Full redraw from deviceInfo, used on first load. Any value other than 1 counts as off
        // for the power, indicator-light, tone and auto-mode fields.
        try {
            // 开机:剩余时间,滤芯寿命,风速,开关机,指示灯开关,提示音开关.
            if (deviceInfo.getRunStatus() == 1) {
                tb_operating_status.setChecked(true);
            } else {
                tb_operating_status.setChecked(false);
            }
            if (deviceInfo.getIndicatorLight() == 1) {
                tb_light_status.setChecked(true);
            } else {
                tb_light_status.setChecked(false);
            }
            if (deviceInfo.getWarningTone() == 1) {
                tb_sounds_status.setChecked(true);
            } else {
                tb_sounds_status.setChecked(false);
            }

            if (deviceInfo.getRunModel() == 1) {
                cb_automatic.setChecked(true);
            } else {
                cb_automatic.setChecked(false);
            }
            // Setting progress to the percentage minus 8 inverts the +8 in onProgressChanged.
            // Example: a wind speed of 60 gives progress 52. The power toggle is set above first,
            // because onProgressChanged reads it and writes 0 when the toggle shows off.
            quantity_data = (int) deviceInfo.getWindSpeed();
            windSpeedValueText.setText(quantity_data + "%");
            mSeekBarSelf.setProgress(quantity_data - 8);

            // In auto mode no speed preset is highlighted. Otherwise the preset follows the speed
            // bands of buttonChange.
            if (cb_automatic.isChecked()) {
                rb_sleeping.setChecked(false);
                rb_normal.setChecked(false);
                rb_gale.setChecked(false);
                isSleepChecked = false;
                isNormalChecked = false;
                isGaleChecked = false;
            } else {
                buttonChange(quantity_data);
            }

            // An air-quantity value of 0 shows the child lock off, and any other value shows it
            // on.
            if (deviceInfo.getAirQuantity() == 0)
                tbBabyLock.setChecked(false);
            else
                tbBabyLock.setChecked(true);

            // 自动开机
            tv_auto_value.setText((deviceInfo.getDuration() == 0 ? "关闭"
                    : (deviceInfo.getDuration() + "")));

            // Feeds remaining filter time to the progress view, whose maximum is 100 (set in
            // initView).
            sampleview.setProgress(deviceInfo.getRemainingTime());// 进度条
            // 状态总结 根据电源状态，确定各按钮状态
            if (tb_operating_status.isChecked() && deviceStatus != 0
                    && deviceStatus != 2)
                setPowerOnState();
            else
                setPowerOffState();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 控制设备
     */
    @Override
    public void onClick(View view) {
        // Every control click lands here. The switch picks a command string, updates the dependent
        // views at once and, when a command was chosen, sends it with the same pending-count and
        // polling rules as the seek bar. Clearing controlCommand first means unmatched views send
        // nothing.
        controlCommand = "";
        try {
            switch (view.getId()) {
            case R.id.tv_buy:
                Intent intent = new Intent(this, BuyFilterActivity.class);
                intent.putExtra("subDomainId", subDomainId);
                intent.putExtra("deviceModel", deviceModel);
                startActivity(intent);
                break;
            case R.id.tv_reset:
                new AlertDialogUserDifine(this).builder()
                        .setMsg("你确定要重置滤芯吗？")
                        .setPositiveButton("确认", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                resetFilter();
                            }
                        })
                        .setNegativeButton("取消", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;
            case R.id.tb_operating_status:
                // A ToggleButton has already flipped its state when onClick runs, so isChecked is
                // the state the user asked for.
                if (tb_operating_status.isChecked()) {
                    controlCommand = "POWER_ON";
                    setPowerOnState();
                    MainTabActivity.collectOperationData("app_operate", "开机");
                } else {
                    controlCommand = "POWER_OFF";
                    setPowerOffState();
                    // Turning the device off clears the current PM2.5 reading.
                    Pm25Value = 0;
                    MainTabActivity.collectOperationData("app_operate", "关机");
                }
                break;
            case R.id.tb_light_status:
                if (tb_light_status.isChecked()) {
                    controlCommand = "INDICATORLIGHT_ON";
                    MainTabActivity.collectOperationData("app_operate", "指示灯开");
                } else {
                    controlCommand = "INDICATORLIGHT_OFF";
                    MainTabActivity.collectOperationData("app_operate", "指示灯关");
                }
                break;
            case R.id.tb_sounds_status:
                if (tb_sounds_status.isChecked()) {
                    controlCommand = "WARNINGTONE_ON";
                    MainTabActivity.collectOperationData("app_operate", "提示音开");
                } else {
                    controlCommand = "WARNINGTONE_OFF";
                    MainTabActivity.collectOperationData("app_operate", "提示音关");
                }
                break;

            case R.id.cb_automatic:
                isSleepChecked = false;
                isNormalChecked = false;
                isGaleChecked = false;
                // Auto mode can be turned on here but not off. Unchecking is undone with a toast,
                // so the user leaves auto mode by choosing a speed or dragging the bar.
                if (cb_automatic.isChecked()) {
                    rb_sleeping.setChecked(false);
                    rb_normal.setChecked(false);
                    rb_gale.setChecked(false);
                    controlCommand = "AUTOMODELD_ON";
                    MainTabActivity.collectOperationData("app_operate", "自动");
                } else {
                    cb_automatic.setChecked(true);
                    AppUtils.showToast(this, "已是自动模式");
                }
                break;
            case R.id.rb_sleeping:
                // Each preset sends only when it is not already active, so repeated taps do not
                // resend. Moving the bar fires onProgressChanged but not onStopTrackingTouch, so
                // no second WINDSPEED command is sent.
                if (!isSleepChecked) {
                    isSleepChecked = true;
                    isNormalChecked = false;
                    isGaleChecked = false;
                    rb_normal.setChecked(false);
                    rb_gale.setChecked(false);
                    cb_automatic.setChecked(false);
                    // Progress 4 gives 12%, gear 1, which matches "WINDSPEED_1".
                    mSeekBarSelf.setProgress(4);
                    controlCommand = "WINDSPEED_1";
                    MainTabActivity.collectOperationData("app_operate", "睡眠");
                }
                break;
            case R.id.rb_normal:
                if (!isNormalChecked) {
                    isSleepChecked = false;
                    isNormalChecked = true;
                    isGaleChecked = false;
                    rb_sleeping.setChecked(false);
                    rb_gale.setChecked(false);
                    cb_automatic.setChecked(false);
                    // Progress 52 gives 60%, gear 7, which matches "WINDSPEED_7".
                    mSeekBarSelf.setProgress(52);
                    controlCommand = "WINDSPEED_7";
                    MainTabActivity.collectOperationData("app_operate", "标准");
                }
                break;
            case R.id.rb_gale:
                if (!isGaleChecked) {
                    isSleepChecked = false;
                    isNormalChecked = false;
                    isGaleChecked = true;
                    rb_sleeping.setChecked(false);
                    rb_normal.setChecked(false);
                    cb_automatic.setChecked(false);
                    // Progress 90 gives 98%, gear 12, which matches "WINDSPEED_12".
                    mSeekBarSelf.setProgress(90);
                    controlCommand = "WINDSPEED_12";
                    MainTabActivity.collectOperationData("app_operate", "强力");
                }
                break;
            case R.id.tb_baby_lock:
                if (tbBabyLock.isChecked()) {
                    controlCommand = "OPEN_CHILD_LOCK";
                    MainTabActivity.collectOperationData("app_operate", "童锁开");
                } else {
                    controlCommand = "CLOSE_CHILD_LOCK";
                    MainTabActivity.collectOperationData("app_operate", "童锁关");
                }
                break;

            default:
                break;
            }
            // 下发命令
            if (controlCommand != "") {

                // Polling stops and is held so a poll cannot redraw the panel before the device
                // applies the change. refreshFlag is cleared for the same reason.
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                controlCount++;
                // Copied to a final local because controlCommand is a field that a later click may
                // overwrite before this callback runs.
                final String sentCommand = controlCommand;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
                        new PayloadCallback<ACDeviceMsg>() {

                            @Override
                            public void success(ACDeviceMsg acDeviceMsg) {
                                // Polling restarts only while visible. startTimer checks isOnPause
                                // as well and also releases the hold.
                                if (!isOnPause)
                                    startTimer();
                                controlCount--;
                                deviceStatus = 3;
                                // The re-query three seconds later happens only if no other
                                // command is pending by then.
                                handler.sendEmptyMessageDelayed(
                                        handler_key.COMMAND_COMPLETE.ordinal(),
                                        3000);

                            }

                            @Override
                            public void error(ACException e) {
                                controlCount--;
                                // Error code 3807 marks the device offline (deviceStatus 0). Other
                                // errors show a network-problem toast.
                                if (e.getErrorCode() == 3807) {
                                    deviceStatus = 0;
                                    Toast.makeText(
                                            DeviceControlMiniActivity.this,
                                            "设备当前不在线", Toast.LENGTH_SHORT)
                                            .show();
                                }

                                else
                                    AppUtils.showToast(
                                            DeviceControlMiniActivity.this,
                                            "亲，当前网络不给力哦~");
                                // A failed switch to auto mode is undone on screen. The preset is
                                // chosen again from the bar's current progress plus 8.
                                if ("AUTOMODELD_ON".equals(sentCommand)) {
                                    cb_automatic.setChecked(false);
                                    buttonChange(mSeekBarSelf.getProgress() + 8);
                                }
                                if (!isOnPause)
                                    startTimer();
                                handler.sendEmptyMessage(handler_key.COMMAND_FAILED
                                        .ordinal());
                            }
                        });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据风速值切换档位按钮状态
     */
    public void buttonChange(int value) {
        // Highlights one speed preset from a percentage. Nothing changes in auto mode, while
        // offline or while powered off. Below 40 is sleep, above 71 is gale, and 40 to 71 is
        // normal. Example: 35 gives sleep, 52 gives normal and 80 gives gale.
        try {
            if (!cb_automatic.isChecked() && deviceStatus != 0
                    && deviceStatus != 2 && tb_operating_status.isChecked()) {
                if (value < 40) {
                    rb_sleeping.setChecked(true);
                    rb_normal.setChecked(false);
                    rb_gale.setChecked(false);
                    isSleepChecked = true;
                    isNormalChecked = false;
                    isGaleChecked = false;
                } else if (value > 71) {
                    rb_sleeping.setChecked(false);
                    rb_normal.setChecked(false);
                    rb_gale.setChecked(true);
                    isSleepChecked = false;
                    isNormalChecked = false;
                    isGaleChecked = true;
                } else {
                    rb_sleeping.setChecked(false);
                    rb_normal.setChecked(true);
                    rb_gale.setChecked(false);
                    isSleepChecked = false;
                    isNormalChecked = true;
                    isGaleChecked = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取是否有pm25数据
     */
    public void getPm25Data() {
        // Asks the device for its PM2.5 value. The reply's content bytes at index 3 and 4 are
        // combined by ProtocolCode.bytesToInt, so the content must hold at least five bytes.
        try {
            sendToDevice.ToDevice("PM25DATA_GET", subDomainId, deviceId,
                    new PayloadCallback<ACDeviceMsg>() {

                        @Override
                        public void success(ACDeviceMsg acDeviceMsg) {
                            int degree = ProtocolCode.bytesToInt(new byte[] {
                                    acDeviceMsg.getContent()[3],
                                    acDeviceMsg.getContent()[4] });
                            Pm25Value = degree;
                            // A successful reading also becomes the fallback value for later
                            // failed reads.
                            oldPm25Value = Pm25Value;
                            if (Pm25Value == 0) {
                            }

                        }

                        @Override
                        public void error(ACException e) {
                            Log.i("getPm25Data", "error");
                            // On failure while the device reports running, a zero reading is
                            // replaced by the last good one.
                            if (!(deviceInfo.getRunStatus() == 0)) {
                                if (Pm25Value == 0) {
                                    Pm25Value = oldPm25Value;

                                } else if (Pm25Value > 0 && Pm25Value <= 50
                                        || Pm25Value > 50 && Pm25Value <= 100
                                        || Pm25Value > 100 && Pm25Value <= 250) {
                                }
                            }

                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }

    }

    /**
     * 根据自己的设备id加载设备信息
     */
    private void queryDevice() {
        // Fetches the device record by the id from the launch intent. On success it replaces
        // deviceInfo with the first entry and posts GETEVICEINFO_SUCCESS; on failure it posts
        // GETEVICEINFO_FAIL. Both results go through the handler.
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);
            // Only the device-id list is filled. The four other lists are passed empty.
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
                            // A missing or empty "deviceInfoList" keeps the previous deviceInfo,
                            // yet success is still posted, so the panel is redrawn from the old
                            // data.
                            if (arg0 != null
                                    && arg0.get("deviceInfoList") != null
                                    && arg0.get("deviceInfoList").size() != 0) {
                                deviceInfo = arg0.get("deviceInfoList").get(0);
                            }
                            // Re-enables RefreshView for every fresh result, which also undoes the
                            // false set by RefreshView when the device was off.
                            refreshFlag = true;
                            handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS
                                    .ordinal());
                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * 异步刷新控制面板
     */
    private void RefreshView() {
        // Applies only the fields named in the diff list returned by oldDeviceInfo.onEquals for
        // the new deviceInfo. Offline or powered-off devices get the powered-off look instead.
        // Field names that are not listed in the switch are ignored.
        try {
            ArrayList<String> changedItems = oldDeviceInfo
                    .onEquals(deviceInfo);
            if (deviceStatus == 0 || deviceStatus == 2) {
                setPowerOffState();
            } else {
                if (deviceInfo.getRunStatus() == 0) {

                    setPowerOffState();
                    // While the device is off, field-by-field updates stop until the next
                    // successful query sets the flag again.
                    refreshFlag = false;
                } else {

                    setPowerOnState();

                    // 根据状态变化集合刷新。
                    refreshFlag = true;
                    for (int i = 0; i < changedItems.size(); i++) {

                        switch (changedItems.get(i)) {
                        case "indicatorLight":
                            if (deviceInfo.getIndicatorLight() == 1) {
                                tb_light_status.setChecked(true);
                            } else {
                                tb_light_status.setChecked(false);
                            }
                            break;
                        case "remainingTime":// 剩余时间还剩多久
                            sampleview.setProgress(deviceInfo
                                    .getRemainingTime());
                            break;
                        case "runModel": // 自动标准睡眠
                            if (deviceInfo.getRunModel() == 1) {
                                cb_automatic.setChecked(true);
                                rb_sleeping.setChecked(false);
                                rb_normal.setChecked(false);
                                rb_gale.setChecked(false);
                                isSleepChecked = false;
                                isNormalChecked = false;
                                isGaleChecked = false;
                            } else {
                                cb_automatic.setChecked(false);
                                buttonChange((int) deviceInfo.getWindSpeed());
                            }
                            break;
                        case "runStatus":
                            if (deviceInfo.getRunStatus() == 1) {
                                tb_operating_status.setChecked(true);
                            } else {
                                tb_operating_status.setChecked(false);
                            }
                            break;
                        case "warningTone": // 提示音开关
                            if (deviceInfo.getWarningTone() == 1) {
                                tb_sounds_status.setChecked(true);
                            } else {
                                tb_sounds_status.setChecked(false);
                            }
                            break;
                        case "windSpeed":
                            // The bar moves only when the gear differs, so a small change inside
                            // one 8-point band does not move the bar. Example: local 52 is gear 6
                            // and device 60 is gear 7, so progress becomes 52.
                            if (getWindSpeed(quantity_data) != getWindSpeed((int) deviceInfo
                                    .getWindSpeed())) {

                                mSeekBarSelf
                                        .setProgress((int) deviceInfo.getWindSpeed() - 8);

                                // setProgress has already called onProgressChanged, which set
                                // quantity_data from the new progress, so the label shows the
                                // device's value.
                                windSpeedValueText.setText(quantity_data + "%");

                            }
                            break;
                        case "babyLock":
                            // Here only a value of exactly 1 shows the child lock on.
                            if (deviceInfo.getAirQuantity() == 1)
                                tbBabyLock.setChecked(true);
                            else
                                tbBabyLock.setChecked(false);
                            break;
                        case "duration":
                            tv_auto_value.setText((deviceInfo.getDuration() == 0 ? "关闭"
                                    : (deviceInfo.getDuration() + "")));
                            break;
                        case "deviceId":
                            break;
                        default:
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
     * Stops polling and marks the screen paused. The flag keeps command callbacks and the handler
     * from restarting the timer until onResume.
     */
    @Override
    public void onPause() {
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        // The switch tests the result code, not the request code. Result 200 closes this screen,
        // and result 300 copies ConstantCache.resultPm25 into the auto-open label when it is not
        // empty.
        super.onActivityResult(req, res, data);

        switch (res) {
        case 200: {
            finish();
            break;
        }

        case 300: {
            if (!"".equals(ConstantCache.resultPm25))
                tv_auto_value.setText(ConstantCache.resultPm25);
            break;
        }
        default:
            break;
        }
    }

    /**
     * True when min <= current <= max, because the larger of min and current equals the smaller of
     * current and max only then. Example: current 5 in 1..10 gives 5 == 5, true; 12 gives 12 vs
     * 10, false; 0 gives 1 vs 0, false.
     */
    public static boolean rangeInDefined(int current, int min, int max) {
        return Math.max(min, current) == Math.min(current, max);
    }

    /**
     * 进度条位置转换为档位
     * 
     * @param percent
     * @return
     */
    public int getWindSpeed(double percent) {

        // Maps a percentage to a gear in bands of eight: 8–15 is 1, 16–23 is 2, and so on up to
        // 88–95 for 11, with 96–100 as 12. Anything below 8, above 100 or with a fraction between
        // bands, such as 15.5, returns 0.
        int ret = 0;
        if (percent >= 8 && percent <= 15) {
            ret = 1;
        } else if (percent >= 16 && percent <= 23) {
            ret = 2;
        } else if (percent >= 24 && percent <= 31) {
            ret = 3;
        } else if (percent >= 32 && percent <= 39) {
            ret = 4;
        } else if (percent >= 40 && percent <= 47) {
            ret = 5;
        } else if (percent >= 48 && percent <= 55) {
            ret = 6;
        } else if (percent >= 56 && percent <= 63) {
            ret = 7;
        } else if (percent >= 64 && percent <= 71) {
            ret = 8;
        } else if (percent >= 72 && percent <= 79) {
            ret = 9;
        } else if (percent >= 80 && percent <= 87) {
            ret = 10;
        } else if (percent >= 88 && percent <= 95) {
            ret = 11;
        } else if (percent >= 96 && percent <= 100) {
            ret = 12;
        }

        return ret;
    }

    private void startTimer() {
        try {
            // Nothing starts while paused. onResume reaches startTimer again through the online
            // check and queryDevice chain.
            if (isOnPause) {
                return;
            }
            // Starting polling always releases a hold set by a drag or a click command.
            isPollingHeld = false;
            isTimerNull = mTimer == null && mTimerTask == null;
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Log.i("startTimer",
                                "count: " + String.valueOf(count));
                        // Each run, on the Timer's background thread, repeats the online check.
                        // That check calls queryDevice, so the panel refreshes every three
                        // seconds.
                        getDeviceOnlineStatus();
                        // Sleeps one second, then keeps sleeping while isPause is true. Because
                        // the Timer runs its tasks on one thread, this delays later runs rather
                        // than overlapping them.
                        while (true) {
                            try {
                                Log.i("startTimer", "sleep(1000)...");
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (!isPause) {
                                break;
                            }
                        }
                        count = count + 1;
                    }
                };
            }
            // The first run is three seconds after scheduling and later runs follow every three
            // seconds.
            if (isTimerNull) {
                if (mTimer != null && mTimerTask != null)
                    mTimer.schedule(mTimerTask, 3000, 3000);// 启动定时查询
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定时查询
     */
    private void stopTimer() {
        // A cancelled Timer cannot be reused, so both objects are dropped here and startTimer
        // creates new ones. Nulling mTimer is also what marks polling as stopped for the handler.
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
     * 图标下方增加定时的部分在listview增加了内容时，同步增加长度。
     * 
     * @param listView
     */
    private void setPullLvHeight(ListView listView, ListAdapter listAdapter) {
        // Measures each row with an unspecified size spec and adds the heights, plus one divider
        // between each pair of rows. Example: three rows of 120 px with 2 px dividers give 360 + 2
        // * 2 = 364. An empty adapter gives height 0.
        try {
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight
                    + (listView.getDividerHeight() * Math.max(0, listView.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the controls and clears their checked states. The power toggle is unchecked first,
     * because setProgress(0) calls onProgressChanged, which then writes quantity_data 0.
     */
    private void setPowerOffState() {

        tb_operating_status.setChecked(false);
        tb_sounds_status.setEnabled(false);
        tb_sounds_status.setChecked(false);
        tb_light_status.setChecked(false);
        tb_light_status.setEnabled(false);
        cb_automatic.setEnabled(false);
        cb_automatic.setChecked(false);
        rb_sleeping.setChecked(false);
        rb_sleeping.setEnabled(false);
        rb_normal.setChecked(false);
        rb_normal.setEnabled(false);
        rb_gale.setChecked(false);
        rb_gale.setEnabled(false);
        mSeekBarSelf.setEnabled(false);
        mSeekBarSelf.setProgress(0);
        windSpeedValueText.setText("0%");
        // The filter view and child lock are reset only when the device is offline. A device that
        // is merely powered off keeps them shown and the lock usable.
        if (deviceStatus == 0 || deviceStatus == 2) {
            sampleview.setProgress(0, "--");
            tbBabyLock.setEnabled(false);
            tbBabyLock.setChecked(false);
        }
        isNormalChecked = false;
        isSleepChecked = false;
        isGaleChecked = false;
    }

    /**
     * Only re-enables the controls. Their checked states come from setView or RefreshView.
     */
    private void setPowerOnState() {
        tb_operating_status.setChecked(true);
        tb_sounds_status.setEnabled(true);
        tb_light_status.setEnabled(true);
        cb_automatic.setEnabled(true);
        mSeekBarSelf.setEnabled(true);
        rb_sleeping.setEnabled(true);
        rb_normal.setEnabled(true);
        rb_gale.setEnabled(true);
        tbBabyLock.setEnabled(true);

    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // Only the left title-bar button is handled here; it closes the screen.
        if (component.equals(TitleBar.LEFT)) {
            finish();

        }
    }

    /**
     * Lists the users bound to the device. It stores the whole list for the unbind cleanup and
     * takes the first user of type 1 as admin. Until the reply arrives, adminId keeps its previous
     * value, which is 0 on first use.
     */
    @SuppressWarnings("deprecation")
    private void getAdminUserId(final long deviceId) {
        try {
            ACBindMgr bindMgr = AC.bindMgr();
            // Reset to an empty list before the request, so an unbind before the reply sends an
            // empty user list.
            deviceUserList = new ArrayList<ACDeviceUser>();
            bindMgr.listUsers("yadu", deviceId,
                    new PayloadCallback<List<ACDeviceUser>>() {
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
        } catch (Exception e) {
        }
    }

    /**
     * First step of every refresh. Online sets status 3 and queries the record; offline sets
     * status 0 and shows the powered-off look without a query. A failed check still queries, so
     * cloud data is shown anyway.
     */
    private void getDeviceOnlineStatus() {
        ACBindMgr bindMgr = AC.bindMgr();

        bindMgr.isDeviceOnline("yadu", deviceId, physicalDeviceId,
                new PayloadCallback<Boolean>() {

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

    /**
     * 重置滤芯
     */
    private void resetFilter() {
        // Replaces the shared sender, so clicks and seek-bar commands sent after this use the new
        // SendToDevice instance.
        sendToDevice = new SendToDevice();
        try {
            sendToDevice.ToDevice("RESET_FILTER", subDomainId, deviceId,
                    new PayloadCallback<ACDeviceMsg>() {

                        @Override
                        public void error(ACException arg0) {
                            Log.i("reset filter", "error");
                            // Error code 3807 gets the offline toast and any other error the
                            // generic reset-failed toast. Device status and the filter view are
                            // not changed either way.
                            if (arg0.getErrorCode() == 3807)
                                Toast.makeText(DeviceControlMiniActivity.this,
                                        "设备当前不在线", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(DeviceControlMiniActivity.this,
                                        "滤芯重置失败，请重试", Toast.LENGTH_SHORT).show();

                        }

                        @Override
                        public void success(ACDeviceMsg arg0) {
                            Log.i("reset filter", "success");
                            Toast.makeText(DeviceControlMiniActivity.this,
                                    "滤芯重置成功", Toast.LENGTH_SHORT).show();

                            MainTabActivity.collectOperationData("app_operate",
                                    "重置滤芯");
                        }
                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }

    }

    /**
     * Pixels per progress step for the label. It stays 0 until onGlobalLayout computes it, so
     * earlier moves keep the label at the left.
     */
    private float moveStep = 0;

    // handler消息类型
    private enum handler_key {
        /**
         * Handler message types, sent as ordinals. Reordering the constants is safe while every
         * sender uses ordinal(). Constants without a case in handleMessage, such as REFRESH, fall
         * to the default branch.
         */
        GETEVICEINFO_SUCCESS, GETEVICEINFO_FAIL, REFRESH, PROCESSCHANG, SET_STATE_BY_POWER, COMMAND_COMPLETE, COMMAND_FAILED, DEVICE_UNBIND_SUCCESS
    };

}
