/*
 * Shows a dialog anchored at the bottom of the screen with a SeekBar for picking a humidity
 * setpoint. Progress 0 stands for "CO", and each step above it is 30% plus 5% per step, so
 * progress 1 is 30% and 11 is 80%. A floating label inside TextMoveLayout follows the thumb. The
 * label is attached only after the first global layout pass, when widths are known, and that pass
 * also sets the pixel step. On confirm, progress is converted back to a percentage and passed to
 * ConfirmListener. The expected order is constructor, builder(), setConfirmListener() and
 * setSettedHumidify(), then show().
 */
package com.zenveza.smartcontrolor.framework.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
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

public class AlertDialogSettingHumidify {

    private Context context;
    private Dialog dialog;
    private LinearLayout ll_home;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private ImageView iv_co;
    private ImageView iv_80;
    TextView windSpeedValueText;
    /**
     * Width of textMoveLayout, captured on the first layout pass and used as the label's right
     * edge.
     */
    private int seekbarWidth;


    private Display display;

    private TextMoveLayout textMoveLayout;
    private ViewGroup.LayoutParams layoutParams;
    private SeekBar sk_wind_speed;
    /**
     * Pixels of label offset per progress step, equal to 6.5% of the layout width. It stays 0
     * until the first layout pass, so the label sits at x 0 before then.
     */
    private float moveStep = 0;
    public AlertDialogSettingHumidify(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    //设置风速或加湿
    private int settedHumidify=0;

    /**
     * Set true once the label has been added to textMoveLayout. Until then onProgressChanged
     * clears the label text.
     */
    private boolean isProgressDisplay = false;


    public AlertDialogSettingHumidify builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.setting_humidify_popmenu, null);


        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置

        // 获取自定义Dialog布局中的控件
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        tv_confirm=(TextView)view.findViewById(R.id.tv_confirm);
        ll_home = (LinearLayout) view.findViewById(R.id.ll_home);
        iv_co = (ImageView)view.findViewById(R.id.iv_co);
        iv_80 = (ImageView)view.findViewById(R.id.iv_80);
        sk_wind_speed = (SeekBar)view.findViewById(R.id.sk_wind_speed);
        sk_wind_speed.setOnSeekBarChangeListener(seekbarChangeListener);
        textMoveLayout = (TextMoveLayout)view.findViewById(R.id.text_seekbar);
        windSpeedValueText = new TextView(context);
        windSpeedValueText.setTextColor(context.getResources().getColor(R.color.alert_title_blue));
        windSpeedValueText.setTextSize(14.0F);
        //设置控件大小
        ll_home.setLayoutParams(new FrameLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
        // Registers the one-shot layout listener before the dialog is shown, so the label gets
        // attached during the first layout pass.
        initEvents();
        Log.i("alertdialog","builder"+moveStep);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress maps to a percentage as 30 + (p-1)*5, so progress 5 sends 50. Progress
                // 0 sends 0, which the receiver gets in place of "CO". confirmListener must be set
                // before this tap, otherwise it throws before dismiss().
                int setState = 0;
                if (sk_wind_speed.getProgress() >= 1)
                    setState = 30 + ((sk_wind_speed.getProgress() - 1) * 5);
                confirmListener.ConfirmClick(setState);
                dialog.dismiss();
            }
        });
        return this;
    }

    private SeekBar.OnSeekBarChangeListener seekbarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @SuppressLint("NewApi")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // After a drag ends, this re-applies the end-point icons and labels. The values 0
                // and 11 are the two extremes the change handler treats specially.
                if (seekBar.getProgress() == 11) {
                    windSpeedValueText.setText("80%");
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                    iv_80.setImageResource(R.drawable.progress_reach);
                } else if(seekBar.getProgress() == 0){
                    windSpeedValueText.setText("CO");
                    iv_co.setImageResource(R.drawable.progress_reach);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                }else{
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                // Moves the label horizontally by progress * moveStep * 1.27. For example, a 400
                // px layout gives moveStep 26, so progress 5 gives 5*26*1.27 = 165.1, truncated to
                // 165 px. The top is fixed at 3, the bottom at 80, and the right edge at
                // seekbarWidth.
                windSpeedValueText.layout((int) (progress * moveStep * 1.27), 3, seekbarWidth, 80);
                if (progress < 1)
                {
                    windSpeedValueText.setText("CO");
                }
                else {
                    windSpeedValueText.setText((30 + ((progress-1)*5)) + "%");
                }
                // At either end the thumb is hidden (alpha 0) and the matching end icon is lit
                // instead. Any middle value restores full thumb alpha (255) and dims both icons.
                if(progress>10)
                {
                    seekBar.getThumb().setAlpha(0);
                    iv_80.setImageResource(R.drawable.progress_reach);
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                }
                else if (progress < 1)
                {
                    seekBar.getThumb().setAlpha(0);
                    iv_co.setImageResource(R.drawable.progress_reach);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                }
                else {
                    seekBar.getThumb().setAlpha(255);
                    iv_80.setImageResource(R.drawable.progress_not_reach);
                    iv_co.setImageResource(R.drawable.progress_not_reach);
                }

                Log.i("current progress",""+progress);
                // Before the first layout pass the label is not attached yet, so its text is
                // cleared rather than left showing.
                if (!isProgressDisplay) {
                    windSpeedValueText.setText("");
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    public void initEvents() {
        ViewTreeObserver vto2 = sk_wind_speed.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                isProgressDisplay = true;
                // Removing the listener makes this block run once, so the widths and moveStep are
                // captured only on the first layout.
                sk_wind_speed.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                seekbarWidth = textMoveLayout.getWidth();
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);
                textMoveLayout.addView(windSpeedValueText, layoutParams);
                Log.i("width confirm", "seekbar width:" + seekbarWidth);
                Log.i("width confirm", "layout width:" + textMoveLayout.getWidth());
                windSpeedValueText.layout(0, 3, textMoveLayout.getWidth(), 80);
                // For a 400 px layout, moveStep is 400 / 100 * 6.5 = 26 px per step.
                moveStep = (float)(textMoveLayout.getWidth() / 100f * 6.5);
            }
        });
    }
    /**
     * 空实现，仅返回自身
     */
    public AlertDialogSettingHumidify setTitle(String title) {
        return this;
    }

    /**
     * 空实现，仅返回自身
     */
    public AlertDialogSettingHumidify setMsg(String msg) {
        return this;
    }

    /**
     * 设置能否取消
     */
    public AlertDialogSettingHumidify setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * 空实现，仅返回自身
     */
    public AlertDialogSettingHumidify setPositiveButton(String text,
                                        final View.OnClickListener listener) {
        return this;
    }

    /**
     * 空实现，仅返回自身
     */
    public AlertDialogSettingHumidify setNegativeButton(String text, final View.OnClickListener listener) {
        return this;
    }

    /**
     * Places the label for the current progress just before showing. If this runs before the first
     * layout pass, moveStep is 0 and the label lands at x 0.
     */
    private void setLayout() {
        windSpeedValueText.layout((int) (sk_wind_speed.getProgress() * moveStep * 1.27), 3, seekbarWidth, 80);

        Log.i("location", "progress" + sk_wind_speed.getProgress());
        Log.i("location","moveStep"+moveStep);
    }

    public void show() {
        setLayout();
        dialog.show();
    }

    /**
     * Like dismiss() below, this needs builder() to have created the dialog.
     */
    public boolean isShowing()
    {
        return dialog.isShowing();
    }

    public void dismiss()
    {
        dialog.dismiss();
    }

    /**
     * Receives the percentage computed on confirm: 0 for "CO", otherwise 30 plus 5 per step.
     */
    public interface ConfirmListener {
        void ConfirmClick(int settedHumidify);
    }

    private  ConfirmListener confirmListener;


    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }


    /**
     * Inverse of the confirm mapping: 50 gives (50-30)/5+1 = 5. Integer division truncates toward
     * zero, so 27 gives 0+1 = 1 (30%), and 0 gives -6+1 = -5, which is clamped to 0 ("CO"). There
     * is no upper clamp here; the SeekBar itself limits progress to its max. This needs builder()
     * first, because it uses sk_wind_speed.
     */
    public void setSettedHumidify(int settedHumidify){
        this.settedHumidify=settedHumidify;
        int setingProgress=(this.settedHumidify-30)/5+1;
        if (setingProgress<0) setingProgress=0;
        sk_wind_speed.setProgress(setingProgress);
    }

}
