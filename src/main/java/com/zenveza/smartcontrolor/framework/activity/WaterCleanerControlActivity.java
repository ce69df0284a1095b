/*
 * Shows the live state of one water purifier, polls it for changes, and lets the user delete the
 * device or reset its Wi-Fi. Each onResume queries the device through ACMsgHelper and reloads its
 * bound users. The query's success posts GETEVICEINFO_SUCCESS to the handler. On the first result
 * after a resume, the handler draws the full view and starts a three-second Timer that repeats the
 * query; later results redraw only the fields that changed. onPause stops the timer, so the next
 * resume starts the cycle again. Deleting unbinds the device and, for the admin, also removes the
 * stored binding records for every bound user before closing.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.DeviceInfo;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;
import com.zenveza.smartcontrolor.framework.view.CircleView;
import com.zenveza.smartcontrolor.framework.view.DrawPopMenuCommercial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 净水器主Activity
 *
 */
public class WaterCleanerControlActivity extends BaseActivity {
    View headerView, seekbarView;
    private LinearLayout llTds;
    /**
     * Static, so one timer is shared by every instance of this screen; a non-null value tells the
     * handler that polling is already running.
     */
    private static Timer mTimer;
    private TimerTask mTimerTask = null;
    private DrawPopMenuCommercial popMenu;
    private CircleView pv; // 制水进度
    private ImageView ivRunStatus;// 运行状态
    private TextView tvStatus; // 设备当前状态

    public static String s;
    /**
     * Counts timer runs since the last stop; it is only logged, and stopTimer resets it to 0.
     */
    private int count;
    private String physicalDeviceId = "";

    private long subDomainId; //域ID

    private long deviceId; //设备ID
    /**
     * Taken from the intent; values 0 and 2 are treated as offline throughout, which means no
     * polling and a "--" reading.
     */
    private long deviceStatus; //设备状态

    /**
     * Filled by getAdminUserId; it is set to an empty list before the asynchronous lookup, so the
     * unbind cleanup loop can still iterate if the lookup has not returned.
     */
    private List<ACDeviceUser> deviceUserList;
    /**
     * Set true after every query result and command outcome; a later GETEVICEINFO_SUCCESS calls
     * RefreshView only while it is true.
     */
    private boolean refreshFlag;

    private DeviceInfo deviceInfo;
    /**
     * The previously shown result; RefreshView diffs the new deviceInfo against it, and the
     * handler replaces it after each result.
     */
    private DeviceInfo oldDeviceInfo; //设备状态

    private Intent intent;
    /**
     * While true, the timer task keeps sleeping in one-second steps after its query, which holds
     * back the timer's next run.
     */
    private boolean isPause; //设置 线程暂停标志
    /**
     * User id of the first bound user whose type is 1; it is compared with the logged-in user
     * after a successful unbind.
     */
    private long adminId; //管理员ID
    private ACMsgHelper msgHelper = new ACMsgHelper();
    /**
     * True between onPause and the next onResume; while it is set, a query result only takes the
     * refresh path and never starts the timer.
     */
    private boolean isOnPause = false;
    private String deviceName = "";
    private boolean isTimerNull;

    /**
     * Created with the no-argument constructor while the activity is built, so messages posted
     * from query callbacks on the timer thread are handled on that thread and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);

                // msg.what carries a handler_key ordinal; a number outside the enum throws here
                // and is caught below.
                handler_key key = handler_key.values()[msg.what];
                switch (key) {

                    case GETEVICEINFO_SUCCESS:
                        // Example: after onResume with deviceStatus 1, onPause has left mTimer
                        // null, so this branch starts polling and draws every field; the next
                        // result, produced by the timer, finds mTimer set and goes to RefreshView
                        // instead.
                        if (!isOnPause && mTimer == null) {

                            if (deviceStatus != 0 && deviceStatus != 2) {
                                startTimer();
                            }

                            if (deviceInfo != null && deviceStatus != 0 && deviceStatus != 2) {
                                setView();
                            }
                        } else {
                            if (refreshFlag) {
                                RefreshView();
                            }
                        }

                        // Saved after drawing, so the next result is compared with what was just
                        // shown.
                        oldDeviceInfo = deviceInfo;

                        break;
                    case COMMAND_COMPLETE:
                        refreshFlag = true;
                        // A completed command triggers an immediate re-query instead of waiting
                        // for the next timer run.
                        queryDevice();
                        break;
                    case COMMAND_FAILED:
                        refreshFlag = true;
                        break;
                    case DEVICE_UNBIND_SUCCESS:
                        try {
                            // Builds one {"userId": id} map per bound user so the helper can
                            // delete each user's record of this device.
                            ArrayList<HashMap<String, Object>> userIdList = new ArrayList<>();
                            for (ACDeviceUser deviceUser : deviceUserList) {
                                HashMap<String, Object> userIdMap = new HashMap<>();
                                userIdMap.put("userId", deviceUser.getUserId());
                                userIdList.add(userIdMap);
                            }
                            // Both callbacks close the screen, so the user leaves whether or not
                            // the cleanup succeeds.
                            msgHelper.deleteUnbindDeviceInfo(
                                    deviceId,
                                    adminId,
                                    deviceName,
                                    userIdList,
                                    new VoidCallback() {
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
     * 处理消息类型
     */
    private enum handler_key {
        /**
         * Senders post ordinal() of these constants and the handler maps numbers back with
         * values(), so both sides must use this same enum.
         */
        GETEVICEINFO_SUCCESS,// 获取净水器信息成功
        REFRESH, // 刷新

        PROCESSCHANG, // 在线升级
        SET_STATE_BY_POWER, // 控制开关机
        COMMAND_COMPLETE, // update device success
        COMMAND_FAILED,
        DEVICE_UNBIND_SUCCESS//删除设备接口返回
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_water_cleaner_control);
            setNavBtn(R.drawable.back, null,
                    R.drawable.t_more, null);
            // Starts as an empty DeviceInfo so the first RefreshView has something to diff
            // against.
            oldDeviceInfo = new DeviceInfo();

            deviceId = getIntent().getLongExtra(
                    "deviceId", 0);
            subDomainId = getIntent().getLongExtra(
                    "subDomainId", 0);
            deviceStatus = getIntent().getLongExtra(
                    "deviceStatus", 0);
            // getStringExtra returns null when the extra is absent, so both values may be null
            // here.
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            deviceName = getIntent().getStringExtra("deviceName");

            // onResume sets the title from this shared cache rather than from the field.
            ConstantCache.deviceName = deviceName;

            deviceInfo = new DeviceInfo();
            initView();
            initEvents();

            // Offline devices get a placeholder reading and a prompt to rebind or reset Wi-Fi; the
            // handler will not start polling for them.
            if (deviceStatus == 0L || deviceStatus==2L) {
                pv.setTdsValue("--");
                tvStatus.setText("运行状态：无制水");
                Toast.makeText(this, "设备当前 不在线,请重新绑定或重置WIFI", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * View初始化
     */
    public void initView() {
        try {

            headerView = findViewById(R.id.titlebar_layout);
            llTds = (LinearLayout) findViewById(R.id.ll_tds);
            llTds.setFocusable(true);
            llTds.setFocusableInTouchMode(true);
            llTds.requestFocus();
            popMenu =  new DrawPopMenuCommercial(this);

            tintManager.setTintColor(getResources().getColor(R.color.title_bg));
            headerView.setBackgroundResource(R.color.title_bg);

            //水进度
            ivRunStatus = (ImageView) findViewById(R.id.iv_run_status);
            tvStatus = (TextView) findViewById(R.id.tv_status);

            pv = (CircleView) findViewById(R.id.progress_ball_view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 事件绑定初始化
     */
    public void initEvents() {

        try {

            headerView.setBackgroundResource(R.color.title_bg);


            // Menu position 0 deletes the device after a confirmation dialog; any other position
            // opens the Wi-Fi password reset screen.
            popMenu.setPopMenuClickListener(new DrawPopMenuCommercial.PopMenuClickListener() {

                @Override
                public void popMenuClick(int position) {
                    Intent intent = new Intent();
                    // 删除设备
                    if (position == 0) {

                        // 提示是否删除
                        new AlertDialogUserDifine(WaterCleanerControlActivity.this)
                                .builder()
                                .setMsg("是否删除当前设备？")
                                .setNegativeButton(
                                        getString(R.string.cancel),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                popMenu.closePopMenu();
                                            }
                                        })
                                .setPositiveButton(
                                        getString(R.string.sure),
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                ACBindMgr bindMgr = AC
                                                        .bindMgr();

                                                // The sub-domain name is looked up from the numeric
                                                // sub-domain id after narrowing it to int.
                                                String subDomainName = SendToDevice.getSubDomain((int) subDomainId);

                                                bindMgr.unbindDevice(
                                                        subDomainName,
                                                        deviceId,
                                                        new VoidCallback() {
                                                            @Override
                                                            public void error(
                                                                    ACException arg0) {
                                                                Toast.makeText(
                                                                        WaterCleanerControlActivity.this,
                                                                        "设备删除失败，请重试",
                                                                        Toast.LENGTH_SHORT).show();

                                                            }

                                                            @Override
                                                            public void success() {
                                                                Toast.makeText(
                                                                        WaterCleanerControlActivity.this,
                                                                        "设备删除成功",
                                                                        Toast.LENGTH_SHORT).show();
                                                                // Only the admin runs the extra record cleanup
                                                                // through the handler; everyone else just leaves.
                                                                // adminId stays at its earlier value, initially 0,
                                                                // until listUsers returns.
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
                                        }).show();// 显示

                    } else {// 重置密码
                        intent.setClass(WaterCleanerControlActivity.this,
                                ResetWifiPasswordActivity.class);
                        // The reset screen receives the id under the key "subdomainId".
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

    @Override
    protected void onResume() {
        try {
            super.onResume();
            popMenu.closePopMenu();
            // queryDevice reads the device id from this field, so queries depend on onResume
            // having run first.
            intent = getIntent();
            isOnPause = false;

            setTitle(ConstantCache.deviceName);

            // Each resume runs one query at once; because onPause cleared mTimer, its result
            // restarts polling.
            queryDevice();
            // Reloads the bound-user list and adminId on each resume.
            getAdminUserId(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置view
     *
     */
    private void setView() {

        try {


            // The humidity value is what the circle view shows as its reading.
            long humidity = deviceInfo.getHumidityValue();

            pv.setTdsValue("" + humidity);

            // The running text appears only when runStatus is 1 and workState is 1. Any other
            // pair, for example runStatus 1 with workState 0, shows that no water is being made.
            if (deviceInfo.getRunStatus() == 1) {

                long status=deviceInfo.getWorkState();

                if (status ==1) {
                    tvStatus.setText("运行状态：制水中");

                } else {

                    tvStatus.setText("运行状态：无制水");

                }
            } else {
                tvStatus.setText("运行状态：无制水");
            }



        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 查询设备
     */
    private void queryDevice() {

        try {

            // Only the fourth list, the water purifier ids, carries an entry, so only this one
            // device is queried.
            ArrayList<HashMap<String, Object>> waterPurifierIdList = new ArrayList<>();

                HashMap<String, Object> map = new HashMap<>();
                map.put("deviceId", intent.getLongExtra("deviceId", 0));

                waterPurifierIdList.add(map);

            msgHelper.queryDevice(
                    new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(),
                    new ArrayList<HashMap<String, Object>>(),
                    waterPurifierIdList,
                    new ArrayList<HashMap<String, Object>>(),
                    new PayloadCallback<HashMap<String, List<DeviceInfo>>>() {

                        @Override
                        public void success(
                                HashMap<String, List<DeviceInfo>> devices) {
                            Log.i("queryDevice", "success");

                            // A missing or empty "waterDeviceInfoList" keeps the previous
                            // deviceInfo, but the handler is still notified.
                            if (devices == null
                                    || devices
                                    .get("waterDeviceInfoList") == null
                                    || devices
                                    .get("waterDeviceInfoList")
                                    .size() == 0) {

                            } else {
                                List<DeviceInfo> list = devices
                                        .get("waterDeviceInfoList");
                                // Only the first entry is used, since a single id was requested.
                                deviceInfo = list.get(0);

                            }

                            refreshFlag = true;

                            handler.sendEmptyMessage(handler_key.GETEVICEINFO_SUCCESS
                                    .ordinal());

                        }

                        @Override
                        public void error(ACException arg0) {
                            // Failures are only logged; while polling runs, the next timer run
                            // queries again.
                            Log.i("queryDevice", "error");
                        }

                    });

        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * 刷新view
     */
    private void RefreshView() {

        try {

            // Each returned string is matched against field names below; any string not listed is
            // ignored.
            ArrayList<String> change = oldDeviceInfo.onEquals(deviceInfo);

            // An offline status set at launch overrides every diff and keeps the placeholder
            // display.
            if (deviceStatus == 0 || deviceStatus==2) {
                pv.setTdsValue("--");
                tvStatus.setText("运行状态：无制水");
            } else {


                refreshFlag = true;

                for (int i = 0; i < change.size(); i++) {
                    switch (change.get(i)) {

                        case "runStatus":

                            // A runStatus change updates the text only when the value becomes 0; a
                            // switch to 1 is shown only if workState also changed in the same
                            // diff.
                            if (deviceInfo.getRunStatus() == 0) {
                                // 显示当前状态

                tvStatus.setText("运行状态：已关闭");

                            }



                            break;

                        case "workState":

                            // Applies the same rule as setView: running text only for runStatus 1
                            // with workState 1.
                            if (deviceInfo.getRunStatus() == 1) {
                                long status=deviceInfo.getWorkState();
                                if (status ==1) {
                                    // 显示当前状态

                                    tvStatus.setText("运行状态：制水中");

                                } else {
                                    // 显示当前状态

                                    tvStatus.setText("运行状态：无制水");

                                }

                            } else {
                                tvStatus.setText("运行状态：无制水");
                            }
                            break;

                        case "humidityValue":
                            long tds = deviceInfo.getHumidityValue();
                            // Same reading as setView, redrawn only when the humidity value
                            // changed.
                            pv.setTdsValue("" + tds);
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

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            // Only the left title button is handled here; it closes the screen.
            case LEFT:
                finish();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child screen returning 200 closes this one too; TelShareActivity sets that code after
        // a successful share.
        switch (resultCode) {
            case 200:

                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPause() {

        // Polling stops while the screen is hidden; a query already in flight can still post a
        // result, which then takes only the refresh path because isOnPause is set.
        stopTimer();
        popMenu.closePopMenu();
        isOnPause = true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Stops the circle view's wave before dropping the reference.
        pv.stopWave();
        pv = null;
        super.onDestroy();
    }

    // 判断数值是否在范围内
    public static boolean rangeInDefined(int current, int min, int max) {
        // True when current lies within min..max inclusive. Example: min 10, max 20, current 15
        // gives max 15 and min 15, so true. Current 25 gives 25 against 20, so false. If min is
        // above max, the left side is at least min and the right side at most max, so the result
        // is always false.
        return Math.max(min, current) == Math.min(current, max);
    }

    /**
     * 启动Timer
     */
    private void startTimer() {

        try {

            // isTimerNull is true only when neither a timer nor a task existed, and scheduling
            // below happens only in that case, because java.util.Timer rejects a task that is
            // already scheduled.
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

                        // After each query the task sleeps one second and keeps sleeping while
                        // isPause is true; a Timer runs its tasks one at a time, so this delays
                        // later runs.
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
            if (isTimerNull && mTimer != null && mTimerTask != null) {
                // The first query comes 3 s after starting, then runs repeat about every 3 s in
                // Timer's fixed-delay mode.
                mTimer.schedule(mTimerTask, 3000, 3000); // tds查询
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止Timer
     */
    private void stopTimer() {

        try {
            if (mTimer != null ) {
                // A cancelled Timer cannot schedule again, so both references are nulled; the null
                // mTimer is also what lets the next query result restart polling.
                mTimer.purge();
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            // Resets the run counter so the log restarts from 0 after the next start.
            count = 0;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //获取管理员account_id
    private void getAdminUserId(long deviceId) {
        try {

            ACBindMgr bindMgr = AC.bindMgr();

            // Reset before the asynchronous lookup; the success callback replaces it with the
            // service's list.
            deviceUserList = new ArrayList<>();
            bindMgr.listUsers("yadu", deviceId, new PayloadCallback<List<ACDeviceUser>>() {
                @Override
                public void success(List<ACDeviceUser> acBindings) {
                    Log.i("get admin user id", "success");

                    deviceUserList = acBindings;

                    for (ACDeviceUser deviceUser : acBindings) {

                        // The first user with type 1 becomes adminId; if none has that type, the
                        // earlier value stays.
                        if (deviceUser.getUserType() == 1L) {
                            adminId = deviceUser.getUserId();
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
