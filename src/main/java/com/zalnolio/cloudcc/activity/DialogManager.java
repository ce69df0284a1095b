/*
 * Defines integer ids for the SDK's dialogs and broadcast action names for their cancel events,
 * and keeps one process-wide registry that maps a dialog id to its DialogStatusListener. Callers
 * get the shared instance from getInstance, register a listener under an id with addInterface,
 * look it up with getInterface and drop it with removeInterface. All three map methods are
 * synchronized on that instance, so the HashMap is only touched under its lock. An id holds at
 * most one listener at a time.
 */
package com.zalnolio.cloudcc.activity;

import com.zalnolio.smartsdk.utils.m;

import java.util.HashMap;
import java.util.Map;

public class DialogManager {
    /**
     * 连接成功等待对话框id
     */
    public static final int ConnectSuccess = 1;
    /**
     * 共享屏幕提示框id
     */
    public static final int ShareScreen = ConnectSuccess + 1;
    /**
     * 切换视频进度对话框
     */
    public static final int SwitchProgress = ShareScreen + 1;
    /**
     * 服务器查询对话框
     */
    public static final int ServerQuery = SwitchProgress + 1;
    /**
     * 打开视频进度对话框
     */
    public static final int OpenCamera = ServerQuery + 1;
    /**
     * 发送评分后对话框
     */
    public static final int RatingStar = OpenCamera + 1;
    /**
     * 连接成功后座席未摄像头
     */
    public static final int WaitProvider = RatingStar + 1;
    
    /**
     * Each id is the previous one plus one, so ConnectSuccess is 1, Exit works out to 8 and
     * SdkUpdate to 9; inserting a new id into the chain shifts every id after it.
     */
    public static final int Exit = WaitProvider + 1;
    /**
     * SDK需要更新
     */
    public static final int SdkUpdate = Exit + 1;
    /**
     * The package name, "com.zalnolio.cloudcc.activity", is appended to every cancel action below
     * with no separator, e.g. "cc_exit_cancel" becomes
     * "cc_exit_cancelcom.zalnolio.cloudcc.activity". Because this field is not final, the strings
     * below are built during class initialization in textual order, so it must stay declared above
     * them; assigning it later does not change them.
     */
    public static String packageName = DialogManager.class.getPackage()
            .getName();
    /**
     * 取消连接成功等待对话框
     */
    public static final String ConnectSuccessCancel = "cc_connect_success_cancel"
            + packageName;
    /**
     * 共享屏幕提示框广播命令
     */
    public static final String ShareScreenCancel = "cc_share_screen_cancel"
            + packageName;
    /**
     * 切换视频时进度对话框取消广播命令
     */
    public static final String SwitchProgressCancel = "cc_switch_prgress_cancel"
            + packageName;
    /**
     * 查询服务器进度framgent cancel
     */
    public static final String ServerQueryCancel = "cc_server_query_cancel"
            + packageName;
    /**
     * 正在打开视频 cancel
     */
    public static final String OpenCameraCancel = "cc_open_camera_cancel"
            + packageName;
    /**
     * 打开摄像头 点击"不了，谢谢"
     */
    public static final String OpenCameradismes = "cc_open_camera_dismes"
            + packageName;
    /**
     * 评分之后弹出框点击了cancel操作
     */
    public static final String RatingStarCancel = "cc_rating_star_cancel"
            + packageName;
    /**
     * 允许打开摄像头后，座席未开启摄像头 broadcast
     */
    public static final String WaitProviderCancel = "cc_WaitProvider_cancel"
            + packageName;
    /**
     * 视频结束退出 广播
     */
    public static final String ExitCancel = "cc_exit_cancel"
            + packageName;
    /**
     * 取消该版本跟新 SDK下载
     */
    public static final String SdkUpdateCancel = "cc_sdk_update_cancel"
            + packageName;
    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    public static DialogManager mInstance;

    /**
     * The null check and creation happen under the class lock, so two threads calling this first
     * at the same time still get a single instance.
     */
    public static DialogManager getInstance() {
        synchronized (DialogManager.class) {
            if (mInstance == null) {
                mInstance = new DialogManager();
            }
        }
        return mInstance;
    }

    /**
     * Keyed by dialog id (boxed int); the value is the one listener currently attached to that
     * dialog.
     */
    private Map<Integer, DialogStatusListener> map = new HashMap<Integer, DialogStatusListener>();

    /**
     * Registering an id that is already present replaces the earlier listener without notice.
     */
    public synchronized void addInterface(int id, DialogStatusListener listener) {
        m.d("addInterface key = " + id);
        map.put(Integer.valueOf(id), listener);
    }

    /**
     * Removing an id that was never added does nothing; the isEmpty check only skips the remove
     * call.
     */
    public synchronized void removeInterface(int key) {
        m.d("removeInterface key = " + key);
        if (!map.isEmpty()) {
            map.remove(Integer.valueOf(key));
        }
    }

    /**
     * Returns null both when nothing is registered at all and when this id has no listener, so
     * callers must null-check.
     */
    public synchronized DialogStatusListener getInterface(int key) {
        m.d("getInterface key = " + key);
        return !map.isEmpty() ? map.get(Integer.valueOf(key)) : null;
    }

}
