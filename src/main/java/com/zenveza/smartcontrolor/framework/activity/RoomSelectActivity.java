/*
 * Screen for choosing the space a device belongs to, either from the user's space names fetched on
 * every resume or from a name typed into a text field. Selecting a row clears the typed text, and
 * any edit of the text clears every row selection. On commit, if the device is not yet bound, the
 * name is saved as its deviceHome profile value through the bind manager. During binding the name
 * is put in ConstantCache.selectedRoomName for the calling screen instead, and this screen closes.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACException;
import com.bradalin.service.ACObject;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.RoomListAdapter;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.controller.SendToDevice;
import com.zenveza.smartcontrolor.framework.model.RoomNameInfo;

import java.util.ArrayList;
import java.util.List;

public class RoomSelectActivity extends BaseActivity {
    private ListView lvRoomList;
    private Button btnCommit;
    private EditText etDefineName;
    private List<RoomNameInfo> roomNameInfoList = new ArrayList<RoomNameInfo>();
    private RoomListAdapter roomAdapter;
    private long deviceId;
    /**
     * Read from the intent; true means the chosen name is handed back through ConstantCache
     * instead of being saved to the cloud.
     */
    private boolean isDeviceBind = false;
    private String currentRoomName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_select_room);
            setNavBtn(R.drawable.back,0);
            setTitle("空间选择");
            initView();
        }catch (Exception e){}
    }

    private void initView(){
        lvRoomList = (ListView)findViewById(R.id.lv_room_list);
        etDefineName = (EditText)findViewById(R.id.et_define_name);
        btnCommit = (Button)findViewById(R.id.btn_save_room);
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text takes priority; blank or whitespace-only text falls back to the first
                // selected row.
                String selectedRoomName = etDefineName.getText().toString();
                if("".equals(selectedRoomName.trim())){
                    //自动获得选择的空间名称
                    for(RoomNameInfo info : roomNameInfoList){
                        if(info.getIsSelected()){
                            selectedRoomName = info.getRoomName();
                            break;
                        }
                    }
                }
                if(!isDeviceBind){
                    // An empty name here means nothing was typed and no selected row supplied a
                    // name, so the loop below normally finds nothing and the screen stays open
                    // without a request.
                    if("".equals(selectedRoomName)){
                        for(RoomNameInfo info : roomNameInfoList){
                            if(info.getIsSelected()){
                                //设置设备自定义属性
                                saveDeviceProfileInfo(info.getRoomName(), deviceId);
                                break;
                            }
                        }
                        return;
                    }
                    saveDeviceProfileInfo(selectedRoomName, deviceId);
                }else {
                    // The binding flow makes no network call; the name, which may be empty, is
                    // read from the shared cache by whoever handles the bind.
                    ConstantCache.selectedRoomName = selectedRoomName;
                    finish();
                }
            }
        });
        currentRoomName = getIntent().getStringExtra("currentRoomName");
        isDeviceBind = getIntent().getBooleanExtra("isDeviceBind",false);
        if(!isDeviceBind){
            // Read only when not binding; otherwise it stays 0 and is never used, because saving
            // is skipped in that flow.
            deviceId = getIntent().getLongExtra("deviceId",0);
        }
        etDefineName.addTextChangedListener(watcher);
        // The adapter starts empty; rows arrive through updateData after the fetch in onResume.
        roomAdapter = new RoomListAdapter(RoomSelectActivity.this,new ArrayList<RoomNameInfo>());
        roomAdapter.setItemClickListener(new RoomListAdapter.ItemClickListener() {
            @Override
            public void RoomItemSelected(int index) {
                // The text is cleared first because setText fires the watcher, which deselects
                // every row; marking the chosen row afterwards keeps it selected.
                etDefineName.setText("");
                for(int i = 0; i < roomNameInfoList.size(); i++){
                    if(index == i){
                        roomNameInfoList.get(i).setIsSelected(true);
                    }else {
                        roomNameInfoList.get(i).setIsSelected(false);
                    }
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });
        lvRoomList.setAdapter(roomAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume resets the rows and their selection to currentRoomName each
        // time the screen returns.
        getRoomInfoList();
    }

    private void getRoomInfoList(){
        ACMsgHelper msgHelper = new ACMsgHelper();
        msgHelper.queryUserSpaceNameList(new PayloadCallback<List<String>>() {
            @Override
            public void error(ACException e) {
                Log.i("get room info list",e.getMessage());
                lvRoomList.setVisibility(View.GONE);
            }

            @Override
            public void success(List<String> roomNames) {
                lvRoomList.setVisibility(View.VISIBLE);
                // Replaces the list with a new instance; the click listener and watcher read this
                // field, so they act on the new rows.
                roomNameInfoList = new ArrayList<RoomNameInfo>();
                for(String roomName : roomNames){
                    // The row whose name equals currentRoomName starts selected, so committing
                    // without changes keeps the current space.
                    if(currentRoomName.equals(roomName)){
                        roomNameInfoList.add(new RoomNameInfo(roomName,true));
                    }else {
                        roomNameInfoList.add(new RoomNameInfo(roomName, false));
                    }
                }
                roomAdapter.updateData(roomNameInfoList);
            }
        });
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                // 结束Activity&从栈中移除该Activity
                finish();
                break;
            default:
                break;
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on user typing and on the programmatic setText from a row click alike, clearing
            // every selection.
            for(int i = 0; i < roomNameInfoList.size(); i++){
                roomNameInfoList.get(i).setIsSelected(false);
                roomAdapter.notifyDataSetChanged();
            }
        }
    };

    private void saveDeviceProfileInfo(String spaceName, long deviceId){
        try{
            ACBindMgr bindMgr = AC.bindMgr();
            // The subdomain name for the profile call is looked up from the cached numeric id cast
            // to int.
            String subDomain = SendToDevice.getSubDomain((int) ConstantCache.subDomainId);
            ACObject ob = new ACObject();
            // The space name is stored on the device profile under the key deviceHome.
            ob.put("deviceHome",spaceName);
            bindMgr.setDeviceProfile(subDomain, deviceId, ob, new VoidCallback() {
                @Override
                public void success() {
                    Log.i("save device space","success");
                    // Success closes every tracked activity and this one. An error keeps the
                    // screen open and tells the user the save did not go through.
                    ConstantCache.appManager.finishAllActivity();
                    finish();
                }

                @Override
                public void error(ACException e) {
                    Log.i("save device space",e.getMessage());
                    Toast.makeText(RoomSelectActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            // If building or sending the request throws, every tracked activity is closed just as
            // on success, with no toast, while this screen itself stays open.
            ConstantCache.appManager.finishAllActivity();
            e.printStackTrace();
        }
    }
}
