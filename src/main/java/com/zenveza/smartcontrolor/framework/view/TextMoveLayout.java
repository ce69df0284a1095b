/*
 * onLayout positions no children, so each child stays wherever its own layout() call last put it,
 * and a later relayout of this container does not move it.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 随滑块移动的文字的容器：子控件的位置由调用方用 layout() 直接给出，这里不重新排布。
 */
public class TextMoveLayout extends ViewGroup {

    public TextMoveLayout(Context context) {
        super(context);
    }

    public TextMoveLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
