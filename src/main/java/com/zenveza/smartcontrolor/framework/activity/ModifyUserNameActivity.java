/*
 * Lets the user change their nickname, with the field prefilled from the "name" preference.
 * Pressing the right title-bar button trims the input and rejects an empty or unchanged value with
 * a toast. Otherwise it shows a progress dialog and calls modifyNickName, whose callbacks dismiss
 * that dialog. On success the trimmed name replaces the stored preference and the screen closes.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.bradalin.utils.PreferencesUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.view.CustomProgressDialog;

public class ModifyUserNameActivity extends BaseActivity {
    private EditText etUserName;
    /**
     * Loaded from preferences in initView, with an empty string when absent; used only to detect
     * an unchanged submission.
     */
    private String currentName;
    private CustomProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_modify_user_name);
            setTitle(getResources().getString(R.string.reset_name));
            setNavBtn(0, "取消", 0, "保存");
            initView();
        } catch (Exception e) {
        }
    }

    private void initView() {
        this.etUserName = (EditText) this.findViewById(R.id.et_user_name);
        currentName = PreferencesUtils.getString(this, "name", "");
        this.etUserName.setText(currentName);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                this.finish();
                break;
            case RIGHT:
                String userName = etUserName.getText().toString().trim();
                if (userName.length() == 0) {
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The comparison happens after trimming, so typing "Tom " when "Tom" is stored
                    // counts as no change.
                    if (currentName.equals(userName)) {
                        Toast.makeText(this, "您没有修改任何内容", Toast.LENGTH_SHORT).show();
                    } else {
                        // The dialog must exist before the request, since both callbacks dismiss
                        // it.
                        progressDialog = CustomProgressDialog.createDialog(this);
                        progressDialog.setMessage("正在修改昵称，请稍侯...");
                        progressDialog.show();
                        modifyNickName(userName);
                    }
                }
                break;
        }
    }

    private void modifyNickName(final String newName) {
        try {
            AC.accountMgr().changeNickName(newName, new VoidCallback() {
                @Override
                public void success() {
                    progressDialog.dismiss();
                    ShowToast("修改成功");
                    finish();
                    // Stores newName, the trimmed value passed in, rather than reading the field
                    // again.
                    PreferencesUtils.putString(ModifyUserNameActivity.this, "name", newName);
                    finish();

                }

                @Override
                public void error(ACException e) {
                    progressDialog.dismiss();
                    // Code 404 or INTERNET_ERROR gives the network message; any other code gives
                    // the generic failure toast.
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
}
