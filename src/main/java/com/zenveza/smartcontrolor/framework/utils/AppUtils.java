/*
 * Wraps Toast so callers can show a short message in one call.
 */
package com.zenveza.smartcontrolor.framework.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 应用工具：短提示。
 */
public class AppUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
