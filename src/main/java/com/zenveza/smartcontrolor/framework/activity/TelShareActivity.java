/*
 * Lets the user share one device with another account by phone number. onCreate loads the layout
 * and takes the device id from the launching intent. The confirm button's click reads and checks
 * the typed number, then asks the cloud bind manager to bind the device to that account. A
 * successful bind sets result code 200 and closes the screen. A failure only shows a toast and
 * leaves the screen open for another try.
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
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.utils.StringUtils;

/**
 * 设备共享Activity
 *
 */

public class TelShareActivity extends BaseActivity implements View.OnClickListener {


    private TextView phoneNum; // 手机号码
    private Button btn_sure; // 确定按钮

    /**
     * Read from the "deviceId" intent extra; it stays 0 when the caller passes none, and that 0
     * goes to the bind call unchanged.
     */
    private long deviceId; // 传递过来的device id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tel_share);
        this.setTitle("手机号共享");
        this.setNavBtn(R.drawable.back, null, 0, null);
        findById();
        Intent intent = getIntent();
        deviceId = intent.getLongExtra("deviceId",0);
    }

    /**
     * 初始化控件
     */
    private void findById() {
        // The field is declared as a TextView but holds the EditText, so getText returns what the
        // user typed.
        phoneNum = (EditText) findViewById(R.id.edt_tel);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
    }

    /*
  * (non-Javadoc)
  *
  * @see android.view.View.OnClickListener#onClick(android.view.View)
  */
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.btn_sure:// 设备共享
                    String userPhoneNum = phoneNum.getText().toString();
                    try {
                        // The empty check runs first, so a blank field shows the format message
                        // without reaching the validator.
                        if (userPhoneNum.length() > 0 && StringUtils.isPhoneNumber(userPhoneNum)) {
                            // Binds the intent's device id to the account identified by the typed
                            // phone number, under the fixed sub-domain string.
                            AC.bindMgr().bindDeviceWithUser("yadu", deviceId, userPhoneNum, new VoidCallback() {
                                @Override
                                public void success() {
                                    ShowToast("共享成功");
                                    // Result code 200 reports a successful share to the caller;
                                    // WaterCleanerControlActivity finishes whenever it receives
                                    // this code.
                                    setResult(200);
                                    finish();
                                }

                                @Override
                                public void error(ACException e) {
                                    // Error code 6007 is shown as an unknown-user message, and
                                    // every other error code gets the generic failure message.
                                    if(e.getErrorCode() == 6007){
                                        ShowToast("用户不存在");
                                    }else{
                                        ShowToast("设备共享失败");
                                    }
                                }
                            });
                        } else {
                            ShowToast("请输入正确手机号");
                        }
                    } catch (Exception e) {
                        Log.v("exception", String.valueOf(e.getMessage()));
                        ShowToast("设备共享失败");
                    }
                    break;

            }
        } catch (Exception e) {

        }
    }



    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {

            // Only the left title button is handled; it closes the screen without setting a
            // result.
            case LEFT:
                finish();

                break;

            default:
                break;
        }

    }
}
