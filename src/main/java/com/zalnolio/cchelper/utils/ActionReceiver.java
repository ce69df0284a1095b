/*
 * Listens for two broadcast actions: one sets the shared Logger.log flag from the "log" extra, the
 * other, honoured only when the app is built debuggable, repoints every ServerConfig endpoint at
 * the "test_server" extra. registerActionReceiver registers a given receiver for both actions.
 */
package com.zalnolio.cchelper.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;

public class ActionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if("action_log".equals(action)) {
			// A missing extra yields false, so a bare "action_log" broadcast turns logging off.
			Logger.log = intent.getBooleanExtra("log", false);
			Logger.d("devlog_eng_action  log = " + Logger.log);
		} else if ("action_test_server".equals(action)
				&& (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			String s = intent.getStringExtra("test_server");
			ServerConfig.setBaseUrl(s);
			Logger.d("devlog_test_server = " + s);
		}
	}
	
	public static void registerActionReceiver(Context context, BroadcastReceiver receiver) {
		try {
			IntentFilter filter = new IntentFilter();
			filter.addAction("action_log");
			filter.addAction("action_test_server");
			context.registerReceiver(receiver, filter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
