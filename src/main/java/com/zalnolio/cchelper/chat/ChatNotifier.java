/*
 * Builds and posts the chat-message status-bar notification and plays the alert sound and
 * vibration. init must run first, since showNotification and playAlert read the context,
 * notification manager, localized text table and system services it stores. notify checks whether
 * the app is in front, shows the notification through showNotification as a background or
 * foreground post, then plays the alert. Unread counts and the sender set persist across calls and
 * feed the summary text; reset, clearUnread and resetUnreadCount adjust them. An optional info
 * provider can replace the title, ticker, summary text, icon and launch intent.
 */
package com.zalnolio.cchelper.chat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.zalnolio.cchelper.utils.CChelperToolUtil;
import com.zalnolio.cchelper.utils.Logger;

import java.util.HashSet;
import java.util.Locale;

public class ChatNotifier {
	/**
	 * showNotification reads these by position: 0 text, 1 image, 2 voice, 3 location, 4 video, 5
	 * file, and 6 is the summary template whose %1 and %2 take the sender and message counts. The
	 * Chinese table must keep the same order.
	 */
	protected final static String[] englishNotifyTexts = { "sent a message",
			"sent a picture", "sent a voice", "sent location message",
			"sent a video", "sent a file",
			"%1 contacts sent %2 messages" };

	protected final static String[] chineseNotifyTexts = { "发来一条消息", "发来一张图片",
			"发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息" };

	/**
	 * Built from the class object's hash, so it is fixed within a process. The summary id sits 100
	 * above it and is used only for foreground posts.
	 */
	protected static int notificationId = ChatNotifier.class.hashCode();
	protected static int summaryNotificationId = ChatNotifier.class.hashCode() + 100;
	protected NotificationManager notificationManager = null;

	protected Context appContext;
	protected String packageName;
	protected String[] notifyTexts;
	protected long lastVibrateTime;
	protected Vibrator vibrator;
	protected AudioManager audioManager;

	protected HashSet<String> unreadSenders = new HashSet<String>();
	protected int unreadMessageCount = 0;
	protected int unreadCount = 0;
	protected boolean countForeground = true;

	protected CCChatManager.CCNotificationInfoProvider infoProvider;

	public ChatNotifier init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		packageName = appContext.getApplicationInfo().packageName;

		// Language supported by notification
		String notifyLanguage = Locale.getDefault().getLanguage();
		// Only an exact "zh" language code picks the Chinese table; every other language uses
		// English.
		if (notifyLanguage.equals("zh")) {
			notifyTexts = chineseNotifyTexts;
		} else {
			notifyTexts = englishNotifyTexts;
		}

		audioManager = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) appContext
				.getSystemService(Context.VIBRATOR_SERVICE);
		return this;
	}

	void resetUnreadCount() {
		unreadCount = 0;
		// Unlike clearUnread, this turns counting of foreground messages in unreadCount back on
		// and leaves the message count and sender set alone.
		countForeground = true;
	}

	int getUnreadCount() {
		return unreadCount;
	}

	/**
	 * reset unread counts and clear the existing notification
	 */
	public void reset() {
		clearUnread();
		cancelNotification();
	}

	void clearUnread() {
		unreadMessageCount = 0;
		unreadCount = 0;
		// After this, foreground messages stop adding to unreadCount until resetUnreadCount turns
		// counting back on.
		countForeground = false;
		unreadSenders.clear();
	}

	void cancelNotification() {
		if (notificationManager == null)
			return;
		notificationManager.cancel(notificationId);
	}

	/**
	 * Synchronized so the shared counters and sender set are updated by one message at a time. The
	 * alert plays whether or not the app is in front.
	 */
	public synchronized void notify(CCChatMessage message) {
		if (!CChelperToolUtil.isAppRunningForeground(appContext)) {
			Logger.d("cc_notifyapp is running in backgroud");
			notifyMessage(message, false);
		} else {
			notifyMessage(message, true);
		}
		playAlert(message);
	}

	protected void notifyMessage(CCChatMessage message, boolean foreground) {
		showNotification(message, foreground, true);
	}

	protected void showNotification(CCChatMessage message,
			boolean foreground, boolean count) {
		String chatName = message.getChatName();
		try {
			String numofMessages;
			String notifyText = chatName + " ";

			// Types without a case leave the ticker as the chat name followed by a trailing space.
			switch (message.getMsgType()) {
			case TXT:
				notifyText += notifyTexts[0];
				break;
			case IMAGE:
				notifyText += notifyTexts[1];
				break;
			case VIDEO:
				notifyText += notifyTexts[4];
				break;
			case LOCATION:
				notifyText += notifyTexts[3];
				break;
			case VOICE:
				notifyText += notifyTexts[2];
				break;
			case FILE:
				notifyText += notifyTexts[5];
				break;
			default:
				break;
			}
			PackageManager packageManager = appContext.getPackageManager();
			String appname = (String) packageManager
					.getApplicationLabel(appContext.getApplicationInfo());

			// use custom notification info
			String customNotifyText = null;
			String customCCNotifyText = null;
			String customUserNotifyText = null;
			int customIcon = 0;
			if (infoProvider != null) {
				customNotifyText = infoProvider.getDisplayedText(message);
				customCCNotifyText = infoProvider.getTitle(message);
				if (customNotifyText != null) {
					// if support, use this notification text
					notifyText = customNotifyText;
				}
				if (customCCNotifyText != null) {
					appname = customCCNotifyText;
				}
			}

			// create notification
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					appContext).setSmallIcon(
					appContext.getApplicationInfo().icon).setWhen(
					System.currentTimeMillis()).setAutoCancel(true);

			Intent defaultIntent = appContext.getPackageManager()
					.getLaunchIntentForPackage(packageName);
			// default intent
			Intent launchLIntent = defaultIntent;
			if (infoProvider != null) {
				// custom intent
				launchLIntent = infoProvider.getLaunchIntent(message);
			}

			// The request code is the main notification id. FLAG_UPDATE_CURRENT replaces the
			// extras of an existing matching intent, so the newest message's intent is the one
			// launched.
			PendingIntent pendingIntent = PendingIntent.getActivity(appContext,
					notificationId, launchLIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			if (count) {
				// Only background messages grow the message count and sender set shown in the
				// summary. Foreground ones add to unreadCount only while countForeground is true.
				if (!foreground) {
					unreadMessageCount += 1;
					unreadSenders.add(message.getChatName());
				}
				if (!foreground || countForeground) {
					unreadCount += 1;
				}
			}

			// Example: background messages from A, A and B give 2 senders and 3 messages, so the
			// English template becomes "2 contacts sent 3 messages".
			int numUnreadSenders = unreadSenders.size();
			// final notification show text
			numofMessages = notifyTexts[6].replaceFirst("%1",
					Integer.toString(numUnreadSenders)).replaceFirst("%2",
					Integer.toString(unreadMessageCount));
			if (infoProvider != null) {
				customUserNotifyText = infoProvider.getLatestText(message,
						numUnreadSenders, unreadMessageCount);
				if (customUserNotifyText != null) {
					numofMessages = customUserNotifyText;
				}
				customIcon = infoProvider.getSmallIcon(message);
				if (customIcon != 0) {
					mBuilder.setSmallIcon(customIcon);
				}
			}
			mBuilder.setContentTitle(appname);
			mBuilder.setTicker(notifyText);
			mBuilder.setContentText(numofMessages);
			mBuilder.setContentIntent(pendingIntent);

			Notification notification = mBuilder.build();

			// In the foreground the notification is posted under the summary id and cancelled at
			// once, so it does not stay in the list. Background posts replace the single entry
			// under notificationId.
			if (foreground) {
				notificationManager.notify(summaryNotificationId, notification);
				notificationManager.cancel(summaryNotificationId);
			} else {
				notificationManager.notify(notificationId, notification);
			}
		} catch (Exception e) {
			// Any failure while building or posting is printed and the notification is skipped.
			// Counters already raised above stay raised.
			e.printStackTrace();
		}
	}

	public void playAlert(CCChatMessage message) {
		// Alerts are throttled to one per second. With the last alert at 10,000 ms and now at
		// 10,600 ms, the gap is 600, so nothing plays.
		long chazhi = System.currentTimeMillis() - lastVibrateTime;
		if (chazhi >= 1 * 1000L) {
			try {

				// The time is stored before the silent-mode check, so an alert skipped in silent
				// mode still starts a new one-second window.
				lastVibrateTime = System.currentTimeMillis();

				if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
					Logger.e("cc_notifyin slient mode now");
					return;
				}
				// custom vibrate
				long pattern[] = { 0, 180, 80, 120 };
				// Android reads the pattern as wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120
				// ms; -1 plays it once without repeating.
				vibrator.vibrate(pattern, -1);
				if (ringtone == null) {
					Uri notificationUri = RingtoneManager
							.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					ringtone = RingtoneManager.getRingtone(appContext,
							notificationUri);

					if (ringtone == null) {
						Logger.d("cc_notifycant find ringtone at:"
								+ notificationUri.getPath());
						return;
					}
				}

				// A ringtone still playing from an earlier alert is left alone rather than
				// restarted.
				if (!ringtone.isPlaying()) {
					String vendor = Build.MANUFACTURER;
					ringtone.play();
					// 三星设备上3秒后停止响铃
					if (vendor != null && vendor.toLowerCase().contains("samsung")) {
						new Thread() {
							@Override
							public void run() {
								try {
									Thread.sleep(3000);
									if (ringtone.isPlaying())
										ringtone.stop();
								} catch (Exception e) {
								}
							}
						}.start();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Loaded once from the default notification sound and then reused. If the lookup returns null,
	 * it stays null and is tried again on the next alert.
	 */
	Ringtone ringtone = null;

	public void setInfoProvider(CCChatManager.CCNotificationInfoProvider infoProvider) {
		this.infoProvider = infoProvider;
	}
}
