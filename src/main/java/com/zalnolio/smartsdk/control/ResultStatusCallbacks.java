/*
 * Gives subclasses three ways to report a result: each logs the type and posts an object event to
 * the EventDispatcher singleton, using a null object or a -1 result code when that part is not
 * supplied.
 */
package com.zalnolio.smartsdk.control;

import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.dispatch.EventDispatcher;

abstract class ResultStatusCallbacks {

    public void reportCode(int what, int resultCode) {
        Logger.d("ResultStatusCallbacks,type=" + what);
        EventDispatcher.getInstance().postObjectEvent(what, null, resultCode);
    }

    public void reportObject(int what, Object object) {
        Logger.d("ResultStatusCallbacks,type=" + what);
        EventDispatcher.getInstance().postObjectEvent(what, object, -1);
    }

    public void reportWithArg(int what, Object object, int resultCode) {
        Logger.d("ResultStatusCallbacks,type=" + what);
        EventDispatcher.getInstance().postObjectEvent(what, object, resultCode);
    }

}
