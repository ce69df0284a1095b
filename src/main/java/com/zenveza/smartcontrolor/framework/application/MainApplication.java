/*
 * Application entry point that, at process start, initializes the cloud SDK with the domain values
 * from Config and turns on debug logging. It then publishes itself through getInstance, restores
 * the logged-in user, and starts the remote assistance manager with its controlled-side callbacks.
 * UserLogin writes the preference keys "uid", "name" and "telephoneNo", and initUserInfo reads
 * them back into the static mUser on a later start. onTerminate unregisters the callbacks and
 * releases the manager.
 */
package com.zenveza.smartcontrolor.framework.application;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.widget.TextView;

import com.bradalin.cloudservice.AC;
import com.bradalin.utils.LogUtil;
import com.bradalin.utils.PreferencesUtils;
import com.zalnolio.smartsdk.ControlledCallbacks;
import com.zalnolio.smartsdk.RemoteAssistanceManager;
import com.zenveza.smartcontrolor.framework.config.Config;
import com.zenveza.smartcontrolor.framework.model.UserInfo;

public class MainApplication extends MultiDexApplication {

    /**
     * Stays null until UserLogin runs or initUserInfo finds an active login.
     */
    public static UserInfo mUser;
    private static MainApplication mInstance = null;

    /**
     * 是否正在控制中
     */
    public boolean isStart = false;

    public TextView logMsg;

    @Override
    public void onCreate() {
        super.onCreate();

        /***初始化云智易sdk***/
        AC.init(this, Config.MAJORDOAMIN, Config.MAJORDOMAINID, Config.serviceVersion);
        LogUtil.setDebug(true);
        // Must be assigned before initUserInfo, which reads preferences through getInstance();
        // otherwise that call would pass null as the context.
        mInstance = this;

        /***初始化用户信息***/
        initUserInfo();

        /***初始化智能助手控制端***/
        try {
            // Init, debug mode and callback registration share one try block. An exception from
            // init therefore also skips registration, and the exception is swallowed.
            RemoteAssistanceManager.getInstance().init(this);
            RemoteAssistanceManager.getInstance().setDebugMode(true);

            //注册受控端回调
            RemoteAssistanceManager.getInstance().registerControlledCallbacks(mControlledCallbacks);
        } catch (Exception e) {
        }

    }

    public void initUserInfo() {
        //用户登陆后更新UserInfo
        if (AC.accountMgr().isLogin()) {
            // A missing uid reads as 0.
            long uid = PreferencesUtils.getLong(MainApplication.getInstance(), "uid", 0);
            String name = PreferencesUtils.getString(MainApplication.getInstance(), "name");
            String telephoneNo = PreferencesUtils.getString(MainApplication.getInstance(), "telephoneNo");
            mUser = new UserInfo(uid, name, telephoneNo);
        }
    }

    /**
     * Needs onCreate to have run, since getInstance() supplies the context. A null user throws on
     * getUserId() after mUser has already been replaced.
     */
    public static void UserLogin(UserInfo user) {
        mUser = user;
        PreferencesUtils.putLong(MainApplication.getInstance(), "uid", mUser.getUserId());
        PreferencesUtils.putString(MainApplication.getInstance(), "name", mUser.getNickName());
        PreferencesUtils.putString(MainApplication.getInstance(), "telephoneNo", mUser.getTelephoneNo());
    }

    public static MainApplication getInstance() {
        return mInstance;
    }

    public void logMsg(final String str) {
    }

    /**
     * Built by the field initializer during construction, so it already exists when onCreate
     * registers it.
     */
    private ControlledCallbacks mControlledCallbacks = new ControlledCallbacks() {

        /** 其它终端停止控制 */
        @Override
        public void onProviderStopConnect() {
        }

        @Override public void onStopConnect() {
            Log.d("smartsdk", "onStopConnect");
        }

        @Override public void onServerError(int errorType) {
            // Within this class isStart is only ever cleared, here and in onTerminate.
            isStart = false;
            Log.d("smartsdk", "onServerError errorType=" + errorType);
        }

        @Override public void onAlreadyStart() {
        }
    };

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override public void onTerminate() {
        try {
            // If unregistering or releasing throws, the remaining steps are skipped,
            // super.onTerminate() included.
            RemoteAssistanceManager.getInstance().unRegisterControlledCallbacks(mControlledCallbacks);
            RemoteAssistanceManager.getInstance().release();
            isStart = false;
            super.onTerminate();
        } catch (Exception e) {
        }

    }
}
