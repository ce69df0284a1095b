/*
 * Builds a bottom-anchored dialog whose SeekBar picks a humidity target and hands it to
 * ConfirmListener. Position 0 is labelled "CO", positions 1 to 10 are 30% to 75% in 5% steps, and
 * 12 is "80%". The seekbar listener skips position 11 in both directions. A TextView added to
 * TextMoveLayout after the first layout pass follows the thumb, shifted by progress times a step
 * taken from that layout's width. Callers must call builder() before show(), setCancelable() or
 * setSettedHumidify(), and must set the listener before confirm is tapped.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zenveza.smartcontrolor.framework.R;

public class AlertDialogSettingHumidify838a {
    private Context context;
    private Dialog dialog;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private LinearLayout ll_home;
    private ImageView iv_co, iv_80;
    private int settedHumidify = 0;
    private ConfirmListener confirmListener;
    private SeekBar sk_wind_speed;
    TextView windSpeedValueText; // 显示湿度值的文字
    private Display display;
    /**
     * Progress left after the last finished drag; onProgressChanged reads it to tell whether the
     * user is leaving the 80% end, so position 11 can be skipped downward.
     */
    private int lastProgress;
    private TextMoveLayout textMoveLayout;
    private float moveStep = 0; // 移动距离步长
    private ViewGroup.LayoutParams layoutParams;
    private int seekbarWidth; // 进度条长度
    /**
     * Stays false until the first global layout; until then onProgressChanged blanks the label so
     * no text shows before it has been placed.
     */
    private boolean isProgressDisplay = false;


    public AlertDialogSettingHumidify838a(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, wires controls and listeners and returns this for chaining; every other
     * method that touches dialog or sk_wind_speed needs this to have run first.
     */
    public AlertDialogSettingHumidify838a builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.setting_humidify_popmenu_838a, null);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 获取自定义Dialog布局中的控件
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.BOTTOM); //底部显示
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        ll_home = (LinearLayout)view.findViewById(R.id.ll_home);

        iv_co = (ImageView) view.findViewById(R.id.iv_co);
        iv_80 = (ImageView) view.findViewById(R.id.iv_80);
        sk_wind_speed = (SeekBar)view.findViewById(R.id.sk_wind_speed);
        sk_wind_speed.setOnSeekBarChangeListener(seekbarChangeListener);

        textMoveLayout = (TextMoveLayout)view.findViewById(R.id.text_seekbar);
        // The label is created in code rather than inflated; initEvents adds it to textMoveLayout
        // only once that layout has a width.
        windSpeedValueText = new TextView(context);
        windSpeedValueText.setTextColor(context.getResources().getColor(R.color.alert_title_blue));
        windSpeedValueText.setTextSize(14);
        // Forces the content to the full display width so the bottom dialog spans the screen.
        ll_home.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), FrameLayout.LayoutParams.MATCH_PARENT));

        // Registered before show() so the one-shot layout callback fires on the dialog's first
        // layout pass.
        initEvents();

        // 定义cancel和ok两个按钮的点击事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int setResult = 0;
                // Converts the position back to a percentage: 0 gives 0 for the CO state, and
                // position 3 gives 30 + 2*5 = 40.
                if (sk_wind_speed.getProgress() >= 1) {
                    setResult = 30 + ((sk_wind_speed.getProgress() - 1) * 5);
                }
                // Throws if setConfirmListener was never called, since confirmListener is used
                // without a null check.
                confirmListener.ConfirmClick(setResult);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void initEvents() {
        ViewTreeObserver vto2 = sk_wind_speed.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new    ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                isProgressDisplay = true;
                // Removed at once so the label is added only a single time; a second addView of a
                // view that already has a parent throws.
                sk_wind_speed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                seekbarWidth = textMoveLayout.getWidth();
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
                textMoveLayout.addView(windSpeedValueText, layoutParams);
                windSpeedValueText.layout((int) ((sk_wind_speed.getProgress()*moveStep*1.15)), 3, textMoveLayout.getWidth(), 80);
                // Each seekbar step moves the label 6.5% of the layout width, e.g. 1000 px wide
                // gives 65 px per step, and with the 1.15 factor position 4 lands at 4*65*1.15 =
                // 299 px.
                moveStep = (float)((textMoveLayout.getWidth() / 100.0f) * 6.5); //元素移动的步长
            }});
    }

    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Releasing the thumb on 11 when not coming from 12 snaps it up to 12, so 80% is
                // reached from below; this setProgress re-enters onProgressChanged.
                if (lastProgress != 12) {
                    if (seekBar.getProgress() == 11) {
                        seekBar.setProgress(12);
                    }
                }

                // Only the two end positions light an end marker; every middle position clears
                // both.
                if (seekBar.getProgress() == 12) {
                    windSpeedValueText.setText("80%");
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                    iv_80.setImageResource(R.drawable.progress_reach);
                } else if (seekBar.getProgress() == 0){
                    windSpeedValueText.setText("CO");
                    iv_co.setImageResource(R.drawable.progress_reach);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                } else {
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                }

                // Saved for the next drag's skip check.
                lastProgress = seekBar.getProgress();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            try {
                // Moves the label with the thumb on every change, using the width captured at
                // first layout.
                windSpeedValueText.layout((int) ((progress*moveStep * 1.15)), 3, seekbarWidth, 80);

                if (progress < 1) {
                    windSpeedValueText.setText("CO");
                } else {
                    // Leaving 80% toward 11 jumps to 10 and shows 75%; the early return leaves the
                    // thumb alpha and markers to the nested onProgressChanged that setProgress(10)
                    // triggers.
                    if (lastProgress == 12) {
                        if (progress == 11) {
                            seekBar.setProgress(10);
                            windSpeedValueText.setText("75%");
                            return;
                        }
                    }
                    // For example, position 5 reads 30 + 4*5 = 50%.
                    windSpeedValueText.setText(30 + ((progress - 1) * 5) + "%");
                }

                // At either end the thumb is hidden and the matching end image shows in its place.
                if (progress > 11) {
                    seekBar.getThumb().setAlpha(0);
                    iv_80.setImageResource(R.drawable.progress_reach);
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                } else if (progress < 1) {
                    seekBar.getThumb().setAlpha(0);
                    iv_co.setImageResource(R.drawable.progress_reach);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                } else {
                    seekBar.getThumb().setAlpha(255);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                }
                Log.i("current progress", progress + "");
                // Runs last so it overrides any text set above until the label has been placed.
                if (!isProgressDisplay) {
                    windSpeedValueText.setText("");
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    public AlertDialogSettingHumidify838a setTitle(String title) {
        return this;
    }

    public AlertDialogSettingHumidify838a setMsg(String msg) {
        return this;
    }

    public AlertDialogSettingHumidify838a setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialogSettingHumidify838a setPositiveButton(String text,
                                                            View.OnClickListener listener) {
        return this;
    }

    public AlertDialogSettingHumidify838a setNegativeButton(String text,
                                                            View.OnClickListener listener) {
        return this;
    }

    private void setLayout() {
        // The 200 ms delay gives the shown dialog time to lay out, so moveStep and seekbarWidth
        // are set before the label is moved.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                windSpeedValueText.layout((int) ((sk_wind_speed.getProgress() * moveStep * 1.15)), 3, seekbarWidth, 80);
            }
        }, 200);

        // The text is set immediately, while the position waits for the delayed call.
        if (sk_wind_speed.getProgress() == 12) {
            windSpeedValueText.setText("80%");
        } else if (sk_wind_speed.getProgress() == 0) {
            windSpeedValueText.setText("CO");
        } else {
            windSpeedValueText.setText(30 + ((sk_wind_speed.getProgress() - 1) * 5) + "%");
        }
        Log.i("location", "progress" + sk_wind_speed.getProgress());
        Log.i("location", "moveStep" + moveStep);
    }

    public void show() {
        // The dialog is shown first so setLayout's delayed placement runs against a visible
        // layout.
        dialog.show();

        setLayout();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Inverts the confirm formula and skips 11: 50 gives (50-30)/5+1 = 5, 80 gives 11 which
     * becomes 12, and 20 gives -1, clamped to 0.
     */
    public void setSettedHumidify(int settedHumidify) {
        this.settedHumidify = settedHumidify;

        int haveSetResult = (settedHumidify - 30) / 5 + 1;
        if (haveSetResult < 0) {
            haveSetResult = 0;
        }
        if (haveSetResult == 11) {
            haveSetResult = 12;
        }
        // Moving the thumb runs onProgressChanged, which refreshes the label text and end markers.
        sk_wind_speed.setProgress(haveSetResult);
    }

    /**
     * Receives 0 for the CO position, otherwise 30 + (position - 1) * 5.
     */
    public interface ConfirmListener {
        public void ConfirmClick(int mHumidify);
    }
}
