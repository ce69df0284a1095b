/*
 * Instances come only from createDialog, since the constructor is private. It applies the loading
 * style and layout and centres the window. setMessage looks up the text view in that layout, so it
 * works only on a dialog made by createDialog.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.zenveza.smartcontrolor.framework.R;

/**
 * 居中的加载框：转圈和一行提示文字。
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.progress_dialog);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return dialog;
    }

    /** 设置提示文字 */
    public CustomProgressDialog setMessage(String msg) {
        TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText(msg);
        return this;
    }
}
