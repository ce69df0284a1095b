package com.zalnolio.smartsdk.activityManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.smartsdk.activityManager.CCHelperActivityManager.ScreenShotCallback;
import com.zalnolio.smartsdk.util.DebugSwitch;
import com.zalnolio.smartsdk.util.ViewFinder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that tracks the resumed activity, the started activities newest first, and screen-shot
 * callbacks per activity and per dialog. Child activities inside an ActivityGroup are ignored
 * throughout; the group stands for them.
 */
class ActivityManagerImpl implements ActivityManagerProvider {
	private static ActivityManagerImpl instance;
	private Bitmap cachedScreenShot;
	private Activity resumedActivity;
	private Object screenShotLock = new Object();
	private List<Activity> activityStack = Collections
			.synchronizedList(new LinkedList<Activity>());
	private Map<Activity, ScreenShotCallback> activityCallbacks = Collections
			.synchronizedMap(new HashMap<Activity, CCHelperActivityManager.ScreenShotCallback>());
	private Map<Dialog, ScreenShotCallback> dialogCallbacks = Collections
			.synchronizedMap(new HashMap<Dialog, CCHelperActivityManager.ScreenShotCallback>());

	/**
	 * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
	 * every capture runs on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Message 0 is the only request: take an activity screen shot.
			switch (msg.what) {
				case 0:
				takeActivityScreenShot();
				break;
			}
		}
	};

	/**
	 * The RecyclerView search result is cached per decor view and redone only when the decor view
	 * changes.
	 */
	private View lastDecorView;
	List<RecyclerView> recyclerViews;
	private ViewFinder viewFinder = new ViewFinder();

	public static ActivityManagerImpl getInstance() {
		synchronized (ActivityManagerImpl.class) {
			if (null == instance)
				instance = new ActivityManagerImpl();
			return instance;
		}
	}

	private ActivityManagerImpl() {

	}

	public void init() {
	}

	/**
	 * Dropping the cache forces the next capture to search the decor view again.
	 */
	public void release() {
		if (recyclerViews != null) {
			recyclerViews.clear();
		}
		recyclerViews = null;
		lastDecorView=null;
	}

	@Override
	public void setResumeActivity(Activity activity) {
		// A null activity clears the resumed activity.
		if (activity != null) {
			Logger.d("onResume=>" + activity.toString());
			if (activity instanceof ActivityGroup) {
				Logger.d("onResume=>This is a activitygroup :" + activity.getClass().getName());
			} else if (activity.getParent() != null) {
				Logger.d("onResume=>This is a child activity :" + activity.getClass().getName());
				return;
			}
		}
		this.resumedActivity = activity;
	}

	@Override
	public void setPausedActivity(Activity activity) {
		if (activity != null) {
			Logger.d("onPaused=>" + activity.toString());
			if (activity instanceof ActivityGroup) {
				Logger.d("onPaused=>This is a activitygroup :" + activity.getClass().getName());
			}else if (activity.getParent() != null) {
				Logger.d("onPaused=>This is a child activity :" + activity.getClass().getName());
				return;
			}
		}

		// Clears only if the paused activity is still the resumed one, so a late pause of an older
		// activity does not wipe a newer resume.
		if (resumedActivity == activity)
			resumedActivity = null;
	}

	/**
	 * When the activity is switched to the foreground, the CCHelper stores its
	 * reference at the front of its activity list.
	 * 
	 * @param activity
	 *            The activity to Add.
	 */
	@Override
	public void addActivity(Activity activity) {
		if (activity != null) {
			if (activity instanceof ActivityGroup) {
				Logger.d("onStart=>This is a activitygroup :" + activity.getClass().getName());
			} else if (activity.getParent() != null) {
				Logger.d("onStart=>This is a child activity :" + activity.getClass().getName());
				return;
			}
			// Index 0 is the most recently started activity; an activity already listed keeps its
			// place.
			if (!activityStack.contains(activity)) {
				activityStack.add(0, activity);
			}
		}
	}

	/**
	 * When the activity is background, the CCHelper removes its reference from
	 * its activity list.
	 * 
	 * @param activity
	 *            The activity to remove.
	 */
	@Override
	public void removeActivity(Activity activity) {
		if (activity != null) {
			Logger.d("onStop=>" + activity.toString());
			if (activity instanceof ActivityGroup) {
				Logger.d("onStop=>This is a activitygroup :" + activity.getClass().getName());
			} else if (activity.getParent() != null) {
				Logger.d("onStop=>This is a child activity :" + activity.getClass().getName());
				return;
			}

			if (activityStack.contains(activity)) {
				activityStack.remove(activity);
			}
		}
	}

	/**
	 * Sets the screen shot callback for the specified activity.
	 * 
	 * @param activity
	 *            An activity.
	 * @param callback
	 *            A screen-shot callback for the specified activity.
	 */
	@Override
	public void addScreenShotCallbackForActivity(Activity activity,
			CCHelperActivityManager.ScreenShotCallback callback) {
		// One callback per activity; a later call replaces the earlier one. A null callback makes
		// captures fall back to the activity's view.
		if (activityCallbacks.containsKey(activity)) {
			activityCallbacks.remove(activity);
		}
		activityCallbacks.put(activity, callback);
	}

	/**
	 * Removes the screen shot callback for the specified activity.
	 * 
	 * @param activity
	 *            An activity.
	 */
	@Override
	public void removeScreenShotCallbackForActivity(Activity activity) {
		if (activityCallbacks.containsKey(activity)) {
			activityCallbacks.remove(activity);
		}
	}

	/**
	 * Add screen shot callback for the specified dialog.
	 * 
	 * @param dialog
	 *            A dialog box.
	 * @param callback
	 *            A screen shot callback for the specified dialog.
	 */
	@Override
	public void addDialog(Dialog dialog, CCHelperActivityManager.ScreenShotCallback callback) {
		if (dialogCallbacks.containsKey(dialog)) {
			dialogCallbacks.remove(dialog);
		}
		dialogCallbacks.put(dialog, callback);
	}

	/**
	 * Removes the screen shot callback for the specified dialog.
	 * 
	 * @param dialog
	 *            A dialog box.
	 */
	@Override
	public void removeDialog(Dialog dialog) {
		if (dialogCallbacks.containsKey(dialog)) {
			dialogCallbacks.remove(dialog);
		}
	}

	/**
	 * Get last opened activity screen shot and overlaying dialog if necessary.
	 * 
	 * @return A Bitmap representing current activity screen shot.
	 */
	@Override
	public Bitmap getScreenShot() {
		synchronized (screenShotLock) {
			// Keeps at most one capture request queued.
			mHandler.removeMessages(0);
			Message.obtain(mHandler,0).sendToTarget();
			try {
				// wait() releases screenShotLock so the handler thread can enter
				// takeActivityScreenShot, whose notifyAll wakes this call. On interrupt the wait
				// ends early and the old cached bitmap is used.
				screenShotLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// cachedScreenShot keeps the last successful capture, so when no activity could be
			// captured the previous bitmap, or null, is returned. The dialog is drawn onto that
			// same bitmap on the handler's thread.
			return cachedScreenShot;
		}
	}

	/**
	 * Whether the current activity allows event response.
	 * @return True if event responses are allowed in this activity.
	 */
	@Override
	public boolean allowEvent() {
		// Reads the field once so all checks below apply to the same activity.
		Activity activity = resumedActivity != null ? resumedActivity : null;
		return (activity != null && !activity.isChangingConfigurations()
				&& !activity.isFinishing() && activity.hasWindowFocus());
	}

	/**
	 * Remove dismissed dialog.
	 */
	private void removeDismissedDialogs() {
		synchronized (dialogCallbacks) {
			Iterator<Map.Entry<Dialog, ScreenShotCallback>> iterator = dialogCallbacks.entrySet().iterator();
			while (iterator.hasNext()) {
				Dialog dialog = iterator.next().getKey();
				// Null dialogs and dialogs no longer showing are dropped before drawing.
				if (dialog == null || !dialog.isShowing()) {
					iterator.remove();
				}
			}
		}
	}

	/**
	 * Overlapping bmpOverlay on bitmap in the specified coordinates (x, y).
	 * 
	 * @param bitmap
	 *            A Bitmap
	 * @param bmpOverlay
	 *            A Bitmap overlay for the source bitmap.
	 * @param x
	 *            Starting point x-coordinate.
	 * @param y
	 *            Starting point y-coordinate.
	 * @return An overlaying Bitmap or an existing bitmap if conditions are not met.
	 */
	private Bitmap drawOverlay(Bitmap bitmap, Bitmap bmpOverlay, float x,
			float y) {
		// With no base bitmap the overlay will not be returned, so it is recycled here.
		if (bitmap == null || bitmap.isRecycled()) {
			if (bmpOverlay != null) {
				bmpOverlay.recycle();
			}
			return null;
		}
		if (bmpOverlay == null || bmpOverlay.isRecycled()) {
			return bitmap;
		}
		// Draws in place: the returned bitmap is the one passed in, now changed.
		Canvas canvas = new Canvas(bitmap);
		canvas.save();
		canvas.drawBitmap(bmpOverlay, x, y, null);
		canvas.restore();
		return bitmap;
	}

	/**
	 * Draws the first showing registered dialog over the activity screen shot.
	 * 
	 * @param bitmap
	 *            A bitmap representing activity screen
	 * @return An overlaying Bitmap or an existing bitmap if conditions are not met.
	 */
	private Bitmap drawDialogs(Bitmap bitmap) {
		removeDismissedDialogs();
		if (!dialogCallbacks.isEmpty()) {
			Dialog[] dialogs = new Dialog[dialogCallbacks.size()];
			dialogs = dialogCallbacks.keySet().toArray(dialogs);
			if (dialogs != null && dialogs.length > 0) {
				// The map is a HashMap, so with several dialogs registered, which one is drawn
				// does not depend on the order they were added.
				Dialog dialog = dialogs[0];
				ScreenShotCallback callback = dialogCallbacks.get(dialog);
				if (dialog != null) {
					Bitmap bmpDialog = captureDialog(dialog, callback);
					// The dialog window's position on screen is used as the overlay's top-left
					// pixel position.
					int[] location = new int[2];
					dialog.getWindow().getDecorView().getLocationOnScreen(location);
					bitmap = drawOverlay(bitmap, bmpDialog, location[0], location[1]);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Obtaining a dialog box screen shot use the callback method, falling back
	 * to the dialog's view when the callback gives none.
	 * 
	 * @param dialog
	 *            A dialog.
	 * @param callback
	 *            screen shot callback for the specified dialog.
	 * @return A Bitmap representing the screen shot of the dialog.
	 */
	private Bitmap captureDialog(Dialog dialog, ScreenShotCallback callback) {
		// A bitmap from the callback wins; null falls back to drawing the dialog's view.
		Bitmap bitmap = (callback!=null)? callback.getScreenShot() : null;
		if (bitmap == null) {
			bitmap = captureDialogView(dialog);
		}
		return bitmap;
	}

	/**
	 * Runs on the handler's thread: captures the resumed activity, or else the
	 * most recently started one, and wakes the thread waiting in
	 * {@link #getScreenShot()}.
	 */
	private void takeActivityScreenShot() {
		synchronized (screenShotLock) {
			// Prefer the resumed activity; otherwise use the most recently started one.
			Activity activity = resumedActivity != null ? resumedActivity : null;
			if (activity == null) {
				try {
					activity = !activityStack.isEmpty() ? activityStack.get(0) : null;
				} catch (Exception ex) {
					Logger.d("takeActivityScreenShot:" + ex.getMessage());
					screenShotLock.notifyAll();
					return;
				}
			}
			if (activity != null && activity != null
					&& !activity.isFinishing()) {
				// Replaced only on a capture attempt; when no usable activity exists the previous
				// bitmap stays.
				cachedScreenShot = captureActivity(activity);
			}
			cachedScreenShot = drawDialogs(cachedScreenShot);
			// Every path ends with notifyAll, releasing the waiting getScreenShot.
			screenShotLock.notifyAll();
		}
	}

	/**
	 * Uses the activity's registered callback; falls back to the activity's
	 * view when there is no callback or it gives no bitmap.
	 * 
	 * @param activity
	 *            The activity to screen-shot.
	 * @return A Bitmap representing the screen shot of the activity.
	 */
	private Bitmap captureActivity(Activity activity) {
		Bitmap bitmap = null;
		// A registered null callback, or one returning null, falls back to the view.
		if (activityCallbacks.containsKey(activity)) {
			ScreenShotCallback activityCallback = activityCallbacks.get(activity);
			bitmap = activityCallback != null ? activityCallback.getScreenShot() : null;
			if (bitmap == null) {
				bitmap = captureActivityView(activity);
			}
		} else {
            bitmap = captureActivityView(activity);
        }
		return bitmap;
	}

	private Bitmap captureActivityView(Activity activity) {
		Bitmap bitmap = null;
        if(activity != null) {
						Window window = activity.getWindow();
						if(window != null) {
							View decorView = window.getDecorView();
                            try{
								ViewGroup viewGroup = (ViewGroup)decorView.getRootView();
                                // Throws ClassNotFoundException when the support RecyclerView is
                                // not on the class path; the catch below swallows it, so the view
                                // is still captured.
                                Class<?> recyclerViewClass = Class.forName("android.support.v7.widget.RecyclerView");
                                //有使用V7包中的RecyclerView时添加
                                if(recyclerViewClass != null) {
									if(lastDecorView != decorView) {
										Logger.d("android.support.v7.widget.RecyclerView class is loaded");
										if(recyclerViews!= null){
											recyclerViews.clear();
										}
										recyclerViews = viewFinder.findViews(viewGroup, RecyclerView.class);
									}
									if(recyclerViews != null && recyclerViews.size() > 0){
										Logger.d("find current all recycleView");
										for(RecyclerView view :recyclerViews){
											// Drops each RecyclerView's cached drawing so the
											// capture below draws them afresh.
											view.destroyDrawingCache();
											Logger.d("recycleView destroyDrawingCache");
										}
									}else{
										Logger.d("no recycleView");
									}
                                }
                            }catch(ClassNotFoundException e){
								// RecyclerView is optional; ignore when unavailable
                            }catch(Throwable e){
								// failures here must not prevent the screen shot
                            }
                            // Recorded even when the search failed, so the same decor view is not
                            // searched again.
                            lastDecorView = decorView;
							decorView.setActivated(false);
							bitmap = captureView(decorView);
                        }
                    }
        return bitmap;
    }

	/**
	 * Get dialog screen shot Do not call this method out of main thread.
	 * 
	 * @param dialog
	 *            An Android dialog.
	 * @return A bitmap representing dialog screen shot.
	 */
	private Bitmap captureDialogView(Dialog dialog) {
		Bitmap bitmap = null;
		if (dialog != null) {
			Window window = dialog.getWindow();
			if (window != null) {
				View decorView = window.getDecorView();
				if (decorView != null) {
					bitmap = captureView(decorView);
				}
			}
		}
		return bitmap;
	}

	/**
	 * Get screen shot for the view.
	 * 
	 * @param v
	 *            A view to screen shot
	 * @return A bitmap representing the view screen shot.
	 */
	private Bitmap captureView(View v) {
		Bitmap bitmap = null;
		if (v != null) {
			long beforeMs = System.currentTimeMillis();
			// Remembers the caching state so it can be restored afterwards.
			Boolean cachingEnabled = v.isDrawingCacheEnabled();
			if (!cachingEnabled) {
				v.setDrawingCacheEnabled(true);
			}
			Bitmap cacheBmp = null;
			try{
				cacheBmp = v.getDrawingCache();
			}catch (Exception e){
				e.printStackTrace();
				Logger.e("Get Drawing Cache Exception: "+e.getMessage());

			}
			if (cacheBmp != null && !cacheBmp.isRecycled()) {
				// Copies the drawing cache, which belongs to the view and is released when caching
				// is switched back off.
				bitmap = Bitmap.createBitmap(cacheBmp);
			}
			if(cacheBmp == null || cacheBmp.isRecycled()){
				Logger.e("failed getViewBitmap(" + v + ")");
			}
			if (!cachingEnabled) {
				v.setDrawingCacheEnabled(false);
			}
			DebugSwitch.log("time", "screenshot take time :"+(System.currentTimeMillis()-beforeMs));
		}
		return bitmap;
	}
}
