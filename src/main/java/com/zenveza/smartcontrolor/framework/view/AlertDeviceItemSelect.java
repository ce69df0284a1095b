/*
 * Builds a dialog anchored at the bottom of the screen with three tappable rows. The rows start
 * with the camera, album and cancel string resources, and chained setters can change them. The
 * constructor only captures the context and the default display. builder() must run before any
 * setter or show(), because it creates the views and the dialog those methods use. Each row
 * forwards its tap to the caller's listener and then dismisses the dialog.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveza.smartcontrolor.framework.R;

public class AlertDeviceItemSelect {
    private Context context;
    private Dialog dialog;
    private View rl_1;
    private View rl_2;
    private View rl_3;
    private LinearLayout lLayout_bg_customroom;
    private Display display;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;

    private int flag;

    public AlertDeviceItemSelect(Context context)
    {
        this.flag=0;
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Inflates the layout, looks up the three rows and their labels, and creates the styled
     * dialog. It returns this, so setters can be chained right after it.
     */
    public AlertDeviceItemSelect builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_alert_device_item_select, null);

        rl_1 = (View) view.findViewById(R.id.rl_1);
        rl_2 = (View) view.findViewById(R.id.rl_2);
        rl_3 = (View) view.findViewById(R.id.rl_3);

        tv_1=(TextView) view.findViewById(R.id.tv_1);
        tv_2=(TextView) view.findViewById(R.id.tv_2);
        tv_3=(TextView) view.findViewById(R.id.tv_3);

        lLayout_bg_customroom = (LinearLayout) view
                .findViewById(R.id.lLayout_bg_customroom);

        // 设置默认的标题
        tv_1.setText(context.getString(R.string.choise_camera));
        tv_2.setText(context.getString(R.string.choise_album));
        tv_3.setText(context.getString(R.string.cancel));

        // 定义Dialog布局和参数
        dialog = new Dialog(context,
                R.style.AlertDialogStyle);
        Window window=dialog.getWindow();
        // Combining BOTTOM with CENTER pins the dialog to the bottom edge while keeping it centred
        // horizontally.
        window.setGravity(Gravity.BOTTOM
                | Gravity.CENTER);
        window.setWindowAnimations(R.style.alert_anim_style);
        dialog.setContentView(view);
        // 调整dialog背景大小
        lLayout_bg_customroom.setLayoutParams(new LinearLayout.LayoutParams((int) (display
                .getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    /**
     * 设置选择拍照标题
     */
    public AlertDeviceItemSelect setrl1Title(String title) {

        tv_1.setText(title);
        return this;
    }

    /**
     * 设置选择相册标题
     */
    public AlertDeviceItemSelect setrl2Title(String title) {

        tv_2.setText(title);
        return this;
    }

    /**
     * 设置取消标题
     */
    public AlertDeviceItemSelect setrl3Title(String title) {
        tv_3.setText(title);
        return this;
    }

    /**
     * 设置选择拍照监听
     */
    public AlertDeviceItemSelect setrl1Select(final View.OnClickListener listener) {

        // The caller's listener runs before dismiss(), so it sees the dialog still open. A null
        // listener throws NullPointerException at tap time, before dismiss() is reached. A row
        // with no listener set does nothing when tapped, and the dialog stays open.
        rl_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置选择相册监听
     */
    public AlertDeviceItemSelect setrl2Select(final View.OnClickListener listener) {

        rl_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * 设置取消监听
     */
    public AlertDeviceItemSelect setrl3Select(final View.OnClickListener listener) {

        rl_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }


    /**
     * Depends on builder() having created the dialog; calling it before builder() throws
     * NullPointerException.
     */
    public void show() {
        dialog.show();
    }
}
