/*
 * Lazily created singleton facade that passes every call straight through to the object returned
 * by a.D(), with the same arguments and result. Activity lifecycle reports (resume, pause, add,
 * remove) are package-private, so only classes in this package can report them, while screenshot
 * callback registration, screenshot retrieval and the event check are public. Most delegating
 * methods are synchronized on the facade instance; init, release and getScreenShot are not.
 */
package com.zalnolio.smartsdk;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zalnolio.smartsdk.activityManager.a;

/**
 * ActivityManager for SDK
 * 
 *
 */
public class CCHelperActivityManager {
    private static CCHelperActivityManager instance = null;

    public static CCHelperActivityManager getInstance() {
        synchronized (CCHelperActivityManager.class) {
            if (instance == null) {
                instance = new CCHelperActivityManager();
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CCHelperActivityManager() {

    }

    public void init() {
        a.D().init();
    }

    public void release() {
        a.D().release();
    }

    /**
     * Package-private, so only classes in com.zalnolio.smartsdk can report activity lifecycle
     * changes.
     */
    synchronized void setResumeActivity(Activity activity) {
        a.D().setResumeActivity(activity);
    }

    synchronized void setPausedActivity(Activity activity) {
        a.D().setPausedActivity(activity);
    }

    synchronized void addActivity(Activity activity) {
        a.D().addActivity(activity);
    }

    synchronized void removeActivity(Activity activity) {
        a.D().removeActivity(activity);
    }

    public synchronized void addScreenShotCallbackForActivity(
            Activity activity, ScreenShotCallback callback) {
        a.D().addScreenShotCallbackForActivity(activity, callback);
    }

    public synchronized void removeScreenShotCallbackForActivity(Activity activity) {
        a.D().removeScreenShotCallbackForActivity(activity);
    }

    public Bitmap getScreenShot(){
    	return a.D().getScreenShot();
    }
    
    /**
     * Returns a.D().allowEvent() unchanged; the method name's spelling differs from the
     * delegate's.
     */
    public synchronized boolean allowEnvent() {
        return a.D().allowEvent();
    }

    /**
     * Implemented by callers to supply a Bitmap for a given activity; it is registered through
     * addScreenShotCallbackForActivity and removed with removeScreenShotCallbackForActivity.
     */
    public static interface ScreenShotCallback {
        public Bitmap getScreenShot();
    }
}
