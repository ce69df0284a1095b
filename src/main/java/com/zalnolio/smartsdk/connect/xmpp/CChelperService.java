/*
 * Android service that opens the shared XmppManager connection when a client binds and stops it
 * when the service is destroyed. onBind reads the company_id extra from the binding intent, passes
 * it to XmppManager.connect and returns a LocalBinder, through which the client hands its
 * SignalListener to XmppManager. Starting the service only logs, and START_STICKY lets the system
 * recreate a started service after its process is killed.
 */
package com.zalnolio.smartsdk.connect.xmpp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.zalnolio.cchelper.signal.SignalListener;
import com.zalnolio.cchelper.signal.XmppManager;
import com.zalnolio.cchelper.utils.Logger;

public class CChelperService extends Service {

	private String companyId;

	private void log(String txt) {
		Log.d("CChelperService", txt);
	}

	@Override
	public void onCreate() {
		log("onCreate");
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		log("onStart");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		log("onStartCommand");

		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		log("onDestroy");
		XmppManager.getInstance().stop();
	}

	@Override
	public IBinder onBind(Intent intent) {
		log("onBind");
		// A missing extra yields null, which is passed to connect unchanged.
		companyId = intent.getStringExtra("company_id");
		connectBroker(companyId);
		return new LocalBinder();
	}

	private void connectBroker(String companyId) {
		Logger.d("connect broker " + companyId);
		XmppManager.getInstance().connect(companyId);
	}

	class LocalBinder extends Binder {

		public void setListener(SignalListener signalListener) {
			XmppManager.getInstance().setSignalListener(signalListener);
		}
	}
}
