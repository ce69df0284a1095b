/*
 * Shows one SDK prompt per activity instance, chosen by the int type extra, and passes the user's
 * choice to the callback registered for that type. onCreate first builds the close-broadcast
 * filter for the type. A type with no close action finishes at once, so that type never shows a
 * dialog. Type 6 shows a RatingDialog; every other type gets a CommonDialog from buildDialog.
 * Button clicks, cancels and rating changes go through answer, which reports at most once, and
 * then close dismisses whichever dialog is up and finishes the activity. A close broadcast marks
 * the dialog as answered first, so it closes without reaching the callback.
 */
package com.zalnolio.cloudcc.activity.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.smartsdk.utils.RatingDialog;

/**
 * SDK 的提示框。UIManager 以 extras 启动：type（1 连接成功，2 屏幕共享请求，4 进度，5 摄像头请求，
 * 6 满意度评价，7 等待客服，8 退出确认，9 SDK 更新，10 录音权限被禁止），resId（进度文字），
 * mProvider（客服）。用户的选择经 DialogCallbackRegistry 交回；收到本类型的关闭广播时直接关闭。
 */
public class DialogActivity extends Activity {

    /**
     * Dialog type from the extras. It is 0 when there are no extras, and closeActions maps 0 to an
     * empty filter.
     */
    private int type;
    private Dialog dialog;
    private RatingDialog ratingDialog;
    /**
     * Set by the first answer or by a close broadcast. Any answer after that is ignored.
     */
    private boolean answered = false;

    /**
     * Marks the dialog as answered before closing, so the cancel or dismiss that follows reports
     * nothing to the callback.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answered = true;
            close();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        type = extras == null ? 0 : extras.getInt("type");
        IntentFilter filter = closeActions(type);
        // Only types 1, 2 and 4 to 10 have close actions. Type 0, 3 or any other value finishes
        // without registering the receiver or showing a dialog, and onDestroy relies on this when
        // it decides whether to unregister.
        if (filter.countActions() == 0) {
            finish();
            return;
        }
        // From API 33 a runtime receiver must declare its export flag. The not-exported flag stops
        // other apps from sending it broadcasts.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(closeReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(closeReceiver, filter);
        }
        if (type == 6) {
            showRatingDialog();
        } else {
            dialog = buildDialog(extras);
            // A back press or an outside touch cancels the dialog. This is reported as CANCEL, and
            // the dismiss listener then ends the activity.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    answer(CANCEL, 0);
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    // Any dismissal ends the activity. The check skips the finish call when close
                    // has already finished it.
                    if (!isFinishing()) {
                        finish();
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Maps a type to the broadcast actions that close it; types 4 and 5 each listen for two
     * actions. It is static and builds the filter anew, so onDestroy can repeat the same decision
     * that onCreate made about registering.
     */
    static IntentFilter closeActions(int type) {
        IntentFilter filter = new IntentFilter();
        switch (type) {
            case 1:
                filter.addAction(DialogCallbackRegistry.CONNECT_SUCCESS_CANCEL_ACTION);
                break;
            case 2:
                filter.addAction(DialogCallbackRegistry.SHARE_SCREEN_CANCEL_ACTION);
                break;
            case 4:
                filter.addAction(DialogCallbackRegistry.SERVER_QUERY_CANCEL_ACTION);
                filter.addAction(DialogCallbackRegistry.SWITCH_PROGRESS_CANCEL_ACTION);
                break;
            case 5:
                filter.addAction(DialogCallbackRegistry.OPEN_CAMERA_CANCEL_ACTION);
                filter.addAction(DialogCallbackRegistry.OPEN_CAMERA_DISMISS_ACTION);
                break;
            case 6:
                filter.addAction(DialogCallbackRegistry.RATING_STAR_CANCEL_ACTION);
                break;
            case 7:
                filter.addAction(DialogCallbackRegistry.WAIT_PROVIDER_CANCEL_ACTION);
                break;
            case 8:
                filter.addAction(DialogCallbackRegistry.EXIT_CANCEL_ACTION);
                break;
            case 9:
                filter.addAction(DialogCallbackRegistry.SDK_UPDATE_CANCEL_ACTION);
                break;
            case 10:
                filter.addAction(DialogCallbackRegistry.RECORDER_PERM_BAN_ACTION);
                break;
            default:
                break;
        }
        return filter;
    }

    /**
     * Looks up a resource id by its name and kind through CChelperToolUtil.
     */
    private int res(String name, String kind) {
        return CChelperToolUtil.getResourceIdByType(this, name, kind);
    }

    /**
     * Called only for types that passed the filter check and are not 6, so the default branch
     * serves type 10.
     */
    private Dialog buildDialog(Bundle extras) {
        CommonDialog.DialogBuilder builder = new CommonDialog.DialogBuilder(this);
        switch (type) {
            case 1: {
                View view = View.inflate(this, res("cc_connect_success_tip_view", "layout"), null);
                // A missing provider shows as an empty string in the formatted text rather than as
                // null.
                String provider = extras.getString("mProvider");
                ((TextView) view.findViewById(res("cc_providerTv", "id")))
                        .setText(getString(res("cc_provider_service", "string"),
                                TextUtils.isEmpty(provider) ? "" : provider));
                builder.setCustomView(view);
                builder.setPositiveButton(res("cc_confirm", "string"), listener(SUCCESS));
                break;
            }
            case 2:
                builder.setCustomView(View.inflate(this, res("cc_desktop_sharing_tip_view", "layout"), null));
                builder.setPositiveButton(res("cc_open", "string"), listener(SUCCESS));
                builder.setNegativeButton(res("cc_not_open", "string"), listener(FAILURE));
                break;
            case 4: {
                int resId = extras.getInt("resId");
                // A resId of 0 means no usable extra was given, so the default connecting text is
                // shown instead.
                builder.setMessageResId(resId != 0 ? resId : res("cc_connecting_provider", "string"));
                builder.setNegativeButton(res("cc_cancel", "string"), listener(CANCEL));
                break;
            }
            case 5:
                builder.setMessageResId(res("cc_open_camera_tips", "string"));
                builder.setPositiveButton(res("cc_open", "string"), listener(SUCCESS));
                builder.setNegativeButton(res("cc_not_open", "string"), listener(FAILURE));
                break;
            case 7:
                builder.setMessageResId(res("cc_provider_busy", "string"));
                builder.setPositiveButton(res("cc_wait", "string"), listener(SUCCESS));
                builder.setNegativeButton(res("cc_not_wait", "string"), listener(FAILURE));
                break;
            case 8:
                builder.setMessageResId(res("cc_stop_service", "string"));
                builder.setPositiveButton(res("cc_stop", "string"), listener(SUCCESS));
                builder.setNegativeButton(res("cc_continue", "string"), listener(CANCEL));
                break;
            case 9:
                builder.setMessageResId(res("cc_sdk_update_content", "string"));
                builder.setPositiveButton(res("cc_confirm", "string"), listener(SUCCESS));
                break;
            default: // 10
                builder.setMessageResId(res("cc_recorder_perm_ban", "string"));
                builder.setPositiveButton(res("cc_confirm", "string"), listener(SUCCESS));
                break;
        }
        return builder.create();
    }

    /**
     * Any rating change counts as the answer. It reports PROGRESS with the stars rounded (3.5
     * becomes 4, 2.4 becomes 2) and then closes.
     */
    private void showRatingDialog() {
        ratingDialog = new RatingDialog(this);
        ratingDialog.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                answer(PROGRESS, Math.round(rating));
                close();
            }
        });
        ratingDialog.show();
    }

    /**
     * Result codes that answer maps onto the callback methods. Only PROGRESS carries a value.
     */
    private static final int SUCCESS = 0;
    private static final int FAILURE = 1;
    private static final int CANCEL = 2;
    private static final int PROGRESS = 3;

    /**
     * Each button reports its fixed result with value 0 and then closes the activity.
     */
    private DialogInterface.OnClickListener listener(final int result) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                answer(result, 0);
                close();
            }
        };
    }

    /**
     * Each dialog answers once; a close by broadcast answers nothing.
     */
    private void answer(int result, int value) {
        // Prevents a second report, for example a button click followed by the dismiss it causes,
        // or a cancel after a close broadcast.
        if (answered) {
            return;
        }
        answered = true;
        // When no callback is registered for this type, the answer is still used up but not
        // delivered.
        DialogCallback callback = DialogCallbackRegistry.getInstance().getCallback(type);
        if (callback == null) {
            return;
        }
        switch (result) {
            case SUCCESS:
                callback.onSuccess(type);
                break;
            case FAILURE:
                callback.onFailure(type);
                break;
            case CANCEL:
                callback.onCancel(type);
                break;
            default:
                callback.onProgress(value, type);
                break;
        }
    }

    /**
     * Can run several times: from a click, from a rating change, from a broadcast and from
     * onDestroy. Each step checks its own state first.
     */
    private void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (ratingDialog != null) {
            // Clears the field before dismissing, so any later close skips this branch.
            RatingDialog rd = ratingDialog;
            ratingDialog = null;
            rd.dismiss();
        }
        // Avoids calling finish again when the activity is already finishing, for example when
        // close runs from onDestroy.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters only in the case where onCreate registered, that is, when the type has close
        // actions. Type 0 has none.
        if (type != 0 && closeActions(type).countActions() > 0) {
            unregisterReceiver(closeReceiver);
        }
        // Dismisses any dialog still showing, so it does not outlive the activity.
        close();
        super.onDestroy();
    }
}
