/*
 * Extends ViewPager to log each touch action it dispatches and to let callers turn off its
 * interception of child touch events. dispatchTouchEvent only logs before handing the event on.
 * onInterceptTouchEvent consults the flag set through setTouchIntercept.
 */
package com.zenveza.smartcontrolor.framework.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MyViewPager  extends ViewPager{
    private boolean willIntercept = true;
    private Context context;

    public MyViewPager(Context context) {
        super(context);
        this.context = context;
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Logging only; every action, including those not listed here, still reaches
        // super.dispatchTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("info--->", "===MyViewPager MotionEvent.ACTION_DOWN===");
                break;
            case MotionEvent.ACTION_MOVE:
                Log.i("info--->", "===MyViewPager MotionEvent.ACTION_MOVE===");
                break;
            case MotionEvent.ACTION_UP:
                Log.i("info--->", "===MyViewPager MotionEvent.ACTION_UP===");
                break;
            case MotionEvent.ACTION_CANCEL:
                Log.i("info--->", "===MyViewPager MotionEvent.ACTION_CANCEL===");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves gestures with the child views. The pager then handles only events
        // that reach its own onTouchEvent.
        return willIntercept ? super.onInterceptTouchEvent(ev) : false;
    }

    /**
     * Enables or disables intercepting touch events from child views.
     * @param flag
     */
    public void setTouchIntercept(boolean flag){
        // Defaults to true, so the pager intercepts as a normal ViewPager until this is called.
        willIntercept = flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
