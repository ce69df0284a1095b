/*
 * Walks a view tree depth-first and sets one shared typeface on every TextView. The font is loaded
 * from assets on the first call and kept in a static field for all later calls.
 */
package com.zenveza.smartcontrolor.framework.utils;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 页签页面统一字体：把 assets/fonts/app_font.ttf 设到一个布局里所有的文字控件上。
 */
public class FontManager {

    private static final String FONT = "fonts/app_font.ttf";
    private static Typeface typeface;

    public static void changeFonts(ViewGroup root) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(root.getContext().getAssets(), FONT);
        }
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            // TextView subclasses such as Button also match here, and their children are not
            // searched.
            if (v instanceof TextView) {
                ((TextView) v).setTypeface(typeface);
            } else if (v instanceof ViewGroup) {
                changeFonts((ViewGroup) v);
            }
        }
    }
}
