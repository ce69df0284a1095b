/*
 * Callbacks from ActivityModule for foreground changes, video open and close, and back-camera
 * selection.
 */
package com.zalnolio.smartsdk.activityManager.listener;

/**
 * 应用前后台切换及摄像头/视频状态变化，由 ActivityModule 通知。
 */
public interface ActivityListener {

	void onForegroundChanged(boolean foreground);

	void onVideoOpened();

	void onVideoClosed();

	void onBackCameraSelected();
}
