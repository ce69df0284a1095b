/*
 * Lets the signed-in user either change their password or change their nickname, picking the mode
 * from the integer "flag" intent extra: 30 means password, and any other value (31 when the extra
 * is absent) means nickname. onCreate sets up the shared oldPassword field for the chosen mode.
 * The title bar's right button runs HandleTitleBarEvent, which checks the fields and then creates
 * the progress dialog before calling modifyPassword or modifyNickName. Both callbacks of each
 * request dismiss that dialog, so progressDialog must be assigned before either network method
 * runs. In nickname mode the oldPassword EditText holds the new nickname rather than a password.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.service.ACException;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.utils.MyEvent;
import com.zenveza.smartcontrolor.framework.view.CustomProgressDialog;

import de.greenrobot.event.EventBus;

public class ModifyPasswordActivity extends BaseActivity {

    public static String strNewName;
    ACAccountMgr accountMgr;
    private LinearLayout oldPasswordLayout;
    private EditText oldPassword, newPassword, confirm;
    /**
     * Created only just before a request is sent; every callback dismisses it, so it is non-null
     * whenever a callback runs.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Mode selector read once in onCreate and checked again on save: 30 selects password change,
     * anything else selects nickname change.
     */
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_modify_password);
            setNavBtn(0, getString(R.string.cancel), 0, getString(R.string.save));
            setTitle(getString(R.string.user_pwd));
            // A missing extra yields 31, which falls into the nickname branch below.
            flag = getIntent().getIntExtra("flag", 31);
            accountMgr = AC.accountMgr();
            initView();
            if (flag == 30) {//修改密码
                oldPasswordLayout.setVisibility(View.VISIBLE);
                setTitle(getString(R.string.modify_password));
                // Masks the typed characters because in this mode the field holds the current
                // password; the 30-character cap matches the upper bound of the new-password
                // length check.
                oldPassword.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
                oldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        30)});
            } else {//重置名字
                setTitle(getString(R.string.reset_name));
                // Shows the stored nickname from preferences only as a hint, so the field starts
                // empty and takes the new nickname, limited to 8 characters by the filter.
                oldPassword.setHint(PreferencesUtils.getString(this, "name"));
                oldPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                        8)});
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        oldPasswordLayout = (LinearLayout) findViewById(R.id.ll);
        oldPassword = (EditText) findViewById(R.id.et_old_password);
        newPassword = (EditText) findViewById(R.id.et_new_password);
        confirm = (EditText) findViewById(R.id.et_confirm);
    }

    /**
     * Sends the nickname change; progressDialog must already exist, because both callbacks dismiss
     * it before showing a toast.
     */
    private void modifyNickName(final String newName) {
        try {
            AC.accountMgr().changeNickName(newName, new VoidCallback() {
                @Override
                public void success() {
                    progressDialog.dismiss();
                    ShowToast("修改成功");
                    finish();
                    // Caches the field's untrimmed text under "name", then posts a MyEvent with
                    // code 34 to the default EventBus so that subscribers listening for that code
                    // can react.
                    PreferencesUtils.putString(ModifyPasswordActivity.this, "name",
                            oldPassword.getText().toString());
                    finish();
                    EventBus.getDefault().post(new MyEvent("", 34));

                }

                @Override
                public void error(ACException e) {
                    progressDialog.dismiss();
                    // Code 404 or INTERNET_ERROR is reported as a network problem; every other
                    // code gets the generic nickname-failure toast.
                    if (e.getErrorCode() == 404 || e.getErrorCode() == ACException.INTERNET_ERROR) {
                        ShowToast("网络异常，请稍候再试");
                    } else {
                        ShowToast("修改昵称失败");
                    }
                }
            });
        } catch (Exception e) {
        }

    }

    /**
     * Sends the old and new password; the result reaches the user only through the callback
     * toasts, and the screen closes only on success.
     */
    public void modifyPassword(String oldPassword, final String newPassword) {
        try {
            AC.accountMgr().changePassword(oldPassword, newPassword, new VoidCallback() {
                @Override
                public void success() {
                    progressDialog.dismiss();
                    ShowToast("修改密码成功");
                    finish();
                }

                @Override
                public void error(ACException e) {
                    progressDialog.dismiss();
                    if (e.getErrorCode() == 404 || e.getErrorCode() == ACException.INTERNET_ERROR) {
                        ShowToast("抱歉，网络异常，请先检查网络连接");
                    } else if (e.getErrorCode() == 3504) { // old password error
                        ShowToast(getString(R.string.change_pwd_old_hint));
                    } else {
                        ShowToast(getString(R.string.change_pwd_error));
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // The left button cancels without saving; the right button checks the fields for the
        // current mode and starts the matching request.
        if (component == TitleBar.LEFT) {
            this.finish();
        } else if (component == TitleBar.RIGHT) {
            if (flag == 30) {
                // Checks run in order and stop at the first failure: empty old password, empty new
                // password, new or confirm length outside 6–30 after trimming, mismatch, then new
                // equal to old. Example: old "abc123", new "abc123", confirm "abc123" passes the
                // length and match checks but is rejected by the last one.
                if (oldPassword.getText().toString().trim().length() == 0) {
                    oldPassword.startAnimation(shake);
                } else if (newPassword.getText().toString().trim().length() == 0) {
                    newPassword.startAnimation(shake);
                } else if (newPassword.getText().toString().trim().length() < 6
                        || newPassword.getText().toString().trim().length() > 30) {
                    ShowToast("请输入6-30位密码");
                } else if (confirm.getText().toString().trim().length() < 6
                        || confirm.getText().toString().trim().length() > 30) {
                    ShowToast("请输入6-30位密码");
                } else if (!newPassword.getText().toString()
                        .equals(confirm.getText().toString())) {
                    ShowToast("新密码输入不一致");
                } else if (newPassword.getText().toString()
                        .equals(oldPassword.getText().toString())) {
                    ShowToast("新旧密码不可一致");
                } else {
                    // The dialog is created before the request so that the callbacks in
                    // modifyPassword have something to dismiss.
                    progressDialog = CustomProgressDialog
                            .createDialog(ModifyPasswordActivity.this);
                    progressDialog.setMessage("密码重置中，请稍侯...");
                    progressDialog.show();
                    modifyPassword(oldPassword.getText().toString(),
                            newPassword.getText().toString());
                }
            } else {

                // In nickname mode only emptiness is checked here; the 8-character limit comes
                // from the input filter set in onCreate.
                if (oldPassword.getText().toString().trim().length() == 0) {
                    oldPassword.startAnimation(shake);
                } else {
                    progressDialog = CustomProgressDialog
                            .createDialog(ModifyPasswordActivity.this);
                    progressDialog.setMessage("正在修改昵称，请稍侯...");
                    progressDialog.show();
                    modifyNickName(oldPassword.getText().toString());
                }
            }
        }
    }

}
