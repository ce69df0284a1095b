/*
 * Reports app start, background and resume events, and the length of foreground sessions, to the
 * Inspire instance by watching Activity lifecycle callbacks. A stop while the app is not in the
 * foreground marks it inactive and stores the time it left. A later resume or root start reports
 * the span from the stored session start to that exit time if the app stayed away about 30
 * seconds, then begins a new session. Timestamps live in SharedPreferences, so they persist on
 * disk. The isCreate and isActive flags are static and shared by all instances.
 */
package com.bradalin.inspire.clientservice;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@TargetApi(14)
class ACActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks{
    private static final String APP_START = "start";
    private static final String APP_BACKGROUND = "background";
    private static final String APP_RESUME = "resume";
    Inspire analysisAPI;
    /**
     * Milliseconds the app must stay in the background before the finished session is reported and
     * a new one begins.
     */
    private static final int MAX_TIME_PERIOD = 30000;
    /**
     * Static, so the start event is sent at most once while the class stays loaded.
     */
    private static boolean isCreate = true;
    private static boolean isActive = true;
    SharedPreferences prefs;

    public ACActivityLifecycleCallbacks(Inspire analysisAPI, Context context) {
        this.analysisAPI = analysisAPI;
        prefs = context.getSharedPreferences(
                "com.bradalin.inspire.utils"
                        + "." + "ReferralInfo", Context.MODE_PRIVATE);
    }

    public void onActivityStarted(Activity activity) {
        // Only the task's root activity triggers this, and only while isCreate is true; isCreate
        // is cleared only once track has returned.
        if (activity.isTaskRoot()&&isCreate) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("op", APP_START);
                analysisAPI.track("app_operate", properties);
                isCreate = false;
            } catch (JSONException e) {

            }
            try{
                long startBackgroundTime = prefs.getLong("startBackgroundTime", 0);
                long tmpBackgroundTime = prefs.getLong("tmpBackgroundTime", 0);
                // Example: session start 1000, background mark 61000, now 100000. The gap of 39000
                // reaches 30000, so a duration of 60000 is reported and the mark is cleared to 0.
                // startBackgroundTime is then set to now in every case.
                if (startBackgroundTime!=0&&tmpBackgroundTime!=0&&(System.currentTimeMillis()-tmpBackgroundTime)>=MAX_TIME_PERIOD) {
                    JSONObject properties = new JSONObject();
                    properties.put("duration", tmpBackgroundTime-startBackgroundTime);
                    analysisAPI.track("app_online_time", properties);
                    prefs.edit().putLong("tmpBackgroundTime", 0).commit();
                }
                prefs.edit().putLong("startBackgroundTime", System.currentTimeMillis()).commit();
            }catch (JSONException e) {

            }
        }
    }

    /**
     * Unused; tracking is driven only by the started, resumed and stopped callbacks.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityResumed(Activity activity) {
        // Runs only after onActivityStopped found the app out of the foreground. Here a gap of
        // exactly 30000 or less counts as the same session, and both stored times stay unchanged.
        if (!isActive) {
            try{
                JSONObject properties = new JSONObject();
                properties.put("op", APP_RESUME);
                analysisAPI.track("app_operate", properties);
                isActive = true;
            }catch (JSONException e) {
            }
            try{
                long startBackgroundTime = prefs.getLong("startBackgroundTime", 0);
                long tmpBackgroundTime = prefs.getLong("tmpBackgroundTime", 0);
                if (startBackgroundTime!=0&&tmpBackgroundTime!=0&&(System.currentTimeMillis()-tmpBackgroundTime)>MAX_TIME_PERIOD) {
                    JSONObject properties = new JSONObject();
                    properties.put("duration", tmpBackgroundTime-startBackgroundTime);
                    analysisAPI.track("app_online_time", properties);
                    prefs.edit().putLong("tmpBackgroundTime", 0).commit();
                    prefs.edit().putLong("startBackgroundTime", System.currentTimeMillis()).commit();
                }
            }catch (JSONException e) {
            }
        }

    }

    public void onActivityStopped(Activity activity) {
        // Each stop while the app is not in the foreground overwrites tmpBackgroundTime, so the
        // latest exit time is the one kept.
        if (!isAppOnForeground(activity)) {
            try{
                JSONObject properties = new JSONObject();
                properties.put("op", APP_BACKGROUND);
                analysisAPI.track("app_operate", properties);
                isActive = false;
            }catch (JSONException e) {
            }
            prefs.edit().putLong("tmpBackgroundTime", System.currentTimeMillis()).commit();
        }
    }

    /**
     * Scans running processes for one whose name equals the package name and whose importance is
     * IMPORTANCE_FOREGROUND; a null process list yields false.
     */
    public static boolean isAppOnForeground(Context context) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName()) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
}
