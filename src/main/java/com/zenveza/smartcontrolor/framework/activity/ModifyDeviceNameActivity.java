/*
 * Renames a bound device. onCreate reads the "currentDeviceName" and "deviceId" extras and
 * prefills the edit field with the current name. A commit click rejects an empty or unchanged name
 * with a toast, and otherwise sends the new name through AC.bindMgr().changeName. On success the
 * new name is stored in ConstantCache.deviceName. Both success and failure close the screen, and
 * cancel or back close it without sending anything.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACException;
import com.ta.utdid2.android.utils.StringUtils;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;

public class ModifyDeviceNameActivity extends BaseActivity {

    private Button btnCommit;
    private EditText deviceNameModify;
    private String currentDeviceName;
    private long deviceId;
    ACMsgHelper msgHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.modify_device_name);
            // Sets a left title-bar button labelled "取消" with no right button; HandleTitleBarEvent
            // treats LEFT as cancel.
            setNavBtn(0, "取消", 0, "");
            setTitle("设备重命名");
            currentDeviceName = getIntent().getStringExtra("currentDeviceName");
            // Without the extra the id defaults to 0, and that id is sent with the rename request.
            deviceId = getIntent().getLongExtra("deviceId",0);
            initView();
        }catch (Exception e){
        }
    }

    private void initView(){
        deviceNameModify = (EditText) findViewById(R.id.device_name_modify);  //设备原名
        // Concatenating with "" turns a null name into the text "null" instead of passing null to
        // setText.
        deviceNameModify.setText(currentDeviceName+"");  //EditText设备原名
        btnCommit = (Button) findViewById(R.id.btn_commit);  //提交按钮
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                msgHelper = new ACMsgHelper();
                try {
                    // The checks run in order: an empty field shows the empty-name toast, an
                    // unchanged name the nothing-changed toast, and only a different non-empty
                    // name reaches the server.
                    if (StringUtils.isEmpty(deviceNameModify.getText().toString())){
                        Toast.makeText(ModifyDeviceNameActivity.this, "设备名称不能为空", Toast.LENGTH_SHORT).show();
                    }else if (currentDeviceName.equals(deviceNameModify.getText().toString())){
                        Toast.makeText(ModifyDeviceNameActivity.this, "您没有修改任何内容", Toast.LENGTH_SHORT).show();
                    }else if (!(currentDeviceName.equals(deviceNameModify.getText().toString()))){
                        // changeName receives the fixed string "yadu", the device id from the
                        // intent and the field text as it is at click time.
                        AC.bindMgr().changeName("yadu", deviceId, deviceNameModify.getText().toString(), new VoidCallback() {
                            @Override
                            public void success() {
                                Log.i("Modify Device Name","success");
                                // The shared ConstantCache.deviceName is updated only after the
                                // server confirms the rename.
                                ConstantCache.deviceName = deviceNameModify.getText().toString();
                                Toast.makeText(ModifyDeviceNameActivity.this, "设备名称修改成功", Toast.LENGTH_SHORT).show();
                                ModifyDeviceNameActivity.this.finish();
                            }

                            @Override
                            public void error(ACException e) {
                                Log.i("Modify Device Name","error");
                                Toast.makeText(ModifyDeviceNameActivity.this, "设备名称修改失败", Toast.LENGTH_SHORT).show();
                                // A failure also finishes the screen, so retrying means opening it
                                // again.
                                ModifyDeviceNameActivity.this.finish();
                            }
                        });
                    }
                }catch (Exception e1){
                    Log.v("exception",e1.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        // The left (cancel) button closes the screen without sending a rename.
        switch(component){
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }
}
