/*
 * Keeps the activities of the add-device flow in a stack so they can be closed together.
 * finishAllActivity finishes each one that is not already finishing, then empties the stack so it
 * is ready for the next flow.
 */
package com.zenveza.smartcontrolor.framework.config;

import android.app.Activity;

import java.util.Stack;

/**
 * 添加设备流程的页面栈：每个页面在打开下一页前 addActivity，绑定完成后 finishAllActivity
 * 一次关闭整条流程。
 */
public class AppManager {

    private final Stack<Activity> activityStack = new Stack<Activity>();

    /** 记录一个页面，同一页面只记一次 */
    public void addActivity(Activity activity) {
        // contains uses equals, so an activity added twice is kept once and finished once.
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /** 关闭所有记录的页面并清空 */
    public void finishAllActivity() {
        for (Activity activity : activityStack) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
