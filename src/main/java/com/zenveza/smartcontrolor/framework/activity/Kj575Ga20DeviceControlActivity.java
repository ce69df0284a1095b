/*
 * Drives a single network device from one screen. Taps, the power toggle and the wind-speed slider
 * become commands sent through SendToDevice, and while the device is online a static Timer
 * re-queries its state every 3 seconds. Each query reply goes through the Handler. The first reply
 * after onResume gets a full setView render, later ones get a RefreshView diff against
 * oldDeviceInfo, and refreshFlag blocks both while a command is in flight. onResume must run
 * before any query or command because it creates msgHelper and sendToDevice. The screen also lists
 * and edits scheduled tasks through ACTimerManager, and the admin id it loads gates the rename,
 * move, share and unbind cleanup actions.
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

/**
 * 智能空净设备操作界面
 *
 */
public class Kj575Ga20DeviceControlActivity extends BaseActivity implements OnClickListener {

    public static String s;
    private DeviceInfo deviceInfo;
    private long deviceId;
    private long subDomainId;
    /**
     * Device link state, first taken from the launching intent. Values 0 and 2 are handled as
     * offline everywhere in this class, a successful command sets 3, and error code 3807 sets it
     * back to 0.
     */
    private long deviceStatus;
    private int deviceModel;

    private String deviceName = "";
    ListView listview;
    DrawPopMenu popMenu;
    private Intent intent;

    private SendToDevice sendToDevice;

    private RelativeLayout closeTimerRl;
    private SeekBar mSeekBarSelf;
    TextView quantity;
    private LinearLayout pm25ll;
    private ACMsgHelper msgHelper;

    /**
     * Set false just before a command is sent and true again by COMMAND_COMPLETE or
     * COMMAND_FAILED. While it is false, query replies change no views, so a poll cannot overwrite
     * a control the user just changed.
     */
    private boolean refreshFlag = true;
    private TimerTask mTimerTask = null;
    /**
     * Static, so it is shared by every instance of this activity. stopTimer sets it to null, and
     * GETEVICEINFO_SUCCESS reads null as the sign that this is the first reply since polling
     * stopped.
     */
    private static Timer mTimer;
    /**
     * Set by startTimer. It is true only when both the timer and its task were null, so an extra
     * call while polling runs does not schedule the same task twice.
     */
    private boolean isTimerNull;
    /**
     * Counts polling ticks for the log only; stopTimer resets it to 0.
     */
    private int count;
    /**
     * While true, the polling task keeps sleeping in one-second steps after its query.
     */
    private boolean isPause;
    private ToggleButton tb_operating_status;
    private RadioButton rb_sleeping;
    private RadioButton rb_gale;
    private CheckBox cb_automatic;
    private ImageView lightLow;
    private ImageView lightClose;
    private ImageView lightHigh;
    private TextView lightStatus;
    private String controlCommand = "";
    private SampleView sampleView;
    /**
     * PM2.5 reading taken from bytes 4 and 5 of the NEW_PM25DATA_GET reply. A power-off click sets
     * it to 0.
     */
    private long Pm25Value = 0;
    private long oldPm25Value = 0;
    private RelativeLayout rl_timer_add;
    private TextView orderHours;
    private MyTimerAdapter listItemAdapter;// 自定义适配器
    private String physicalDeviceId = "";
    /**
     * Snapshot the next RefreshView compares against. It holds the same reference as deviceInfo
     * after every successful reply.
     */
    private DeviceInfo oldDeviceInfo;
    /**
     * Mode command (sleep or strong, on or off) that autoOffAfterCommand sends again. onClick
     * clears it at the start of every click.
     */
    private String afterAutoOffCommand = "";
    private TextView tv_buy;
    private TextView tv_reset;
    private ViewGroup.LayoutParams layoutParams;
    private TextMoveLayout textMoveLayout;
    /**
     * User id of the binding with user type 1. It stays 0 until listUsers answers, so until then
     * the admin-only menu items refuse every user whose id is not 0.
     */
    private long adminId;
    private List<ACDeviceUser> deviceUserList;
    /**
     * onResume sets it true and the first setView sets it false. setPowerOnState moves the slider
     * only once it is false.
     */
    private boolean isInitView = true;
    /**
     * A click on a RadioButton that is already checked leaves it checked, so these two flags
     * record the mode state themselves and decide whether the next click means on or off.
     */
    private boolean isSleepChecked = false;
    private boolean isGaleChecked = false;
    /**
     * Three-byte wind-speed payload built when a slider drag ends and sent again by
     * windSpeedCommandAfterAutoOff.
     */
    private byte[] windSpeedByteArray;
    /**
     * Width of the seekbar view minus 32 px, measured once on first layout. It is both the width
     * of the percent label and the right edge of its layout.
     */
    private int seekbarWidth;
    /**
     * Displayed wind-speed percent, equal to slider progress plus 20. Progress 30 shows 50%. It is
     * 0 while the device is offline or switched off.
     */
    private int quantity_data;
    View seekbarView;
    View headerView;
    /**
     * Message.what carries the ordinal of one of these constants and handleMessage maps it back
     * through values(), so senders and the handler must use the same enum. An out-of-range what
     * throws, and the outer catch swallows it.
     */
    private enum handler_key {
        GETEVICEINFO_SUCCESS, GETEVICEINFO_FAIL, REFRESH, PROCESSCHANG, SET_STATE_BY_POWER, COMMAND_COMPLETE, COMMAND_FAILED, WIND_SPEED_AFTER_AUTO_OFF, AUTO_OFF_SUCCESS, DEVICE_UNBIND_SUCCESS
    }

    /**
     * 是否字后台切换的标志位
     */
    private boolean isOnPause = false;

    /**
     * Created on the main thread during activity construction, so every message runs there.
     * Cloud-SDK callbacks and the Timer thread post here to reach the views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                handler_key key = handler_key.values()[msg.what];
                switch (key) {
                    case AUTO_OFF_SUCCESS:
                        autoOffAfterCommand();
                        break;

                    case WIND_SPEED_AFTER_AUTO_OFF:
                        windSpeedCommandAfterAutoOff();
                        break;

                    case COMMAND_FAILED:
                        // Only reopens refreshes. The error callback that sent this has already
                        // restarted polling.
                        refreshFlag = true;
                        break;

                    case COMMAND_COMPLETE:
                        // Sent 3 seconds after a command succeeds, so the fresh query sees the
                        // device's new state rather than the old one.
                        refreshFlag = true;
                        queryDevice();
                        break;

                    case PROCESSCHANG:
                        // Writes the label from quantity_data, which onProgressChanged has just
                        // set.
                        quantity.setText(quantity_data + "%");
                        break;

                    // The first reply after onResume finds the timer null, isOnPause false and
                    // refreshFlag true. It does the full setView render and starts polling if the
                    // device is online. Later replies go through RefreshView, which redraws only
                    // changed fields and only while refreshFlag is true.
                    case GETEVICEINFO_SUCCESS:
                        // 定时器为空且没有进行后台切换
                        if (refreshFlag && isOnPause == false && mTimer == null) {
                            // 如果设备在线，那么启动定时器定时刷新
                            if (deviceStatus != 0 && deviceStatus != 2) {
                                startTimer();
                            }

                            // 设备信息对象不为空
                            if (deviceInfo != null) {
                                setView();
                                isInitView = false;
                            }
                        } else {
                            // 刷新标志为真时刷新界面
                            if (refreshFlag) {
                                RefreshView();
                            }
                        }

                        // Stored after rendering so the next RefreshView reports only fields that
                        // changed since this reply.
                        oldDeviceInfo = deviceInfo;
                        // One PM2.5 request follows every successful device query.
                        getPm25Data();
                        break;

                    case GETEVICEINFO_FAIL:
                        // A failed query blanks the screen to the powered-off look.
                        InitShowViews();
                        break;

                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            // Builds one map with key userId per bound user from getAdminUserId.
                            // The activity closes whether the cleanup call succeeds or fails, and
                            // also if building the list throws.
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", ac.getUserId());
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
                    default:
                        break;

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 风量文字随进度条移动的步长
     */
    private float moveStep = 0;

    /**
     * 拖动seekbar设备显示
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {// 监听
        public void onStopTrackingTouch(SeekBar seekBar) {
            controlCommand = "";
            try {

                refreshFlag = false;
                controlCommand = "WIND_SPEED";
                // The percent is added to 128 and cast to a byte. For 50% that is 178, stored as
                // byte -78 (0xB2); 100% gives 228.
                byte tempByte = (byte) (128 + quantity_data);
                // The payload is a fixed leading 0x02, the speed byte, then 0x00.
                windSpeedByteArray = new byte[] { 0x02, tempByte, 0x00 };
                sendToDevice.toDeviceKJ525Ga20(controlCommand, subDomainId, deviceId, windSpeedByteArray, new PayloadCallback<ACDeviceMsg>() {

                    @Override
                    public void error(ACException e) {
                        // Error code 3807 takes the offline branch: it sets deviceStatus to 0 and
                        // shows the offline toast. Any other error shows the network toast.
                        if(e.getErrorCode() == 3807){
                            deviceStatus = 0;
                            Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        }else{
                            ShowToast("亲，当前网络不给力哦~");
                        }
                        // Polling restarts on failure too, because onStartTrackingTouch stopped
                        // it.
                        startTimer();
                        handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                    }

                    @Override
                    public void success(ACDeviceMsg arg0) {
                        startTimer();
                        // Success marks the device online (3) and schedules COMMAND_COMPLETE,
                        // which re-queries after 3 seconds.
                        deviceStatus = 3;
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3 * 1000);
                    }
                });
                // Records the action for analytics through MainTabActivity.
                MainTabActivity.collectOperationData("app_operate", "风速");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
            // Polling pauses and refreshes freeze for the whole drag. Both callbacks of the
            // wind-speed send restart it.
            stopTimer();
            refreshFlag = false;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Offline or switched off forces the label to 0%. Otherwise progress maps to progress
            // plus 20, so progress 0 shows 20%.
            if (deviceStatus == 0 || deviceStatus == 2 || tb_operating_status.isChecked() == false) {
                quantity_data = 0;
            } else {
                quantity_data = seekBar.getProgress() + 20;
            }
            // Slides the label horizontally by progress times moveStep. With moveStep 5.3,
            // progress 40 puts its left edge at x = 212.
            quantity.layout((int) (progress * moveStep), 3, seekbarWidth, 80);
            quantity.setText(quantity_data + "%");
            // Also fires when RefreshView or setPowerOnState set the progress from code, so
            // quantity_data follows the device's value as well as the user's drag.
            handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_second_device_control);
            oldDeviceInfo = new DeviceInfo();
            intent = getIntent();
            // All numeric extras default to 0 when missing. The two string extras are null when
            // absent.
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            deviceModel = getIntent().getIntExtra("deviceModel", 0);
            // The shared cache holds the name used for the title and for the rename and move
            // screens.
            ConstantCache.deviceName = deviceName;

            // 获取设备信息
            deviceInfo = new DeviceInfo();
            initView();
            initEvents();

            // Must exist before any scheduled task is deleted, opened or closed from the list.
            timerMng = new ACTimerManager();
            // Offline (status 0 or 2) only shows a hint. The screen still loads and queries.
            if (deviceStatus == 0 || deviceStatus == 2) {
                ShowToast("设备当前 不在线,请重新绑定或重置WIFI");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("ResourceAsColor")
    public void initView() {
        // 设置标题栏
        setNavBtn(R.drawable.t_back, null, R.drawable.t_more, null);

        headerView = findViewById(R.id.titlebar_layout);
        // Menu indexes: 0 rename, 1 move to another space, 2 share, 3 delete with confirmation,
        // and any other index resets the Wi-Fi settings.
        popMenu = new DrawPopMenu(this);
        popMenu.setPopMenuClickListener(new PopMenuClickListener() {

            @Override
            public void popMenuClick(int i) {
                if (i == 0) {
                    // Compares against adminId, which is 0 until getAdminUserId's reply arrives.
                    if (MainApplication.mUser.getUserId() == adminId) {
                        // Reuses the activity's own launch intent, which queryDevice also reads
                        // the device id from. The same deviceId is put back, so later queries
                        // still find it.
                        intent.setClass(Kj575Ga20DeviceControlActivity.this, ModifyDeviceNameActivity.class);
                        intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                    }

                    popMenu.closePopMenu();
                } else if (i == 1) {
                    if (MainApplication.mUser.getUserId() == adminId) {
                        ConstantCache.subDomainId = subDomainId;// 跳转到修改设备地址的界面时获得空间的id
                        intent.setClass(Kj575Ga20DeviceControlActivity.this, ChangeDeviceSpaceActivity.class);
                        intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                        intent.putExtra("deviceName", ConstantCache.deviceName);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (i == 2) {
                    if (MainApplication.mUser.getUserId() == adminId) {
                        intent.setClass(Kj575Ga20DeviceControlActivity.this, ShareToActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (i == 3) {
                    new AlertDialogUserDifine(Kj575Ga20DeviceControlActivity.this).builder().setMsg("是否删除当前设备？").setNegativeButton(getString(R.string.cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popMenu.closePopMenu();
                        }
                    }).setPositiveButton(getString(R.string.sure), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unbinds through the cloud bind manager, using the subdomain name
                            // that SendToDevice derives from the numeric subDomainId.
                            AC.bindMgr().unbindDevice(SendToDevice.getSubDomain((int) subDomainId), deviceId, new VoidCallback() {

                                @Override
                                public void error(ACException arg0) {
                                    Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void success() {
                                    Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
                                    // Only the admin goes on to the DEVICE_UNBIND_SUCCESS cleanup.
                                    // Other users just leave the screen.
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
                    // Replaces the intent field with a new intent that has no deviceId. onResume
                    // reassigns it from getIntent() before the next query.
                    intent = new Intent(Kj575Ga20DeviceControlActivity.this, ResetWifiPasswordActivity.class);
                    intent.putExtra("physicalDeviceId", physicalDeviceId);
                    intent.putExtra("subdomainId", subDomainId);
                    // onActivityResult closes this screen when the result code is 200.
                    startActivityForResult(intent, 200);
                }
            }
        });

        sampleView = (SampleView) findViewById(R.id.processview);
        // Filter-life gauge on a 0 to 100 scale, fed from remainingTime.
        sampleView.setMax(100);

        tv_buy = (TextView) findViewById(R.id.tv_buy1);
        tv_buy.setOnClickListener(this);

        tv_reset = (TextView) findViewById(R.id.tv_reset1);
        tv_reset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the filter reset only after the user confirms. Cancel does nothing.
                new AlertDialogUserDifine(Kj575Ga20DeviceControlActivity.this).builder().setMsg("你确定要重置滤芯吗？").setPositiveButton("确认", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resetFilter();
                    }
                }).setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });

        lightHigh = (ImageView) findViewById(R.id.iv_high);
        lightHigh.setOnClickListener(this);

        lightClose = (ImageView) findViewById(R.id.iv_close);
        lightClose.setOnClickListener(this);

        lightLow = (ImageView) findViewById(R.id.iv_low);
        lightLow.setOnClickListener(this);

        lightStatus = (TextView) findViewById(R.id.tv_light_status);

        listview = (ListView) findViewById(R.id.list_timerList1);
        seekbarView = findViewById(R.id.control_view_seekbar);
        mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar_quantity);
        mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);
        textMoveLayout = (TextMoveLayout) findViewById(R.id.text_seekbar);

        // Built in code, not in the layout. initEvents adds it to textMoveLayout once the seekbar
        // width is known.
        quantity = new TextView(this);
        quantity.setTextColor(getResources().getColor(R.color.text_color));
        quantity.setTextSize(10);
        quantity.setText("0%");

        tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status);
        tb_operating_status.setOnClickListener(this);

        rb_sleeping = (RadioButton) findViewById(R.id.rb_sleeping);
        rb_sleeping.setOnClickListener(this);

        rb_gale = (RadioButton) findViewById(R.id.rb_gale);
        rb_gale.setOnClickListener(this);

        cb_automatic = (CheckBox) findViewById(R.id.cb_automatic);

        rl_timer_add = (RelativeLayout) findViewById(R.id.rl_timer_add);

        // pm25请求焦点
        pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);
        // 可获取焦点
        pm25ll.setFocusable(true);
        // 可以触摸获取焦点
        pm25ll.setFocusableInTouchMode(true);
        pm25ll.requestFocus();

        orderHours = (TextView) findViewById(R.id.tv_timer_close);

        closeTimerRl = (RelativeLayout) findViewById(R.id.rl_timer_close);
        closeTimerRl.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Kj575Ga20DeviceControlActivity.this, SettingDeviceCloseOrderActivity.class);
                intent.putExtra("subDomainId", subDomainId);
                intent.putExtra("deviceId", deviceId);

                // 预约的小时数 取字符串中的前几位 并置入Intent对象中传入预约时间界面以便展示
                String orderHoursStr = orderHours.getText().toString();
                // setView writes hours followed by a three-character suffix, so dropping the last
                // 3 characters leaves the number: a 4-character text such as 5 plus the suffix
                // becomes "5". The not-set text maps to "0".
                if (orderHoursStr.equals(getResources().getString(R.string.not_settting_timer))) {
                    intent.putExtra("oldOrderTimer", "0");
                } else {
                    intent.putExtra("oldOrderTimer", orderHoursStr.substring(0, orderHoursStr.length() - 3));
                }
                // Records the action for analytics through MainTabActivity.
                MainTabActivity.collectOperationData("app_operate", "预约");
                startActivity(intent);
            }

        });

        headerView.setBackgroundResource(R.color.title_bg);
        // tintManager comes from BaseActivity and colors the status bar to match the title bar.
        tintManager.setTintColor(getResources().getColor(R.color.title_bg));

        pm25ll.setBackgroundResource(R.drawable.blue_bg);

    }

    public void initEvents() {
        ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed at once so the sizing below runs only on the first layout pass.
                seekbarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                seekbarWidth = seekbarView.getWidth() - 32;
                System.out.println("seekbarView width:" + seekbarWidth);
                // Label size is seekbarWidth by 50 px, and the manual layout below spans 3 to 80
                // px vertically.
                layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
                textMoveLayout.addView(quantity, layoutParams);
                quantity.layout(0, 3, seekbarWidth, 80);
                // 滚动的距离(seekbar长度-quatity长度)/总的seekbar度数*进度
                moveStep = (float) (seekbarWidth / (float) 100 * 1.06);
            }
        });
        cb_automatic.setOnClickListener(this);
        // Opens the add screen with isNew true. onResume reloads the list on return.
        rl_timer_add.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // 跳转到添加定时的界面
                Intent intent = new Intent(Kj575Ga20DeviceControlActivity.this, AddOrderActivity.class);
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
            // Created here rather than in onCreate, so queryDevice, getOrderList and every command
            // depend on onResume having run.
            msgHelper = new ACMsgHelper();
            sendToDevice = new SendToDevice();
            // Restores the launch intent in case the reset-Wi-Fi menu item replaced the field with
            // an intent that has no deviceId.
            intent = this.getIntent();
            setTitle(ConstantCache.deviceName);
            // Clearing isOnPause lets startTimer schedule again and lets the first reply take the
            // full setView path.
            isOnPause = false;
            isInitView = true;
            // The three requests are independent and their replies may arrive in any order.
            queryDevice();
            getAdminUserId(deviceId);
            getOrderList();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 定时任务管理
    private ACTimerManager timerMng;

    private void delOrderData(long orderId) {
        // 删除定时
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

    // 获得定时列表
    private void getOrderList() {
        try {
            // A new helper per call, so a list load does not depend on onResume's instance.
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
                    HashMap<String, Object> map;
                    // Turns each scheduled task into one row map. The keys match the from-array
                    // given to MyTimerAdapter below.
                    for (TimerTaskInfo info : arg0) {
                        map = new HashMap<String, Object>();
                        map.put("sw", info.getStatus());
                        map.put("txt_modle", info.getTimerName());
                        // Characters 11 to 12 and 14 to 15 of the time point become hh:mm, so a
                        // stamp whose hour sits at index 11 and minute at 14 yields "07:30". The
                        // description is appended after it.
                        String timePoint = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
                        timePoint += info.getDescription();
                        map.put("txt_time", timePoint);
                        // A cycle of exactly "once" shows no repeat text. Any other cycle is
                        // formatted by StringUtils.
                        if (info.getTimeCycle().equals("once")) {
                            map.put("txt_repeat", "");
                        } else {
                            map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));
                        }
                        map.put("repeat_num_list", info.getTimeCycle());
                        map.put("img_del", info.getDelImg());
                        // The task id the delete and switch listeners use to address the
                        // server-side task.
                        map.put("orderId", info.getTaskId());
                        map.put("description", info.getDescription());
                        orderInfoList.add(map);

                    }

                    // 得到适配器
                    listItemAdapter = new MyTimerAdapter(getApplicationContext(), orderInfoList,// 数据来源
                            R.layout.list_time_item,// ListItem的XML布局实现
                            new String[] { "sw", "txt_modle", "txt_time", "txt_repeat", "img_del" }, new int[] { R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del },
                            Kj575Ga20DeviceControlActivity.this, subDomainId);

                    // 添加并且显示
                    listview.setAdapter(listItemAdapter);
                    // Runs after the adapter is set so the list is sized for every row it now
                    // holds.
                    setPullLvHeight(listview, listItemAdapter);


                    // 添加删除按钮的监听
                    listItemAdapter.setDeleteOrderListener(new DeleteOrderListener() {

                        @Override
                        public void deleteOrder(final long taskId) {
                            try {

                                // Deletes only after the user confirms.
                                new AlertDialogUserDifine(Kj575Ga20DeviceControlActivity.this).builder().setMsg("是否删除定时？").setPositiveButton("确认", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delOrderData(taskId);
                                    }
                                }).setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            } catch (Exception e) {
                                Log.v("exception", e.getMessage());
                            }
                        }
                    });

                    // 修改定时
                    listItemAdapter.setControlOrderListener(new ControlOrderListener() {
                        @Override
                        public void controlOrder(int index, int status) {
                            // Reads orderId from the row map at the clicked index and passes the
                            // new switch state on.
                            long taskId = Long.valueOf(((HashMap) listItemAdapter.getListItems().get(index)).get("orderId").toString());
                            updateOrderStatus(taskId, status);
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 开启或关闭定时
    private void updateOrderStatus(long orderId, long orderStatus) {
        try {
            // Status 0 closes the task and any other value opens it. The result is shown only as a
            // toast; the list is not reloaded.
            if (orderStatus == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException arg0) {
                        Log.i("close timer", "error");
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }

                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {

                    @Override
                    public void error(ACException arg0) {
                        Log.i("open timer", "error");
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化空界面
     */
    public void InitShowViews() {
        // Resets the power toggle, label, controls and lights to off, and shows "--" on the filter
        // gauge.
        tb_operating_status.setChecked(false);

        quantity.setText("0%");

        setPowerOffState();

        sampleView.setProgress(0f, "--");
    }

    /**
     * 显示信息
     */
    public void setView() {
        try {
            // Run status 1 means on. Any other value shows the toggle as off.
            if (deviceInfo.getRunStatus() == 1) {
                tb_operating_status.setChecked(true);
            } else {
                tb_operating_status.setChecked(false);
            }
            // Light level 0 shows the off icon, 1 the low icon, and anything else the high icon.
            // Only one of the three icons is visible at a time.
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
            // Mode flags are cleared first. Only run models 2 and 3 set them again.
            isSleepChecked = false;
            isGaleChecked = false;
            // Run model 0 means no mode, 1 auto, 2 sleep and 3 strong. Any other value leaves the
            // three controls as they were.
            if (deviceInfo.getRunModel() == 0) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(false);
                rb_gale.setChecked(false);
            } else if (deviceInfo.getRunModel() == 1) {
                cb_automatic.setChecked(true);
                rb_sleeping.setChecked(false);
                rb_gale.setChecked(false);
            } else if (deviceInfo.getRunModel() == 2) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(true);
                rb_gale.setChecked(false);
                isSleepChecked = true;
            } else if (deviceInfo.getRunModel() == 3) {
                cb_automatic.setChecked(false);
                rb_sleeping.setChecked(false);
                rb_gale.setChecked(true);
                isGaleChecked = true;
            }

            // The device reports the percent directly, and the slider holds percent minus 20, so a
            // reported 60 puts the slider at 40.
            quantity_data = (int) deviceInfo.getWindSpeed();
            quantity.setText(quantity_data + "%");
            mSeekBarSelf.setProgress(quantity_data - 20);
            sampleView.setProgress(deviceInfo.getRemainingTime());

            getIntent().getLongExtra("pm25", 0);

            // 如果设备处于开机状态，设为开机状态的ui设置，否则为关机状态的ui设置
            if (tb_operating_status.isChecked() && deviceStatus != 0 && deviceStatus != 2 ) {
                setPowerOnState();
            } else {
                setPowerOffState();
            }

            // 设置预约时间
            if (deviceInfo.getOrderHours() == 0) {
                orderHours.setText(R.string.not_settting_timer);
            } else {
                orderHours.setText(String.valueOf(deviceInfo.getOrderHours()) + "小时后");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据给设备
     *
     * @param controlCommand
     */
    public void sendToDevice(String controlCommand) {
        try {
            // Uses the same callback pattern as the other senders: success restarts polling, marks
            // the device online and re-queries after 3 seconds, while failure restarts polling and
            // reopens refreshes.
            sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                @Override
                public void success(ACDeviceMsg acDeviceMsg) {
                    startTimer();
                    deviceStatus = 3;
                    handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3 * 1000);
                }

                @Override
                public void error(ACException e) {
                    if(e.getErrorCode() == 3807){
                        deviceStatus = 0;
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    }else{
                        ShowToast("亲，当前网络不给力哦~");
                    }
                    startTimer();
                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 各控件的点击事件 自动
     */
    @Override
    public void onClick(View view) {
        // Both commands start empty, so a click on a view without a command sends nothing.
        controlCommand = "";
        afterAutoOffCommand = "";
        try {
            switch (view.getId()) {

                // Only one light icon is visible at a time, so tapping the visible one moves the
                // cycle on. The off icon sends low, the low icon sends high, and the high icon
                // sends close.
                case R.id.iv_close:
                    // 低亮
                    controlCommand = "LIGHT_BRIGHTNESS_LOW";
                    MainTabActivity.collectOperationData("app_operate", "低亮");
                    break;
                case R.id.tb_operating_status:
                    // The toggle has already flipped when onClick runs, so isChecked gives the
                    // state the user asked for.
                    if (tb_operating_status.isChecked()) {
                        controlCommand = "STATUS_POWER_ON";
                        MainTabActivity.collectOperationData("app_operate", "开机");
                    } else {
                        controlCommand = "STATUS_POWER_OFF";
                        MainTabActivity.collectOperationData("app_operate", "关机");
                        // Powering off zeroes the stored PM2.5 reading as well.
                        Pm25Value = 0;
                    }
                    break;
                case R.id.cb_automatic:
                    // The checkbox has also already flipped. Turning auto on clears both mode
                    // flags and radios locally, before the device answers.
                    if (cb_automatic.isChecked()) {
                        rb_sleeping.setChecked(false);
                        rb_gale.setChecked(false);
                        isSleepChecked = false;
                        isGaleChecked = false;
                        cb_automatic.setChecked(true);
                        controlCommand = "AUTO_ON";
                        MainTabActivity.collectOperationData("app_operate", "自动开");
                    } else {
                        cb_automatic.setChecked(false);
                        controlCommand = "AUTO_OFF";
                        MainTabActivity.collectOperationData("app_operate", "自动关");
                    }
                    break;
                case R.id.rb_sleeping:
                    // Uses the flag, not isChecked, because the radio is already checked by the
                    // time this click arrives. The same reply is stored in afterAutoOffCommand.
                    if (isSleepChecked == false) {
                        rb_gale.setChecked(false);
                        rb_sleeping.setChecked(true);
                        cb_automatic.setChecked(false);
                        isSleepChecked = true;
                        isGaleChecked = false;
                        controlCommand = "OPEN_SLEEP_MODE";
                        afterAutoOffCommand = "OPEN_SLEEP_MODE";
                        MainTabActivity.collectOperationData("app_operate", "睡眠开");
                    } else {
                        rb_sleeping.setChecked(false);
                        isSleepChecked = false;
                        controlCommand = "CLOSE_SLEEP_MODE";
                        afterAutoOffCommand = "CLOSE_SLEEP_MODE";
                        MainTabActivity.collectOperationData("app_operate", "睡眠关");
                    }
                    break;
                case R.id.rb_gale:
                    // Mirrors the sleep case: strong mode clears sleep and auto, and the same
                    // command is stored in afterAutoOffCommand.
                    if (isGaleChecked == false) {
                        isSleepChecked = false;
                        isGaleChecked = true;
                        rb_sleeping.setChecked(false);
                        rb_gale.setChecked(true);
                        cb_automatic.setChecked(false);
                        controlCommand = "OPEN_STRONG_MODE";
                        afterAutoOffCommand = "OPEN_STRONG_MODE";
                        MainTabActivity.collectOperationData("app_operate", "飓风开");
                    } else {
                        isGaleChecked = false;
                        rb_gale.setChecked(false);
                        controlCommand = "CLOSE_STRONG_MODE";
                        afterAutoOffCommand = "CLOSE_STRONG_MODE";
                        MainTabActivity.collectOperationData("app_operate", "飓风关");
                    }
                    break;
                case R.id.tv_buy1:// 购买滤芯
                    Intent intent = new Intent(this, BuyFilterActivity.class);
                    intent.putExtra("subDomainId", subDomainId);
                    intent.putExtra("deviceModel", deviceModel);
                    startActivity(intent);
                    break;
                case R.id.iv_low:
                    // 高亮
                    controlCommand = "LIGHT_BRIGHTNESS_HIGH";
                    MainTabActivity.collectOperationData("app_operate", "高亮");
                    break;
                case R.id.iv_high:
                    // 关闭灯
                    controlCommand = "LIGHT_BRIGHTNESS_CLOSE";
                    MainTabActivity.collectOperationData("app_operate", "关闭");
                    break;
                default:
                    break;
            }
            // Only the command cases assign a new string. The buy link and unknown views keep the
            // empty literal set at the top, so they send nothing.
            if (controlCommand != "") {
                // Polling stops and refreshes freeze until the reply, so a poll in between cannot
                // undo the optimistic UI change.
                stopTimer();
                refreshFlag = false;

                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                    @Override
                    public void success(ACDeviceMsg acDeviceMsg) {
                        startTimer();
                        deviceStatus = 3;

                        // Reads the controlCommand field when the reply arrives and applies power
                        // and light changes at once. The delayed COMMAND_COMPLETE query then
                        // confirms them.
                        if (controlCommand.equals("STATUS_POWER_ON")) {
                            setPowerOnState();
                        } else if (controlCommand.equals("STATUS_POWER_OFF")) {
                            setPowerOffState();
                        }


                        if (controlCommand.equals("AUTO_OFF")) {
                            cb_automatic.setChecked(false);
                        }

                        // The light icon changes only on success, even though the tap already
                        // happened.
                        if (controlCommand.equals("LIGHT_BRIGHTNESS_CLOSE") || controlCommand.equals("LIGHT_BRIGHTNESS_HIGH") || controlCommand.equals("LIGHT_BRIGHTNESS_LOW")) {
                            changeLightVisibleStatus(controlCommand);
                        }
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3 * 1000);
                    }

                    @Override
                    public void error(ACException e) {
                        if(e.getErrorCode() == 3807){
                            deviceStatus = 0;
                            Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        }else{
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
     * 获取pm25数据
     */
    public void getPm25Data() {
        try {
            // Each reply updates Pm25Value only; no view is redrawn here.
            sendToDevice.ToDevice("NEW_PM25DATA_GET", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                @Override
                public void success(ACDeviceMsg acDeviceMsg) {
                    // Bytes 4 and 5 of the reply content are combined into the reading by
                    // ProtocolCode.bytesToInt. A reply shorter than 6 bytes throws inside the
                    // callback.
                    long degree = ProtocolCode.bytesToInt(new byte[] { acDeviceMsg.getContent()[4], acDeviceMsg.getContent()[5] });
                    Pm25Value = degree;
                }

                @Override
                public void error(ACException e) {
                    Log.i("getPm25Data", "error");
                    // On error, a running device whose reading is 0 falls back to oldPm25Value.
                    if (deviceInfo.getRunStatus() != 0 && Pm25Value == 0) {
                        Pm25Value = oldPm25Value;
                    }
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    // 查询设备信息
    private void queryDevice() {
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Takes the id from the intent field rather than the deviceId field, which is why that
            // intent must keep carrying deviceId.
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);

            // Sends only the device-id filter; the other four filter lists are empty.
            msgHelper.queryDevice(deviceIdList, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

               @Override
                public void error(ACException e) {
                    Log.i("queryDevice", "error");
                    // Failure blanks the screen through GETEVICEINFO_FAIL.
                    handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
                }

                @Override
                public void success(HashMap<String, List<DeviceInfo>> arg0) {
                    Log.i("queryDevice", "success");
                    // Only the first entry is used. A missing or empty list keeps the previous
                    // deviceInfo, yet SUCCESS is still sent.
                    if (arg0 != null && arg0.get("deviceInfoList") != null && arg0.get("deviceInfoList").size() != 0) {
                        deviceInfo = arg0.get("deviceInfoList").get(0);
                    }
                    handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * 设备信息更新方法
     */
    private void RefreshView() {
        try {
            // onEquals yields the names of fields that differ from the previous snapshot. The
            // switch below handles runStatus, indicatorLight, remainingTime, runModel, windSpeed,
            // orderHours and deviceId.
            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
            // Offline wins over every reported field and leaves refreshFlag unchanged.
            if (deviceStatus == 0 || deviceStatus == 2) {
                setPowerOffState();
            } else {
                if (deviceInfo.getRunStatus() == 0) {
                    // 如果设备的开关被关闭，设为关机状态
                    setPowerOffState();
                    refreshFlag = true;
                } else {
                    // 如果设备是开机状态，设为开机状态
                    setPowerOnState();
                    mSeekBarSelf.setProgress((int) (deviceInfo.getWindSpeed() - 20));
                    refreshFlag = true;

                    // Fields that did not change are left alone, which keeps unrelated controls
                    // from flickering each poll.
                    for (int i = 0; i < changedItems.size(); i++) {
                        switch (changedItems.get(i)) {
                            case "runStatus": {
                                // 运行状态
                                if (deviceInfo.getRunStatus() == 1) {
                                    tb_operating_status.setChecked(true);
                                } else {
                                    tb_operating_status.setChecked(false);
                                }
                                break;
                            }
                            case "indicatorLight": {
                                // 灯光状态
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
                            }
                            case "remainingTime": {
                                // 滤芯使用寿命
                                if (deviceInfo.getRemainingTime() == 0) {
                                    sampleView.setProgress(deviceInfo.getRemainingTime(), "--");
                                } else {
                                    sampleView.setProgress(deviceInfo.getRemainingTime());
                                }
                                break;
                            }
                            case "runModel": {
                                // 运行模式
                                isSleepChecked = deviceInfo.getRunModel() == 2;
                                isGaleChecked = deviceInfo.getRunModel() == 3;
                                if (deviceInfo.getRunModel() == 0) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(false);
                                    rb_gale.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 1) {
                                    cb_automatic.setChecked(true);
                                    rb_sleeping.setChecked(false);
                                    rb_gale.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 2) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(true);
                                    rb_gale.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 3) {
                                    cb_automatic.setChecked(false);
                                    rb_sleeping.setChecked(false);
                                    rb_gale.setChecked(true);
                                }
                                break;
                            }

                            case "windSpeed": {
                                // 风量
                                mSeekBarSelf.setProgress((int) (deviceInfo.getWindSpeed() - 20));
                                quantity.setText(quantity_data + "%");
                                break;
                            }
                            case "orderHours": {
                                // 定时关闭
                                if (deviceInfo.getOrderHours() == 0) {
                                    orderHours.setText(R.string.not_settting_timer);
                                } else {
                                    orderHours.setText(String.valueOf(deviceInfo.getOrderHours()) + "小时后");
                                }
                                break;
                            }
                            // A change in deviceId needs no redraw.
                            case "deviceId":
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
     * 进入后台时停止定时器
     */
    @Override
    public void onPause() {
        // Polling stops while in the background. isOnPause makes late command callbacks skip
        // startTimer until onResume clears it.
        stopTimer();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // Switches on the result code, not the request code. Any screen returning 200 closes this
        // one.
        switch (res) {
            case 200:
                finish();
                break;
        }
    }

    /**
     * 判断输入框内输入的数值是否在范围内
     */
    public static boolean rangeInDefined(int current, int min, int max) {
        // True only when min <= current <= max. With min 20 and max 100: 50 gives 50 == 50, true;
        // 10 gives 20 vs 10, false; 120 gives 120 vs 100, false. If min is greater than max it is
        // always false.
        return Math.max(min, current) == Math.min(current, max);
    }

    private void startTimer() {
        try {
            // Callbacks that arrive after onPause do nothing here, so no background polling
            // starts.
            if (isOnPause) {
                return;
            }
            // 判断Timer和TimerTask是否同时为空，是的话将判断标志置为真，其他情况均为假
            if (mTimer == null && mTimerTask == null)
                isTimerNull = true;
            else
                isTimerNull = false;

            // 判空，为空就new一个
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // 打印count值并查询设备
                        Log.i("startTimer", "count: " + String.valueOf(count));
                        // Runs on the Timer's thread. The reply comes back through the Handler on
                        // the main thread.
                        queryDevice();
                        // Holds the task for at least one second after each query, and keeps it
                        // sleeping while isPause is true.
                        do {
                            try {
                                Log.i("startTimer", "sleep(1000)...");
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (isPause); // 判断是不是返回就进行等待
                        count++;
                    }
                };
            }
            // 为安全考虑，需判断timer和timertask都不为null后才执行
            // 以3s为间隔查询设备信息
            if (isTimerNull && mTimer != null && mTimerTask != null) {
                // The first query runs 3 seconds after start, then one runs every 3 seconds until
                // stopTimer.
                mTimer.schedule(mTimerTask, 3000, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 停掉定时器
    private void stopTimer() {
        try {
            if (mTimer != null) {
                // A cancelled Timer cannot be scheduled again, so both objects are set to null and
                // startTimer builds new ones.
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
     * 重新定义setListViewHeightBasedOnChildren方法，解决显示不全的问题
     *
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            int totalHeight = 0;
            // Each row is built and measured with unspecified size (0, 0) so it reports its
            // natural height.
            for (int i = 0, len = adapter.getCount(); i < len; i++) { // adapter.getCount()返回数据项的数目
                View listItem = adapter.getView(i, null, pull);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = pull.getLayoutParams();
            // Adds dividers between rows: 3 rows of 100 px with 2 px dividers give 304 px. An
            // empty adapter gives height 0.
            params.height = totalHeight + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
            pull.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setPowerOffState() {
        // 如果是关机状态，设为关机时的UI设置
        tb_operating_status.setChecked(false);
        // Disables the mode, speed, light and close-timer controls and resets their values.
        cb_automatic.setEnabled(false);
        cb_automatic.setChecked(false);

        rb_sleeping.setChecked(false);
        rb_sleeping.setEnabled(false);
        rb_gale.setChecked(false);
        rb_gale.setEnabled(false);
        mSeekBarSelf.setEnabled(false);
        mSeekBarSelf.setProgress(0);
        quantity.setText("0%");

        // 设置指示灯的初始状态
        lightHigh.setVisibility(View.GONE);
        lightLow.setVisibility(View.GONE);
        lightClose.setVisibility(View.VISIBLE);
        lightStatus.setText("背景灯");
        lightClose.setEnabled(false);
        closeTimerRl.setEnabled(false);
        orderHours.setText(R.string.not_settting_timer);
        // The filter gauge is cleared only when the device is offline. A device that is online but
        // off keeps its filter life shown.
        if (deviceStatus == 0 || deviceStatus == 2) {
            sampleView.setProgress(0f, "--");
        }
    }

    private void setPowerOnState() {
        tb_operating_status.setChecked(true);
        cb_automatic.setEnabled(true);
        mSeekBarSelf.setEnabled(true);
        // After the first render, the slider is moved to -20, which SeekBar clamps to 0.
        // RefreshView writes the real speed straight after, but a successful power-on click leaves
        // it at 0 until the re-query.
        if (isInitView == false) {
            mSeekBarSelf.setProgress(-20);
        }
        // Enables the controls only. It does not change which mode or light is shown.
        lightClose.setEnabled(true);
        rb_sleeping.setEnabled(true);
        rb_gale.setEnabled(true);
        closeTimerRl.setEnabled(true);

    }

    private void changeLightVisibleStatus(String lightCommand) {
        // HIGH and CLOSE have their own icon. Any other command, including LOW, shows the low
        // icon.
        if (lightCommand == "LIGHT_BRIGHTNESS_HIGH") {
            lightHigh.setVisibility(View.VISIBLE);
            lightClose.setVisibility(View.GONE);
            lightLow.setVisibility(View.GONE);
            lightStatus.setText("高亮");
        } else if (lightCommand == "LIGHT_BRIGHTNESS_CLOSE") {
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

    // 当处于关机状态时修改风速，就把其它通讯改为风速通讯以改变设备的工作状态
    private void windSpeedCommandAfterAutoOff() {
        try {
            // Sends windSpeedByteArray as built by the last slider drag, with the same callbacks
            // as the slider release.
            sendToDevice.toDeviceKJ525Ga20("WIND_SPEED", subDomainId, deviceId, windSpeedByteArray, new PayloadCallback<ACDeviceMsg>() {

                @Override
                public void error(ACException e) {
                    if(e.getErrorCode() == 3807){
                        deviceStatus = 0;
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    }else{
                        ShowToast("亲，当前网络不给力哦~");
                    }
                    startTimer();
                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                }

                @Override
                public void success(ACDeviceMsg arg0) {
                    startTimer();
                    deviceStatus = 3;
                    handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3 * 1000);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 当处于自动状态时，可手动关闭自动模式，执行其它命令
    private void autoOffAfterCommand() {
        try {
            // Sends the mode command stored by the last sleep or strong click. After that the
            // success and failure handling is the same as for any other command.
            sendToDevice.ToDevice(afterAutoOffCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                @Override
                public void success(ACDeviceMsg acDeviceMsg) {
                    startTimer();
                    deviceStatus = 3;
                    handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3 * 1000);
                }

                @Override
                public void error(ACException e) {
                    if(e.getErrorCode() == 3807){
                        deviceStatus = 0;
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    }else{
                        ShowToast("亲，当前网络不给力哦~");
                    }
                    startTimer();
                    handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        // The left title-bar button closes the screen. Other title-bar buttons do nothing here.
        switch (component) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    private void resetFilter() {
        // Makes its own SendToDevice and does not touch polling or refreshFlag, so a reset does
        // not freeze the display.
        sendToDevice = new SendToDevice();
        try {
            // The new filter life reaches the screen only through the normal polling diff.
            sendToDevice.ToDevice("RESET_FILTER", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                @Override
                public void error(ACException arg0) {
                    Log.i("reset filter", "error");
                    if(arg0.getErrorCode() == 3807){
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(Kj575Ga20DeviceControlActivity.this, "滤芯重置失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void success(ACDeviceMsg arg0) {
                    Log.i("reset filter", "success");
                    Toast.makeText(Kj575Ga20DeviceControlActivity.this, "滤芯重置成功", Toast.LENGTH_SHORT).show();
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
            // Reset to an empty list before the request, so the unbind cleanup always has a
            // non-null list to walk.
            deviceUserList = new ArrayList<ACDeviceUser>();
            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {

                @Override
                public void success(List<ACDeviceUser> acBindings) {
                    Log.i("get admin user id", "success");
                    deviceUserList = acBindings;
                    for (ACDeviceUser au : acBindings) {
                        // The first user with type 1 becomes the admin. If none has that type,
                        // adminId keeps its earlier value.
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
}
