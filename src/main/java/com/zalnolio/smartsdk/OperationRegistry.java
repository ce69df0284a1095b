/*
 * Keeps a process-wide map from string ids to arbitrary objects: add, look up, test, delete or
 * clear, with each add, get and delete logged.
 */
package com.zalnolio.smartsdk;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zalnolio.cchelper.utils.Logger;

import java.util.HashMap;

public final class OperationRegistry {

    private static OperationRegistry instance;
    @SuppressLint("UseSparseArrays")
    private HashMap<String, Object> operations = new HashMap<String, Object>();

    public static synchronized OperationRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new OperationRegistry(context);
        }
        return instance;
    }

    /**
     * The context is not used, so the one passed to getInstance has no effect.
     */
    private OperationRegistry(Context context) {
    }

    private void Logd(String str) {
        Logger.d("CCHelperService" + str);
    }

    public void addOperation(String msgID, Object messageObj) {
        Logd("-------------addOperation " + msgID + "/" + messageObj);
        // put replaces any object already stored under the same id. A stored null makes
        // hasOperation true while getOperation still returns null.
        operations.put(msgID, messageObj);
    }

    public void deleteOperation(String actionID) {
        Logd("-------------deleteOperation " + actionID);
        operations.remove(actionID);
    }

    public void clearOperations() {
        operations.clear();
    }

    public boolean hasOperation(String msgID) {
        return operations.containsKey(msgID);
    }

    public Object getOperation(String actionID) {
        Logd("-------------getOperationMessageObj " + actionID);
        return operations.get(actionID);
    }

}
