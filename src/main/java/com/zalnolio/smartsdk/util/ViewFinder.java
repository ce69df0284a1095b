/*
 * Walks a view tree depth-first and collects every view that is an instance of the requested
 * class.
 */
package com.zalnolio.smartsdk.util;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 在视图树中查找某一类的全部视图
 */
public class ViewFinder {

    public <T> List<T> findViews(ViewGroup root, Class<T> type) {
        // A null root gives an empty list, because collect returns at once on null.
        List<T> result = new ArrayList<T>();
        collect(root, type, result);
        return result;
    }

    private <T> void collect(View view, Class<T> type, List<T> result) {
        if (view == null) {
            return;
        }
        // The root itself is tested too, and matches are added parent first, then each child in
        // index order.
        if (type.isInstance(view)) {
            result.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), type, result);
            }
        }
    }
}
