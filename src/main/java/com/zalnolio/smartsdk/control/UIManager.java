/*
 * Drives the user-facing side of a connection to a provider. Integer events from EventDispatcher
 * become toasts, dialogs shown by DialogActivity, an ongoing notification with control buttons and
 * a floating control view, and user choices go back to a VideoRenderer callback. A dialog opens
 * when DialogActivity starts with a type in its extras, closes when that type's cancel action is
 * broadcast, and reports its result through dialogListener, which is registered per type. The
 * floating view and the notification show the same toggle state, and clicks from either one run
 * the same toggle methods before the new state is pushed to the renderer. Events arrive only after
 * init registers the listener, and init also creates the wake lock and notification manager the
 * later steps use.
 */
package com.zalnolio.smartsdk.control;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.ToastUtils;
import com.zalnolio.cloudcc.activity.dialog.DialogActivity;
import com.zalnolio.cloudcc.activity.dialog.DialogCallback;
import com.zalnolio.cloudcc.activity.dialog.DialogCallbackRegistry;
import com.zalnolio.cloudcc.activity.floatview.FloatView;
import com.zalnolio.smartsdk.dispatch.EventDispatcher;
import com.zalnolio.smartsdk.dispatch.IntEventListener;
import com.zalnolio.smartsdk.dispatch.VideoRenderer;
import com.zalnolio.smartsdk.util.DebugSwitch;
import com.zalnolio.smartsdk.util.IntentActions;

import java.util.UUID;

/**
 * Process-wide singleton. Every field is instance state that the dialog callbacks, the broadcast
 * receiver, the click listeners and the event listener all read and write, so all of them must see
 * the same instance. When customMode is true, almost every UI method returns early.
 */
public class UIManager extends BaseService {
    private static UIManager instance;
    /**
     * Identity hash of the class object, fixed for the life of the process. The notification is
     * posted, updated and cancelled under this one ID, so each notify call replaces the
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = UIManager.class.hashCode();
    /**
     * Extra key under which each notification PendingIntent carries actionToken. mReceiver
     * compares this extra against the token before it acts.
     */
    private static final String EXTRA_ACTION_TOKEN = "cc_action_token";
    /**
     * Random per-instance value. Only broadcasts built by createActionPendingIntent carry it, so
     * mReceiver ignores any intent with one of the four actions that lacks this exact string or
     * has none.
     */
    private final String actionToken = UUID.randomUUID().toString();
    private FloatView controlView;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * Built as non-reference-counted in registerReceivers. showControlNotification acquires it and
     * stop releases it, so one release undoes any number of acquires.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * When true, the show and hide methods, the toggles and the notification setup return without
     * doing anything.
     */
    private boolean customMode = false;
    /**
     * When true, showCameraPreview and closeCameraPreview both do nothing, so the preview surface
     * keeps whatever state it had.
     */
    private boolean previewSuppressed = false;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that runs the
     * first getInstance call, so that thread must have a Looper. Only showProgressDialog posts to
     * it, which is why clearing all of its callbacks there touches nothing else.
     */
    private Handler mHandler = new Handler();
    /**
     * Set when the type-2 dialog is started and cleared when it closes or reports a result, so a
     * repeated show request is dropped while one is open. The camera and satisfaction flags below
     * do the same for types 5 and 6.
     */
    private boolean sharedScreenShowing = false;
    private boolean cameraDialogShowing = false;
    private boolean satisfactionDialogShowing = false;

    // Dialog types: 2 share screen, 4 connect, 5 camera, 6 satisfaction, 7 wait provider, 8 exit
    DialogCallback dialogListener = new DialogCallback() {

        // A dialog's confirm result is turned into a renderer call and clears that dialog's
        // showing flag, so the next show request can open it again. Type 8 confirm calls
        // startRendering, which is the only place the exit dialog acts. A type with no case is
        // ignored, and every renderer call is skipped while no callback is set.
        @Override
        public void onSuccess(int type) {
            switch (type) {
                case 2:
                    sharedScreenShowing = false;
                    if (uiCallback != null) {
                        log("click the share screen");
                        uiCallback.setRemoteAudioMuted(true);
                    }
                    break;
                case 5:
                    cameraDialogShowing = false;
                    if (uiCallback != null) {
                        uiCallback.setSpeakerEnabled(true);
                    }
                    break;
                case 6:
                    satisfactionDialogShowing = false;
                    break;
                case 7:
                    if (uiCallback != null) {
                        uiCallback.setLocalAudioMuted(true);
                    }
                    break;
                case 8:
                    if (uiCallback != null) {
                        uiCallback.startRendering();
                    }
                    break;
                default:
                    break;
            }
        }

        // Only type 6 reports progress. It clears the satisfaction flag and passes the reported
        // value unchanged to setRotation. Every other type is ignored.
        @Override
        public void onProgress(int val, int type) {
            switch (type) {
                case 6:
                    satisfactionDialogShowing = false;
                    if (uiCallback != null) {
                        uiCallback.setRotation(val);
                    }
                    break;
                default:
                    break;
            }
        }

        // A failure maps types 2, 5 and 7 to the same renderer call as on success, but with false
        // instead of true, and clears the showing flag of types 2, 5 and 6. Types 4 and 8 have no
        // failure handling.
        @Override
        public void onFailure(int type) {
            switch (type) {
                case 2:
                    sharedScreenShowing = false;
                    if (uiCallback != null) {
                        uiCallback.setRemoteAudioMuted(false);
                    }
                    break;
                case 5:
                    cameraDialogShowing = false;
                    if (uiCallback != null) {
                        uiCallback.setSpeakerEnabled(false);
                    }
                    break;
                case 6:
                    satisfactionDialogShowing = false;
                    break;
                case 7:
                    if (uiCallback != null) {
                        uiCallback.setLocalAudioMuted(false);
                    }
                    break;
                default:
                    break;
            }
        }

        // Cancel matches failure for types 2, 5, 6 and 7. In addition, cancelling the type-4
        // progress dialog stops rendering.
        @Override
        public void onCancel(int type) {
            switch (type) {
                case 2:
                    sharedScreenShowing = false;
                    if (uiCallback != null) {
                        uiCallback.setRemoteAudioMuted(false);
                    }
                    break;
                case 4:
                    if (uiCallback != null) {
                        uiCallback.stopRendering();
                    }
                    break;
                case 5:
                    cameraDialogShowing = false;
                    if (uiCallback != null) {
                        uiCallback.setSpeakerEnabled(false);
                    }
                    break;
                case 6:
                    satisfactionDialogShowing = false;
                    break;
                case 7:
                    if (uiCallback != null) {
                        uiCallback.setLocalAudioMuted(false);
                    }
                    break;
                default:
                    break;
            }

        }

    };

    /**
     * Private, so the only way to get an instance is getInstance.
     */
    private UIManager() {}

    /**
     * Locks on the class object on every call, so two threads that call it first at the same time
     * still share one instance.
     */
    public static UIManager getInstance() {
        synchronized (UIManager.class) {
            if (instance == null) {
                instance = new UIManager();
            }
            return instance;
        }
    }

    @Override
    protected String getLogPrefix() {
        return "[UIManager]";
    }

    /**
     * The order of the two steps matters. registerReceivers creates the wake lock and notification
     * manager, and it must run before setIntListener lets events in, because a login-success event
     * posts the notification without checking for null.
     */
    @Override
    public void init() {
        registerReceivers();
        EventDispatcher.getInstance().setIntListener(uiEventListener);
    }

    /**
     * May be null at any time, before setUiCallback or after onRelease. Every place that uses it
     * checks for null first, so UI changes still happen with no renderer attached.
     */
    private VideoRenderer uiCallback;

    public void setUiCallback(VideoRenderer uicallback) {
        this.uiCallback = uicallback;
    }

    /**
     * Switches off the built-in dialogs, toasts from the toggles, notification and floating view,
     * so an embedding app can draw its own UI.
     */
    public void setCustomMode(boolean customMode) {

        this.customMode = customMode;
    }

    /**
     * Tears down the visible session UI but keeps the receiver and event listener registered, so a
     * later login can show the UI again. Called on error, provider leave and edge-out events.
     */
    @Override
    public void stop() {
        log("stop cchelper uimanager");
        // The wake lock is released only inside this check, and notificationManager is set in the
        // same registerReceivers call that creates the wake lock, so a null manager also means
        // there is no lock to release.
        if (notificationManager != null) {

            notificationManager.cancel(NOTIFICATION_ID);
            notification = null;
            // The lock is not reference counted, so this one release drops the hold however many
            // times showControlNotification acquired it.
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
        // removeView can throw if the view was never attached, for example after addView failed in
        // showControlNotification. The exception is caught so the dialog cleanup below still runs.
        try {
            if (controlView != null) {
                WindowManager windowManager = (WindowManager) mContext
                        .getSystemService(Context.WINDOW_SERVICE);
                windowManager.removeView(controlView);
                controlView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes each kind of built-in dialog that this class opens. The connect dialog close is
        // posted 500 ms later through showProgressDialog, while the others broadcast at once. With
        // customMode on, all of these return early.
        showCameraDialog(mContext, false);
        showExitDialog(mContext, false);
        showConnectDialog(mContext, false, null);
        showConnectSuccessDialog(mContext, false, null);
        showSatisfactionDialog(mContext, false);
        showSharedScreenDialog(mContext, false);
        showUpdateSdkDialog(mContext, false);
        showWaitDialog(mContext, false);
    }

    /**
     * Undoes init: it unregisters the receiver, detaches this instance from EventDispatcher and
     * drops the renderer, so later clicks and dialog results change only the local UI.
     */
    @Override
    public void onRelease() {
        // mReceiver is assigned in its field initializer, so this check passes. Unregistering a
        // receiver that init never registered throws IllegalArgumentException, so onRelease must
        // follow init.
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        EventDispatcher.getInstance().clearIntListener();

        uiCallback = null;
    }

    /**
     * The floating view's stop button only opens the exit dialog. The session ends later, through
     * the type-8 confirm in dialogListener.
     */
    private View.OnClickListener stopClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showExitDialog(mContext, true);
        }
    };

    /**
     * Flips the voice state and shows a toast, then sends the inverse of the new isVoiceMuted
     * value to setMicrophoneMuted. The video and camera listeners below follow the same pattern
     * with isPaused and isCameraOff.
     */
    private View.OnClickListener voiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleVoiceWithToast();
            if (uiCallback != null) {
                // Reads controlView after the toggle, so the value sent reflects the new state. If
                // customMode made toggleVoice return early, the unchanged state is sent.
                uiCallback.setMicrophoneMuted(!controlView.isVoiceMuted());
            }

        }
    };

    private View.OnClickListener videoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            toggleVideo();
            if (uiCallback != null) {
                uiCallback.setLocalVideoMuted(!controlView.isPaused());
            }
        }
    };

    private View.OnClickListener cameraClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleCamera();
            if (uiCallback != null) {
                uiCallback.setRemoteVideoMuted(!controlView.isCameraOff());
            }
        }
    };

    /**
     * Broadcasting the cancel action first closes any open type-7 dialog, so showing it again
     * replaces the old one rather than stacking a second.
     */
    @TargetApi(11)
    private void showWaitDialog(Context context, boolean show) {
        if (context == null || customMode) {
            log(" showWaitDialog custom");
            return;
        }
        log(" showWaitDialog show = " + show);
        sendDialogBroadcast(context, DialogCallbackRegistry.WAIT_PROVIDER_CANCEL_ACTION);
        if (show) {
            Bundle b = new Bundle();
            b.putInt("type", 7);
            startDialogActivity(context, b);
        }
    }

    /**
     * Resolves the optional string resource name to an ID by name. A null value gives resId 0 in
     * the dialog extras, which is what every hide call passes.
     */
    private void showConnectDialog(Context context, boolean show, String value) {
        int resId = 0;
        if (value != null) {
            resId = CChelperToolUtil.getResourceIdByType(context, value, "string");
        }
        showProgressDialog(context, show, resId,
                4, DialogCallbackRegistry.SERVER_QUERY_CANCEL_ACTION);
    }

    /**
     * Shared by progress-style dialogs. Showing happens at once, while hiding is delayed 500 ms
     * and can be cancelled. For example, a connect-success event that hides the dialog, followed
     * within 500 ms by a wait-provider event that shows it again, drops the pending hide and
     * leaves the new dialog open.
     */
    private void showProgressDialog(final Context context, boolean show, int id, final int type,
                                    final String action) {
        if (context == null || customMode) {
            log(" showProgressDialog custom");
            return;
        }
        log(" showProgressDialog show = " + show);
        if (show) {
            // Any open dialog listening for this action is closed before the new one starts, so at
            // most one of this kind is on screen. A pending delayed close is dropped first.
            mHandler.removeCallbacksAndMessages(null);
            sendDialogBroadcast(context, action);
            Bundle b = new Bundle();
            b.putInt("type", type);
            b.putInt("resId", id);
            startDialogActivity(context, b);
        } else {
            // Hiding waits 500 ms while showing is immediate. A later show removes this runnable
            // before it runs, so it cannot close a dialog shown in between.
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    log(" close ProgressDialog ");
                    sendDialogBroadcast(context, action);
                }
            }, 500);
        }
    }

    /**
     * Uses dialog type 1 and passes the provider string under "mProvider". The cancel broadcast is
     * sent first, so at most one of these is open. No code in this class shows it; stop only
     * closes it.
     */
    @TargetApi(11)
    private void showConnectSuccessDialog(Context context, boolean show,
                                          String value) {
        if (context == null || customMode) {
            log(" showconnectsuccessDialog custom");
            return;
        }
        log(" showconnectsuccessDialog show = " + show);
        // Sent on both show and hide. On show it closes a dialog of this kind that may already be
        // open before the new activity starts.
        sendDialogBroadcast(context, DialogCallbackRegistry.CONNECT_SUCCESS_CANCEL_ACTION);
        if (show) {
            Bundle b = new Bundle();
            b.putInt("type", 1);
            b.putString("mProvider", value);
            startDialogActivity(context, b);
        }
    }

    /**
     * Unlike the progress dialogs, a repeated show is dropped through the flag instead of closing
     * and reopening the dialog. Hiding clears the flag before broadcasting, so a show right after
     * a hide opens a new dialog.
     */
    private void showSharedScreenDialog(Context context, boolean show) {
        if (context == null || customMode) {
            log(" showshared screen Dialog custom");
            return;
        } else {
            log(" showSharedScreenDialog show=" + show);

        }
        // A duplicate show returns here without registering the callback again or starting a
        // second activity.
        if (show && sharedScreenShowing) {
            return;
        }
        if (show) {
            sharedScreenShowing = true;
            Bundle b = new Bundle();
            b.putInt("type", 2);
            startDialogActivity(context, b);
        } else {
            sharedScreenShowing = false;
            sendDialogBroadcast(context,
                    DialogCallbackRegistry.SHARE_SCREEN_CANCEL_ACTION);
        }

    }

    /**
     * Same flag pattern as the shared-screen dialog, with type 5 and its own cancel action. Its
     * result turns the renderer's speaker on or off through dialogListener.
     */
    private void showCameraDialog(Context context, boolean show) {
        if (context == null || customMode) {
            log(" show camera dialog custom");
            return;
        }
        // Drops the request while a camera dialog is already marked as open. The flag is cleared
        // by any result for type 5 or by a hide.
        if (show && cameraDialogShowing) {
            return;
        }
        if (show) {
            cameraDialogShowing = true;
            Bundle b = new Bundle();
            b.putInt("type", 5);
            startDialogActivity(context, b);
        } else {
            cameraDialogShowing = false;
            sendDialogBroadcast(context,
                    DialogCallbackRegistry.OPEN_CAMERA_CANCEL_ACTION);
        }

    }

    /**
     * Same flag pattern, for type 6. The satisfaction dialog can also clear its flag through
     * onProgress.
     */
    private void showSatisfactionDialog(Context context, boolean show) {
        if (context == null || customMode) {
            log(" show satisfaction dialog custom");
            return;
        }
        if (show && satisfactionDialogShowing) {
            return;
        }
        log(" showSatisfactionDialog show=" + show);
        if (show) {
            satisfactionDialogShowing = true;
            Bundle b = new Bundle();
            b.putInt("type", 6);
            startDialogActivity(context, b);
        } else {

            satisfactionDialogShowing = false;
            sendDialogBroadcast(context,
                    DialogCallbackRegistry.RATING_STAR_CANCEL_ACTION);
        }
    }

    /**
     * Close-then-open pattern with dialog type 9. dialogListener has no case for type 9, so its
     * results change nothing here.
     */
    private void showUpdateSdkDialog(Context context, boolean show) {
        if (context == null || customMode) {
            log(" show UpdateSdk dialog custom");
            return;
        }

        log(" showUpdateSdkDialog show=" + show);
        sendDialogBroadcast(context,
                DialogCallbackRegistry.SDK_UPDATE_CANCEL_ACTION);
        if (show) {
            Bundle b = new Bundle();
            b.putInt("type", 9);
            startDialogActivity(context, b);
        }
    }

    /**
     * Shown by the stop button and by the notification's disconnect action. Its confirm result,
     * handled as type 8 in dialogListener, is the only code here that acts on the exit choice.
     */
    @TargetApi(11)
    private void showExitDialog(Context context, boolean show) {
        if (context == null || customMode) {
            log("show exit dialog " + customMode);
            return;
        }
        log(" showExitDialog show=" + show);
        sendDialogBroadcast(context, DialogCallbackRegistry.EXIT_CANCEL_ACTION);
        if (show) {
            Bundle b = new Bundle();
            b.putInt("type", 8);
            startDialogActivity(context, b);
        }
    }

    /**
     * Uses mContext instead of taking a context parameter. It opens dialog type 10, for which
     * dialogListener has no case. stop does not close it.
     */
    private void showRecorderPermBanDialog(boolean show) {
        if (mContext == null || customMode) {
            log("show recorder permission ban dialog " + customMode);
            return;
        }
        log(" showRecorderPermBanDialog show=" + show);
        sendDialogBroadcast(mContext,
                DialogCallbackRegistry.RECORDER_PERM_BAN_ACTION);
        if (show) {
            Bundle b = new Bundle();
            b.putInt("type", 10);
            startDialogActivity(mContext, b);
        }
    }

    /**
     * Registers dialogListener under the bundle's type before the activity starts, so a result
     * that comes back quickly still finds a callback. The whole bundle, type included, is passed
     * on as intent extras.
     */
    private void startDialogActivity(Context context, Bundle b) {
        int type = b.getInt("type");
        // Registration happens on every show of a type. What a repeated registration of the same
        // listener does depends on DialogCallbackRegistry.
        DialogCallbackRegistry.getInstance().addCallback(type, dialogListener);
        Intent intent = new Intent();
        // Needed because the context may be an application or service context. Android rejects
        // starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, DialogActivity.class);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    /**
     * A plain implicit broadcast with no extras. The dialog that listens for this action is
     * expected to close itself when it arrives.
     */
    private static void sendDialogBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        context.sendBroadcast(intent);
    }

    /**
     * Formats a named string resource with one argument. A null or empty value becomes "", so a
     * format string with one %s placeholder prints nothing there. An empty resName shows no toast.
     */
    private void showFormattedToast(Context Context, String resName, String value) {
        if (Context == null) {
            log(" showToast mContext is null");
            return;
        }

        if (!TextUtils.isEmpty(resName)) {
            int resId = CChelperToolUtil.getResourceIdByType(Context, resName,
                    "string");
            // TextUtils.isEmpty treats null and "" the same way, so a null name from an event
            // payload is never passed to String.format.
            String provider = (String) (TextUtils.isEmpty(value) ? "" : value);
            String text = Context.getString(resId);
            ToastUtils.showToast(Context,
                    String.format(text, provider));
        }

    }

    /**
     * Resolves the resource name at run time and delegates to the int overload. An empty or null
     * name shows nothing.
     */
    private void showToast(Context Context, String resName) {
        if (Context == null) {
            log(" showToast mContext is null");
            return;
        }
        if (!TextUtils.isEmpty(resName)) {
            int resId = CChelperToolUtil.getResourceIdByType(Context, resName,
                    "string");
            showToast(Context, resId);
        }
    }

    /**
     * Null-checks the context once more because it can also be called directly with a resource ID.
     */
    private void showToast(Context Context, int resId) {
        if (Context == null) {
            log(" showToast mContext is null");
            return;
        }
        ToastUtils.showToast(Context, resId);
    }

    /**
     * Builds the in-session UI after a successful login: an ongoing notification with four action
     * buttons, a wake lock, and the floating control view with the provider's name. The video and
     * camera controls start disabled, and later events enable them through the
     * set...ToggleButtonEnabled methods.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showControlNotification(String provider) {
        if (customMode) {
            log("showControlNotification:" + customMode);
            return;
        }

        // Every layout, view ID and drawable is looked up by name, so renaming a resource breaks
        // the lookup at run time, not at compile time.
        RemoteViews notificationView = new RemoteViews(mContext.getPackageName(),
                CChelperToolUtil.getResourceIdByType(mContext,
                        "cc_control_notification", "layout"));

        // Each button gets a broadcast PendingIntent with a different action. mReceiver turns a
        // tap on one of them into the same handling the floating view's buttons get.
        PendingIntent pendingIntent = createActionPendingIntent(
                IntentActions.STOP_CONNECT_ACTION);
        notificationView.setOnClickPendingIntent(CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_disconnect_button",
                                "id"), pendingIntent);

        notificationView.setImageViewResource(CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_video_toggle_button",
                                "id"),
                CChelperToolUtil.getResourceIdByType(mContext,
                        "cc_notice_video_unable", "drawable"));
        // The video and camera buttons start disabled in the notification, matching the disabled
        // toggles set on the floating view below, until graphic or camera login events enable
        // them.
        notificationView.setBoolean(CChelperToolUtil.getResourceIdByType(
                mContext, "cc_video_toggle_button", "id"), "setEnabled", false);
        notificationView.setBoolean(CChelperToolUtil.getResourceIdByType(
                mContext, "cc_camera_toggle_button", "id"), "setEnabled", false);

        PendingIntent videoPendingIntent = createActionPendingIntent(
                IntentActions.TOGGLE_VIDEO_ACTION);
        notificationView.setOnClickPendingIntent(CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_video_toggle_button",
                                "id"), videoPendingIntent);

        PendingIntent toggleVoipPendingIntent = createActionPendingIntent(
                IntentActions.TOGGLE_VOIP_ACTION);
        notificationView.setOnClickPendingIntent(CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_voip_toggle_button",
                                "id"), toggleVoipPendingIntent);

        PendingIntent cameraPendingIntent = createActionPendingIntent(
                IntentActions.TOGGLE_CAMERA_ACTION);
        notificationView.setOnClickPendingIntent(CChelperToolUtil
                        .getResourceIdByType(mContext,
                                "cc_camera_toggle_button", "id"),
                cameraPendingIntent);
        // Uses the single-argument builder constructor, which takes no notification channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                mContext);
        builder.setContent(notificationView)
                .setSmallIcon(
                        CChelperToolUtil.getResourceIdByType(mContext, "cc_logo",
                                "drawable")).setOngoing(true).setAutoCancel(true)
                .setTicker(mContext.getText(CChelperToolUtil
                                .getResourceIdByType(mContext, "cc_float_view_text",
                                        "string")));
        // Kept in a field because the toggle and set...Enabled methods change its contentView and
        // post it again under the same ID. stop sets it to null, which makes those methods skip
        // the notification.
        notification = builder.build();
        notificationManager.notify(NOTIFICATION_ID, notification);
        // Acquired with no timeout. It is held until stop releases it.
        if (wakeLock != null) {
            wakeLock.acquire();
        }

        // The view and its listeners are created only once. A later call, for example from the
        // reconnect event when the view is missing, reuses an existing view and only updates its
        // provider text.
        if (controlView == null) {
            controlView = new FloatView(mContext);
            controlView.setStopOnClickListener(stopClickListener);
            controlView.setVoiceToggleOnClickListener(voiceClickListener);
            controlView.setVideoToggleOnClickListener(videoClickListener);
            // All three toggles start disabled here, so voice, video and camera are off until an
            // RTC, graphic or camera connect event enables them.
            controlView.setVoiceToggleButtonEnabled(false);
            controlView.setVideoToggleButtonEnabled(false);
            controlView.setCameraToggleButtonEnabled(false);
            controlView.setCameraToggleOnClickListener(cameraClickListener);
        }
        // Fills the cc_provider_service format string with the provider name. A null provider is
        // formatted by String.format as the text "null".
        controlView.setProvider(String.format(mContext.getString(CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_provider_service",
                                "string")),
                provider));
        WindowManager windowManager = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // addView throws if the view is already attached or the window cannot be added. The
        // exception is caught and printed, so the notification and wake lock stay in place even
        // without a floating view.
        try {
            windowManager.addView(controlView, controlView.getWindowManagerLayoutParams());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a broadcast that goes back to this app's own package, tagged with actionToken.
     */
    private PendingIntent createActionPendingIntent(String action) {
        Intent intent = new Intent(action);
        // Restricting the intent to this package means only receivers inside the app get it when
        // the button is tapped.
        intent.setPackage(mContext.getPackageName());
        // mReceiver checks this extra, so a broadcast with one of the four actions that lacks the
        // current instance's token is ignored.
        intent.putExtra(EXTRA_ACTION_TOKEN, actionToken);
        // All four buttons use request code 0, but their intents have different actions, so
        // Android keeps four separate PendingIntents. FLAG_UPDATE_CURRENT replaces the extras of a
        // matching one, so it always carries the current token.
        return PendingIntent.getBroadcast(mContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Called once from init. Besides the receiver, it creates the wake lock and caches the
     * notification manager, and showControlNotification and stop depend on both.
     */
    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(IntentActions.STOP_CONNECT_ACTION);
        filter.addAction(IntentActions.TOGGLE_VIDEO_ACTION);
        filter.addAction(IntentActions.TOGGLE_VOIP_ACTION);
        filter.addAction(IntentActions.TOGGLE_CAMERA_ACTION);

        // The receiver gets only the four notification-button actions. Dialog cancel actions are
        // broadcast by this class but not received here.
        mContext.registerReceiver(mReceiver, filter);

        PowerManager pm = (PowerManager) mContext
                .getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and keyboard light on while it is held. The tag is the
        // class name.
        wakeLock = pm
                .newWakeLock(PowerManager.FULL_WAKE_LOCK, getClass()
                        .getName());
        // With reference counting off, several acquire calls from repeated showControlNotification
        // calls are undone by the single release in stop.
        wakeLock.setReferenceCounted(false);
        notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

    }

    /**
     * Sets the floating view's video toggle, then rewrites the stored notification's video button:
     * its enabled state and its icon, pause when enabled and unable when disabled. The
     * notification is posted again under the same ID so the change shows.
     */
    private void setVideoToggleButtonEnabled(boolean enabled) {
        if (customMode) {
            log("VideoToggleButtonEnabled custom");
            return;
        }

        if (controlView != null) {
            controlView.setVideoToggleButtonEnabled(enabled);
        }

        // Fetches the system service again instead of using the cached field. If no notification
        // is posted, it returns early and only the floating view changes.
        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Null before the first login success and after stop, so enabling controls in those
        // windows affects only the floating view.
        if (notification == null) {
            return;
        }
        RemoteViews notificationView = notification.contentView;
        if (notificationView == null) {
            return;
        }
        notificationView.setBoolean(CChelperToolUtil.getResourceIdByType(
                mContext, "cc_video_toggle_button", "id"), "setEnabled",
                enabled);
        if (enabled) {
            notificationView.setImageViewResource(CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_video_toggle_button",
                                    "id"),
                    CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_notice_video_pause", "drawable"));
        } else {
            notificationView.setImageViewResource(CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_video_toggle_button",
                                    "id"),
                    CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_notice_video_unable", "drawable"));
        }
        // Posting again under the same ID replaces the shown notification with the changed
        // RemoteViews.
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Same pattern as the video method, for the voice button. Enabled shows the audio-on icon and
     * disabled shows audio-off. The button's muted state on the floating view is not changed here.
     */
    private void setVoiceToggleButtonEnabled(boolean enabled) {

        if (customMode) {
            log("VoiceToggleButtonEnabled custom");
            return;
        }
        if (controlView != null) {
            controlView.setVoiceToggleButtonEnabled(enabled);
        }

        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }

        if (notification == null) {
            return;
        }
        RemoteViews notificationView = notification.contentView;
        if (notificationView == null) {
            return;
        }
        notificationView.setBoolean(CChelperToolUtil.getResourceIdByType(
                mContext, "cc_voip_toggle_button", "id"), "setEnabled", enabled);
        if (enabled) {
            notificationView.setImageViewResource(CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_voip_toggle_button",
                                    "id"),
                    CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_notice_audio_on", "drawable"));
        } else {
            notificationView.setImageViewResource(CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_voip_toggle_button",
                                    "id"),
                    CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_notice_audio_off", "drawable"));
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Same pattern for the camera button. Enabled shows the camera-play icon and disabled shows
     * camera-stop.
     */
    private void setCameraToggleButtonEnabled(boolean enabled) {

        if (customMode) {
            log("VoiceToggleButtonEnabled custom");
            return;
        }

        if (controlView != null) {
            controlView.setCameraToggleButtonEnabled(enabled);
        }

        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        if (notification == null) {
            return;
        }
        RemoteViews notificationView = notification.contentView;
        if (notificationView == null) {
            return;
        }

        notificationView.setBoolean(CChelperToolUtil.getResourceIdByType(
                mContext, "cc_camera_toggle_button", "id"), "setEnabled",
                enabled);
        if (enabled) {
            notificationView.setImageViewResource(CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_camera_toggle_button",
                                    "id"),
                    CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_notice_camera_play", "drawable"));
        } else {
            notificationView.setImageViewResource(CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_camera_toggle_button",
                                    "id"),
                    CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_notice_camera_stop", "drawable"));
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Flips the floating view's voice state, points the notification icon at the new state, and
     * optionally toasts. It uses controlView without a null check, so it must only run once
     * showControlNotification has created the view.
     */
    private void toggleVoice(boolean showToast) {
        if (customMode) {
            log("voiceToggle custom");
            return;
        }
        // All later reads of isVoiceMuted in this method see the flipped value. For example,
        // unmuted becomes muted, so the icon switches to audio-off and the toast says cc_turn_off.
        controlView.setVoiceToggleButtonState(!controlView.isVoiceMuted());
        if (notificationManager != null && notification != null) {
            RemoteViews notificationView = notification.contentView;
            if (notificationView != null) {
                notificationView.setImageViewResource(CChelperToolUtil
                                .getResourceIdByType(mContext, "cc_voip_toggle_button",
                                        "id"),
                        controlView.isVoiceMuted() ? CChelperToolUtil.getResourceIdByType(
                                mContext, "cc_notice_audio_off", "drawable")
                                : CChelperToolUtil.getResourceIdByType(mContext,
                                "cc_notice_audio_on", "drawable"));
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        // The RTC connect event passes false, so muting the mic to match the remote status shows
        // no toast. Button clicks pass true.
        if (showToast) {
            ToastUtils.showToast(
                    mContext,
                    !controlView.isVoiceMuted() ? CChelperToolUtil
                            .getResourceIdByType(mContext, "cc_turn_on", "string")
                            : CChelperToolUtil.getResourceIdByType(mContext,
                            "cc_turn_off", "string"));
        }
    }

    /**
     * Used by the floating view and the notification button, which both want the toast.
     */
    private void toggleVoiceWithToast() {

        toggleVoice(true);
    }

    /**
     * Flips the video state. A paused result shows the play icon in the notification and the
     * cc_video_pause toast, and a resumed result shows the pause icon and cc_video_resume. It
     * needs controlView to exist.
     */
    private void toggleVideo() {
        if (customMode) {
            log("videoToggle custom");
            return;
        }
        // Unlike toggleVoice, this always shows a toast, including when the provider's
        // toggle-screen event triggers it.
        controlView.setVideoToggleButtonState(!controlView.isPaused());
        if (notificationManager != null && notification != null) {
            RemoteViews notificationView = notification.contentView;
            if (notificationView != null) {
                notificationView.setImageViewResource(CChelperToolUtil
                                .getResourceIdByType(mContext, "cc_video_toggle_button",
                                        "id"),
                        controlView.isPaused() ? CChelperToolUtil.getResourceIdByType(
                                mContext, "cc_notice_video_play", "drawable")
                                : CChelperToolUtil.getResourceIdByType(mContext,
                                "cc_notice_video_pause", "drawable"));
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        // The toast is based on the new state after the flip above.
        ToastUtils.showToast(
                mContext,
                controlView.isPaused() ? CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_video_pause", "string")
                        : CChelperToolUtil.getResourceIdByType(mContext,
                        "cc_video_resume", "string"));
    }

    /**
     * Flips the camera state. When off, it shows the stop icon and the cc_camera_pause toast. When
     * on, it shows the play icon and cc_camera_resume. It also needs controlView.
     */
    private void toggleCamera() {
        if (customMode) {
            log("cameraToggle custom");
            return;
        }
        controlView
                .setCameraToggleButtonState(!controlView.isCameraOff());
        if (notificationManager != null && notification != null) {
            RemoteViews notificationView = notification.contentView;
            if (notificationView != null) {
                notificationView.setImageViewResource(CChelperToolUtil
                                .getResourceIdByType(mContext, "cc_camera_toggle_button",
                                        "id"),
                        controlView.isCameraOff() ? CChelperToolUtil.getResourceIdByType(
                                mContext, "cc_notice_camera_stop", "drawable")
                                : CChelperToolUtil.getResourceIdByType(mContext,
                                "cc_notice_camera_play", "drawable"));
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
        }

        // The toast also appears for the provider's camera-toggle event, not only for local
        // clicks.
        ToastUtils.showToast(
                mContext,
                controlView
                        .isCameraOff() ? CChelperToolUtil.getResourceIdByType(
                        mContext, "cc_camera_pause", "string") : CChelperToolUtil
                        .getResourceIdByType(mContext, "cc_camera_resume",
                                "string"));
    }

    /**
     * Lets the embedding app freeze the preview's visibility. While set, preview show and close
     * events are ignored.
     */
    public void setPreviewSuppressed(boolean suppressed) {
        this.previewSuppressed = suppressed;
    }

    /**
     * Hands the floating view's SurfaceView to the renderer before making it visible, so frames
     * have a target once it appears. Without a renderer the surface is still shown.
     */
    private void showCameraPreview() {
        if (mContext == null || customMode) {
            log("showCameraPreview custom");
            return;
        }
        if (controlView == null) {
            return;
        }
        if (previewSuppressed) {
            return;
        }
        // A null surface skips the handoff, but showSurfaceView is still called.
        SurfaceView preview = controlView.getSurfaceView();
        if (preview != null
                && uiCallback != null) {
            uiCallback.setSurfaceView(preview);
        }
        controlView.showSurfaceView();
    }

    /**
     * Only hides the surface. It does not detach it from the renderer, so the next show hands over
     * the same view again.
     */
    private void closeCameraPreview() {
        if (mContext == null || customMode) {
            log("closeCameraPreview custom");
            return;
        }
        if (controlView == null) {
            return;
        }
        if (previewSuppressed) {
            return;
        }
        controlView.hideSurfaceView();
    }

    /**
     * Handles taps on the notification's buttons. Each action repeats what the matching
     * floating-view button does, and the stop action opens the exit dialog.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checked before any action, so a matching action without this instance's token does
            // nothing. A null extra also fails the check, because equals is called on the field.
            if (!actionToken.equals(intent.getStringExtra(EXTRA_ACTION_TOKEN))) {
                return;
            }
            // The stop button asks for confirmation through the exit dialog. The session only ends
            // through the exit dialog's confirm (startRendering on the client).
            if (IntentActions.STOP_CONNECT_ACTION.equals(action)) {
                DebugSwitch.log("song", "ACTION_STOP_CONNECT_NOTIFICATION");
                showExitDialog(mContext, true);
            } else if (IntentActions.TOGGLE_VIDEO_ACTION.equals(action)) {
                DebugSwitch.log("song", "ACTION_TOGGLE_VIDEO_NOTIFICATION");
                toggleVideo();
                if (uiCallback != null) {
                    uiCallback.setLocalVideoMuted(!controlView.isPaused());
                }
            } else if (IntentActions.TOGGLE_VOIP_ACTION.equals(action)) {
                DebugSwitch.log("song", "ACTION_TOGGLE_VOIP_NOTIFICATION");
                toggleVoiceWithToast();
                if (uiCallback != null) {
                    uiCallback.setMicrophoneMuted(!controlView.isVoiceMuted());
                }

            } else if (IntentActions.TOGGLE_CAMERA_ACTION.equals(action)) {
                DebugSwitch.log("song", "ACTION_TOGGLE_CAMERA_NOTIFICATION");
                toggleCamera();
                if (uiCallback != null) {
                    uiCallback.setRemoteVideoMuted(!controlView.isCameraOff());
                }

            }

        }

    };

    /**
     * Turns EventDispatcher's integer events into UI changes. The meaning of each case is given by
     * its log label. data is cast per case to the type that case expects, String, Bundle or
     * Boolean, so a payload of another type throws ClassCastException. Unknown events fall to the
     * default and do nothing.
     */
    private IntEventListener uiEventListener = new IntEventListener() {

        @Override
        public void onIntEvent(int event, int result, Object data) {
            switch (event) {
                // Shows the exception toast, then stop removes the notification, floating view and
                // dialogs.
                case 0:
                    log("UI_EVENT_XMPP_ERROR");
                    showToast(mContext, "cc_connect_exception");
                    stop();
                    break;
                // Opens the type-4 progress dialog with the cc_connecting_provider text. The
                // wait-provider event at 262 opens the same dialog.
                case 257:
                    log("UI_EVENT_XMPP_CONNECT_START");
                    showConnectDialog(mContext, true, "cc_connecting_provider");
                    break;
                // Hides the connect dialog after the 500 ms delay. A new connect-start within that
                // time cancels the hide.
                case 258:
                    log("UI_EVENT_XMPP_CONNECT_SUCC");
                    showConnectDialog(mContext, false, null);
                    break;
                case 259:
                    log("UI_EVENT_XMPP_CONNECT_TIMEOUT");
                    showConnectDialog(mContext, false, null);
                    showToast(mContext, "cc_connect_provider_timeout");
                    break;
                case 264:
                    log("UI_EVENT_XMPP_ALREADY_START");
                    showToast(mContext, "cc_connect_already_start");
                    break;
                case 261:
                    log("UI_EVENT_XMPP_LOGIN_WAIT_PROVIDER_TIMEOUT");
                    showWaitDialog(mContext, false);
                    break;
                case 262:
                    log("UI_EVENT_XMPP_LOGIN_WAIT_PROVIDER");
                    showConnectDialog(mContext, true, "cc_connecting_provider");
                    break;
                // Logged only. It changes no UI.
                case 1286:
                    log("UI_EVENT_XMPP_WAIT_PROVIDER_RECONNECT_TIMEOUT");
                    break;

                case 260:
                    log("UI_EVENT_XMPP_LOGIN_TIMEOUT");
                    showConnectDialog(mContext, false, null);
                    showToast(mContext, "cc_connect_provider_timeout");
                    break;
                // Login result: result carries the outcome code, and every branch first hides the
                // connect dialog. Code 1 expects data to be the provider name String.
                case 263:
                    log("UI_EVENT_XMPP_LOGIN_RESULT,result=" + result);
                    // Codes 7 and 8 show the same overdue toast. Code 2 opens the wait dialog
                    // instead of a toast. Any code without a case shows the generic failure toast.
                    switch (result) {
                        case 1:
                            log("UI_EVENT_XMPP_LOGIN_SUCC");
                            // A null provider is passed through and formatted as "null" in the
                            // floating view's provider text.
                            String provider = (String) data;
                            showConnectDialog(mContext, false, null);
                            showControlNotification(provider);
                            showToast(mContext, "cc_connect_provider_succ");
                            break;
                        case 2:
                            log("UI_EVENT_XMPP_LOGIN_RESULT_PROVIDER_BUSY");
                            showConnectDialog(mContext, false, null);
                            showWaitDialog(mContext, true);
                            break;
                        case 9:
                            log("UI_EVENT_XMPP_LOGIN_RESULT_PROVIDER_NO_FOUND");
                            showConnectDialog(mContext, false, null);
                            showToast(mContext, "cc_provider_no_found");
                            break;
                        case 10:
                            log("UI_EVENT_XMPP_LOGIN_RESULT_SERVER_CAMPANY_NO_FOUND");
                            showConnectDialog(mContext, false, null);
                            showToast(mContext, "cc_server_company_no_found");
                            break;
                        case 7:
                            log("UI_EVENT_XMPP_LOGIN_RESULT_SERVICE_CODE_ERROR");
                            showConnectDialog(mContext, false, null);
                            showToast(mContext, "cc_service_code_overdue");
                            break;
                        case 8:
                            log("UI_EVENT_XMPP_LOGIN_RESULT_SERVICE_CODE_EXPAIR");
                            showConnectDialog(mContext, false, null);
                            showToast(mContext, "cc_service_code_overdue");
                            break;
                        default:
                            log("UI_EVENT_XMPP_LOGIN_FAILED");
                            showConnectDialog(mContext, false, null);
                            showToast(mContext, "cc_connect_provider_failed");
                            break;
                    }
                    break;
                // Disables the voice and video controls, then stop cancels the notification. The
                // set...Enabled calls run first, while the notification still exists.
                case 1282:
                    log("UI_EVENT_XMPP_PROVIDER_LEAVE");
                    showToast(mContext, "cc_provider_leave");
                    setVoiceToggleButtonEnabled(false);
                    setVideoToggleButtonEnabled(false);
                    stop();
                    break;
                case 1283:
                    log("UI_EVENT_XMPP_CIENT_EDGE_OUT");
                    showToast(mContext, "cc_client_edge_out");
                    stop();
                    break;
                case 512:
                    log("UI_EVENT_RTC_REQUEST");
                    break;
                case 513:
                    log("UI_EVENT_RTC_REQUEST_TIMEOUT");
                    showToast(mContext, "cc_voice_connect_failed");
                    break;
                case 514:
                    log("UI_EVENT_RTC_REQUEAT_ACK");
                    break;
                // Voice RTC connected. data, if not null, must be a Bundle. A false rtcStatus
                // flips the voice toggle once without a toast. A null bundle skips that step.
                case 517:
                    log("UI_EVENT_RTC_CONNECT_SUCC");
                    Bundle b = (data == null ? null : (Bundle) data);
                    showToast(mContext, "cc_voice_connect_succ");
                    setVoiceToggleButtonEnabled(true);
                    if (b != null) {
                        String workNumber = b.getString("workNumber");
                        boolean micEnable = Boolean.valueOf(b
                                .getBoolean("rtcStatus"));
                        // toggleVoice flips the current state rather than setting it to muted, so
                        // the result depends on the floating view's state before this event.
                        if (!micEnable) {
                            toggleVoice(false);
                        }
                    }
                    break;
                case 519:
                    log("UI_EVENT_RTC_PROVIDER_FAILED");
                    showToast(mContext, "cc_voice_connect_failed");
                    break;
                case 518:
                    log("UI_EVENT_RTC_CONNECT_TIMEOUT");
                    showToast(mContext, "cc_voice_connect_timeout");
                    break;
                // Disables only the voice control. The video control and the notification stay.
                case 516:
                    log("UI_EVENT_RTC_DISCONNECTED");
                    showToast(mContext, "cc_voice_close");
                    setVoiceToggleButtonEnabled(false);
                    break;
                case 515:
                    log("UI_EVENT_RTC_AUDIO_ERROR");
                    showRecorderPermBanDialog(true);
                    setVoiceToggleButtonEnabled(false);
                    break;
                case 770:
                    log("UI_EVENT_GRAPHIC_ACCEPTED_REQUEST");
                    break;
                case 771:
                    log("UI_EVENT_GRAPHIC_CONNECT_FAILED");
                    showToast(mContext, "cc_video_connect_failed");
                    break;
                case 772:
                    log("UI_EVENT_GRAPHIC_CONNECT_TIMEOUT");
                    showToast(mContext, "cc_video_connect_timeout");
                    break;
                case 789:
                    log("UI_EVENT_GRAPHIC_INIT_ACK_TIMEOUT");
                    showToast(mContext, "cc_video_connect_failed");
                    break;
                case 773:
                    log("UI_EVENT_GRAPHIC_CONNECT_EXCEPTION");
                    setVideoToggleButtonEnabled(false);
                    break;
                // Uses the flag in showSharedScreenDialog, so a repeated request while the dialog
                // is open is ignored.
                case 768:
                    log("UI_EVENT_GRAPHIC_PROVIDER_REQUEST");
                    showSharedScreenDialog(mContext, true);
                    break;
                case 769:
                    log("UI_EVENT_GRAPHIC_PROVIDER_REQUEST_TIMEOUT");
                    showSharedScreenDialog(mContext, false);
                    break;
                case 776:
                    log("UI_EVENT_GRAPHIC_LOGIN_SUCC");
                    showToast(mContext, "cc_video_connect_succ");
                    setVideoToggleButtonEnabled(true);
                    break;
                case 777:
                    log("UI_EVENT_GRAPHIC_LOGIN_FAILED");
                    showToast(mContext, "cc_video_connect_failed");
                    break;
                case 784:
                    log("UI_EVENT_GRAPHIC_RELOGIN_FAILED");
                    setVideoToggleButtonEnabled(false);
                    showToast(mContext, "cc_network_exception");
                    break;
                case 788:
                    log("UI_EVENT_GRAPHIC_RELOGIN_TIMEOUT");
                    setVideoToggleButtonEnabled(false);
                    showToast(mContext, "cc_network_exception");
                    break;
                case 774:
                    log("UI_EVENT_GRAPHIC_RECONNECT_TIMEOUT");
                    setVideoToggleButtonEnabled(false);
                    showToast(mContext, "cc_network_exception");
                    break;
                case 785:
                    log("UI_EVENT_GRAPHIC_TOGGLE_SCREEN");
                    toggleVideo();
                    break;
                case 786:
                    log("UI_EVENT_GRAPHIC_GRAPHIC_LEAVE");
                    setVideoToggleButtonEnabled(false);
                    setVoiceToggleButtonEnabled(false);
                    showToast(mContext, "cc_video_close");
                    break;
                case 1024:
                    log("UI_EVENT_CAMERA_PROVIDER_REQUEST");
                    showCameraDialog(mContext, true);
                    break;
                case 1025:
                    log("UI_EVENT_CAMERA_ACCEPT_PROVIDER_REQUEST");
                    break;
                case 1042:
                    log("UI_EVENT_CAMERA_CONNECT_FAILED");
                    showToast(mContext, "cc_camera_connect_failed");
                    break;
                case 1041:
                    log("UI_EVENT_CAMERA_CONNECT_TIMEOUT");
                    showToast(mContext, "cc_camera_connect_failed");
                    break;
                case 1040:
                    log("UI_EVENT_CAMERA_INIT_ACK_TIMEOUT");
                    showToast(mContext, "cc_camera_connect_failed");
                    break;
                case 1043:
                    log("UI_EVENT_CAMERA_CONNECT_EXCEPTION");
                    setCameraToggleButtonEnabled(false);
                    showToast(mContext, "cc_camera_connect_exception");
                    break;
                case 1028:
                    log("UI_EVENT_CAMERA_OPEN_TIMEOUT");
                    showCameraDialog(mContext, false);
                    showToast(mContext, "cc_camera_open_failed");
                    break;
                case 1027:
                    log("UI_EVENT_CAMERA_TAKE_PICTURE");
                    // data must be a Boolean. A null payload throws NullPointerException when
                    // unboxed.
                    boolean succ = (Boolean) data;
                    if (succ) {
                        showToast(mContext, "cc_take_picture_success");
                    } else {
                        showToast(mContext, "cc_take_picture_failed");
                    }
                    break;
                case 1026:
                    log("UI_EVENT_CAMERA_OPEN_FAILED");
                    showToast(mContext, "cc_camera_open_failed");
                    break;
                case 1046:
                    log("UI_EVENT_CAMERA_LOGIN_FAILED");
                    showToast(mContext, "cc_camera_connect_failed");
                    break;
                case 1047:
                    log("UI_EVENT_CAMERA_LOGIN_SUCC");
                    setCameraToggleButtonEnabled(true);
                    break;
                case 1044:
                    log("UI_EVENT_CAMERA_LOGIN_TIMEOUT");
                    showToast(mContext, "cc_camera_connect_failed");
                    break;
                // Camera reconnect timeout, and the relogin and reconnect failures below, all
                // disable the camera control and hide the preview. Hiding is skipped while
                // previewSuppressed is set.
                case 1045:
                    log("UI_EVENT_CAMERA_RECONNECT_TIMEOUT");
                    setCameraToggleButtonEnabled(false);
                    showToast(mContext, "cc_network_exception");
                    closeCameraPreview();
                    break;
                case 1057:
                    log("UI_EVENT_CAMERA_RELOGIN_FAILED");
                    setCameraToggleButtonEnabled(false);
                    closeCameraPreview();
                    showToast(mContext, "cc_network_exception");
                    break;
                case 1048:
                    log("UI_EVENT_CAMERA_RELOGIN_SUCC");
                    break;
                case 1058:
                    log("UI_EVENT_CAMERA_RELOGIN_FAILED");
                    setCameraToggleButtonEnabled(false);
                    closeCameraPreview();
                    showToast(mContext, "cc_network_exception");
                    break;
                case 1056:
                    log("UI_EVENT_CAMERA_PROVIDER_RECONNECT_FAILED");
                    setCameraToggleButtonEnabled(false);
                    closeCameraPreview();
                    showToast(mContext, "cc_network_exception");
                    break;
                case 1059:
                    log("UI_EVENT_CAMERA_PROVIDER_CLOSE_REQUEST");
                    showCameraDialog(mContext, false);
                    break;
                case 1032:
                    log("UI_EVENT_CAMERA_PERVIEW_SHOW");
                    showCameraPreview();
                    break;
                case 1033:
                    log("UI_EVENT_CAMERA_PERVIEW_CLOSE");

                    closeCameraPreview();
                    break;
                case 1031:
                    log("UI_EVENT_CAMERA_CLOSE");
                    setCameraToggleButtonEnabled(false);
                    closeCameraPreview();
                    showToast(mContext, "cc_close_camera_tips");
                    break;
                case 1029:
                    log("UI_EVENT_CAMERA_OPEN_BACK");
                    showToast(mContext, "cc_back_camera");
                    break;
                case 1030:
                    log("UI_EVENT_CAMERA_OPEN_FRONT");
                    showToast(mContext, "cc_front_camera");
                    break;
                case 1049:
                    log("UI_EVENT_CAMERA_TOGGLE");
                    toggleCamera();
                    break;
                // Opens the satisfaction dialog at most once at a time, through
                // satisfactionDialogShowing. The timeout event closes it.
                case 1280:
                    log("UI_EVENT_OPEN_SATISFACTION");
                    showSatisfactionDialog(mContext, true);
                    break;
                case 1281:
                    log("UI_EVENT_SATISFACTION_TIMEOUT");
                    showSatisfactionDialog(mContext, false);
                    break;
                case 272:
                    log("RESULT_CALLBACK_XMPP_RECONNECT_FAILED");
                    showToast(mContext, "cc_network_exception");
                    break;
                // XMPP reconnect: hides the connect dialog, then either updates the provider text
                // on the existing floating view or, if there is none, builds the notification and
                // view the way a first login does. data must be the provider name String.
                case 265:
                    log("UI_EVENT_XMPP_XMPP_RECONNECT_SUCC");
                    showConnectDialog(mContext, false, null);
                    // null is allowed here and ends up as the text "null" in the formatted
                    // provider string.
                    String providerName = (String) data;
                    if (controlView != null) {
                        controlView
                                .setProvider(
                                        String.format(
                                                mContext.getString(CChelperToolUtil.getResourceIdByType(
                                                        mContext, "cc_provider_service",
                                                        "string")), providerName));
                    } else {
                        showControlNotification(providerName);
                    }
                    break;
                // Switching provider closes the three flag-based dialogs, toasts the new name, and
                // updates the floating view's provider text. Voice and video are disabled on the
                // floating view only, so the notification buttons keep their old state.
                case 1287:
                    log("UI_EVENT_SWITCH_PROVIDER_SUCC");
                    showSharedScreenDialog(mContext, false);
                    showCameraDialog(mContext, false);
                    showSatisfactionDialog(mContext, false);
                    String name = (String) data;
                    showFormattedToast(mContext, "cc_switch_provider_succ", name);
                    if (controlView != null) {
                        controlView
                                .setProvider(
                                        String.format(
                                                mContext.getString(CChelperToolUtil.getResourceIdByType(
                                                        mContext, "cc_provider_service",
                                                        "string")), name));
                        // Called directly on the view instead of through
                        // setVoiceToggleButtonEnabled, so the notification's RemoteViews are not
                        // rewritten.
                        controlView.setVoiceToggleButtonEnabled(false);
                        controlView.setVideoToggleButtonEnabled(false);
                    }

                    break;
                case 1288:
                    log("UI_EVENT_SWITCH_PROVIDER_FAILED");
                    showToast(mContext, "cc_switch_provider_failed");
                    break;
                default:
                    break;
            }

        }
    };
}
