/*
 * A process-wide singleton that makes the chat layer usable only after a successful init in the
 * app's main process. init stores the application context, sets up the database and the notifier,
 * and installs a default settings provider; it sets sdkInited last. Most public methods check that
 * flag and do nothing, or return null or 0, until then, so calls made too early are dropped
 * without error. Sending and chat-callback registration go to XmppManager, while close-chat status
 * callbacks are kept here and fanned out from a snapshot. Pushed activities are tracked so callers
 * can ask whether any is on screen.
 */
package com.zalnolio.cchelper.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zalnolio.cchelper.plugin.db.DBManager;
import com.zalnolio.cchelper.signal.XmppManager;
import com.zalnolio.cchelper.utils.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CCChatManager {

    private static final String TAG = CCChatManager.class.getSimpleName();

    private static CCChatManager instance = null;

    private Context appContext = null;

    private boolean sdkInited = false;

    private ChatNotifier notifier = null;

    private CCNotificationInfoProvider notifyProvider;
    private CChelperSettingsProvider settingsProvider;

    /**
     * Newest activity first; hasForegroundActivies looks only at the size, so any activity that is
     * pushed and never popped keeps it reporting true.
     */
    private List<Activity> activityList = new ArrayList<Activity>();

    private ArrayList<CCChatStatusCallback> chatStatusCallbacks = new ArrayList<CCChatStatusCallback>();

    /**
     * Puts the activity at the front of the list if it is not there yet
     *
     * @param activity
     */
    public void pushActivity(Activity activity) {
        // The contains check prevents duplicates, so pushing an activity that is already listed
        // does not move it back to the front.
        if (!activityList.contains(activity)) {
            activityList.add(0, activity);
        }
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    private CCChatManager() {

    }

    /**
     * Lazy creation under the class lock, so concurrent first callers all receive the same
     * instance.
     */
    public static synchronized CCChatManager getInstance() {
        if (instance == null)
            instance = new CCChatManager();
        return instance;
    }

    /**
     * Returns true at once if already initialized. Returns false without setting anything else up
     * when the current process name differs from the package name, as it does for a secondary
     * process such as "pkg:remote".
     */
    public synchronized boolean init(Context context) {
        if (isInitialized()) {
            return true;// 已经初始化过了，直接返回true
        }
        // Context
        appContext = context.getApplicationContext();

        int pid = android.os.Process.myPid();
        String processAppName = getAppName(pid);

        Logger.d(TAG + "init process app name : "
                + processAppName);

        // A null name means no running process matched this pid, or the matching name was not an
        // installed package; both cases skip initialization.
        if (processAppName == null || !processAppName.equalsIgnoreCase(appContext.getPackageName())) {
            Log.e(TAG, "enter the service process!");
            return false; // 则返回false，不进行初始化工作
        }

        // The database is configured for CCChatMessage before the notifier and the flag are set,
        // so nothing can use it half set up.
        DBManager.getInstance().init(appContext);
        DBManager.getInstance().setDBConfig(CCChatMessage.class);

        // 初始化一些对象
        initNotifier();

        // 注册消息的监听
        registerMessageListener();


        // A provider given through setSettingsProvider before init is kept; otherwise the default
        // allows notify, sound, vibrate and speaker.
        if (this.settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }

        // Set last, so every flag-guarded method stays inert until all the steps above have run.
        sdkInited = true;

        return true;
    }

    public boolean isInitialized() {
        return sdkInited;
    }

    /**
     * Resets the notifier and clears the flag; a later init builds a fresh notifier through
     * initNotifier.
     */
    public void release() {

        if (isInitialized()) {
            getNotifier().reset();
            sdkInited = false;
        }
    }

    public void resetUnreadCount() {
        if (isInitialized()) {
            ChatNotifier notifier = getNotifier();
            notifier.resetUnreadCount();
        }
    }

    /**
     * Returns 0 before init instead of touching a notifier that does not exist yet.
     */
    public int getUnradNum() {
        if (!isInitialized()) {
            return 0;
        }
        ChatNotifier notifier = getNotifier();
        return notifier.getUnreadCount();
    }

    /**
     * 配置消息提示
     */
    void initNotifier() {
        // The notifier receives whatever notifyProvider holds at this moment; calling
        // setNotifyProvider after init only changes the field here, not the notifier's copy.
        notifier = createNotifier();
        notifier.init(appContext);
        notifier.setInfoProvider(notifyProvider);
    }

    private void registerMessageListener() {
    }

    protected ChatNotifier createNotifier() {
        return new ChatNotifier();
    }

    public ChatNotifier getNotifier() {
        return notifier;
    }

    /**
     * 判断是否有activity
     */
    public boolean hasForegroundActivies() {
        return activityList.size() == 0 ? false : true;
    }

    public void setSettingsProvider(CChelperSettingsProvider settingsProvider) {
        this.settingsProvider = settingsProvider;
    }

    public CChelperSettingsProvider getSettingsProvider() {
        return settingsProvider;
    }

    public CCNotificationInfoProvider getNotifyProvider() {
        return notifyProvider;
    }

    /**
     * 设置用户信息提供者
     *
     * @param notifyProvider
     */
    public void setNotifyProvider(CCNotificationInfoProvider notifyProvider) {
        this.notifyProvider = notifyProvider;
    }

    /**
     * Registration before init is silently dropped, so callers must register after init returns
     * true.
     */
    public void registerChatStatusCallbacks(CCChatStatusCallback statusCallback) {
        if (isInitialized()) {
            synchronized (chatStatusCallbacks) {
                chatStatusCallbacks.add(statusCallback);
            }
        }
    }

    public void unRegisterChatStatusCallbacks(CCChatStatusCallback statusCallback) {
        if (isInitialized()) {
            synchronized (chatStatusCallbacks) {
                chatStatusCallbacks.remove(statusCallback);
            }
        }
    }

    /**
     * Copies the list under its lock so dispatch runs without holding it, letting a callback
     * unregister itself mid-loop; an empty list yields null, not an empty array.
     */
    private Object[] collectChatStatusCallbacks() {
        synchronized (chatStatusCallbacks) {
            Object[] objArr = null;
            if (chatStatusCallbacks.size() > 0)
                objArr = chatStatusCallbacks.toArray();
            return objArr;
        }
    }

    /**
     * Start : 相关事件回调
     */
    /**
     * 关闭对话的回调
     */
    public void onCloseChat() {
        if (isInitialized()) {
            Object[] objCallbacks = collectChatStatusCallbacks();

            if (objCallbacks != null) {
                for (int i = 0; i < objCallbacks.length; i++) {
                    Object objCallback = objCallbacks[i];
                    if (objCallback instanceof CCChatStatusCallback)
                        ((CCChatStatusCallback) objCallback).onCloseChat();
                }
            }
        }
    }

    /**
     * End : 相关事件回调
     */

    /**
     * CChelperChat相关事件回调接口
     */
    public void registerCChelperChatCallbacks(CChelperChatCallbacks callback) {
        // These callbacks are held by XmppManager, not by chatStatusCallbacks, so onCloseChat does
        // not reach them.
        if (isInitialized()) {
            XmppManager.getInstance().addChatCallbacks(callback);
        }
    }

    public void unRegisterCChelperChatCallbacks(CChelperChatCallbacks callback) {
        if (isInitialized()) {
            XmppManager.getInstance().removeChatCallbacks(callback);
        }
    }

    public void sendChatMessage(CCChatMessage chatMsg) {
        if (isInitialized()) {
            XmppManager.getInstance().sendChatMessage(chatMsg);
        }
    }

    /**
     * Returns null before init; otherwise returns whatever message object XmppManager builds for
     * this text.
     */
    public CCChatMessage sendTextMessage(String content, String uuid) {
        if (!isInitialized()) {
            return null;
        }

        return XmppManager.getInstance().sendTextMessage(content, uuid);
    }

    public CCChatMessage sendPicMessage(String fileName, String uuid) {
        if (!isInitialized()) {
            return null;
        }

        return XmppManager.getInstance().sendPicMessage(fileName, uuid);
    }

    /**
     * 获取程序名
     *
     * @param pID
     */
    private String getAppName(int pID) {
        // Walks the running processes and returns the name of the one whose pid matches.
        // getApplicationInfo throws for a name that is not an installed package, so for a process
        // like "pkg:push" the catch swallows it, the loop finds no other match, and null comes
        // back.
        String processName = null;
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = appContext.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    // Only whether this lookup throws matters here; it is what separates
                    // package-named processes from suffixed ones.
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // process name is not an installed package, keep looking
            }
        }
        return processName;

    }

    /**
     * 获取上下文
     */
    public Context getContext() {
        return appContext;
    }


    /**
     * chelper 设置接口
     */
    public interface CChelperSettingsProvider {

        boolean isMsgNotifyAllowed(CCChatMessage message);

        boolean isMsgSoundAllowed(CCChatMessage message);

        boolean isMsgVibrateAllowed(CCChatMessage message);

        boolean isSpeakerOpened();
    }

    // 聊天消息用户信息接口
    public interface CCNotificationInfoProvider {
        /**
         * 聊天界面消息通知的标题
         *
         * @param message 要显示消息的CCChatMessage
         */
        String getTitle(CCChatMessage message);

        /**
         * 聊天界面消息通知小icon:small icon
         *
         * @param message
         */
        int getSmallIcon(CCChatMessage message);

        /**
         * 得到要显示内容文本
         *
         * @param message
         */
        String getDisplayedText(CCChatMessage message);

        /**
         * @param message
         * @param fromUsersNum  未读消息的发送者数量
         * @param messageNumber 未读消息数
         */
        String getLatestText(CCChatMessage message, int fromUsersNum, int messageNumber);

        /**
         * 聊天相关通知点击后启动的intent
         *
         * @param message
         */
        Intent getLaunchIntent(CCChatMessage message);

    }

    /**
     * Allows everything, so without a custom provider every message may notify, sound and vibrate.
     */
    protected class DefaultSettingsProvider implements CChelperSettingsProvider {

        @Override
        public boolean isMsgNotifyAllowed(CCChatMessage message) {
            return true;
        }

        @Override
        public boolean isMsgSoundAllowed(CCChatMessage message) {
            return true;
        }

        @Override
        public boolean isMsgVibrateAllowed(CCChatMessage message) {
            return true;
        }

        @Override
        public boolean isSpeakerOpened() {
            return true;
        }
    }
}
