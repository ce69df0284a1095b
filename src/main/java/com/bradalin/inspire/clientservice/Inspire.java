/*
 * Serves as the public entry point of the analytics client, with one instance per application
 * context, and turns install, upgrade, profile and event calls into ACDbObject messages that
 * ACAnalysisMessages stores and posts. The constructor compares the version code saved in
 * SharedPreferences with the current one to detect a first install or an upgrade, queues an
 * app_install event and a phone profile, then saves the current version and registers activity
 * lifecycle callbacks. track copies the caller's properties and adds the stored user id, phone id
 * and a UTC timestamp, naming the message "batch_write?collection=" plus the event name. flush
 * asks the message layer to post what is queued.
 */
package com.bradalin.inspire.clientservice;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bradalin.inspire.common.ACDbObject;
import com.bradalin.inspire.common.ACProfileType;
import com.bradalin.inspire.utils.ACChecker;
import com.bradalin.inspire.utils.DeviceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analysis
 */
public class Inspire {
    private static final String TAG = "Inspire";

    /**
     * Keyed by application context and read or written only inside synchronized blocks in
     * getInstance.
     */
    private static final Map<Context, Inspire> sInstanceMap = new HashMap<Context, Inspire>();

    private final ACAnalysisMessages mMessages;

    private Context context;

    Inspire(Context context) {
        mMessages = ACAnalysisMessages.getInstance(context);
        this.context = context;

        SharedPreferences lastProtocalVersion = context.getSharedPreferences("com.bradalin.inspire.utils.ReferralInfo", Context.MODE_PRIVATE);
        String lastVersion = lastProtocalVersion.getString("bradalin_inspire_private_version_name", "");
        int lastVersionCode = lastProtocalVersion.getInt("bradalin_inspire_private_version_code", -1);

        // A version code of -1 is the default returned when none was ever saved, so this branch
        // handles a first install.
        if (lastVersionCode == -1) {
            JSONObject firstInstall = new JSONObject();
            try {
                firstInstall.put("version", DeviceUtils.getVersion(context));
                firstInstall.put("type", "install");
                this.track("app_install", firstInstall);
            } catch (JSONException e) {

            }
            // The profile is queued before the current version is saved, so both are sent for the
            // install.
            this.setPhoneProfile(context);
            SharedPreferences.Editor edit = lastProtocalVersion.edit();
            edit.putInt("bradalin_inspire_private_version_code", DeviceUtils.getVersionCode(context));
            edit.putString("bradalin_inspire_private_version_name", DeviceUtils.getVersion(context));
            edit.apply();
        } else {
            // An upgrade is detected only when the saved code differs; with an equal code the
            // constructor queues nothing.
            if (lastVersionCode != DeviceUtils.getVersionCode(context)) {
                JSONObject firstInstall = new JSONObject();
                try {
                    firstInstall.put("version", lastVersion);
                    firstInstall.put("new_version", DeviceUtils.getVersion(context));
                    firstInstall.put("type", "upgrade");
                    this.track("app_install", firstInstall);
                } catch (JSONException e) {

                }
                this.setPhoneProfile(context);
                SharedPreferences.Editor edit = lastProtocalVersion.edit();
                edit.putInt("bradalin_inspire_private_version_code", DeviceUtils.getVersionCode(context));
                edit.putString("bradalin_inspire_private_version_name", DeviceUtils.getVersion(context));
                edit.apply();
            }
        }

        // The cast needs the application context to be an Application, which getInstance ensures
        // by passing getApplicationContext.
        Application app = (Application) context.getApplicationContext();
        app.registerActivityLifecycleCallbacks(new ACActivityLifecycleCallbacks(this, context));
    }

    /**
     * Returns null for a null context, and also when checkBasicConfiguration fails; nothing is
     * cached then, so a later call tries again.
     */
    public static Inspire getInstance(Context context) {
        Context appContext;
        if (context == null) {
            return null;
        }
        synchronized (sInstanceMap) {
            appContext = context.getApplicationContext();
            Inspire inst = sInstanceMap.get(appContext);

            if (null == inst && ACChecker.checkBasicConfiguration(appContext)) {
                inst = new Inspire(appContext);
                sInstanceMap.put(appContext, inst);
            }
            return inst;
        }
    }

    /**
     * Stores the user id that is attached to tracked events.
     *
     * @param uid Integer or Long ids are stored as numbers, anything else as its string form
     */
    public void identify(Object uid) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.bradalin.inspire.utils.ReferralInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // identify(42) stores the long 42 with type 0, while identify("abc") stores the string
        // "abc" with type 1; getIdentify reads the type to pick the matching getter.
        if (uid instanceof Integer || uid instanceof Long) {
            editor.putLong("bradalin_inspire_private_uid", Long.valueOf(uid.toString()));
            editor.putInt("bradalin_inspire_private_uid_type", 0);
        } else {
            editor.putString("bradalin_inspire_private_uid", uid.toString());
            editor.putInt("bradalin_inspire_private_uid_type", 1);
        }
        editor.apply();
    }

    /**
     * Set profile
     *
     * @param profileType The specified profile type
     * @param id          User, device or phone id
     * @param properties  Profile properties
     * @throws JSONException
     */
    public void setProfile(ACProfileType profileType, Object id, JSONObject properties) throws JSONException {
        // Validation runs before "id" is added, and the caller's properties object itself gains
        // the id.
        ACChecker.checkKeyInProperties(properties);
        properties.put("id", id);
        // The profile type picks the message name; a type matching none of the three branches
        // sends nothing.
        if (profileType == ACProfileType.USER) {
            mMessages.eventsMessage(new ACDbObject("batch_profile?type=actor", properties));
        } else if (profileType == ACProfileType.DEVICE) {
            mMessages.eventsMessage(new ACDbObject("batch_profile?type=object", properties));
        } else if (profileType == ACProfileType.PHONE) {
            mMessages.eventsMessage(new ACDbObject("batch_profile?type=mobilephone", properties));
        }
    }

    /**
     * Track an event without properties.
     *
     * @param eventName Name of the event.
     * @throws Exception
     */
    public void track(String eventName) throws Exception {
        track(eventName, null);
    }

    /**
     * Track a event.
     *
     * @param eventName  Name of the event.
     * @param properties A JSONObject containing the key value pairs of the properties to include in this event.
     *                   May be null.
     */
    public void track(String eventName, JSONObject properties) throws JSONException {
        ACChecker.checkKey(eventName);
        ACChecker.checkKeyInProperties(properties);

        try {
            final JSONObject dataObj = new JSONObject();
            // Properties are copied into a new object, so the keys added below never change the
            // caller's object.
            if (properties != null) {
                final Iterator<?> propIter = properties.keys();
                while (propIter.hasNext()) {
                    final String key = (String) propIter.next();
                    dataObj.put(key, properties.get(key));
                }
            }
            // A uid supplied by the caller wins; a stored uid is added only when it is a nonzero
            // long or a nonempty string, so the default 0 is left out.
            if (!dataObj.has("uid")) {
                Object uid = this.getIdentify();
                if (uid instanceof Long && (long) uid != 0 || uid instanceof String && !uid.equals("")) {
                    dataObj.put("uid", uid);
                }
            }
            // pid and event are written last, so they replace any keys of the same name taken from
            // properties.
            dataObj.put("pid", DeviceUtils.getPhoneId(this.context));
            dataObj.put("event", this.getTimeObject());
            mMessages.eventsMessage(new ACDbObject("batch_write?collection=" + eventName, dataObj));

        } catch (JSONException e) {
            Log.e(TAG, "Exception tracking event " + eventName, e);
            // The error is logged and rethrown to the caller.
            throw e;
        }
    }

    public void flush() {
        mMessages.postToServer();
    }

    /**
     * Builds nested hardware, system, network and app groups and sends them as a PHONE profile
     * keyed by the phone id; a JSONException is swallowed so the constructor can continue.
     */
    private void setPhoneProfile(Context context) {
        JSONObject properties = new JSONObject();
        try {
            JSONObject hardware = new JSONObject();
            hardware.put("imei", DeviceUtils.getImei(context));
            hardware.put("imsi", DeviceUtils.getImsi(context));
            hardware.put("model", Build.MODEL);
            hardware.put("brand", Build.BRAND);
            DisplayMetrics display = context.getResources().getDisplayMetrics();
            hardware.put("screen_height", display.heightPixels);
            hardware.put("screen_width", display.widthPixels);
            hardware.put("mac", DeviceUtils.getMacAddress(context));
            properties.put("hardware", hardware);

            JSONObject system = new JSONObject();
            system.put("os", "android");
            system.put("release", Build.VERSION.RELEASE);
            properties.put("system", system);

            JSONObject network = new JSONObject();
            network.put("type", DeviceUtils.getCurrentNetType(context));
            network.put("type_name", DeviceUtils.getNetworkTypeName(context));
            properties.put("network", network);

            JSONObject app = new JSONObject();
            app.put("version", DeviceUtils.getVersion(context));
            app.put("name", DeviceUtils.getAppName(context));
            properties.put("app", app);
            this.setProfile(ACProfileType.PHONE, DeviceUtils.getPhoneId(context), properties);
        } catch (JSONException e) {

        }
    }

    /**
     * The zone and DST offsets are subtracted and the result is formatted in the default zone,
     * which prints UTC wall time; at UTC+8 with no DST, 10:00 local becomes 02:00 and is suffixed
     * "+0000".
     */
    private JSONObject getTimeObject() {
        JSONObject timeObj = new JSONObject();
        Calendar calendar = Calendar.getInstance();
        int zoneOffset = calendar.get(Calendar.ZONE_OFFSET);
        int dstOffset = calendar.get(Calendar.DST_OFFSET);
        // shift local time to UTC before formatting
        calendar.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String time = f.format(new Date(calendar.getTimeInMillis())) + "+0000";
        try {
            timeObj.put("timestamp", time);
        } catch (JSONException e) {

        }
        return timeObj;
    }

    /**
     * The type defaults to 0, so when identify has never been called this returns the Long 0,
     * which track then leaves out.
     */
    public Object getIdentify() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.bradalin.inspire.utils.ReferralInfo", Context.MODE_PRIVATE);
        int type = sharedPreferences.getInt("bradalin_inspire_private_uid_type", 0);
        if (type == 0) {
            return sharedPreferences.getLong("bradalin_inspire_private_uid", 0);
        } else {
            return sharedPreferences.getString("bradalin_inspire_private_uid", "");
        }
    }
}
