/*
 * Shows a non-cancelable Holo light dialog holding a rating bar and a score label, and reports the
 * chosen rating through one caller-supplied OnRatingBarChangeListener. Construction inflates the
 * view and builds the dialog, and show() opens it and starts a ten-second timer on mHandler.
 * Pressing OK reports the bar's rating and drops the timer. If the timer fires first, the listener
 * receives 0 and the wrapper dismisses itself. dismiss() and cancel() both end in release(), which
 * nulls every reference, so an instance serves one showing and is then discarded.
 */
package com.zalnolio.smartsdk.utils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.zalnolio.cchelper.utils.CChelperToolUtil;

public class RatingDialog {
    private static final String TAG = "RatingDialog";
    private RatingBar mRatingBar;
    private TextView mScoreText;
    private OnRatingBarChangeListener mRatingChangeListener;
    private Context mContext;
    private Dialog mDialog;
    private Logger mLogger = Logger.getInstance();
    /**
     * Milliseconds, as sendEmptyMessageDelayed expects: 10 * 1000 gives a ten-second timeout.
     */
    private static final int DELAY_DISMISS_TIME = 10 * 1000;
    private static final int MSG_DISMISS_DIALOG = 0;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs the
     * RatingDialog, and handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_DISMISS_DIALOG: {
                m.d(TAG, "RatingDialog MSG_DISMISS_DIALOG");
                if (null != mRatingChangeListener) {
                    // A timeout is reported as rating 0 with fromUser true, so the listener can
                    // tell it apart from an OK press only by the value.
                    mRatingChangeListener.onRatingChanged(mRatingBar, 0, true);
                }
                // Goes through the wrapper's dismiss rather than mDialog's, so the timer is
                // cleared, release() runs and the instance is finished.
                RatingDialog.this.dismiss();
                break;
            }
            default:
                break;
            }
        }
    };

    public RatingDialog(Context context) {
                m.d(TAG, "RatingDialog init");
        mContext = context;
        init(context);
    }

    /**
     * After this, setScoreText does nothing, isShowing returns false, and a later timeout or OK
     * press finds no listener to call.
     */
    public void release() {
                m.d(TAG, "RatingDialog release");
        mRatingBar = null;
        mDialog = null;
        mScoreText = null;
        mRatingChangeListener = null;
        mContext = null;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void init(Context context) {
        // Resource ids are resolved by name at run time. If inflation yields null, the bar and the
        // label stay null and the dialog is built without this content.
        View ratingDialogView = View.inflate(context, CChelperToolUtil.getResourceIdByType(mContext, "cc_ratingbar_dialog", "layout"), null);
        if (null != ratingDialogView) {
            mRatingBar = (RatingBar) ratingDialogView.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_ratingBar", "id"));
            mRatingBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    m.d("rating is " + rating);
                    m.d(TAG, "RatingDialog rating changed");
                    // Rounds the star value so it can serve as both the plural quantity and its
                    // format argument; for example, 3.5 becomes 4 and 2.4 becomes 2.
                    int score = Math.round(rating);
                    if (null != mContext) {
                        String scoreStr = mContext.getResources().getQuantityString(CChelperToolUtil.getResourceIdByType(mContext, "cc_rating_scores", "plurals"), score, score);
                        setScoreText(scoreStr);
                    }
                }
            });

            mScoreText = (TextView) ratingDialogView.findViewById(CChelperToolUtil.getResourceIdByType(context, "cc_score_label", "id"));
        }

        // The themed Builder constructor needs API 11, hence the TargetApi annotation.
        // setCancelable(false) stops the back key and outside touches from closing the dialog,
        // which leaves OK, the timeout, dismiss() and cancel().
        mDialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
            .setTitle(CChelperToolUtil.getResourceIdByType(mContext, "cc_satisfaction_for_service", "string"))
            .setView(ratingDialogView)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    m.d(TAG, "RatingDialog ok");
                    // Drops the pending timeout so the listener is not called again with 0 after
                    // the real rating. The AlertDialog closes itself after this button, but
                    // release() is not run on this path.
                    mHandler.removeMessages(MSG_DISMISS_DIALOG);
                    if (null != mRatingChangeListener) {
                        mRatingChangeListener.onRatingChanged(mRatingBar, mRatingBar.getRating(), true);
                    }
                }
            }).create();
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                m.d(TAG, "RatingDialog dismiss");
            }
        });
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        // Only one listener is kept, and a new one replaces the previous one.
        if (mRatingChangeListener != listener) {
            mRatingChangeListener = listener;
        }
        m.d(TAG, "RatingDialog set change listener");
    }

    public void setScoreText(String scoreText) {
        m.d(TAG, "RatingDialog set score");
        if (null != mScoreText) {
            mScoreText.setText(scoreText);
        }
    }

    public boolean isShowing() {
                m.d(TAG, "RatingDialog is showing");
        // Reports false once release() has cleared mDialog.
        return null == mDialog ? false : mDialog.isShowing();
    }

    public void cancel() {
                m.d(TAG, "RatingDialog cancel");
        // Differs from dismiss() only in calling Dialog.cancel(), which would also fire a cancel
        // listener. None is set here, so both methods have the same effect.
        mHandler.removeMessages(MSG_DISMISS_DIALOG);
        if (null != mDialog) {
            mDialog.cancel();
        }
        release();
    }

    public void dismiss() {
                m.d(TAG, "RatingDialog dismiss");
        mHandler.removeMessages(MSG_DISMISS_DIALOG);
        if (null != mDialog) {
            mDialog.dismiss();
        }
        release();
    }

    public void show() {
                m.d(TAG, "RatingDialog show");

        // Dismissing first means a repeated call reopens the same dialog.
        if (null != mDialog) {
            mDialog.dismiss();
        }

        // Removing any earlier message keeps a single timeout pending, measured from the latest
        // show().
        mHandler.removeMessages(MSG_DISMISS_DIALOG);
        mHandler.sendEmptyMessageDelayed(MSG_DISMISS_DIALOG, DELAY_DISMISS_TIME);

        if (null != mDialog) {
            mDialog.show();
        }
    }

}
