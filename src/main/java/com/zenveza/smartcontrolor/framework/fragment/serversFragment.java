/*
 * Shows the service tab: rows whose clicks start or stop a remote assistance session, offer a
 * phone call behind a confirmation dialog, or open the after-sales screen. onCreateView builds the
 * rows, sets the start/stop label from the application's isStart flag and registers two callback
 * objects with the RemoteAssistanceManager singleton; onDestroy stops the session and unregisters
 * them. Starting goes from onClick through updateHelpStatus to createAlertDialogInput, which
 * passes a user id and a fixed description string to startConnectDirectMode. The manager reports
 * back through the callbacks, which show toasts and set tv_1 back to the start label when a
 * session ends or fails.
 */
package com.zenveza.smartcontrolor.framework.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.service.ACAccountMgr;
import com.bradalin.utils.PreferencesUtils;
import com.zalnolio.cchelper.utils.ToastUtils;
import com.zalnolio.smartsdk.ControlledCallbacks;
import com.zalnolio.smartsdk.RemoteAssistanceManager;
import com.zalnolio.smartsdk.StatusControlledCallbacks;
import com.zenveza.smartcontrolor.framework.R;
import com.zenveza.smartcontrolor.framework.activity.AfterServiceActivity;
import com.zenveza.smartcontrolor.framework.activity.MainTabActivity;
import com.zenveza.smartcontrolor.framework.application.MainApplication;
import com.zenveza.smartcontrolor.framework.config.ConstantCache;
import com.zenveza.smartcontrolor.framework.utils.FontManager;
import com.zenveza.smartcontrolor.framework.view.AlertDialogUserDifine;

import java.util.ArrayList;

public class serversFragment extends Fragment implements View.OnClickListener{

    /**
     * Cast once in onCreate; onCreateView uses it for the tint, so the host must be a
     * MainTabActivity or the cast throws.
     */
    private MainTabActivity activity;
    private TextView title;

    private Dialog dialog;
    /**
     * Only ll_1, ll_3 and mAfterService have a case in onClick, so clicks on the other registered
     * rows match nothing and do nothing.
     */
    private View ll_1, ll_2, ll_3, ll_4, ll_5, ll_6, ll_7, ll_8, ll_9;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6, tv_7, tv_8;

    /**
     * Passed to setCustomMode when the view is built and logged by the status callbacks; nothing
     * in this class changes it from false.
     */
    private boolean mCustomMode = false;
    private String worknumber = "";
    /**
     * Sent as the first argument of startConnectDirectMode; it stays empty until a logged-in user
     * is seen, and being a field it keeps the last stored value on later starts.
     */
    private String userId = "";
    private RelativeLayout mAfterService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (MainTabActivity) getActivity();
        // Resets the shared space index each time this tab is created; shopsFragment does the
        // same.
        ConstantCache.currentSpaceIndex = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_tab2_fragment, container,false);
        // Applies the app font to the whole inflated tree before the child views are looked up.
        FontManager.changeFonts((ViewGroup) view);
        title = (TextView) view.findViewById(R.id.header_title);
        title.setText("服务");
        activity.tintManger.setTintColor(getResources().getColor(R.color.title_tint));

        ll_1 = view.findViewById(R.id.rl_remote_server);
        tv_1 = (TextView) view.findViewById(R.id.tv_1);
        ll_1.setOnClickListener(this);

        ll_2 = view.findViewById(R.id.ll_2);
        tv_2 = (TextView) view.findViewById(R.id.tv_2);
        ll_2.setOnClickListener(this);

        ll_3 = view.findViewById(R.id.rl_call_num);
        tv_3 = (TextView) view.findViewById(R.id.tv_3);
        ll_3.setOnClickListener(this);

        ll_4 = view.findViewById(R.id.ll_4);
        tv_4 = (TextView) view.findViewById(R.id.tv_4);
        ll_4.setOnClickListener(this);

        ll_5 = view.findViewById(R.id.ll_5);
        tv_5 = (TextView) view.findViewById(R.id.tv_5);
        ll_5.setOnClickListener(this);

        ll_6= view.findViewById(R.id.ll_6);
        tv_6 = (TextView) view.findViewById(R.id.tv_6);
        ll_6.setOnClickListener(this);

        ll_7 = view.findViewById(R.id.ll_7);
        tv_7 = (TextView) view.findViewById(R.id.tv_7);
        ll_7.setOnClickListener(this);

        ll_8 = view.findViewById(R.id.ll_8);
        tv_8 = (TextView) view.findViewById(R.id.tv_8);
        ll_8.setOnClickListener(this);

        mAfterService = (RelativeLayout) view.findViewById(R.id.rl_after_service);
        mAfterService.setOnClickListener(this);

        // Marks the remote-service row selected so it draws in its selected state.
        ll_1.setSelected(true);
        // The label follows the application's isStart flag, while onClick decides via
        // RemoteAssistanceManager.isStart(); the two are read from different places.
        if (((MainApplication) getActivity().getApplication().getApplicationContext()).isStart){
            tv_1.setText(R.string.serviceStop);
        }else{
            tv_1.setText(R.string.serviceStart);
        }

        // Configuration and registration run on every view creation; an exception from one call
        // skips the calls after it and is dropped.
        try {
            //默认是否是客户模式
            RemoteAssistanceManager.getInstance().setCustomMode(mCustomMode);
            RemoteAssistanceManager.getInstance().registerControlledCallbacks(mControlledCallbacks);
            RemoteAssistanceManager.getInstance().registerStatusControlledCallbacks(mStatusControlledCallbacks);
        }catch (Exception e){

        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Static, so the list is shared by all instances and outlives them; shouldOverrideUrlLoading
     * below only appends to it.
     */
    private static ArrayList< String > loadHistoryUrls = new ArrayList< String >();

    /**
     * Records the URL and returns true; this is a method on the fragment itself, not a
     * WebViewClient override.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadHistoryUrls.add(url);
        return true;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the session: the manager's current isStart() chooses between starting and
            // stopping.
            case R.id.rl_remote_server:
                Log.d("服务", "help_btn");
                updateHelpStatus(RemoteAssistanceManager.getInstance().isStart());
                break;

            case R.id.rl_call_num:
                // The call intent is fired only from the positive button; the negative button's
                // listener does nothing itself.
                new AlertDialogUserDifine(getActivity()).builder() .setMsg("是否拨打示例免费服务电话\n400-555-0100")
                        .setNegativeButton(getString(R.string.cancel),new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }) .setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent m_intent = new Intent();
                        // ACTION_CALL dials straight away without showing the dialer, which on
                        // Android needs the CALL_PHONE permission.
                        m_intent.setAction("android.intent.action.CALL");
                        m_intent.setData(Uri.parse("tel:400-555-0100"));
                        startActivity(m_intent);
                    }
                }).show();
                break;

            case R.id.rl_after_service:
                getActivity().startActivity(new Intent(getActivity(), AfterServiceActivity.class));
                break;
        }
    }

    /**
     * 更新远程服务状态
     * @param isStart
     */
    private void updateHelpStatus(boolean isStart){
        // Exceptions from the manager are dropped, so a failed stop() gives no toast and no label
        // change.
        try {
            if (!isStart){
                createAlertDialogInput();
            }else{
                RemoteAssistanceManager.getInstance().stop();
            }
        }catch(Exception e){

        }
    }

    /**
     * Shows no dialog; it starts a direct-mode session at once with userId and a fixed company
     * description.
     */
    private void createAlertDialogInput(){
        try {
            ACAccountMgr accountMgr = AC.accountMgr();
            // userId is replaced only when the account manager reports a login and the cached user
            // has a non-zero id; the value is the saved telephoneNo preference, or empty if none
            // exists. If mUser is null the exception is caught below and shown as a start failure.
            if (accountMgr.isLogin() && MainApplication.mUser.getUserId() != 0){
                userId = PreferencesUtils.getString(getActivity(), "telephoneNo", "");
            }
            String customData = "公司名称：样例企业；地址：样例街道1号";
            RemoteAssistanceManager.getInstance().startConnectDirectMode(userId, customData);
        }catch(Exception e){
            Log.e("svcdebug", "startConnectDirectMode failed", e);
            ToastUtils.showToast(getActivity(), "启动服务失败");
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("svcdebug", "onpause");
    }

    @Override
    public void onDestroy() {
        try{
            // super.onDestroy() runs first, then the session is stopped and both callbacks
            // registered in onCreateView are removed; an exception at any step skips the remaining
            // ones.
            super.onDestroy();
            RemoteAssistanceManager.getInstance().stop();
            RemoteAssistanceManager.getInstance().unRegisterControlledCallbacks(mControlledCallbacks);
            RemoteAssistanceManager.getInstance().unregisterStatusControlledCallbacks(mStatusControlledCallbacks);
            Log.d("svcdebug", "onDestroy");
        }catch (Exception e){

        }
    }

    /**
     * Status events from the manager; most handlers only log the event together with mCustomMode,
     * and onRespondTimeout is the one that shows a message.
     */
    private StatusControlledCallbacks mStatusControlledCallbacks = new StatusControlledCallbacks() {
        @Override
        public void onRequestSatisfaction() {
            Log.d("svcdebug123", "onRequestSatisfaction"+ mCustomMode);
            if (!mCustomMode) {}
        }

        @Override
        public void onRequestOpenCamera(int cameraId) {
            Log.d("svcdebug123", "onRequestOpenCamera "+cameraId +  mCustomMode);
            if (!mCustomMode) {}
        }

        @Override
        public void onProviderBusy() {
            Log.d("svcdebug123", "onProviderBusy"+ mCustomMode);
            if (!mCustomMode) {}
        }

        @Override
        public void onRequestDesktopShared() {
            Log.d("svcdebug123", "onRequestDesktopShared"+ mCustomMode);
            if (!mCustomMode) {}
        }

        @Override
        public void onCameraStatus(final int status, final boolean isOpen) {
            Log.d("svcdebug123", "oncamerastatus "+status+"/ " + isOpen + "/ "+  mCustomMode);
            if (!mCustomMode) {}
        }

        @Override
        public void onRespondTimeout(final int useFunction) {
            // Maps a timeout code to a toast: 0 and 3 show the same waiting-result message, 1 the
            // screen-share one, 2 the camera one; any other code shows nothing. Each toast failure
            // is ignored.
            switch (useFunction) {
                case 0:
                    try {
                        ToastUtils.showToast(getActivity(),"返回是否等待客服结果超时");
                    }catch(Exception e) {
                    }

                    break;
                case 1:
                    try {
                        ToastUtils.showToast(getActivity(), "响应屏幕分享请求超时");
                    }catch(Exception e) {
                    }
                    break;
                case 2:
                    try {
                        ToastUtils.showToast(getActivity(),  "打开摄像头超时");
                    }catch(Exception e) {
                    }
                    break;
                case 3:
                    try {
                        ToastUtils.showToast(getActivity(), "返回是否等待客服结果超时");
                    }catch(Exception e) {
                    }
                    break;
            }
        }

        @Override
        public void onVoiceConnectStatus(final boolean isStart) {
            Log.d("svcdebug123", "onVoiceConnectStatus,"+isStart);
            if (!mCustomMode) {}
        }

        @Override
        public void onDesktopSharedStatus(final boolean isStart) {
            Log.d("svcdebug123", "onDesktopSharedStatus,"+isStart);
            if (!mCustomMode) {}
        }

        @Override
        public void onConnectSuccess(String workNumber) {
            if (!mCustomMode) {}
        }

        @Override
        public void onSwitchProviderSuccess(String workNumber) {
            if (!mCustomMode) {}
        }
    };

    /**
     * Connection lifecycle events; the stop and error paths set tv_1 back to the start label so
     * the row again offers to start.
     */
    private ControlledCallbacks mControlledCallbacks = new ControlledCallbacks(){
        @Override
        public void onProviderStopConnect() {
            Log.d("svcdebug", "onStopConnect");
            ToastUtils.showToast(getActivity(), "停止连接！");
            // tv_1 is null until onCreateView has run, so this guards callbacks that arrive before
            // the view exists.
            if (tv_1 != null){
                tv_1.setText(R.string.serviceStart);
            }
        }

        @Override
        public void onServerError(int errorType) {
            try{
                // Each listed error code gets its own toast with the code appended; an unlisted
                // code shows no toast but is still logged and still resets the label.
                switch (errorType){
                    case 9:
                        ToastUtils.showToast(getActivity(), "登录失败，客服不存在:"+errorType);
                        break;
                    case 3:
                        ToastUtils.showToast(getActivity(), "登录失败，客服不在线："+errorType);
                        break;
                    case 10:
                        ToastUtils.showToast(getActivity(), "登录失败，服务平台不存在:"+errorType);
                        break;
                    case 4:
                        ToastUtils.showToast(getActivity(), "登录失败，App没有注册添加:"+errorType);
                        break;
                    case 5:
                        ToastUtils.showToast(getActivity(), "登录失败，App状态为非启用状态:"+errorType);
                        break;
                    case 6:
                        ToastUtils.showToast(getActivity(), "登录失败，公司账号被禁用:"+errorType);
                        break;
                    case 11:
                        ToastUtils.showToast(getActivity(), "登录失败，sdk版本过低:"+errorType);
                        break;
                    case 12:
                        ToastUtils.showToast(getActivity(), "登录失败，app版本过低:"+errorType);
                        break;
                    case 13:
                        ToastUtils.showToast(getActivity(), "登录失败，rom版本过低:"+errorType);
                        break;
                    case 14:
                        ToastUtils.showToast(getActivity(), "登录失败，系统版本过低:"+errorType);
                        break;
                    case 0:
                        ToastUtils.showToast(getActivity(), "连接服务器失败："+errorType);
                        break;
                    case 20:
                        ToastUtils.showToast(getActivity(), "登录失败，登陆超时:"+errorType);
                        break;
                    case 21:
                        ToastUtils.showToast(getActivity(), "登录失败，转接失败:"+errorType);
                        break;
                    case 22:
                        ToastUtils.showToast(getActivity(), "取消登录:"+errorType);
                        break;
                    case 23:
                        ToastUtils.showToast(getActivity(), "服务器断开"+errorType);
                        break;
                }
                Log.d("svcdebug", "onServerError errorType="+errorType);
                if (tv_1 != null){
                    tv_1.setText(R.string.serviceStart);
                }
            }catch (Exception e){
            }

        }

        @Override
        public void onAlreadyStart() {
            // Only informs the user; the label is left as it is.
            ToastUtils.showToast(getActivity(), "早已经开始服务");
        }

        @Override
        public void onStopConnect() {
            ToastUtils.showToast(getActivity(), "退出服务");
            if (tv_1 != null){
                tv_1.setText(R.string.serviceStart);
            }
        }
    };
}
