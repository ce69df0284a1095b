/*
 * Shows the users bound to one device and lets the current user unbind it, either for everyone or
 * for one shared user. onResume loads the user list from the cloud, and the callbacks post
 * enum-ordinal messages to a Handler. The Handler takes the admin entries out of the list, fills
 * the adapter and wires a confirm dialog to each row. An unbind through unbindDevice ends in
 * UNBIND_DEVICE_SUCCESS, which sends the affected user ids to deleteUnbindDeviceInfo and then
 * either closes the screen or reloads the list. The flags isAdminUnbind, isSingleUnbind and
 * isUnbindSuccess carry state from a dialog click, through the cloud callback, to the Handler.
 */
package com.zenveza.smartcontrolor.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradalin.cloudservice.AC;
import com.bradalin.cloudservice.PayloadCallback;
import com.bradalin.cloudservice.VoidCallback;
import com.bradalin.service.ACBindMgr;
import com.bradalin.service.ACDeviceUser;
import com.bradalin.service.ACException;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.adapter.UserManagerAdapter;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.controller.ACMsgHelper;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DeviceManagerSecondActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private TextView tvNull1;
    /**
     * Holds the last list returned by listUsers. The handler removes admin entries from it in
     * place and gives it to the adapter, and a full unbind later reads it to collect every
     * remaining user id.
     */
    private List<ACDeviceUser> acDeviceUser = new ArrayList<>();
    private UserManagerAdapter adapter;
    /**
     * Starts empty so the adapter has a list before the first load. After each successful load it
     * refers to the same object as acDeviceUser.
     */
    private List<ACDeviceUser> lists = new ArrayList<>();
    ACBindMgr bindMgr;
    private TextView tv_name, tv_unbind;
    private ACMsgHelper msgHelper = new ACMsgHelper();
    /**
     * Both ids come from intent extras and are 0 when the extra is missing; Owner is added to the
     * id list on a full unbind.
     */
    private long Owner;
    public long DeviceId;
    /**
     * Id of the userType 1 entry from the last load, compared with the logged-in user on a row tap
     * to choose between removing that row's user and unbinding oneself; it stays 0 until a list
     * with such an entry arrives.
     */
    private long managerUserId = 0;
    /**
     * The one user id sent to deleteUnbindDeviceInfo when the unbind is not a full one.
     */
    private long singleUnbindUserId;
    /**
     * Each message code is a constant's ordinal, and the handler maps it back with
     * values()[msg.what], so reordering or inserting constants changes which case a posted message
     * reaches.
     */
    private enum handler_key {
        GETALLDEVICE_SUCCESS, GETALLDEVICE_FAIL, UNBIND_DEVICE_SUCCESS,
    }
    private boolean isUnbindSuccess;
    /**
     * Only ever set to true in this class, so after one shared user has been removed it stays true
     * for the rest of this activity and changes how a later cleanup ends.
     */
    private boolean isSingleUnbind = false;
    private boolean isAdminUnbind;
    private String deviceName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    try
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // If the extras are missing, both ids are 0 and deviceName becomes null in place of the ""
        // default.
        Owner = intent.getLongExtra("owner", 0);
        DeviceId = intent.getLongExtra("deviceId", 0);
        deviceName = intent.getStringExtra("deviceName");
        setContentView(R.layout.activity_device_manager_second);
        tvNull1 = (TextView) findViewById(R.id.tv_null1);
        setTitle("权限管理");
        setNavBtn(R.drawable.back, 0);

        listView = (ListView) findViewById(R.id.device_list);
        // The adapter starts on the empty lists field; real rows arrive later through addData in
        // the handler.
        adapter = new UserManagerAdapter(DeviceManagerSecondActivity.this, lists);
        inItAdapter(listView, adapter);
        bindMgr = AC.bindMgr();
        // findById points tv_unbind at the btn_bind view; the next line looks it up again by
        // tv_unbind, and that view is the one that gets the listeners.
        findById();
        tv_unbind = (TextView) findViewById(R.id.tv_unbind);
        tv_unbind.setOnClickListener(this);

        // setOnClickListener keeps a single listener, so this dialog listener takes the place of
        // the one set on the line above.
        tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              try
              {
                  new AlertDialogUserDifine(DeviceManagerSecondActivity.this).builder()
                          .setMsg("是否解绑？")
                          .setPositiveButton("确认", new View.OnClickListener() {
                              @Override
                              public void onClick(View v) {
                                  // Marks a full unbind, so the handler sends every listed user id
                                  // plus Owner for cleanup and then closes the activity.
                                  isAdminUnbind = true;
                                  unbindDevice(DeviceId);
                              }
                          }).setNegativeButton("取消", new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                      }
                  }).show();
              }
              catch(Exception e)
              {
                  Log.v("exception",e.getMessage());
              }
            }
        });
    }
    catch(Exception e)
    {

    }

    }
    //解绑设备
    private void unbindDevice(long deviceId)
    {
        try {
            // Only the success callback posts UNBIND_DEVICE_SUCCESS, so the id cleanup runs only
            // after the cloud confirms the unbind; an error shows just a toast.
            msgHelper.unbindDeviceData(deviceId, ConstantCache.subDomainId,  new VoidCallback() {
                @Override
                public void error(ACException e) {
                    Log.i("unbindDevice", "error");
                    isUnbindSuccess = false;
                    Toast.makeText(DeviceManagerSecondActivity.this, "设备解绑失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void success() {
                    Log.i("unbindDevice", "success");
                    // Set before posting, so the handler's isUnbindSuccess check reads true when
                    // it handles the message.
                    isUnbindSuccess = true;
                    Toast.makeText(DeviceManagerSecondActivity.this, "设备解绑成功", Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(handler_key.UNBIND_DEVICE_SUCCESS.ordinal());
                }
            });
        }catch(Exception e)
        {
            Log.v("exception",e.getMessage());
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the list is also refreshed when the user comes back from
        // another screen.
        getUserList();
    }

    private void findById() {
        listView = (ListView) findViewById(R.id.device_list);
        tv_name = (TextView) findViewById(R.id.tv_name);
        // The view is cast to Button and stored in a TextView field, which Button extends.
        tv_unbind = (Button) findViewById(R.id.btn_bind);
    }

    // 列出设备下的所有用户
    private void getUserList() {
       try
       {
          // An error posts GETALLDEVICE_FAIL, and the list keeps whatever it showed before. On
          // success the returned list replaces acDeviceUser and is edited later by the handler.
          bindMgr.listUsers("yadu", DeviceId, new PayloadCallback<List<ACDeviceUser>>() {
              @Override
              public void success(List<ACDeviceUser> acBindings) {
                  // The field takes the SDK's list object itself, so the handler edits that same
                  // list.
                  acDeviceUser = acBindings;
                   handler.sendEmptyMessage(handler_key.GETALLDEVICE_SUCCESS.ordinal());
              }
               @Override
                  public void error(ACException e) {
                   handler.sendEmptyMessage(handler_key.GETALLDEVICE_FAIL.ordinal());
                  }
              });
          }
          catch(Exception e)
        {
            Log.v("exception",e.getMessage());
        }
    }

    // 解绑设备和用户
    private void unbindDeviceWithUser(long DeviceId, long userId)
    {
        try {
            // On success this path reloads the list directly and posts nothing, so
            // deleteUnbindDeviceInfo is never called after a single-user removal.
            msgHelper.unbindDeviceWithUser(DeviceId,userId, new VoidCallback() {
                @Override
                public void error(ACException e) {
                    Log.i("unbindDevice", "error");
                    isUnbindSuccess = false;
                    if (!isAdminUnbind) {
                        // 仅删除普通用户，管理员不需要提示
                        Toast.makeText(DeviceManagerSecondActivity.this, "设备解绑失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
                @Override
                public void success() {
                    Log.i("unbindDevice", "success");
                    isUnbindSuccess = true;
                    Toast.makeText(DeviceManagerSecondActivity.this, "设备解绑成功", Toast.LENGTH_SHORT).show();
                    // Fetching the list again makes the removed user's row disappear.
                    getUserList();
                }
            });
        }catch(Exception e)
        {
            Log.v("exception",e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void inItAdapter(ListView listView, UserManagerAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar component, View v) {
        try
        {
            switch (component) {
                case LEFT:
                    // LEFT is the back icon set by setNavBtn in onCreate; taps on any other part
                    // of the title bar are ignored.
                    finish();
                    break;
                default:
                    return;
            }
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Built with no Looper argument while the activity is being created, so it is bound to the
     * main thread. Toasts and view changes then run on the UI thread, whatever thread the cloud
     * callbacks post from.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            final handler_key handlerKey = handler_key.values()[msg.what];

            switch (handlerKey) {
                case GETALLDEVICE_FAIL:
                    // Rows and adapter data from the previous load stay as they were.
                    Toast.makeText(DeviceManagerSecondActivity.this, "获取用户列表失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
                case GETALLDEVICE_SUCCESS:
                try
                {
                    for(int i=0;i<acDeviceUser.size();i++)
                    {
                        // When the admin entry is the logged-in user, the unbind button is shown
                        // and the adapter is switched to state 1 before the list is filled.
                        if(acDeviceUser.get(i).getUserType()==1&&MainApplication.mUser.getUserId()==acDeviceUser.get(i).getUserId())
                        {
                            tv_name.setText(acDeviceUser.get(i).getName());
                            tv_unbind.setVisibility(View.VISIBLE);
                            adapter.setSTATE(1);
                            adapter.notifyDataSetChanged();
                        }
                        if(acDeviceUser.get(i).getUserType()==1)
                        {
                            // 管理员不显示在列表中
                            tv_name.setText(acDeviceUser.get(i).getName());
                            // The id is saved so that row taps can tell whether the current user
                            // is the admin. The entry is then removed, so it does not reach the
                            // adapter.
                            managerUserId = acDeviceUser.get(i).getUserId();
                            acDeviceUser.remove(i);
                        }
                    }

                    // tvNull1 is hidden when no users remain and shown when at least one does.
                    if(0==acDeviceUser.size())
                    {
                        tvNull1.setVisibility(View.GONE);
                    }
                    else
                    {
                        tvNull1.setVisibility(View.VISIBLE);
                    }

                    // From here lists and acDeviceUser are one object, and addData receives that
                    // object.
                    lists = acDeviceUser;
                    adapter.addData(lists);
                    listView.setAdapter(adapter);
                    // The listener is set again on every successful load; position indexes the
                    // adapter's rows.
                    adapter.setUnbindDeviceListener(new UserManagerAdapter.UnbindDeviceListener() {
                        @Override
                        public void unbindDeviceLis(final int position) {
                            // Example: if the admin id is 42, user 42 gets the cancel-sharing
                            // dialog, which removes the tapped row's user. User 77 instead gets
                            // the unbind dialog, which calls unbindDevice and records 77 as the id
                            // to clean up.
                            if (managerUserId == MainApplication.mUser.getUserId()) {
                                new AlertDialogUserDifine(DeviceManagerSecondActivity.this).builder()
                                        .setMsg("是否取消共享？")
                                        .setPositiveButton("确认", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The row's user id is read from the adapter when
                                                // the user confirms, not when the row is tapped.
                                                singleUnbindUserId = adapter.getItem(position).getUserId();
                                                isAdminUnbind = false;
                                                isSingleUnbind = true;
                                                unbindDeviceWithUser( DeviceId,  singleUnbindUserId);
                                            }
                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            } else {
                                new AlertDialogUserDifine(DeviceManagerSecondActivity.this).builder()
                                        .setMsg("是否解绑？")
                                        .setPositiveButton("确认", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // This is not a full unbind, so the handler sends
                                                // only this user's id. isSingleUnbind keeps its
                                                // value; while it is false, a successful cleanup
                                                // closes the screen.
                                                isAdminUnbind = false;
                                                singleUnbindUserId = MainApplication.mUser.getUserId();
                                                unbindDevice(DeviceId);
                                            }
                                        }).setNegativeButton("取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            }
                        }
                    });

                } catch (Exception e) {
                    Log.v("exception", e.getMessage());
                }
                    break;
                case UNBIND_DEVICE_SUCCESS:
                try
                {
                    if (isUnbindSuccess) {
                        ArrayList<HashMap<String, Object>> userIdList = new ArrayList();
                        // A full unbind sends each user still in acDeviceUser, with admin entries
                        // already removed by the load, plus Owner, each as a map with the key
                        // "userId".
                        if(isAdminUnbind) {
                            // 解绑所有用户
                            for (ACDeviceUser ac : acDeviceUser) {
                                HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                                userIdMap.put("userId", ac.getUserId());
                                userIdList.add(userIdMap);
                            }
                            HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                            userIdMap.put("userId", Owner);
                            userIdList.add(userIdMap);
                        }  else {
                            // 解绑单个用户
                            HashMap<String, Object> userIdMap = new HashMap<String, Object>();
                            userIdMap.put("userId", singleUnbindUserId);
                            userIdList.add(userIdMap);
                        }
                        // If the cleanup call fails, the list is reloaded; if it succeeds, the
                        // activity either closes or reloads, as decided below.
                        msgHelper.deleteUnbindDeviceInfo(DeviceId, Owner, deviceName, userIdList, new VoidCallback() {
                            @Override
                            public void error(ACException arg0) {
                                Log.i("device unbind", "error");
                                getUserList();
                            }

                            @Override
                            public void success() {
                                Log.i("device unbind", "success");
                                // Example: a full unbind finishes; a self-unbind with
                                // isSingleUnbind false finishes; with isSingleUnbind true the list
                                // is reloaded instead.
                                if (isAdminUnbind || !isSingleUnbind) {
                                    finish();
                                } else {
                                    getUserList();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(DeviceManagerSecondActivity.this, "设备解绑失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        Log.i("device unbind", "error");
                    }
                }
                catch(Exception e)
                    {
                        Log.v("exception",e.getMessage());
                    }
                    break;
            }

        }
    };

}
