package com.zalnolio.smartsdk.activityManager;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;

/**
 * What the SDK needs to know about the app's activities and dialogs to share the screen.
 */
interface ActivityManagerProvider {

	void setResumeActivity(Activity activity);

	void setPausedActivity(Activity activity);

	void addActivity(Activity activity);

	void removeActivity(Activity activity);

	void addScreenShotCallbackForActivity(Activity activity,
			CCHelperActivityManager.ScreenShotCallback callback);

	void removeScreenShotCallbackForActivity(Activity activity);

	void addDialog(Dialog dialog, CCHelperActivityManager.ScreenShotCallback callback);

	void removeDialog(Dialog dialog);

	Bitmap getScreenShot();

	boolean allowEvent();
}
