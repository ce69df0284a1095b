/*
 * Builds a confirmation dialog in a fixed order: construct it, call builder() to inflate the views
 * and create the Dialog, then set the message and buttons, then call show(). Both buttons start
 * hidden. Each set*Button call reveals its button and wraps the caller's listener so that the
 * dialog dismisses after the listener runs. The divider appears only once both buttons have been
 * set. The display is captured at construction so that the card can be sized to the screen width.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenveza.smartcontrolor.framework.R;

/**
 * 确认对话框：一段提示和取消、确定两个按钮，点任一按钮先执行其监听再关闭。
 */
public class AlertDialogUserDifine {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private View img_line;
    /**
     * Captured in the constructor; builder() reads its pixel width to size the card.
     */
    private Display display;

    public AlertDialogUserDifine(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Call this before any setter or show(), since they all use the views and dialog created here.
     */
    public AlertDialogUserDifine builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        img_line = view.findViewById(R.id.img_line);
        // Buttons and divider stay hidden until a setter reveals them, so a one-button dialog
        // shows no divider.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        img_line.setVisibility(View.GONE);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // 宽度为屏幕的 85%
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
                .getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public AlertDialogUserDifine setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialogUserDifine setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before dismiss and is called without a check, so it
                // must be non-null.
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        // Runs after this button becomes visible, so the divider check sees the new state
        // whichever button was set second.
        showLine();
        return this;
    }

    public AlertDialogUserDifine setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        showLine();
        return this;
    }

    /** 两个按钮都有时显示中间的分隔线 */
    private void showLine() {
        if (btn_neg.getVisibility() == View.VISIBLE && btn_pos.getVisibility() == View.VISIBLE) {
            img_line.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        // Needs builder() to have run first, because that is where dialog is created.
        dialog.show();
    }
}
