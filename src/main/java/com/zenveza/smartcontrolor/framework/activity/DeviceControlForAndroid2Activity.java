/*
 * Drives the control screen for one bound device: it reads the device ids from the launching
 * intent, polls the device state through ACMsgHelper.queryDevice, and sends power, auto-mode and
 * wind-speed commands through SendToDevice. Network callbacks post enum-ordinal messages to the
 * Handler, which decides whether to fully redraw with setView, apply only changed fields with
 * RefreshView, or restart polling. A static Timer runs queryDevice every three seconds. Sending a
 * command stops and holds polling, and each success schedules COMMAND_COMPLETE ten seconds later,
 * with refreshCount counting the commands still awaiting that message. The same screen lists the
 * device's timer tasks, toggles or deletes them through ACTimerManager, and offers admin-only
 * rename, move and share actions plus unbind from a pop-up menu.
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
 * 设备控制界面
 */
public class DeviceControlForAndroid2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Message kinds for the handler. Senders pass ordinal() as Message.what and handleMessage maps
     * it back with values()[what], so a what value outside the ordinals throws and is swallowed by
     * the handler's catch.
     */
    private enum handler_key {

        GETEVICEINFO_SUCCESS,

        GETEVICEINFO_FAIL,

        REFRESH,

        PROCESSCHANG,

        SET_STATE_BY_POWER,

        COMMAND_COMPLETE,

        COMMAND_FAILED,

        DEVICE_UNBIND_SUCCESS,

        AUTO_MODE_CLOSED
    }

    private String deviceName = "";
    public static String s;
    private Intent intent;

    /**
     * Users bound to the device as last listed by getAdminUserId; DEVICE_UNBIND_SUCCESS sends
     * their ids along when the device is removed.
     */
    private List<ACDeviceUser> deviceUserList;
    /**
     * User id of the device's admin, filled by getAdminUserId from the first listed user whose
     * type is 1; it stays 0 until that callback runs, so the menu's admin checks compare against 0
     * before then.
     */
    private long adminId;
    /**
     * 加载器
     */
    private TimerTask mTimerTask = null;

    /**
     * Command name picked by onClick; it is cleared at the start of every click, and a non-empty
     * value after the switch means a command must be sent.
     */
    private String controlCommand = "";

    // 开机电源按钮
    private ToggleButton tb_operating_status;
    // 自动切换按钮
    private ToggleButton tb_auto;

    /**
     * Rebuilt on every getOrderList success; the order-status listener reads "orderId" from its
     * rows by position.
     */
    private MyTimerAdapter listItemAdapter;
    // id号
    private long deviceId;
    // 子域id
    private long subDomainId;
    // 视图刷新
    private boolean refreshFlag;
    // 主信息对象
    private DeviceInfo deviceInfo;
    /**
     * State from the previous successful query; RefreshView diffs it against deviceInfo to update
     * only the fields that changed.
     */
    private DeviceInfo oldDeviceInfo;
    // 序号
    private int count;
    /**
     * Polling timer; being static, it is shared by every instance of this activity. stopTimer
     * cancels and nulls it because a cancelled java.util.Timer cannot schedule again.
     */
    private static Timer mTimer;
    // PM2.5值
    private long Pm25Value = 0;
    /**
     * Fallback PM2.5 reading, restored when a query fails while the device is running and no
     * reading is held.
     */
    private long oldPm25Value = 0;
    ListView listview;
    View headerView;
    DrawPopMenu popMenu;
    /**
     * Online state from the intent. Every check here treats 0 and 2 as offline; successful
     * commands set it to 3, while error code 3807 sets it back to 0.
     */
    private long deviceStatus;
    private String physicalDeviceId = "";
    /**
     * True until the first full setView after each resume; setPowerOnState uses it to leave the
     * bar where setView put it.
     */
    private boolean isInitView = true;// 是否初始化加载
    private RelativeLayout rl_timer_add;// 添加定时
    /**
     * Set in onPause and cleared in onResume; startTimer returns without scheduling while it is
     * true, and COMMAND_COMPLETE will not restart polling.
     */
    private boolean isOnPause = false;
    /**
     * True while a command or a seek-bar drag is in progress; GETEVICEINFO_SUCCESS skips both the
     * full redraw and RefreshView while it holds, and startTimer clears it.
     */
    private boolean isPollingHeld = false;
    /**
     * Records whether both timer and task were absent when startTimer began, so only a freshly
     * built pair is scheduled; scheduling an already scheduled TimerTask throws
     * IllegalStateException.
     */
    private boolean isTimerNull;
    private TextView tv_power;//开关机文字
    private int deviceModel;//设备型号
    /**
     * Wind-speed payload built in onStopTrackingTouch and kept so the delayed AUTO_MODE_CLOSED
     * message can send it after auto mode has been switched off.
     */
    private byte[] windSpeedByteArray;

    /**
     * Reads the device ids, status, name and model from the launching intent before initView and
     * initEvents run, because the menu and listeners capture them. Missing long and int extras
     * default to 0. The data load itself waits for onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_device_control_for_android2);
            oldDeviceInfo = new DeviceInfo();
            intent = getIntent();
            deviceId = getIntent().getLongExtra("deviceId", 0);
            subDomainId = getIntent().getLongExtra("subDomainId", 0);
            deviceStatus = getIntent().getLongExtra("deviceStatus", 0);
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");
            deviceModel = getIntent().getIntExtra("deviceModel", 0);

            // ConstantCache.deviceName becomes the title in onResume and is passed to the rename
            // and move screens.
            ConstantCache.deviceName = deviceName;
            deviceInfo = new DeviceInfo();
            initView();
            initEvents();

            // timerMng is created here, before onResume's getOrderList lets the user toggle or
            // delete a timer task.
            timerMng = new ACTimerManager();
            // Statuses 0 and 2 are treated as offline throughout this class.
            if (deviceStatus == 0 || deviceStatus == 2) {
                ShowToast("设备当前 不在线,请重新绑定或重置WIFI");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化view
     */
    @SuppressLint("ResourceAsColor")
    public void initView() {
        // HandleTitleBarEvent acts only on the left button, which finishes the activity.
        setNavBtn(
                R.drawable.t_back,
                null,
                R.drawable.t_more, null);
        headerView = this.findViewById(R.id.titlebar_layout);
        popMenu = new DrawPopMenu(this);
        // Menu index 0 renames, 1 moves to another space, 2 shares, 3 unbinds after confirmation,
        // and any other index opens the Wi-Fi reset screen. The first three proceed only when the
        // signed-in user id equals adminId.
        popMenu.setPopMenuClickListener(new DrawPopMenu.PopMenuClickListener() {
            @Override
            public void popMenuClick(int index) {
                if (index == 0) {//修改设备名称

                    if (MainApplication.mUser.getUserId() == adminId) {
                        // Reuses the intent field, which holds the launching intent after onCreate
                        // and onResume, so the started screen also receives the extras this
                        // activity was started with.
                        intent.setClass(DeviceControlForAndroid2Activity.this,
                                ModifyDeviceNameActivity.class);
                        intent.putExtra("currentDeviceName", ConstantCache.deviceName);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (index == 1) {//转移到其他空间

                    if (MainApplication.mUser.getUserId() == adminId) {
                        ConstantCache.subDomainId = subDomainId;
                        intent.setClass(DeviceControlForAndroid2Activity.this,
                                ChangeDeviceSpaceActivity.class);
                        intent.putExtra("spaceName", ConstantCache.selectedRoomName);
                        intent.putExtra("deviceName", ConstantCache.deviceName);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "您不是管理员，没有修改权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (index == 2) {//分享给其它用户

                    if (MainApplication.mUser.getUserId() == adminId) {
                        intent.setClass(DeviceControlForAndroid2Activity.this, ShareToActivity.class);
                        intent.putExtra("deviceId", deviceId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "您不是管理员，没有共享权限", Toast.LENGTH_SHORT).show();
                    }
                    popMenu.closePopMenu();
                } else if (index == 3) {//删除设备

                    new AlertDialogUserDifine(
                            DeviceControlForAndroid2Activity.this)
                            .builder()
                            .setMsg("是否删除当前设备？")
                            .setNegativeButton(
                                    getString(R.string.cancel),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popMenu.closePopMenu();
                                        }
                                    }
                            )
                            .setPositiveButton(
                                    getString(R.string.sure),
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            ACBindMgr bindMgr = AC.bindMgr();
                                            // The subdomain id is cast to int and turned into the
                                            // subdomain name that unbindDevice expects.
                                            String subDomainName = SendToDevice.getSubDomain((int) subDomainId);
                                            bindMgr.unbindDevice(subDomainName, deviceId, new VoidCallback() {
                                                @Override
                                                public void error(ACException e) {
                                                    Toast.makeText(DeviceControlForAndroid2Activity.this, "设备删除失败，请重试", Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void success() {
                                                    Toast.makeText(DeviceControlForAndroid2Activity.this, "设备删除成功", Toast.LENGTH_SHORT).show();
                                                    // An admin's unbind continues in the handler, which
                                                    // also clears the records for every bound user; any
                                                    // other user just leaves the screen.
                                                    if (MainApplication.mUser.getUserId() == adminId) {
                                                        handler.sendEmptyMessage(handler_key.DEVICE_UNBIND_SUCCESS.ordinal());
                                                    } else {
                                                        DeviceControlForAndroid2Activity.this.finish();
                                                    }
                                                }
                                            });
                                        }
                                    }
                            ).show();
                } else {// 重置wifi密码
                    // Replaces the intent field with a fresh intent; onResume puts the launching
                    // intent back before queryDevice reads the device id from it.
                    intent = new Intent(DeviceControlForAndroid2Activity.this,
                            ResetWifiPasswordActivity.class);
                    intent.putExtra("physicalDeviceId", physicalDeviceId);
                    intent.putExtra("subdomainId", subDomainId);
                    // Request code 200; onActivityResult closes this screen when the result code
                    // comes back as 200.
                    startActivityForResult(intent, 200);
                }
            }
        });

        processbar = (SampleView)this.findViewById(R.id.processview_android2);
        // Remaining-time view, scaled from 0 to 100 and fed from deviceInfo.getRemainingTime().
        processbar.setMax(100);

        tv_buy = (TextView) this.findViewById(R.id.tv_buy_android2);
        tv_buy.setOnClickListener(this);

        listview = (ListView) this.findViewById(R.id.list_timerList2);
        // 主viewgroup
        seekbarView = this.findViewById(R.id.control_view_seekbar);

        mSeekBarSelf = (SeekBar) this.findViewById(R.id.seekbar_quantity_android2);
        mSeekBarSelf.setOnSeekBarChangeListener(seekbarChangeListener);
        textMoveLayout = (TextMoveLayout) this.findViewById(R.id.text_seekbar);
        // Floating percentage label; it is attached to textMoveLayout only after the seek bar has
        // been measured in initEvents.
        quantity = new TextView(this);
        quantity.setTextColor(getResources().getColor(R.color.text_color));
        quantity.setTextSize(10f);
        quantity.setText("0%");

        tb_operating_status = (ToggleButton)this.findViewById(R.id.tb_power);
        tb_operating_status.setOnClickListener(this);

        tb_auto = (ToggleButton)this.findViewById(R.id.tb_auto);
        tb_auto.setOnClickListener(this);
        // 添加定时
        rl_timer_add = (RelativeLayout) this.findViewById(R.id.rl_timer_add_android2);
        pm25ll = (LinearLayout)this.findViewById(R.id.ll_home_bg);// pm25布局

        pm25ll.setFocusable(true);
        pm25ll.setFocusableInTouchMode(true);
        pm25ll.requestFocus();
        headerView.setBackgroundResource(R.color.title_bg);
        tintManager.setTintColor(getResources().getColor(R.color.title_bg));
        pm25ll.setBackgroundResource(R.drawable.blue_bg);

        tv_power = (TextView)this.findViewById(R.id.tv_power);
    }

    public void initEvents() {
        // The seek bar width is unknown until layout, so label placement waits for the first
        // global layout.
        ViewTreeObserver vto2 = seekbarView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {
                // Removed first so this setup runs once; a second run would add the label again,
                // and addView throws for a view that already has a parent.
                seekbarView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                seekbarWidth = seekbarView.getWidth();
                System.out.println("seekbarView width:" + seekbarWidth);

                layoutParams = new ViewGroup.LayoutParams(seekbarWidth, 50);
                textMoveLayout.addView(quantity, layoutParams);
                quantity.layout(0, 3, seekbarWidth - 28, 80);
                // Each progress unit moves the label by 80 percent of one hundredth of the width.
                // For a width of 500 px this is 4.0, so progress 50 moves the label's left edge to
                // 200 px.
                moveStep = (float) ((seekbarWidth / 100.0f) * 0.8);
            }
        });
        // 添加定时
        rl_timer_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts AddOrderActivity with isNew set to true to create a timer task; the list
                // reloads through getOrderList in the next onResume.
                Intent intent = new Intent(DeviceControlForAndroid2Activity.this, AddOrderActivity.class);
                intent.putExtra("deviceId", deviceId);
                intent.putExtra("isNew", true);
                intent.putExtra("subDomainId", subDomainId);
                startActivity(intent);
            }
        });
    }

    /**
     * Created on the main thread while the activity is built, so every message below is handled
     * there, including those that follow from queries made on the polling Timer thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);

                handler_key key = handler_key.values()[msg.what];

                switch (key) {
                    case GETEVICEINFO_SUCCESS:
                        // When polling is already running, paused or held, only a diff is applied.
                        // This happens only when the query marked the view refreshable, no command
                        // or drag holds polling, and no command is still waiting for its
                        // COMMAND_COMPLETE.
                        if (isOnPause || mTimer != null || isPollingHeld) {
                            if (refreshFlag && !isPollingHeld) {
                                if (refreshCount == 0) {
                                    RefreshView();
                                }
                            }
                        } else {
                            // First result after a resume, with no timer yet: polling starts if
                            // the device is online, and everything is drawn from deviceInfo.
                            if (deviceStatus != 0 && deviceStatus != 2) {
                                startTimer();
                            }
                            if (deviceInfo != null) {
                                setView();
                                isInitView = false;
                            }
                        }

                        // Keeps this result for the next RefreshView diff, then asks for the PM2.5
                        // reading separately.
                        oldDeviceInfo = deviceInfo;
                        getPm25Value();
                        break;
                    case GETEVICEINFO_FAIL:
                        // Query failed: the powered-off defaults are shown.
                        InitShowViews();
                        break;
                    case PROCESSCHANG:
                        quantity.setText(quantity_data + "%");
                        break;
                    case COMMAND_COMPLETE:
                        // Posted ten seconds after each successful command. Polling resumes with
                        // an immediate query only when every outstanding command has settled; two
                        // quick commands leave refreshCount at 1 after the first message, so only
                        // the second one restarts polling.
                        if (refreshCount > 0) {
                            refreshCount--;
                        }
                        if (refreshCount == 0 && !isOnPause) {
                            refreshFlag = true;
                            startTimer();
                            queryDevice();
                        }
                        break;
                    case COMMAND_FAILED:
                        // Lets later poll results redraw again; polling itself was already
                        // restarted by the failing callback.
                        refreshFlag = true;
                        break;
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<HashMap<String, Object>>();

                            // Collects each bound user's id from the list saved by getAdminUserId,
                            // so deleteUnbindDeviceInfo can clear the device for all of them.
                            for (ACDeviceUser ac : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", ac.getUserId());
                                userIdList.add(userIdMap);
                            }

                            // The screen closes whether this cleanup succeeds, fails or throws,
                            // since the device is already unbound.
                            msgHelper.deleteUnbindDeviceInfo(deviceId, adminId, deviceName, userIdList, new VoidCallback() {
                                @Override
                                public void error(ACException e) {
                                    Log.i("device unbind", "error");
                                    DeviceControlForAndroid2Activity.this.finish();
                                }

                                @Override
                                public void success() {
                                    Log.i("device unbind", "success");
                                    DeviceControlForAndroid2Activity.this.finish();
                                }
                            });

                        } catch (Exception ex) {
                            DeviceControlForAndroid2Activity.this.finish();
                            Log.v("exception", ex.getMessage());
                        }
                        break;
                    case AUTO_MODE_CLOSED:
                        // Second step of a drag made while auto mode was on: the wind-speed
                        // command goes out half a second after the close-auto-mode reply.
                        sendWindSpeedCommand(windSpeedByteArray);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //获取pm2.5
    public void getPm25Value() {

        try {
            SendToDevice toDevice = new SendToDevice();
            toDevice.ToDevice("SEARCH_PM25_ANDROID", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                @Override
                public void success(final ACDeviceMsg acDeviceMsg) {
                    // Takes the bit string of content byte 12 without its first two characters,
                    // appends the bit string of byte 11, and parses the result as binary. With
                    // eight-character strings, byte 12 = 0x01 and byte 11 = 0x2C give "000001" +
                    // "00101100" = 300. The reply needs at least 13 bytes.
                    String lastBitStr = SendToDevice.byteToBit(acDeviceMsg.getContent()[12]).substring(2).concat(SendToDevice.byteToBit(acDeviceMsg.getContent()[11]));
                    int returnValue = Integer.parseInt(lastBitStr, 2);

                    Pm25Value = returnValue;
                }

                @Override
                public void error(ACException e) {
                    Log.i("getPm25Data", "error");
                    // On failure while the device runs and no reading is held, the fallback value
                    // is restored.
                    if (deviceInfo.getRunStatus() != 0 && Pm25Value == 0) {
                        Pm25Value = oldPm25Value;
                    }
                }
            });
        } catch (Exception ex) {
            Log.v("exception", ex.getMessage());
        }
    }

    /**
     * Fresh helpers are created before any query or command, since queryDevice and onClick use
     * msgHelper and sendToDevice. Resetting the hold, the settle counter and the first-load flag
     * makes the next GETEVICEINFO_SUCCESS, with no timer left after onPause, take the full-redraw
     * path and restart polling.
     */
    @Override
    protected void onResume() {
        try {
            super.onResume();
            msgHelper = new ACMsgHelper();
            sendToDevice = new SendToDevice();
            intent = getIntent();
            setTitle(ConstantCache.deviceName);
            isOnPause = false;
            isInitView = true;
            refreshCount = 0;
            isPollingHeld = false;

            queryDevice();
            getAdminUserId(deviceId);
            getOrderList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 删除定时任务数据
     *
     * @param taskId
     */
    private void delOrderData(long taskId) {
        // On success the whole list reloads so the deleted row disappears; a failure is only
        // logged.
        timerMng.deleteTask(deviceId, taskId, new VoidCallback() {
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
     * 获取定时数据列表
     */
    private void getOrderList() {

        try {
            msgHelper = new ACMsgHelper();
            msgHelper.queryOrderDataList(deviceId, new PayloadCallback<List<TimerTaskInfo>>() {

                @Override
                public void success(List<TimerTaskInfo> tasks) {
                    Log.i("queryOrderData", "success");
                    // Each task becomes a row map. The keys in the from array below must stay
                    // aligned with the view ids in the to array, while "orderId",
                    // "repeat_num_list" and "description" travel in the row without being bound to
                    // a view here.
                    ArrayList<HashMap<String, Object>> orderInfoList = new ArrayList<HashMap<String, Object>>();

                    for (TimerTaskInfo task : tasks) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("sw", task.getStatus());
                        map.put("txt_modle", task.getTimerName());

                        // Takes the two-character fields at index 11 and index 14 of the time
                        // point, joins them with a colon, then appends the description. The time
                        // point must have at least 16 characters.
                        String timePoint = task.getTimePoint().substring(11, 13) + ":" + task.getTimePoint().substring(14, 16);
                        timePoint += task.getDescription();

                        map.put("txt_time", timePoint);

                        // One-off tasks show no repeat text; other cycles are converted by
                        // StringUtils.getTimerCycleStr.
                        if (task.getTimeCycle().equals("once"))
                            map.put("txt_repeat", "");
                        else
                            map.put("txt_repeat", StringUtils.getTimerCycleStr(task.getTimeCycle()));

                        map.put("repeat_num_list", task.getTimeCycle());
                        map.put("img_del", task.getDelImg());
                        map.put("orderId", task.getTaskId());
                        map.put("description", task.getDescription());
                        orderInfoList.add(map);
                    }

                    listItemAdapter = new MyTimerAdapter(getApplicationContext(),
                            orderInfoList,
                            R.layout.list_time_item, new String[]{"sw",
                            "txt_modle", "txt_time", "txt_repeat", "img_del"},
                            new int[]{R.id.sw, R.id.txt_modle, R.id.txt_time,
                                    R.id.txt_repeat, R.id.img_del},
                            DeviceControlForAndroid2Activity.this, subDomainId);
                    listview.setAdapter(listItemAdapter);
                    // Resizes the list to the full height of all its rows after each reload.
                    setPullLvHeight(listview, listItemAdapter);

                    // Deleting asks for confirmation; only the confirm button calls delOrderData,
                    // and cancel just dismisses the dialog.
                    listItemAdapter.setDeleteOrderListener(new MyTimerAdapter.DeleteOrderListener() {
                        @Override
                        public void deleteOrder(final long orderid) {
                            try {
                                new AlertDialogUserDifine(DeviceControlForAndroid2Activity.this)
                                        .builder()
                                        .setMsg("是否删除定时？")
                                        .setPositiveButton("确认",
                                                new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        delOrderData(orderid);
                                                    }
                                                }).setNegativeButton("取消",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                            } catch (Exception ex) {
                                Log.v("exception", ex.getMessage());
                            }
                        }
                    });

                    listItemAdapter.setControlOrderListener(new MyTimerAdapter.ControlOrderListener() {
                        @Override
                        public void controlOrder(int currentSelected, int currentStatus) {
                            // Looks up the task id stored under "orderId" in the row at the tapped
                            // position and passes the new status on.
                            updateOrderStatus(Long.valueOf(((HashMap) listItemAdapter.getListItems().get(currentSelected)).get("orderId").toString()), currentStatus);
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

    /**
     * Created in onCreate and shared by the delete, open and close operations on timer tasks.
     */
    private ACTimerManager timerMng;

    /**
     * 更新定时开关状态
     *
     * @param orderId
     * @param status
     */
    private void updateOrderStatus(long orderId, long status) {
        try {

            // Status 0 closes the task and any other value opens it; success only shows a toast
            // and does not reload the list.
            if (status == 0) {
                timerMng.closeTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException e) {
                        Log.i("close timer", "error");
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "定时关闭失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("close timer", "success");
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "定时已关闭", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                timerMng.openTask(deviceId, orderId, new VoidCallback() {
                    @Override
                    public void error(ACException e) {
                        Log.i("open timer", "error");
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "定时开启失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void success() {
                        Log.i("open timer", "success");
                        Toast.makeText(DeviceControlForAndroid2Activity.this, "定时已开启", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化主信息
     */
    public void InitShowViews() {
        // Used when a query fails; unlike setPowerOffState alone, it also empties the
        // remaining-time bar.
        tb_operating_status.setChecked(false);
        quantity.setText("0%");
        setPowerOffState();
        processbar.setProgress(0.0f);
    }

    /**
     * 根据设备信息设置主视图
     */
    public void setView() {
        try {
            // Run status 1 shows the device as on; any other value shows it as off.
            if (deviceInfo.getRunStatus() == 1) {
                tb_operating_status.setChecked(true);
            } else {
                tb_operating_status.setChecked(false);
            }

            // Run model 0 clears auto mode and 1 sets it; other values leave the toggle as it was.
            if (deviceInfo.getRunModel() == 0) {
                tb_auto.setChecked(false);
            } else if (deviceInfo.getRunModel() == 1) {
                tb_auto.setChecked(true);
            }

            // Seek-bar progress is the speed minus one, so a speed of 40 sets progress 39; the
            // progress listener maps progress back by adding one when the device is online and
            // powered, or shows 0 otherwise.
            quantity_data = (int) deviceInfo.getWindSpeed();
            quantity.setText(quantity_data + "%");
            mSeekBarSelf.setProgress(quantity_data - 1);
            processbar.setProgress(deviceInfo.getRemainingTime());

            // The power toggle alone is not enough: an offline device is always shown as off.
            if (tb_operating_status.isChecked() && deviceStatus != 0 && deviceStatus != 2) {
                setPowerOnState();
            } else {
                setPowerOffState();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 主UI控件事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Cleared first so a click that sets no command, such as the buy button, sends nothing.
        controlCommand = "";
        try {
            switch (view.getId()) {
                //开关机事件
                case R.id.tb_power:

                    // ToggleButton flips its state before onClick runs, so isChecked is the state
                    // the user asked for.
                    if (tb_operating_status.isChecked()){
                        controlCommand = "STATUS_POWER_ON_ANDROID";
                        tv_power.setText("开机");
                        MainTabActivity.collectOperationData("app_operate","开机");
                    } else {
                        controlCommand = "STATUS_POWER_OFF_ANDROID";
                        // Powering off drops the held PM2.5 reading.
                        Pm25Value = 0;
                        tv_power.setText("关机");
                        MainTabActivity.collectOperationData("app_operate","关机");
                    }
                    break;
                //自动事件
                case R.id.tb_auto:

                    if (tb_auto.isChecked()) {
                        tb_auto.setChecked(true);
                        controlCommand = "OPEN_AUTO_MODE";
                        MainTabActivity.collectOperationData("app_operate", "自动开");
                    } else {
                        tb_auto.setChecked(false);
                        controlCommand = "CLOSE_AUTO_MODE";
                        MainTabActivity.collectOperationData("app_operate", "自动关");
                    }
                    break;
                //购买滤芯
                case R.id.tv_buy_android2:
                    // Opens the filter purchase screen with the subdomain and model; no command is
                    // sent.
                    Intent intent = new Intent(this,BuyFilterActivity.class);
                    intent.putExtra("subDomainId",subDomainId);
                    intent.putExtra("deviceModel",deviceModel);
                    startActivity(intent);
                    break;
            }

            if (controlCommand != "") {
                // Copied into a final local because the field is cleared by the next click, while
                // the callback needs the command that was actually sent.
                final String sentCommand = controlCommand;
                // Polling stops and is held so a poll result cannot flip the toggles back before
                // the device applies the command. Setting refreshFlag to false keeps RefreshView
                // off until the command completes or fails.
                stopTimer();
                isPollingHeld = true;
                refreshFlag = false;
                sendToDevice.ToDevice(controlCommand, subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {

                    @Override
                    public void success(ACDeviceMsg acDeviceMsg) {
                        refreshCount++;
                        // A reply shows the device is reachable, so it is marked 3, a value the
                        // offline checks do not match.
                        deviceStatus = 3;

                        if (sentCommand.equals("STATUS_POWER_ON_ANDROID")) {
                            setPowerOnState();
                        } else if (sentCommand.equals("STATUS_POWER_OFF_ANDROID")) {
                            setPowerOffState();
                        }
                        if (sentCommand.equals("CLOSE_AUTO_MODE")) {
                            tb_auto.setChecked(false);
                        }
                        // Polling resumes through COMMAND_COMPLETE, so the device's state is read
                        // again only ten seconds after the reply.
                        handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 10000);
                    }

                    @Override
                    public void error(ACException e) {
                        // Error code 3807 is handled as offline: the status becomes 0, so later
                        // views show the device as off.
                        if (e.getErrorCode() == 3807) {
                            deviceStatus = 0;
                            Toast.makeText(DeviceControlForAndroid2Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                        } else {
                            ShowToast("亲，当前网络不给力哦~");
                        }
                        // Restarts polling at once, which also clears the polling hold.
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
     * 获取设备信息
     */
    private void queryDevice() {
        try {
            ArrayList<HashMap<String, Object>> deviceIdList = new ArrayList<HashMap<String, Object>>();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Reads the device id from the intent field rather than deviceId, so it relies on
            // onResume having restored the launching intent.
            map.put("deviceId", intent.getLongExtra("deviceId", 0));
            deviceIdList.add(map);

            // Only the first list is filled; the other four are passed empty.
            msgHelper.queryDevice(deviceIdList, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

                @Override
                public void success(HashMap<String, List<DeviceInfo>> deviceMap) {
                    Log.i("queryDevice", "success");
                    // An empty or missing list keeps the previous deviceInfo but still reports
                    // success.
                    if (deviceMap != null && deviceMap.get("deviceInfoList") != null && deviceMap.get("deviceInfoList").size() != 0) {
                        deviceInfo = deviceMap.get("deviceInfoList").get(0);
                    }
                    // Any successful query re-enables RefreshView, even while a command is
                    // pending; the handler still checks the hold and the settle counter.
                    refreshFlag = true;
                    handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS.ordinal());
                }

                @Override
                public void error(ACException e) {
                    Log.i("queryDevice", "error");
                    handler.sendEmptyMessage(handler_key.GETEVICEINFO_FAIL.ordinal());
                }
            });
        } catch (Exception ex) {
            Log.v("exception", ex.getMessage());
        }
    }

    /**
     * Applies a poll result incrementally. onEquals lists the names of the fields that differ from
     * the previous result, and only those fields are updated, after the power state decides
     * whether the controls are enabled at all.
     */
    private void RefreshView() {

        try {
            ArrayList<String> changedItems = oldDeviceInfo.onEquals(deviceInfo);

            if (deviceStatus != 0 && deviceStatus != 2) {

                // Powered off clears every control, so field changes are not applied.
                if (deviceInfo.getRunStatus() == 0) {
                    setPowerOffState();
                    refreshFlag = true;
                } else {
                    setPowerOnState();
                    refreshFlag = true;

                    for (int i = 0; i < changedItems.size(); i++) {
                        switch (changedItems.get(i)) {
                            case "runStatus":
                                if (deviceInfo.getRunStatus() == 1){
                                    tv_power.setText("开机");
                                    tb_operating_status.setChecked(true);
                                }else{
                                    tv_power.setText("关机");
                                    tb_operating_status.setChecked(false);
                                }
                                break;
                            case "remainingTime":
                                processbar.setProgress(deviceInfo.getRemainingTime());
                                break;
                            case "runModel":
                                if (deviceInfo.getRunModel() == 0) {
                                    tb_auto.setChecked(false);
                                } else if (deviceInfo.getRunModel() == 1) {
                                    tb_auto.setChecked(true);
                                }
                                break;
                            case "windSpeed":
                                // Moves the bar to the new speed; the label text comes from
                                // quantity_data, which the progress listener sets from the new
                                // position.
                                mSeekBarSelf.setProgress((int) deviceInfo.getWindSpeed() - 1);
                                quantity.setText(quantity_data + "%");
                                break;
                        }
                    }
                }
            } else {
                // Offline devices are shown as off whatever the poll reported.
                setPowerOffState();
            }

        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // Only the left button finishes the screen; other title-bar buttons are ignored here.
        switch (component) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        // Stopping the timer before marking the pause leaves no timer behind, so the first query
        // after onResume takes the full-redraw path.
        stopTimer();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the result code, not the request code: any started screen that returns 200
        // closes this one.
        switch (resultCode) {
            case 200:
                this.finish();
                break;
        }
    }

    /**
     * Flag checked by the timer task's sleep loop; the task keeps sleeping while it is true.
     */
    private boolean isPause;
    /**
     * True when min <= current <= max for min <= max, since both sides then equal current: current
     * 5 in 1..10 gives 5 == 5, while 12 gives 12 against 10. When min is greater than max, the
     * result is always false.
     */
    public static boolean rangeInDefined(int current, int min, int max) {

        return Math.max(min, current) == Math.min(current, max);
    }
    /**
     * 加载采集器
     */
    private void startTimer() {
        try {
            // Nothing is scheduled while paused; the first query after onResume restarts polling.
            if (isOnPause) {
                return;
            }
            // Any call that gets past the pause check releases a polling hold.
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
                // Runs on the Timer's own thread, first after three seconds and then three seconds
                // after each run. Each run queries the device, then sleeps at least one second and
                // keeps sleeping while isPause is true.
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

            // Schedules only when both timer and task were absent on entry; otherwise nothing new
            // is scheduled.
            if (isTimerNull && mTimer != null && mTimerTask != null) {
                mTimer.schedule(mTimerTask, 3000, 3000);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 停止加载采集器
     */
    private void stopTimer() {
        try {
            if (mTimer != null) {
                // The cancelled timer and task are dropped because neither can be scheduled again;
                // the next startTimer builds new ones.
                mTimer.purge();
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }

            // Resets the run counter logged by the task.
            count = 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 动态设置 ListView的高度
     *
     * @param pull
     */
    private void setPullLvHeight(ListView pull, ListAdapter adapter) {
        try {
            int totalHeight = 0;
            // Measures each row unconstrained, sums the heights, then adds a divider between rows;
            // three 60 px rows with a 2 px divider give 180 + 2 * 2 = 184 px.
            for (int i = 0, len = adapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
                View listItem = adapter.getView(i, null, pull);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = pull.getLayoutParams();
            params.height = totalHeight + pull.getDividerHeight()
                    * Math.max(0, pull.getCount() - 1);// listView.getDividerHeight()获取子项间分隔符占用的高度
            pull.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置关机状态
     */
    private void setPowerOffState() {
        // Disables the auto and speed controls and zeroes them, so the seek listener also shows
        // 0%.
        tb_operating_status.setChecked(false);
        tb_auto.setEnabled(false);
        tb_auto.setChecked(false);
        mSeekBarSelf.setEnabled(false);
        mSeekBarSelf.setProgress(0);
        quantity.setText("0%");

        tv_power.setText("关机");
        //处理离线状态
        if (deviceStatus == 0 || deviceStatus == 2) {
            // Offline devices show "--" instead of a remaining time.
            processbar.setProgress(0.0f, "--");
            tv_power.setText("关机");
        }
    }

    /**
     * 设置开机状态
     */
    private void setPowerOnState() {
        tb_operating_status.setChecked(true);
        tv_power.setText("开机");
        tb_auto.setEnabled(true);
        mSeekBarSelf.setEnabled(true);
        // Skipped during the first load, where setView has just placed the bar at the device's
        // speed. Otherwise the bar is placed at the last known device speed.
        if (!isInitView) {
            mSeekBarSelf.setProgress((int) deviceInfo.getWindSpeed() - 1);
        }
    }

    /**
     * 获取管理员id
     *
     * @param deviceId
     */
    private void getAdminUserId(long deviceId) {
        try {
            ACBindMgr bindMgr = AC.bindMgr();
            // Reset to an empty list first so the unbind handler has a list to walk even if this
            // request has not answered yet.
            deviceUserList = new ArrayList<ACDeviceUser>();
            // The subdomain name here is the fixed string passed in, unlike unbindDevice, which
            // derives it from subDomainId.
            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                @Override
                public void success(List<ACDeviceUser> deviceUsers) {
                    Log.i("get admin user id", "success");
                    deviceUserList = deviceUsers;
                    for (ACDeviceUser au : deviceUsers) {
                        // The first user of type 1 becomes adminId; if no user has that type,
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
        } catch (Exception ex) {
        }
    }
    //风速
    private void sendWindSpeedCommand(byte[] windData) {
        // Sends the prepared payload; success marks the device reachable and schedules
        // COMMAND_COMPLETE after ten seconds, as for other commands.
        sendToDevice.toDeviceKJ525Ga20("WIND_SPEED", subDomainId, deviceId, windData, new PayloadCallback<ACDeviceMsg>() {

            @Override
            public void success(ACDeviceMsg acDeviceMsg) {
                deviceStatus = 3;
                handler.sendEmptyMessageDelayed(handler_key.COMMAND_COMPLETE.ordinal(), 10000);
            }

            @Override
            public void error(ACException e) {
                // A failed command never posts COMMAND_COMPLETE, so its count is taken back here,
                // letting a later completion bring the counter to zero.
                if (refreshCount > 0) {
                    refreshCount--;
                }

                if (e.getErrorCode() == 3807) {
                    deviceStatus = 0;
                    Toast.makeText(DeviceControlForAndroid2Activity.this, "设备当前不在线", Toast.LENGTH_SHORT).show();
                } else {
                    ShowToast("亲，当前网络不给力哦~");
                }
                startTimer();
                handler.sendEmptyMessage(handler_key.COMMAND_FAILED.ordinal());
            }
        });
    }
    /**
     * Drag handling: touching the bar stops and holds polling, each progress change updates the
     * label, and releasing it sends the new speed.
     */
    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                refreshFlag = false;
                // Adds 128 to the percentage before narrowing to a byte: 40 gives 168, stored as
                // 0xA8, which is -88.
                byte tempByte = (byte) (quantity_data + 128);
                //风速通信码
                windSpeedByteArray = new byte[]{(byte) 0xbb, 0x00, 0x06, 0x00, 0x00, 0x00, 0x03, 0x02, tempByte, 0x00};
                // Counted before sending; sendWindSpeedCommand gives the count back on failure,
                // and COMMAND_COMPLETE does so on success.
                refreshCount++;
                //关闭自动模式
                if (tb_auto.isChecked()) {
                    // When auto mode is on, it is turned off first, and the handler sends the
                    // speed half a second after the reply, whether that reply succeeded or failed.
                    tb_auto.setChecked(false);
                    sendToDevice.ToDevice("CLOSE_AUTO_MODE", subDomainId, deviceId, new PayloadCallback<ACDeviceMsg>() {
                        @Override
                        public void success(ACDeviceMsg acDeviceMsg) {
                            deviceStatus = 3;
                            // 延迟500毫秒再下发风速命令
                            handler.sendEmptyMessageDelayed(handler_key.AUTO_MODE_CLOSED.ordinal(), 500);
                        }

                        @Override
                        public void error(ACException e) {
                            // 延迟500毫秒再下发风速命令
                            handler.sendEmptyMessageDelayed(handler_key.AUTO_MODE_CLOSED.ordinal(), 500);
                        }
                    });
                } else {
                    //发送风速设置命令
                    sendWindSpeedCommand(windSpeedByteArray);
                }
                MainTabActivity.collectOperationData("app_operate","风速");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Stops and holds polling so poll results cannot move the bar during the drag.
            stopTimer();
            isPollingHeld = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {

            // Offline or powered-off devices always show 0%; otherwise the percentage is progress
            // plus one, so progress 0 shows 1%.
            if (deviceStatus != 0 && deviceStatus != 2 && tb_operating_status.isChecked()) {
                quantity_data = seekBar.getProgress() + 1;
            } else {
                quantity_data = 0;
            }
            // Shifts the label by moveStep pixels per progress unit; at 4.0 px, progress 50 places
            // it at 200 px.
            quantity.layout((int) (progress * moveStep), 3, seekbarWidth, 80);
            quantity.setText(quantity_data + "%");
            // Also posts PROCESSCHANG, which sets the same text again from the handler.
            handler.sendEmptyMessage(handler_key.PROCESSCHANG.ordinal());
        }
    };
    /**
     * 风速进度条
     */
    private SeekBar mSeekBarSelf;
    /**
     * 风速百分比
     */
    private int quantity_data;
    /**
     * 主拖动风速视图
     */
    View seekbarView;
    /**
     * 发送设备控制命令
     */
    private SendToDevice sendToDevice;
    /**
     * Created in onResume and replaced by getOrderList before each task-list query.
     */
    private ACMsgHelper msgHelper;
    /**
     * Pixels per progress unit, computed once the seek bar has been measured.
     */
    private float moveStep = 0.0f;
    // seekbarview自身宽度
    private int seekbarWidth;
    // 增加拖动文本
    private TextMoveLayout textMoveLayout;
    private TextView quantity, tv_buy;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Commands sent but not yet settled; COMMAND_COMPLETE decrements it, and polling resumes only
     * when it reaches zero.
     */
    private int refreshCount = 0;
    // 剩余时间进度视图
    private SampleView processbar;
    // pm25布局
    private LinearLayout pm25ll;

}
