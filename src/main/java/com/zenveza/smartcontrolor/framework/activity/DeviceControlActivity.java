/*
 * Drives the control screen for one cloud-connected device. It reads the device state, shows it
 * through the power, light and sound toggles, the auto checkbox, three mode radio buttons, a
 * wind-speed seek bar and a remaining-time view, and sends a named command when the user changes
 * one of them. On resume it queries the device, the admin user and the timer list. The first
 * successful query repaints everything with setView and, for an online device, starts a 3-second
 * Timer that keeps querying; each later reply is diffed against the previous one and applied by
 * RefreshView. Cloud callbacks and the Timer thread reach the UI only by sending handler_key
 * ordinals to the Handler, and polling is stopped and held while a command is in flight.
 */
package com.zenveza.smartcontrolor.framework.activity;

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
import com.zenveza.smartcontrolor.framework.config.ProtocolCode;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.model.TimerTaskInfo;
import com.zenveza.smartcontrolor.framework.utils.AppUtils;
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
 * Implements View.OnClickListener so that the toggles, mode buttons, filter links and auto
 * checkbox all route through onClick, which sends any resulting command from one place.
 */
public class DeviceControlActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shared helper used by queryDevice, getOrderList and the unbind cleanup in the handler.
     */
    private ACMsgHelper msgHelper = new ACMsgHelper();
    /**
     * Sends named commands such as POWER_ON, WINDSPEED_n, PM25DATA_GET and RESET_FILTER;
     * resetFilter replaces this instance with a new one before it sends.
     */
    private SendToDevice sendToDevice = new SendToDevice();
    /**
     * Latest state from queryDevice. It is replaced only when a reply carries a non-empty list, so
     * an empty reply keeps the previous state.
     */
    private DeviceInfo deviceInfo;
    /**
     * Baseline for RefreshView's diff. It starts as an empty DeviceInfo and is set to deviceInfo
     * after every successful query.
     */
    private DeviceInfo oldDeviceInfo;
    private TextView tv_reset, tv_buy;
    /**
     * Wind speed as a percentage: seek progress plus 8 while the device is online and powered on,
     * otherwise 0. For example, progress 52 gives 60.
     */
    private int quantity_data;
    private ToggleButton tb_operating_status;
    private ToggleButton tb_light_status;
    private ToggleButton tb_sounds_status;
    private SampleView sampleview;
    private CheckBox cb_automatic;
    private Intent intent;
    private RadioButton rb_sleeping;
    private RadioButton rb_normal;
    private RadioButton rb_gale;
    private SeekBar mSeekBarSelf;
    private long subDomainId;
    private long deviceId;
    private ListView listview;
    private MyTimerAdapter listItemAdapter;           // 定时列表的adapter
    DrawPopMenu popMenu;
    TextView windSpeedValueText;//风速百分比设臵
    private ACTimerManager timerMng;
    /**
     * Gates RefreshView in the handler. It is cleared when a command is sent or when the device
     * reports power off. Each successful query sets it again, as do COMMAND_COMPLETE and
     * COMMAND_FAILED.
     */
    private boolean refreshFlag;
    /**
     * User id of the first bound user with type 1, filled in by getAdminUserId. It stays 0 until
     * that reply arrives, so before then the menu's permission checks compare the current user
     * against 0.
     */
    private long adminId;
    /**
     * Replaced by the user list from getAdminUserId; the unbind cleanup sends one userId entry per
     * element.
     */
    private List<ACDeviceUser> deviceUserList;
    private RelativeLayout rl_timer_add;
    private ViewGroup.LayoutParams layoutParams;
    private int seekbarWidth; //SeekBar的宽度
    View seekbarView;
    /**
     * Static, so it is shared by every instance of this activity. The handler reads a null value
     * as "polling is not running".
     */
    private static Timer mTimer;
    private TimerTask mTimerTask = null;
    private static final int UPDATE = 0;
    /**
     * Number of finished polling runs, used only for logging; stopTimer resets it to 0.
     */
    private int count;
    /**
     * Command name set by onClick or by the seek bar listener; an empty string means there is
     * nothing to send.
     */
    private String controlCommand = "";
    private TextMoveLayout textMoveLayout;

    private LinearLayout pm25ll;
    /**
     * Set by startTimer when both the timer and the task were null, which is the only case in
     * which the task gets scheduled.
     */
    private boolean isTimerNull;
    /**
     * While true, each polling run keeps sleeping in one-second steps before it returns.
     */
    private boolean isPause;

    /**
     * Last PM2.5 reading from getPm25Data. Powering off sets it to 0, and oldPm25Value lets an
     * error reply restore it.
     */
    private long Pm25Value = 0;
    private long oldPm25Value = 0;
    private int deviceModel ;
    private String physicalDeviceId = "";

    /**
     * The values 0 and 2 are treated as offline everywhere: they trigger the offline toast and the
     * power-off state, and no polling starts. A successful command sets 3, and the offline error
     * code sets 0.
     */
    private long deviceStatus;
    /**
     * These three flags mirror the mode radio buttons, so tapping the mode that is already active
     * sends nothing. buttonChange, setView, RefreshView, the auto checkbox and the seek bar keep
     * them in step.
     */
    private boolean isSleepChecked = false;
    private boolean isNormalChecked = false;
    private boolean isGaleChecked = false;
    /**
     * True between onPause and onResume. startTimer returns early while it is set, so callbacks
     * that arrive late cannot restart polling in the background.
     */
    private boolean isOnPause = false;
    /**
     * True while a user action owns the controls, either a command in flight or a seek bar drag.
     * While it is set, the handler neither starts polling nor applies poll results. startTimer and
     * onResume clear it.
     */
    private boolean isPollingHeld = false;
    View headerView;



    private String deviceName = "";



    /**
     * Built with the default constructor on the main thread, so handleMessage runs there even when
     * a cloud callback or the Timer thread sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // msg.what carries a handler_key ordinal; a value out of range throws and is
                // swallowed by the outer catch.
                handler_key key = handler_key.values()[msg.what];
                switch (key) {
                    case GETEVICEINFO_SUCCESS:
                        // Taken when polling is not running and nothing holds it, as on the first
                        // reply after onResume. It starts polling only for an online device and
                        // repaints every control from deviceInfo.
                        if (!isOnPause && mTimer == null && !isPollingHeld) {
                            if (deviceStatus != 0
                                    && deviceStatus != 2) {
                                startTimer();     //开启定时刷新UI界面
                            }
                            if (deviceInfo != null) {
                                setView();
                            }
                        } else {
                            // Otherwise polling is already running or the screen is paused. Only
                            // the changed fields are applied, and only when refreshFlag allows it
                            // and no user action is in progress.
                            if (refreshFlag && !isPollingHeld) {
                                RefreshView();
                            }
                        }

                        // Makes this reply the baseline for the next diff. A PM2.5 read follows
                        // every successful query.
                        oldDeviceInfo = deviceInfo;
                        getPm25Data();
                        break;

                    case GETEVICEINFO_FAIL:
                        InitShowViews();    //界面上面的控件全部恢复默认显示
                        break;

                    case PROCESSCHANG:
                        // Posted on every seek bar change, including those made in code through
                        // setProgress, so the label and mode buttons follow the bar.
                        windSpeedValueText.setText(quantity_data + "%");
                        buttonChange(quantity_data);
                        break;
                    case COMMAND_COMPLETE:
                        // Arrives 3 seconds after a command succeeded; querying again then reads
                        // the state the device has settled into.
                        refreshFlag = true;
                        queryDevice(); //查询设备
                        break;
                    case COMMAND_FAILED:
                        // Only re-enables refreshing, because the error callback has already
                        // restarted the timer.
                        refreshFlag = true;
                        break;

                    // Sent only after an admin's unbind succeeds. Every user in deviceUserList is
                    // collected as a userId map for the cleanup call. The activity finishes
                    // whether the cleanup succeeds, fails or throws.
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", ac.getUserId()); // 收集绑定该设备的用户id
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
     * The ordinals are the Message.what codes, so adding or reordering constants changes the
     * meaning of every code. REFRESH and SET_STATE_BY_POWER fall through to the handler's default
     * branch.
     */
    private enum handler_key {
        GETEVICEINFO_SUCCESS,
        GETEVICEINFO_FAIL,
        REFRESH,
        PROCESSCHANG,
        SET_STATE_BY_POWER,
        COMMAND_COMPLETE,
        COMMAND_FAILED,
        DEVICE_UNBIND_SUCCESS;
    }

    private enum BG_COLOR {
        BLUE, ORANGE, GRAY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_device_control);
            setNavBtn(R.drawable.back, null, R.drawable.t_more, null);

            oldDeviceInfo = new DeviceInfo();
            // A missing long extra reads as 0; for deviceStatus that means offline.
            deviceId = getIntent().getLongExtra("deviceId", 0);//设备号
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            deviceModel = getIntent().getIntExtra("deviceModel",0);
            // Stored globally because the title in onResume and the rename and move screens read
            // the name from ConstantCache.
            ConstantCache.deviceName = deviceName;
            // Starts empty so that setView and RefreshView have an object before the first query
            // reply.
            deviceInfo = new DeviceInfo();
            initView();  //初始化页面上面的控件
            initEvents();    //初始化监听事件

            timerMng = new ACTimerManager();
            // For an offline device this only warns; the screen still loads and the controls are
            // later disabled by the power-off state.
            if (deviceStatus == 0 || deviceStatus == 2) {
                Toast.makeText(DeviceControlActivity.this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String s;

    /**
     * 初始化控件
     */
    public void initView() {
        // Must run before initEvents, which uses the seek bar view, textMoveLayout, popMenu, the
        // auto checkbox and the timer-add row looked up here.
        try {
            this.headerView = findViewById(R.id.titlebar_layout);
            pm25ll = (LinearLayout) findViewById(R.id.ll_home_bg);
            pm25ll.setFocusable(true);
            pm25ll.setFocusableInTouchMode(true);
            pm25ll.requestFocus();
            listview = (ListView) findViewById(R.id.list_timerList);       //  定时列表
            mSeekBarSelf = (SeekBar) findViewById(R.id.seekbar);  //风速调节bar
            mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);
            textMoveLayout = (TextMoveLayout)findViewById(R.id.text_seekbar);//移动文本容器
            seekbarView = (View)findViewById(R.id.view_seekbar); //seekbar的view
            //textView默认设置
            windSpeedValueText = new TextView(this);

            windSpeedValueText.setTextColor(getResources().getColor(R.color.text_color));
            windSpeedValueText.setTextSize(10);
            windSpeedValueText.setText("0%");

            tv_reset = (TextView) findViewById(R.id.tv_reset);    //重置滤芯
            tv_reset.setOnClickListener(this);
            tv_buy = (TextView) findViewById(R.id.tv_buy);        //购买滤芯
            tv_buy.setOnClickListener(this);

            popMenu = new DrawPopMenu(this);
            sampleview = (SampleView) findViewById(R.id.processview);  //进度剩余时间显示
            // Remaining time is drawn on a 0 to 100 scale.
            sampleview.setMax(100);
            sampleview.setProgressColor(getResources().getColor(R.color.green));
            tb_operating_status = (ToggleButton) findViewById(R.id.tb_operating_status); //运行
            tb_operating_status.setOnClickListener(this);
            tb_light_status = (ToggleButton) findViewById(R.id.tb_light_status); //灯
            tb_light_status.setOnClickListener(this);
            tb_sounds_status = (ToggleButton) findViewById(R.id.tb_sounds_status); //音频
            tb_sounds_status.setOnClickListener(this);
            rb_sleeping = (RadioButton) findViewById(R.id.rb_sleeping);  //睡眠
            rb_sleeping.setOnClickListener(this);
            rb_normal = (RadioButton) findViewById(R.id.rb_normal); //标准
            rb_normal.setOnClickListener(this);
            rb_gale = (RadioButton) findViewById(R.id.rb_gale);     //强劲
            rb_gale.setOnClickListener(this);
            cb_automatic = (CheckBox) findViewById(R.id.cb_automatic); //自动
            rl_timer_add = (RelativeLayout) findViewById(R.id.control_rl_timer_add);  //定时列表，添加定时
            tintManager.setTintColor(getResources().getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);
            pm25ll.setBackgroundResource(R.drawable.blue_bg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化事件
     */
    public void initEvents(){
        // Wires the listeners that depend on views from initView: label placement after layout,
        // the auto checkbox, the add-timer row and the pop-up menu.
        try {
            //SeekBar宽度设置

            ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
            // The width is known only after the first layout pass, so this listener runs once and
            // then removes itself.
            vto2.addOnGlobalLayoutListener (new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout () {
                    seekbarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    // Takes 32 px off the view width; for example, a 432 px view gives a
                    // seekbarWidth of 400.
                    seekbarWidth = seekbarView.getWidth() - 32 ;
                    System.out.println ("seekbarView width:" + seekbarWidth);
                    // moveStep is 0.95 times one hundredth of that width, so a width of 400 moves
                    // the label 3.8 px per progress step.
                    layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
                    textMoveLayout.addView(windSpeedValueText, layoutParams);
                    windSpeedValueText.layout(0,3,seekbarWidth,80);
                    //按SeekBar宽度计算文本每一步的移动距离
                    moveStep = (float) (seekbarWidth / 100f * 0.95);
                }
            });


            //自动开关复选框
            cb_automatic.setOnClickListener(this);
            //注册定时事件
            rl_timer_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the timer editor in "new" mode for this device.
                    Intent intent = new Intent(DeviceControlActivity.this, AddOrderActivity.class);
                    intent.putExtra("deviceId", deviceId);
                    intent.putExtra("isNew", true);
                    intent.putExtra("subDomainId", subDomainId);
                    startActivity(intent);
                }
            });

            headerView.setBackgroundResource(R.color.title_bg);

            //more菜单事件
            popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
                @Override
                public void popMenuClick(int position) {

                    Intent intent = new Intent();
                    if (position == 0) {
                        // Rename, move and share (positions 0 to 2) run only when the signed-in
                        // user is the admin found by getAdminUserId; anyone else gets a toast.
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlActivity.this, ModifyDeviceNameActivity.class);
                            intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (position == 1) {//"修改设备空间";
                        if (MainApplication.mUser.getUserId() == adminId) {
                            // The space screen reads the sub-domain from ConstantCache, so it is
                            // stored there before the screen opens.
                            ConstantCache.subDomainId = subDomainId;
                            intent.setClass(DeviceControlActivity.this, ChangeDeviceSpaceActivity.class);
                            intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                            intent.putExtra("deviceName", ConstantCache.deviceName);
                            intent.putExtra("deviceId", deviceId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlActivity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (position == 2) {
                        if (MainApplication.mUser.getUserId() == adminId) {
                            intent.setClass(DeviceControlActivity.this, ShareToActivity.class);
                            intent.putExtra("deviceId", deviceId);//设备号
                            startActivity(intent);
                        } else {
                            Toast.makeText(DeviceControlActivity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                        }
                        popMenu.closePopMenu();
                    } else if (position == 3) {
                        //删除设备
                        new AlertDialogUserDifine(DeviceControlActivity.this).builder().setMsg("是否删除当前设备？")
                                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        popMenu.closePopMenu();

                                    }
                                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Delete has no admin check. It unbinds through the cloud using
                                // the sub-domain name looked up from the numeric id.
                                final ACBindMgr bindMgr = AC.bindMgr();// 调用云平台接口解除绑定
                               String subDomainName = SendToDevice.getSubDomain((int)subDomainId);

                                bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                    @Override
                                    public void error(ACException arg0) {
                                        Toast.makeText(DeviceControlActivity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();

                                    }

                                    @Override
                                    public void success() {
                                        Toast.makeText(DeviceControlActivity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
                                        // Only the admin goes on to the extra cleanup in the
                                        // handler; other users just close the screen.
                                        if (MainApplication.mUser.getUserId() == adminId)
                                            handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
                                        else
                                            finish();
                                    }

                                });
                            }
                        }).show();
                    } else {
                        // Any position other than 0 to 3 opens the Wi-Fi reset screen with the
                        // physical device id.
                        intent.setClass(DeviceControlActivity.this, ResetWifiPasswordActivity.class);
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
     * Runs on every return to the screen: it clears the pause and hold flags, then reloads the
     * state, the admin and the timer list. onPause has already stopped the timer, so the first
     * query reply takes the full setView path and restarts polling.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            popMenu.closePopMenu();
            // queryDevice reads the device id from this field, so it has to be set before the
            // query.
            intent = getIntent();
            isOnPause = false;
            isPollingHeld = false;
            setTitle(ConstantCache.deviceName);
            queryDevice();
            getAdminUserId(deviceId);
            getOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除定时
    private void delOrderData(long orderId) {
        // Reloads the whole timer list on success; an error only produces a log line.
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

    //查询定时列表,并显示
    private void getOrderList() {
        try {
            // Each reply builds a new adapter from scratch, so no row state survives between
            // reloads.
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {
                @Override
                public void error(ACException arg0) {
                    Log.i("queryOrderData", "error");
                }

                @Override
                public void success(List<TimerTaskInfo> arg0) {
                    Log.i("queryOrderData", "success");
                    HashMap<String, Object> map;
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();
                    for (TimerTaskInfo info : arg0) {
                        map = new HashMap<String, Object>();
                        map.put("sw", info.getStatus());        //定时开关状态
                        map.put("txt_modle", info.getTimerName());
                        // Takes characters 11 to 12 and 14 to 15 of the time point and joins them
                        // with a colon; for example, "08" and "30" give "08:30". The description
                        // is then appended.
                        String tempTime = info.getTimePoint().substring(11, 13) + ":" + info.getTimePoint().substring(14, 16);
                        tempTime += info.getDescription();
                        map.put("txt_time", tempTime);
                        if (info.getTimeCycle().equals("once")) // 单次定时不显示重复周期
                        {
                            map.put("txt_repeat", "");
                        } else {
                            map.put("txt_repeat", StringUtils.getTimerCycleStr(info.getTimeCycle()));
                        }

                        // repeat_num_list, orderId and description are not in the adapter's key
                        // array. They travel in the map for later lookups such as controlOrder.
                        map.put("repeat_num_list", info.getTimeCycle());

                        map.put("img_del", info.getDelImg());
                        map.put("orderId", info.getTaskId());
                        map.put("description", info.getDescription());
                        orderInfoList.add(map);
                    }
                    //定时列表适配器
                    listItemAdapter = new MyTimerAdapter(getApplicationContext(),
                            orderInfoList,// 数据源
                            R.layout.list_time_item, // list_item的xml实现
                            new String[]{"sw", "txt_modle", "txt_time", "txt_repeat", "img_del"}, // 动态数组里面的对应的数据项,
                            new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time, R.id.txt_repeat, R.id.img_del}, DeviceControlActivity.this,
                            DeviceControlActivity.this.subDomainId);
                    listview.setAdapter(listItemAdapter);

                    //动态计算显示多少条定时
                    setPullLvHeight(listview, listItemAdapter);

                    // Deletion asks for confirmation first and then calls delOrderData with the
                    // row's task id.
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
                        @Override
                        public void deleteOrder(long taskId) {
                            try {
                                new AlertDialogUserDifine(DeviceControlActivity.this)
                                        .builder()
                                        .setMsg("是否删除定时？")
                                        .setPositiveButton("确认", new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                delOrderData(taskId);// 删除定时
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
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
                        public void controlOrder(int position, int orderStatus) {

                            // Looks up the task id by row position in the adapter's list and
                            // passes the new status; 0 closes the task and any other value opens
                            // it.
                            updateOrderStatus(Long.valueOf(((HashMap) listItemAdapter.getListItems().get(position)).get("orderId").toString()), orderStatus);//更新定时状态
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //开关 某个定时,
    private void updateOrderStatus(long orderId, long orderStatus) {
        try {
            if (orderStatus == 0) {///关闭定时
                // Both branches only toast and log the outcome; the list is not reloaded.
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException arg0) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlActivity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlActivity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });

            } else {//开启定时
                timerMng.openTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException arg0) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlActivity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlActivity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 默认控制台显示
     */
    public void InitShowViews() {
        // Used when a query fails. The progress of 8 set here is overwritten by setPowerOffState,
        // which sets 0 and disables the controls.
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

    /**
     * 根据设备信息显示控件状态
     */

    public void setView() {
        try {
            // Repaints every control from deviceInfo, unlike RefreshView, which touches only the
            // fields that changed.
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

            //风速
            quantity_data = (int) deviceInfo.getWindSpeed();
            windSpeedValueText.setText(quantity_data + "%");
            // Subtracts the 8 that onProgressChanged adds back, so 60% gives progress 52. Calling
            // setProgress also fires onProgressChanged.
            mSeekBarSelf.setProgress(quantity_data - 8);

            if (cb_automatic.isChecked()) {//如果是自动模式,那么全部都取消掉
                rb_sleeping.setChecked(false);
                rb_normal.setChecked(false);
                rb_gale.setChecked(false);
                isSleepChecked = false;
                isNormalChecked = false;
                isGaleChecked = false;
            } else {
                // Outside auto mode, the radio buttons are derived from the speed rather than read
                // from the device.
                buttonChange(quantity_data);
            }
            //剩余时间
            sampleview.setProgress(deviceInfo.getRemainingTime());
            getIntent().getLongExtra("pm25", 0);
            // Controls are enabled only when the device is online and its run status is on.
            if (tb_operating_status.isChecked() && deviceStatus != 0 && deviceStatus != 2) {
                setPowerOnState();
            } else {
                setPowerOffState();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pixels the percentage label moves per progress step. It stays 0 until the first layout, so
     * the label sits at the left edge until then.
     */
    private float moveStep = 0;
    @Override
    public void onClick(View view) {
        controlCommand = "";    //发送命令
        try {
            switch (view.getId()) {
                case R.id.tv_buy:
                    Intent intent = new Intent(this, BuyFilterActivity.class);
                    intent.putExtra("subDomainId", subDomainId);
                    intent.putExtra("deviceModel", deviceModel);
                    startActivity(intent);
                    break;

                case R.id.tv_reset:
                    // The filter is reset only after the user confirms; cancel does nothing.
                    new AlertDialogUserDifine(this)
                            .builder()
                            .setMsg("你确定要重置滤芯吗？").setPositiveButton("确认", new View.OnClickListener() {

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

                case R.id.tb_operating_status://开关工作状态
                    // The toggle has already flipped when onClick runs, so isChecked is the new
                    // state the user asked for.
                    if (tb_operating_status.isChecked()) {
                        controlCommand = "POWER_ON";
                        setPowerOnState();                //开机后工作状态
                        MainTabActivity.collectOperationData("app_operate", "开机");
                    } else {
                        controlCommand = "POWER_OFF";
                        setPowerOffState();
                        // Zeroing here lets a later PM2.5 error restore the last good reading once
                        // the device runs again.
                        Pm25Value = 0;
                        MainTabActivity.collectOperationData("app_operate", "关机");
                    }
                    break;

                case R.id.tb_light_status://指示灯
                    if (tb_light_status.isChecked()) {
                        controlCommand = "INDICATORLIGHT_ON";
                        MainTabActivity.collectOperationData("app_operate", "指示灯开");
                    } else {
                        controlCommand = "INDICATORLIGHT_OFF";
                        MainTabActivity.collectOperationData("app_operate", "指示灯关");
                    }
                    break;

                case R.id.tb_sounds_status://提示音
                    if (tb_sounds_status.isChecked()){
                        controlCommand = "WARNINGTONE_ON";
                        MainTabActivity.collectOperationData("app_operate", "提示音开");
                    } else {
                        controlCommand = "WARNINGTONE_OFF";
                        MainTabActivity.collectOperationData("app_operate", "提示音关");
                    }
                    break;
                // Unchecking auto is refused: the box is checked again with a toast and no command
                // is sent. Auto is left only by picking a mode or dragging the bar. The operation
                // is logged either way.
                case R.id.cb_automatic://自动按钮
                    isSleepChecked = false;
                    isNormalChecked = false;
                    isGaleChecked = false;
                    if (cb_automatic.isChecked()) {
                        rb_sleeping.setChecked(false);
                        rb_normal.setChecked(false);
                        rb_gale.setChecked(false);
                        controlCommand = "AUTOMODELD_ON";
                    } else {
                        cb_automatic.setChecked(true);
                        AppUtils.showToast(DeviceControlActivity.this, "已是自动模式");
                    }
                    MainTabActivity.collectOperationData("app_operate", "自动");
                    break;
                case R.id.rb_sleeping:
                    // The mirror flag guards this branch, so tapping the active mode again sends
                    // nothing. Progress 4 shows 12%, which getWindSpeed places in band 1, matching
                    // WINDSPEED_1.
                    if (!isSleepChecked) {
                        isSleepChecked = true;
                        isNormalChecked = false;
                        isGaleChecked = false;
                        rb_normal.setChecked(false);
                        rb_gale.setChecked(false);
                        cb_automatic.setChecked(false);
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
                        // Progress 52 shows 60%, which is band 7, matching WINDSPEED_7.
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
                        // Progress 90 shows 98%, which is band 12, matching WINDSPEED_12.
                        mSeekBarSelf.setProgress(90);
                        controlCommand = "WINDSPEED_12";
                        MainTabActivity.collectOperationData("app_operate", "强力");
                    }
                    break;
                default:
                    break;
            }

            //发送指令到设备
            if (controlCommand != "") {
                // Stops and holds polling and clears refreshFlag, so the handler skips poll-driven
                // repaints while the command is in flight.
                stopTimer(); //发送指令之前,停止定时器
                isPollingHeld = true;
                refreshFlag = false;
                // Keeps the command name for the error callback, because controlCommand is reset
                // on the next click.
                final String sentCommand = controlCommand;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                    @Override
                    public void success(ACDeviceMsg arg0) {
                        startTimer(); //开定时器
                        // 3 is neither 0 nor 2, so the device now counts as online.
                        deviceStatus = 3;
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                    }

                    @Override
                    public void error(ACException e) {
                        if (e.getErrorCode() == 3807) {//当返回错误代码为3807表示设备不在线
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            AppUtils.showToast(DeviceControlActivity.this, "亲，当前网络不给力哦~");
                        }
                        // A failed switch to auto is undone on screen. The box is unchecked and
                        // the mode buttons are derived again from the bar, so progress 52 gives 60
                        // and selects normal. buttonChange does nothing if the error has just
                        // marked the device offline.
                        if (sentCommand == "AUTOMODELD_ON") {
                            cb_automatic.setChecked(false);
                            buttonChange(mSeekBarSelf.getProgress() + 8);
                        }
                        startTimer();
                        handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
                    }
                });
            }

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch (SeekBar seekBar) {
            try {
                controlCommand = "";
                // The percentage is mapped to one of twelve bands. Band 0 covers speeds below 8 or
                // above 100, including the powered-off value 0, and sends WINDSPEED_0.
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

                // This path does not call stopTimer, because onStartTrackingTouch has already
                // stopped and held polling.
                if (controlCommand != "") {
                    refreshFlag = false;
                    sendToDevice.ToDevice(controlCommand, subDomainId, deviceId,
                            new PayloadCallback<ACDeviceMsg>() {

                                @Override
                                public void success(ACDeviceMsg arg0) {
                                    startTimer();
                                    deviceStatus = 3;
                                    handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 3000);
                                }

                                @Override
                                public void error(ACException e) {
                                    if (e.getErrorCode() == 3807) {
                                        deviceStatus = 0;
                                        Toast.makeText(DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                                    } else {
                                        AppUtils.showToast(DeviceControlActivity.this, "亲，当前网络不给力哦~");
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
        public void onStartTrackingTouch (SeekBar seekBar){
            // Stops and holds polling for the whole drag, so poll replies do not move the bar
            // under the user's finger.
            stopTimer(); //拖动时停止定时器
            isPollingHeld = true;

            // Dragging leaves auto mode on screen. It also clears the mode flags, so a later tap
            // on a mode button sends its command.
            cb_automatic.setChecked(false);
            isSleepChecked = false;
            isNormalChecked = false;
            isGaleChecked = false;
        }

        @Override
        public void onProgressChanged( final SeekBar seekBar, final int progress, boolean fromUser){
            try {
                // When the device is offline or powered off, the percentage is forced to 0
                // whatever the bar shows.
                if (deviceStatus != 0 && deviceStatus != 2 && tb_operating_status.isChecked()) {
                    quantity_data = (int) seekBar.getProgress() + 8;

                } else {
                    quantity_data = 0;
                }
                // The label's left edge moves with progress; at 3.8 px per step, progress 50
                // starts it at 190 px.
                windSpeedValueText.layout((int)(progress * moveStep), 3, seekbarWidth, 80); //移动文本
                windSpeedValueText.setText(quantity_data + "%");
                handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());

            }  catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * 根据风速切换模式按钮
     *
     * @param value 风速百分比
     */
    public void buttonChange(int value) {
        // Does nothing in auto mode, when offline or when powered off. Below 40% it selects sleep,
        // above 71% gale, and otherwise normal; for example, 12 gives sleep, 60 normal and 98
        // gale.
        try {
            if (!cb_automatic.isChecked() && deviceStatus != 0 && deviceStatus != 2 && tb_operating_status.isChecked()) {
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
     * 获取PM2.5数据
     */

    public void getPm25Data()
    {
        // Asks the device for its PM2.5 reading after every successful query.
        try {
            sendToDevice.ToDevice("PM25DATA_GET", subDomainId, deviceId,
                    new PayloadCallback<ACDeviceMsg>() {

                        @Override
                        public void success(ACDeviceMsg arg0) {
                            // Bytes 3 and 4 of the reply content are converted with
                            // ProtocolCode.bytesToInt, so the payload needs at least five bytes.
                            int itemp = ProtocolCode.bytesToInt(new byte[]{arg0.getContent()[3],arg0.getContent()[4]});
                            Pm25Value = (long)itemp;
                            oldPm25Value = (long)itemp;
                            if (Pm25Value == 0) {
                            }
                        }

                        @Override
                        public void error(ACException e) {
                            Log.i("getPm25Data", "error");

                            // While the device reports it is running, a reading that was zeroed
                            // (for example by a power-off) is restored from the last good value.
                            if (deviceInfo.getRunStatus() != 0) {
                                if (Pm25Value == 0) {
                                    Pm25Value = oldPm25Value;
                                } else if (Pm25Value > 0 && Pm25Value <= 50) {
                                } else if (Pm25Value > 50 && Pm25Value <= 100) {
                                } else if (Pm25Value > 100 && Pm25Value <= 250) {
                                } else if (Pm25Value > 250) {
                                }
                            }
                        }

                    });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * 通过设备ID查询设备信息
     */
    private void queryDevice() {
        // Called from onResume, from the polling thread and on COMMAND_COMPLETE. Only the device
        // id list is filled; the other four lists are passed empty.
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Depends on the intent field assigned in onResume.
            map.put("deviceId", intent.getLongExtra("deviceId", 0));// 从intent中获取设备ID
            deviceIdList.add(map);
            msgHelper.queryDevice(deviceIdList, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(),
                    new ArrayList<>(), new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {


                        @Override
                        public void error(ACException e) {
                            Log.i("queryDevice", "error");
                            handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
                        }

                        @Override
                        public void success(HashMap<String, List<DeviceInfo>> arg0) {
                            Log.i("queryDevice", "success");
                            // A missing or empty list keeps the previous deviceInfo, yet
                            // GETEVICEINFO_SUCCESS is still sent, so the screen is repainted from
                            // that earlier state.
                            if (arg0 != null && arg0.get("deviceInfoList") != null && arg0.get("deviceInfoList").size() != 0) {
                                deviceInfo = arg0.get("deviceInfoList").get(0); //取第一个设备信息
                            }
                            // Every successful reply re-enables RefreshView, including one that
                            // arrives while a command is pending.
                            refreshFlag = true;
                            handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());

                        }


                    });
        } catch (Exception e1) {
            Log.v("exception", e1.getMessage());
        }
    }

    /**
     * Applies only the fields that onEquals reports as different between the baseline and the new
     * reply, matched by name. A run status of 0 switches everything to the power-off state and
     * clears refreshFlag until the next query or command result sets it again.
     */
    private void RefreshView() {
        try {
            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);
            if (deviceStatus != 0 && deviceStatus != 2 ) {//当设备在线的时候
                if (deviceInfo.getRunStatus() == 0) {
                    setPowerOffState();
                    refreshFlag = false;
                } else {
                    setPowerOnState();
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
                            case "remainingTime":
                                sampleview.setProgress(deviceInfo.getRemainingTime());
                                break;
                            case "runModel":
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
                                    buttonChange((int)deviceInfo.getWindSpeed());
                                }
                                break;
                            case "runStatus":
                                if (deviceInfo.getRunStatus() == 1) {
                                    tb_operating_status.setChecked(true);

                                } else {
                                    tb_operating_status.setChecked(false);
                                }
                                break;
                            case "warningTone":
                                if (deviceInfo.getWarningTone() == 1) {
                                    tb_sounds_status.setChecked(true);
                                } else {
                                    tb_sounds_status.setChecked(false);
                                }
                                break;
                            case "windSpeed":
                                // The bar moves only when the band changes. A shown 50% (band 6)
                                // stays put when the device reports 53% (also band 6), but moves
                                // to progress 52 when it reports 60% (band 7).
                                if (getWindSpeed(quantity_data) != getWindSpeed((int)deviceInfo.getWindSpeed())) {
                                    mSeekBarSelf.setProgress((int)deviceInfo.getWindSpeed() - 8);
                                    windSpeedValueText.setText(quantity_data + "%");
                                }
                                break;
                            case "deviceId":
                                break;
                            default:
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

    @Override
    public void onPause () {
        // Stopping the timer and setting isOnPause keeps late callbacks from restarting polling
        // while the screen is hidden.
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onActivityResult ( int req, int res, Intent data){
        super.onActivityResult(req, res, data);
        switch (res) {
            // Result code 200 from a child screen closes this screen too.
            case 200:
                finish();
                break;
        }
    }

    /**
     * Returns true when current lies in min..max inclusive, given min <= max. For example, 5 in
     * 1..9 gives max 5 and min 5, which are equal; 12 gives 12 and 9, which are not.
     */
    public static boolean rangeInDefined ( int current, int min, int max){
        return Math.max(min, current) == Math.min(current, max);
    }

    /**
     * Maps a percentage to bands of eight starting at 8 (8 to 15 is band 1, up to 88 to 95 as band
     * 11), with 96 to 100 as band 12. Anything else, including 0, gives 0; for example, 45 gives
     * band 5.
     */
    public int getWindSpeed ( double value){
        int ret = 0;
        if (value >= 8 && value <= 15) {
            ret = 1;
        } else if (value >= 16 && value <= 23) {
            ret = 2;
        } else if (value >= 24 && value <= 31) {
            ret = 3;
        } else if (value >= 32 && value <= 39) {
            ret = 4;
        } else if (value >= 40 && value <= 47) {
            ret = 5;
        } else if (value >= 48 && value <= 55) {
            ret = 6;
        } else if (value >= 56 && value <= 63) {
            ret = 7;
        } else if (value >= 64 && value <= 71) {
            ret = 8;
        } else if (value >= 72 && value <= 79) {
            ret = 9;
        } else if (value >= 80 && value <= 87) {
            ret = 10;
        } else if (value >= 88 && value <= 95) {
            ret = 11;
        } else if (value >= 96 && value <= 100) {
            ret = 12;
        }
        return ret;
    }

    /**
     * 开启定时器
     */
    private void startTimer(){

        try {
            // Does nothing while paused, so a command callback that arrives after onPause leaves
            // polling off.
            if (isOnPause) {
                return;
            }
            // The hold is cleared even when scheduling is skipped below.
            isPollingHeld = false;
            // Scheduling happens only when both the timer and the task were null, so calling again
            // while polling runs adds no second task.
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

                        // Runs on the Timer's background thread. queryDevice only issues the
                        // request; the reply reaches the UI through the handler.
                        queryDevice(); //查询设备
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

                        count++;
                    }
                };

            }
            if (isTimerNull &&  mTimer != null && mTimerTask != null) {
                // The first run comes 3 s after scheduling, then one every 3 s. Timer runs one
                // task at a time, so a run stuck in its sleep loop delays the next.
                mTimer.schedule(mTimerTask, 3000, 3000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // A cancelled Timer cannot be scheduled again, so both references are dropped and
        // startTimer builds new ones.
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
     * 动态计算pulllv占的高度,自适应 定时列表
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            int totalHeight = 0;
            // Measures every row unconstrained and sets the list height to their sum plus the
            // dividers between rows. For example, three 120 px rows with a 2 px divider give 364
            // px, so every row shows without scrolling.
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = adapter.getView(i, null, pull);
                // 测量子项View的大小
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = pull.getLayoutParams();
            params.height = totalHeight
                    + (pull.getDividerHeight() * Math.max(0, pull.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度
            // params.height最后得到整个ListView完整显示需要的高度
            pull.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关机状态,其他控件都设为无效
     */
    private void setPowerOffState() {
        // Unchecks and disables every control except the power toggle, which is only unchecked so
        // the user can still turn the device on.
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
        // Setting progress to 0 fires onProgressChanged, which posts PROCESSCHANG with the new
        // percentage.
        mSeekBarSelf.setProgress(0);
        windSpeedValueText.setText("0%");


        // The remaining-time view is cleared only when offline; an online device that is switched
        // off keeps its last value.
        if (deviceStatus == 0 || deviceStatus == 2) {
            sampleview.setProgress(0, "--");

        }
        isNormalChecked = false;
        isSleepChecked = false;
        isGaleChecked = false;
    }

    /**
     * 开机状态,启用其它控件
     */
    private void setPowerOnState() {
        // Only enables the controls; their checked states come from setView, RefreshView or the
        // user.
        tb_operating_status.setChecked(true);
        tb_sounds_status.setEnabled(true);
        tb_light_status.setEnabled(true);
        cb_automatic.setEnabled(true);
        mSeekBarSelf.setEnabled(true);
        rb_sleeping.setEnabled(true);
        rb_normal.setEnabled(true);
        rb_gale.setEnabled(true);
    }

    /**
     * 重置滤芯
     */
    private void resetFilter() {
        // Replaces the shared sendToDevice with a fresh instance before sending.
        sendToDevice = new SendToDevice();
        try {
            sendToDevice.ToDevice("RESET_FILTER",
                    subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                        @Override
                        public void error(ACException arg0) {
                            Log.i("reset filter", "error");
                            // The same error code that onClick treats as offline gets the offline
                            // message here; any other error asks the user to retry.
                            if (arg0.getErrorCode() == 3807) {
                                Toast.makeText(DeviceControlActivity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(DeviceControlActivity.this, "滤芯重置失败，请重试", Toast.LENGTH_SHORT).show();
                            }

                        }

                        @Override
                        public void success(ACDeviceMsg arg0) {
                            Log.i("reset filter", "success");
                            Toast.makeText(DeviceControlActivity.this, "滤芯重置成功", Toast.LENGTH_SHORT).show();
                            MainTabActivity.collectOperationData("app_operate", "重置滤芯");
                        }
                    });
        } catch (Exception e1) {
            Log.v("exception", e1.getMessage());
        }
    }

    @Override
    protected void HandleTitleBarEvent(BaseActivity.TitleBar component, View v) {
        // Only the left (back) title button is handled here, and it closes the screen.
        if (component.equals(BaseActivity.TitleBar.LEFT)) {
            finish();
        }
    }

    /**
     * 查询绑定该设备的用户,找出管理员
     */
    private void getAdminUserId(long deviceId) {
        try {
            ACBindMgr bindMgr = AC.bindMgr();
            deviceUserList = new ArrayList<>();
            // Lists the bound users under a fixed sub-domain name string. The reply replaces
            // deviceUserList, which later feeds the unbind cleanup.
            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                @Override
                public void success(List<ACDeviceUser> acBindings) {
                    Log.i("get admin user id", "success");
                    deviceUserList = acBindings;
                    for (ACDeviceUser au : acBindings) {
                        if (au.getUserType() == 1) // 用户类型为1表示管理员
                        {
                            // The first admin found wins; if there is none, adminId keeps its
                            // earlier value.
                            adminId = au.getUserId();
                            break;
                        }
                    }
                }

                @Override
                public void error(ACException arg0) {
                    Log.i("get admin user id", arg0.getMessage());
                }
            });
        }catch (Exception e) {
        }
    }
}
