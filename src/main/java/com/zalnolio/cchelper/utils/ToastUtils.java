package com.zalnolio.cchelper.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for the SDK and the app screens.
 */
public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
