/*
 * Forwards each Window.Callback method straight to the wrapped activity and returns its result
 * unchanged. The one exception is focus changes. They first go to an optional WindowFocusListener,
 * together with the activity's local class name, and then to the activity. A focus change for a
 * null or finishing activity is dropped, so neither the listener nor the activity sees it. The
 * listener is read on each focus change, so one set through setFocusListener applies from the next
 * change on.
 */
package com.zalnolio.smartsdk.activityManager;

import android.app.Activity;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

class ActivityWindowCallback implements Window.Callback {
    /**
     * Must be non-null for every forwarding method except onWindowFocusChanged, since only that
     * method checks it before use.
     */
    private Activity activity;
    private WindowFocusListener focusListener;

    public ActivityWindowCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * May be set at any time; null stops focus reports to the listener only.
     */
    public void setFocusListener(WindowFocusListener _focusListener) {
        this.focusListener = _focusListener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The activity's boolean passes through as is, so true from the activity marks the key
        // event as consumed for the window.
        return this.activity.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent event) {
        return this.activity.dispatchKeyShortcutEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return this.activity.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchTrackballEvent(MotionEvent event) {
        return this.activity.dispatchTrackballEvent(event);
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        return this.activity.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        return this.activity.dispatchPopulateAccessibilityEvent(event);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return this.activity.onCreatePanelView(featureId);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        return this.activity.onCreatePanelMenu(featureId, menu);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        return this.activity.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return this.activity.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        return this.activity.onMenuItemSelected(featureId, item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
        this.activity.onWindowAttributesChanged(attrs);
    }

    @Override
    public void onContentChanged() {
        this.activity.onContentChanged();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // A closing activity that loses focus while finishing produces no report, and its own
        // onWindowFocusChanged is skipped as well.
        if (this.activity == null || this.activity.isFinishing()) {
            return;
        }
        // The listener gets the class name with the application package prefix removed. For
        // example, with package app.pkg, app.pkg.ui.MainActivity is reported as ui.MainActivity.
        String activityName = this.activity.getLocalClassName();

        // The activity's own onWindowFocusChanged runs after the listener, if one is set.
        if (null != this.focusListener) {
            focusListener.onFocusChanged(activityName, hasFocus);
        }
        this.activity.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onAttachedToWindow() {
        this.activity.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        this.activity.onDetachedFromWindow();
    }

    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        this.activity.onPanelClosed(featureId, menu);
    }

    @Override
    public boolean onSearchRequested() {
        return this.activity.onSearchRequested();
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
        // Whatever ActionMode the activity returns is handed back to the window. A null return
        // lets the window fall back to its own default handling.
        return this.activity.onWindowStartingActionMode(callback);
    }

    @Override
    public boolean onSearchRequested(android.view.SearchEvent searchEvent) {
        return this.activity.onSearchRequested(searchEvent);
    }

    @Override
    public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
        return this.activity.onWindowStartingActionMode(callback, type);
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        this.activity.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        this.activity.onActionModeFinished(mode);
    }

    /**
     * Listeners receive only a name and a flag, not the Activity, so they keep no reference to it.
     */
    public interface WindowFocusListener {
        public void onFocusChanged(String activityName, boolean hasFocus);
    }
}
