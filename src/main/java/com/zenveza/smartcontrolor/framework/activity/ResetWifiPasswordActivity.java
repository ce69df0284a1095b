/*
 * Screen that sends a new WiFi password to a device through the cloud SDK's device activator and
 * shows a countdown on the button while it waits. onCreate sets up the views, picks an activator
 * from the subdomain, and pre-fills the password saved for the current SSID. onClick checks that
 * the phone is on WiFi, starts a countdown loop on a background looper plus a Timer that share the
 * count, time and terminateCount fields, calls deviceActive, and stores the SSID and password. The
 * activator callback either closes with result 200 or restores the button, and onPause, onStop and
 * onDestroy stop the timer, the link and the loop.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.ACDeviceActivator;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceBind;
import com.bradalin.service.ACException;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.utils.NetUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 修改密码Activity
 */
public class ResetWifiPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText etPassword;
    private TextView wifiName;
    private Button connect;
    private long subdomainId;
    private String physicalDeviceId;
    /**
     * Handler on a background HandlerThread looper that runs the countdown step; each reset tap
     * quits the previous looper and replaces it.
     */
    private Handler mHandler;
    /**
     * Seconds left in the countdown, recomputed as 60 minus count in oneSecondThread and read by
     * uiHandler to decide whether to keep ticking.
     */
    private int time = 60;
    /**
     * Elapsed ticks, incremented by the Timer task on the Timer's thread and reset to 0 on each
     * reset tap and in stopTimer.
     */
    private int count = 0;
    private Timer mTimer;
    private TimerTask mTimerTask = null;
    /**
     * Stop flag for the countdown loop; only a reset tap clears it, while error, pause, resume and
     * destroy all set it.
     */
    private boolean terminateCount = false;
    private ToggleButton button1;

    ACBindMgr bindMgr;
    ACDeviceActivator deviceActivator;

    @Override protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_reset_wifi);
            setNavBtn(R.drawable.back, 0);
            setTitle("WiFi重置");
            time = 60;
            bindMgr = AC.bindMgr();
            initView();
        } catch (Exception e) {

        }
    }

    public void initView() {
        try {
            connect = (Button) findViewById(R.id.btn_reset);
            button1 = (ToggleButton) findViewById(R.id.show_password);
            connect.setOnClickListener(this);
            etPassword = (EditText) findViewById(R.id.et_password_reset);
            wifiName = (TextView) findViewById(R.id.wifi_name_reset);
            // Defaults to 0 when the extra is missing; the first two checks below use this intent
            // value and the rest read ConstantCache.subDomainId, so either source can select
            // deviceActivator(2).
            subdomainId = getIntent().getLongExtra("subdomainId", 0);
            // 这些子域使用激活方式2，其余使用激活方式1
            if (subdomainId == 302 || subdomainId == 448
                    || ConstantCache.subDomainId == 944 || ConstantCache.subDomainId == 945
                    || ConstantCache.subDomainId == 946 || ConstantCache.subDomainId == 947
                    || ConstantCache.subDomainId == 1075 || ConstantCache.subDomainId == 1083
                    || ConstantCache.subDomainId == 5264 || ConstantCache.subDomainId == 1286
                    || ConstantCache.subDomainId == 5449) {
                deviceActivator = AC.deviceActivator(2);

            } else {
                deviceActivator = AC.deviceActivator(1);
            }
            // The activator's SSID is shown here, matched against the saved network below, and
            // used as the link target in deviceActive.
            wifiName.setText(deviceActivator.getSSID());
            physicalDeviceId = getIntent().getStringExtra("physicalDeviceId");
            connect.setEnabled(true);
            connect.setText(getString(R.string.title_wifi_reset));
            // Checked maps to masked input in the listener below, so the password starts hidden
            // once the toggle is flipped back.
            button1.setChecked(true);
            connect.setBackgroundResource(R.drawable.shape_btn_green);
            button1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (button1.isChecked()) {//来判断Switch_Button打开或者关闭
                        etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//密文隐藏
                    } else {
                        etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//明文显示
                    }
                }
            });
            // 从本地获取保存的wifi密码
            String savedPwd = PreferencesUtils.getString(this, "wifiPwd");
            String savedWifiName = PreferencesUtils.getString(this, "wifiName");
            // The saved password is reused only when the SSID stored with it equals the current
            // one, so a different network gets no prefill.
            if (savedWifiName != null && savedPwd != null && savedWifiName.equals(deviceActivator.getSSID())) {
                etPassword.setText(savedPwd);
            }

        } catch (Exception E) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any return to the screen sets the stop flag, so a countdown left running when the screen
        // was hidden does not resume.
        terminateCount = true;
    }

    @Override public void onClick(View v) {

        try {
            switch (v.getId()) {
                case R.id.btn_reset:
                    // The phone must be both connected and on WiFi; either failure shows the same
                    // retry toast and starts nothing.
                    if (NetUtils.isConnected(this)) {
                        if (NetUtils.isWifi(this)) {
                            // Resets the countdown state so a second tap starts again from 60
                            // seconds.
                            time = 60;
                            count = 0;
                            terminateCount = false;
                            connect.setEnabled(false);
                            connect.setText(getString(R.string.reset_wifi_active));
                            connect.setBackgroundResource(R.drawable.shape_btn_gray);
                            // Quitting the old looper keeps repeated taps from leaving extra
                            // HandlerThreads running.
                            if (mHandler != null) mHandler.getLooper().quit();
                            HandlerThread mHandlerThread =
                                    new HandlerThread("count", Thread.NORM_PRIORITY);
                            mHandlerThread.start();
                            mHandler = new Handler(mHandlerThread.getLooper());
                            // Starts the tick chain: the step runs on the background looper and
                            // messages uiHandler, which posts the step again.
                            mHandler.post(oneSecondThread);
                            startTimer();
                            // The link gets the raw field text, while the copy stored below is
                            // trimmed.
                            deviceActive(etPassword.getText().toString());
                            // 保存密码到手机
                            PreferencesUtils.putString(this, "wifiName",
                                    deviceActivator.getSSID());
                            PreferencesUtils.putString(this, "wifiPwd",
                                    etPassword.getText().toString().trim());
                        } else {
                            Toast.makeText(getApplication(), "Wifi密碼重置失敗，请重試！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getApplication(), "Wifi密碼重置失敗，请重試！", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Asks the activator to send the SSID and password to physicalDeviceId with the SDK default
     * timeout. On success it toasts, returns result code 200 to the caller and closes. On error it
     * stops the timer, sets the stop flag and restores the enabled green button so the user can
     * retry.
     */
    public void deviceActive(String password) {
        try {
            deviceActivator.startAbleLink(deviceActivator.getSSID(), password, physicalDeviceId,
                    AC.DEVICE_ACTIVATOR_DEFAULT_TIMEOUT, new PayloadCallback<ACDeviceBind>() {
                        @Override
                        public void success(ACDeviceBind deviceBinds) {
                            Toast.makeText(getApplication(), "Wifi重置成功！", Toast.LENGTH_SHORT).show();
                            setResult(200);
                            finish();
                        }

                        @Override public void error(ACException e) {
                            stopTimer();
                            terminateCount = true;
                            connect.setEnabled(true);
                            connect.setText(getString(R.string.title_wifi_reset));
                            connect.setBackgroundResource(R.drawable.shape_btn_green);
                            Toast.makeText(getApplication(), "Wifi重置失敗，请重試！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
        } catch (Exception e) {
            Log.i("Device Bind Failed", e.getMessage());
        }
    }

    @Override protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Posted to mHandler rather than started, so run executes on the background looper each time;
     * for example count 15 gives time 45 and sends arg1 45, and once time is negative or the flag
     * is set nothing is sent, which ends the chain.
     */
    Thread oneSecondThread = new Thread(new Runnable() {
        @Override public void run() {
            try {
                time = 60 - count;
                if (time >= 0 && !terminateCount) {
                    Message msg = new Message();
                    msg.arg1 = 60 - count;
                    uiHandler.sendMessage(msg);
                    connect.setEnabled(false);
                    connect.setBackgroundResource(R.drawable.shape_btn_gray);
                }
            } catch (Exception e) {
            }
        }
    });

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity. Each
     * message sets a label such as "(45S)" and reposts the step with no delay while time is above
     * 0, so the label changes only when the Timer advances count.
     */
    Handler uiHandler = new Handler() {

        @Override public void handleMessage(Message msg) {

            super.handleMessage(msg);
            if (time > 0 && !terminateCount) {
                mHandler.post(oneSecondThread);
                connect.setText(getResources().getString(R.string.reset_wifi_active) + "("
                        + msg.arg1 + "S)");
            }
        }
    };

    /*启动秒计时器*/
    private void startTimer() {
        try {
            // Existing Timer and task are reused; after stopTimer both are null, so a fresh pair
            // is built, as a cancelled Timer or TimerTask cannot be scheduled again.
            if (mTimer == null) {
                mTimer = new Timer();
            }

            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override public void run() {
                        Log.i("startTimer", "count: " + String.valueOf(count));

                        try {
                            Log.i("startTimer", "sleep(1000)...");
                            // Each run waits a second before incrementing, so with the one-second
                            // start delay the first increment lands about two seconds after the
                            // tap.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                        count++;
                    }
                };
            }

            if (mTimer != null && mTimerTask != null) mTimer.schedule(mTimerTask, 1000, 1000);
        } catch (Exception e) {

        }
    }

    /*停止秒计时器*/
    private void stopTimer() {
        try {
            // Clearing count here means the next countdown starts from 60 even before onClick
            // resets it.
            count = 0;
            if (mTimer != null) {
                mTimer.purge();
                mTimer.cancel();
                mTimer = null;
            }

            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
        } catch (Exception e) {

        }
    }

    @Override protected void onDestroy() {
        try {
            terminateCount = true;
            // Ending the background looper stops any queued countdown step from running after the
            // screen is gone.
            if (mHandler != null) mHandler.getLooper().quit();
            oneSecondThread.stop();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    @Override protected void onPause() {
        //结束秒计时器
        stopTimer();
        terminateCount = true;
        super.onPause();
    }

    @Override protected void onStop() {
        try {
            super.onStop();
            // Ends any link still in progress once the screen is no longer visible, which keeps
            // its callback from firing against a hidden screen.
            deviceActivator.stopAbleLink();
        } catch (Exception e) {

        }
    }
}
