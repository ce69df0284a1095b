/*
 * Keeps one process-wide map from integer keys to DialogCallback objects, so separate parts of the
 * app can register a callback and later look it up by key. All map access goes through
 * synchronized methods on the single instance. The string constants are action names built from
 * fixed prefixes plus this package name.
 */
package com.zalnolio.cloudcc.activity.dialog;

import com.zalnolio.smartsdk.util.DebugSwitch;

import java.util.HashMap;
import java.util.Map;

public class DialogCallbackRegistry {

    /**
     * Public and not final. getInstance creates it lazily while holding the class lock.
     */
    public static DialogCallbackRegistry instance;
    /**
     * Each action is its prefix joined to this package name with no separator, e.g.
     * "cc_exit_cancel" + packageName gives "cc_exit_cancelcom.zalnolio.cloudcc.activity.dialog".
     */
    public static String packageName = DialogCallbackRegistry.class.getPackage().getName();
    public static final String CONNECT_SUCCESS_CANCEL_ACTION = "cc_connect_success_cancel" + packageName;
    public static final String SHARE_SCREEN_CANCEL_ACTION = "cc_share_screen_cancel" + packageName;
    public static final String SWITCH_PROGRESS_CANCEL_ACTION = "cc_switch_prgress_cancel" + packageName;
    public static final String SERVER_QUERY_CANCEL_ACTION = "cc_server_query_cancel" + packageName;
    public static final String OPEN_CAMERA_CANCEL_ACTION = "cc_open_camera_cancel"
            + packageName;
    public static final String OPEN_CAMERA_DISMISS_ACTION = "cc_open_camera_dismes" + packageName;
    public static final String RATING_STAR_CANCEL_ACTION = "cc_rating_star_cancel" + packageName;
    public static final String WAIT_PROVIDER_CANCEL_ACTION = "cc_WaitProvider_cancel" + packageName;
    public static final String EXIT_CANCEL_ACTION = "cc_exit_cancel" + packageName;
    public static final String SDK_UPDATE_CANCEL_ACTION = "cc_sdk_update_cancel" + packageName;
    public static final String RECORDER_PERM_BAN_ACTION = "cc_recorder_perm_ban" + packageName;

    /**
     * Holds one callback per key.
     */
    private Map<Integer, DialogCallback> map = new HashMap<Integer, DialogCallback>();

    public static DialogCallbackRegistry getInstance() {
        synchronized (DialogCallbackRegistry.class) {
            if (instance == null) {
                instance = new DialogCallbackRegistry();
            }
            return instance;
        }
    }


    /**
     * Adding under a key that is already used replaces the earlier callback.
     */
    public synchronized void addCallback(int key, DialogCallback callback) {
        DebugSwitch.d("addInterface key = " + key);
        map.put(key, callback);
    }

    /**
     * Removing a key that is not present, or removing from an empty map, changes nothing.
     */
    public synchronized void removeCallback(int key) {
        DebugSwitch.d("removeInterface key = " + key);
        if (!map.isEmpty()) {
            map.remove(key);
        }
    }

    public synchronized DialogCallback getCallback(int key) {
        DebugSwitch.d("getInterface key = " + key);
        // Returns null for an unknown key and for an empty map, so callers have to check for null
        // before using the result.
        return !map.isEmpty() ? map.get(key) : null;
    }

}
