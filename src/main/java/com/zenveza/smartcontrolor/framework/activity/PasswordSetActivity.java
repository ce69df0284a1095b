/*
 * Finishes one of two phone-based flows, chosen by the integer "flag" extra: 1 resets the
 * password, and any other value (0 when absent) completes registration with a nickname and
 * password. The phone number and verification code arrive as intent extras and are sent with
 * either request. A reset calls resetPassword, which on success records the user through
 * MainApplication.UserLogin and opens LoginActivity. Registration calls register, which on success
 * records the user, stores the displayed location locally and passes it to saveUserLocation. That
 * method opens LoginActivity whether the profile update succeeds or fails, and on success also
 * calls synUserRegisterInfo.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.bradalin.service.ACUserInfo;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.model.UserInfo;

public class PasswordSetActivity extends BaseActivity {
    private EditText et_pwd, et_pwdConfirm, et_name;
    private String phone, verifyCode;
    /**
     * Read from the intent in onCreate before initView runs; initView uses it to choose which
     * views to hide and which click handler to attach.
     */
    private int flag;
    private Button finish;
    private View rl_person, rl_location;
    private TextView tvLocation, tv_pwd_confirm, tv_confirm_pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The extras are read before the layout is built, so flag, phone and verifyCode are
            // set when initView and the later requests use them.
            flag = getIntent().getIntExtra("flag", 0);
            phone = getIntent().getStringExtra("phone");
            verifyCode = getIntent().getStringExtra("verifyCode");
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_password_set);
            setNavBtn(R.drawable.back, 0);
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        try {
            et_pwd = (EditText) findViewById(R.id.edit_pwd);
            et_pwdConfirm = (EditText) findViewById(R.id.edit_confirm);
            et_name = (EditText) findViewById(R.id.edit_name);
            tvLocation = (TextView) findViewById(R.id.tv_location_city);
            rl_person = findViewById(R.id.rl_person);
            rl_location = findViewById(R.id.rl_location);
            finish = (Button) findViewById(R.id.btn_finish);
            tv_pwd_confirm = (TextView) findViewById(R.id.tv_pwd_confirm);
            tv_confirm_pwd = (TextView) findViewById(R.id.tv_confirm_pwd);
            // Reset mode hides the nickname row, the location row and the second password label,
            // so only the two password fields are used.
            if (flag == 1) { // reset password
                rl_person.setVisibility(View.GONE);
                rl_location.setVisibility(View.GONE);
                tv_confirm_pwd.setVisibility(View.GONE);
                this.setTitle(getString(R.string.title_reset_pwd));
                tv_pwd_confirm.setText(getString(R.string.tv_reset_password));
                finish.setText(getResources().getString(R.string.filter_cleared));
                finish.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String pwdStr = et_pwd.getText().toString();
                        String pwdConfirmStr = et_pwdConfirm.getText().toString();
                        // Passwords must be 6–30 characters, counted without trimming, unlike the
                        // trimmed checks in ModifyPasswordActivity. Example: "abc12" (5
                        // characters) gets the length toast, while "abc123" passes if the
                        // confirmation matches it exactly.
                        if (pwdStr.length() == 0
                                || pwdStr.length() < 6
                                || pwdStr.length() > 30) {
                            ShowToast("请输入6-30位密码");
                        } else if (!pwdStr.equals(pwdConfirmStr)) {
                            ShowToast("新密码输入不一致");
                        } else {
                            hideSoftInput(finish);
                            resetPassword(pwdStr);
                        }
                    }
                });
            } else { // register
                this.setTitle(getString(R.string.user_info));
                finish.setText(getResources().getString(R.string.complete_register));
                // Registration mode keeps every row visible and sends the nickname and password
                // entered here together with the phone and code from the intent.
                finish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pwdsetname = et_name.getText().toString();
                        String pwdStr = et_pwd.getText().toString();
                        String pwdConfirmStr = et_pwdConfirm.getText().toString();
                        tvLocation.getText().toString();
                        // Checks stop at the first failure, in this order: empty nickname,
                        // password length outside 6–30, then a confirmation that differs. The
                        // field that failed is shaken, and the last two failures also show a
                        // toast.
                        if (pwdsetname.length() == 0) {
                            et_name.startAnimation(shake);
                        } else if (pwdStr.length() == 0
                                || pwdStr.length() < 6
                                || pwdStr.length() > 30) {
                            et_pwd.startAnimation(shake);
                            ShowToast("请输入6-30位密码");
                        } else if (!pwdStr.equals(pwdConfirmStr)) {
                            et_pwdConfirm.startAnimation(shake);
                            ShowToast("新密码输入不一致");
                        } else {
                            hideSoftInput(finish);
                            // Registers with an empty mail string; the phone and verifyCode used
                            // in the request come from the intent extras.
                            register("", pwdsetname, pwdStr);
                        }
                    }
                });
            }
        } catch (Exception e) {
        }

    }

    /**
     * Reloads the location label from the "location" preference each time the screen comes back to
     * the foreground, so a value saved while it was paused is shown and later used by register.
     */
    @Override
    public void onResume() {
        super.onResume();
        tvLocation.setText(PreferencesUtils.getString(this, "location"));
    }

    /**
     * Sends the stored phone and verifyCode with the new password. Success logs the returned user
     * in locally, opens LoginActivity and closes this screen. Failure shows a toast and keeps the
     * screen open so the user can retry.
     */
    private void resetPassword(String password) {
        try {
            AC.accountMgr().resetPassword(phone, password, verifyCode, new PayloadCallback<ACUserInfo>() {
                @Override
                public void success(ACUserInfo userInfo) {
                    ShowToast("重置密码成功");
                    MainApplication.getInstance();
                    MainApplication.UserLogin(new UserInfo(userInfo.getUserId(), userInfo.getName(), phone));
                    Intent intent = new Intent(PasswordSetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void error(ACException e) {
                    // Code 404 or INTERNET_ERROR gives the network message; any other code gives
                    // the generic retry toast.
                    if (e.getErrorCode() == 404 || e.getErrorCode() == ACException.INTERNET_ERROR) {
                        ShowToast("网络异常，请检查网络连接");
                    } else {
                        ShowToast("修改失败，请重试");
                    }
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * The finish button is disabled while the request is pending and enabled again in both
     * callbacks, so a second tap cannot start a duplicate registration.
     */
    private void register(String mail, String name, String password) {
        try {
            finish.setEnabled(false);
            AC.accountMgr().register(mail, phone, password, name, verifyCode, new PayloadCallback<ACUserInfo>() {
                @Override
                public void success(ACUserInfo userInfo) {
                    MainApplication.getInstance();
                    finish.setEnabled(true);
                    MainApplication.UserLogin(new UserInfo(userInfo.getUserId(), userInfo.getName(), phone));
                    ShowToast("注册成功");
                    // The location is read from the label, which onResume filled from preferences.
                    // It is then written back locally and pushed to the account profile.
                    String location = tvLocation.getText().toString();
                    PreferencesUtils.putString(PasswordSetActivity.this, "location", location);
                    saveUserLocation(location);
                }

                @Override
                public void error(ACException e) {
                    finish.setEnabled(true);
                    if (e.getErrorCode() == 404 || e.getErrorCode() == ACException.INTERNET_ERROR) {
                        ShowToast("网络异常，请检查网络连接");
                    } else {
                        ShowToast("注册失败，请重试");
                    }
                }
            });
        } catch (Exception e) {
            Log.v("exception", e.getMessage());
        }
    }

    /**
     * Puts the location into an ACObject under the key "location" and sends it with
     * setUserProfile. Both outcomes open LoginActivity and close this screen, so a failed profile
     * update is only logged.
     */
    private void saveUserLocation(String location) {

        try {
            ACObject obj = new ACObject();
            obj.put("location", location);
            AC.accountMgr().setUserProfile(obj, new VoidCallback() {
                @Override
                public void success() {

                    Log.i("save user location", "success");
                    Intent intent = new Intent(PasswordSetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // The sync call is wrapped so that an exception thrown there cannot stop
                    // finish() from running.
                    try {
                        synUserRegisterInfo();
                    } catch (Exception e) {

                    }
                    finish();

                }

                @Override
                public void error(ACException e) {
                    Log.i("save user location", e.getMessage());
                    Intent intent = new Intent(PasswordSetActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the left button is handled here, and it closes the screen without sending anything.
     */
    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        if (component == TitleBar.LEFT) {
            finish();
        }
    }

    /**
     * Sends the registration info through a new ACMsgHelper. Both callbacks are empty, so the
     * outcome does not change this screen, which finishes right after this call returns.
     */
    private void synUserRegisterInfo() {
        ACMsgHelper msgHelper = new ACMsgHelper();
        msgHelper.synUserRegisterInfo(new VoidCallback() {
            @Override
            public void success() {

            }

            @Override
            public void error(ACException arg0) {

            }
        });
    }

}
