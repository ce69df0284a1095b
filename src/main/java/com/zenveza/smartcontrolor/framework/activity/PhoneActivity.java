/*
 * Drives the phone-number step of registration (flag 0) or of the flow that needs an existing
 * account (flag 1). The user enters a number, requests a verification code, then submits the code.
 * The get-code tap first asks the account service whether the number exists, and sends a code only
 * when that fits the flow. A sent code starts a 60-second countdown that alternates between a
 * background HandlerThread, which sleeps a second and decrements time, and the main-thread
 * uiHandler, which updates the button label and reposts. A confirmed code hands flag, phone and
 * code to PasswordSetActivity.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

public class PhoneActivity extends BaseActivity {
    /**
     * Account manager fetched in onCreate and used for the existence check; sending and checking
     * codes call AC.accountMgr() again instead.
     */
    ACAccountMgr acMgr;
    private EditText phoneEditText;
    private EditText pwdEditText;
    private RelativeLayout ll_register;
    private Button next;
    private TextView getCode;

    /**
     * Static, so the last number typed is shared by every instance; checkVerifyCode reads it from
     * here rather than taking it as a parameter.
     */
    private static String phone;
    private static String code;
    /**
     * 0 takes the registration branch and 1 the existing-account branch; any other value makes the
     * existence-check success callback do nothing and picks the phone_title heading.
     */
    private int flag;
    private HandlerThread mHandlerThread;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // A missing extra defaults to 0, the registration path.
            flag = getIntent().getIntExtra("flag", 0);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_phone);
            setNavBtn(R.drawable.back, 0);
            acMgr = AC.accountMgr();
            // Background looper with priority 5 on which the countdown runnable sleeps, keeping
            // the one-second waits off the main thread.
            mHandlerThread = new HandlerThread("count", 5);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper());
            initView();
            if (flag == 0) {
                setTitle(getString(R.string.login_register));
            } else {
                setTitle(getString(R.string.phone_title));
            }
        } catch (Exception e) {
        }
    }

    public void initView() {
        try {
            phoneEditText = (EditText) findViewById(R.id.phone);
            pwdEditText = (EditText) findViewById(R.id.login_edit_pwd);
            phoneEditText.setInputType(InputType.TYPE_CLASS_PHONE);
            ll_register = (RelativeLayout) findViewById(R.id.ll_register);
            next = (Button) findViewById(R.id.phone_next);
            getCode = (TextView) findViewById(R.id.icon_password);
            getCode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    phone = phoneEditText.getText().toString();
                    // An empty or malformed number shakes the field and shows a toast instead of
                    // calling the service.
                    if (phone.length() == 0
                            || !StringUtils.isPhoneNumber(phone)) {
                        phoneEditText.startAnimation(shake);
                        ShowToast("请输入正确的手机号码");
                    } else {
                        try {
                            acMgr.checkExist(phone, new PayloadCallback<Boolean>() {
                                @Override
                                public void success(Boolean isExist) {
                                    // Registration needs the number to be new, and flag 1 needs it
                                    // to exist; only a matching case sends a code, and a mismatch
                                    // only shows a toast.
                                    if (flag == 0 && isExist) {
                                        ShowToast("此手机号已被注册");
                                    } else if (flag == 0 && !isExist) {
                                        sendVCode(phone);
                                    } else if (flag == 1 && isExist) {
                                        sendVCode(phone);
                                    } else if (flag == 1 && !isExist) {
                                        ShowToast("您尚未注册");
                                    }
                                }

                                @Override
                                public void error(ACException e) {
                                    ShowToast("网络异常，请重试");
                                }
                            });
                        } catch (Exception e) {
                            Log.v("exception", e.getMessage());
                        }
                    }

                }
            });

            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both fields are re-read on submit, so a number edited after the code was
                    // requested is the one that gets checked.
                    code = pwdEditText.getText().toString();
                    phone = phoneEditText.getText().toString();

                    // The empty-code check comes before the phone check, so its message wins when
                    // both fields are bad.
                    if ("".equals(code)) {
                        ShowToast("验证码不能为空");
                    } else {
                        if (phone.length() == 0
                                || !StringUtils.isPhoneNumber(phone)) {
                            phoneEditText.startAnimation(shake);
                            ShowToast("您输入的手机号格式错误");
                        } else {
                            hideSoftInput(view);
                            checkVerifyCode(PhoneActivity.code);
                        }
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // Only the left button is handled; it closes the screen without passing anything back.
        switch (component) {
            case LEFT:
                PhoneActivity.this.finish();
                break;
        }
    }

    /**
     * Resets the countdown to 60 and greys out the button before the request; the disabled button
     * takes no further taps until the error path or the end of the countdown re-enables it.
     */
    private void sendVCode(String phone) {
        try {
            time = 60;
            terminateCount = false;
            getCode.setEnabled(false);
            getCode.setBackgroundResource(R.drawable.shape_btn_gray);
            AC.accountMgr().sendVerifyCode(phone, 1, new VoidCallback() {
                @Override
                public void success() {
                    ShowToast("成功发送验证码");
                    // The countdown starts only after the service confirms the send.
                    mHandler.post(oneSecondThread);
                }

                @Override
                public void error(ACException e) {
                    // 404 and network errors share one message, 6012 has its own, and anything
                    // else gets a generic failure; every error path re-enables the button because
                    // no countdown runs.
                    if (e.getErrorCode() == 404
                            || e.getErrorCode() == ACException.INTERNET_ERROR) {
                        ShowToast("网络异常，请重试");
                    } else if (e.getErrorCode() == 6012) {
                        ShowToast("您的操作过于频繁，请等待一段时间后再尝试");
                    } else {
                        ShowToast("获取验证码失败");
                    }
                    getCode.setEnabled(true);
                    getCode.setBackgroundResource(R.drawable.shape_btn_orange);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Asks the service whether verifyCode matches the static phone. On true it opens
     * PasswordSetActivity with flag, phone and code and finishes this screen; on false or error it
     * only shows a toast and stays.
     */
    private void checkVerifyCode(final String verifyCode) {
        try {
            AC.accountMgr().checkVerifyCode(PhoneActivity.phone, verifyCode, new PayloadCallback<Boolean>() {

                @Override
                public void success(Boolean aBoolean) {
                    if (aBoolean == true) {
                        Intent intent=new Intent(PhoneActivity.this, PasswordSetActivity.class);
                        intent.putExtra("flag", flag);
                        intent.putExtra("phone", PhoneActivity.phone);
                        intent.putExtra("verifyCode", verifyCode);
                        startActivity(intent);
                        PhoneActivity.this.finish();
                    }else {
                        ShowToast("您输入的验证码有误，请检查后输入");
                    }

                }

                @Override
                public void error(ACException e) {
                    if (e.getErrorCode() == 404
                            || e.getErrorCode() == ACException.INTERNET_ERROR) {
                        ShowToast("网络异常，请检查网络连接");
                    } else {
                        ShowToast("验证失败");
                    }
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Seconds left; sendVCode resets it to 60 and only the countdown runnable decrements it.
     */
    int time = 60;
    /**
     * onDestroy sets this so that a run or message already queued takes the stop branch.
     */
    boolean terminateCount = false;
    // Waits one second, then reports the remaining seconds to uiHandler
    Thread oneSecondThread = new Thread(new Runnable() {
        @Override
        public void run() {
            try {
                // Posted to mHandler as a Runnable, so run executes on the HandlerThread: it
                // decrements first, then sleeps one second, then sends the new value. Trace: time
                // 60 yields message 59 and the label (59S), and so on until a run takes 1 down to
                // 0.
                if (time > 0 && !terminateCount) {
                    time--;
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.arg1 = time;
                    uiHandler.sendMessage(msg);
                }
            } catch (Exception e) {
            }
        }
    });

    /**
     * Built with no looper argument during field initialization, so it handles messages on the
     * main thread and may touch the views.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                // Tests the shared time, not msg.arg1; once the last run has reached 0 the label
                // is restored and the button re-enabled, so the last number shown is (1S).
                if (time > 0 && !terminateCount) {
                    getCode.setText("(" + msg.arg1 + "S)");
                    // Reposting the same runnable drives the next tick; the chain ends by itself
                    // when time reaches 0.
                    mHandler.post(oneSecondThread);
                } else {
                    getCode.setText(getString(R.string.code_get));
                    getCode.setEnabled(true);
                    getCode.setBackgroundResource(R.drawable.shape_btn_orange);
                }

            } catch (Exception e) {
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Teardown order: the flag first, then queued UI messages and pending runnables are
            // dropped, then the looper quits.
            terminateCount = true;
            uiHandler.removeCallbacksAndMessages(null);
            mHandler.removeCallbacks(oneSecondThread);
            mHandlerThread.quit();
            oneSecondThread.stop();
        }catch (Exception e){
        }finally {
            // Runs even if a teardown step throws, leaving the button in its idle state.
            getCode.setText(getString(R.string.code_get));
            getCode.setEnabled(true);
            getCode.setBackgroundResource(R.drawable.shape_btn_orange);
        }
    }
}
