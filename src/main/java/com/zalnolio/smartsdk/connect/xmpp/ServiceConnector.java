package com.zalnolio.smartsdk.connect.xmpp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.protocol.ProtocolHelper;
import com.zalnolio.cchelper.signal.SignalListener;
import com.zalnolio.cchelper.signal.XmppManager;

/**
 * Service 连接.
 */
public class ServiceConnector {

	private Context mContext;

	/** 是否已经绑定服务. */
	private boolean bound = false;

	private CChelperService.LocalBinder binder;
	
	protected SignalListener listener;

	/**
	 * Must be called before bind, because bind returns silently while mContext is null.
	 */
	public void init(Context context, String username, String password) {
		mContext = context;
		XmppManager.getInstance().init(context, username, password);
		XmppManager.getInstance().setProductType(ProtocolHelper.ProductType.SMRAT_SDK);
	}

	/**
	 * 启动xmpp 服务.
	 * 
	 * @param companyId
	 */
	public void bind(String companyId) {

		if (mContext == null || bound) {
			// Don't bind the service if it is already bound.
			// We use boolean to prevent binding the service twice.
			return;
		}
		// bound is set before bindService, so a second bind is ignored even before
		// onServiceConnected arrives.
		bound = true;

		// Bind to the associated service.
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(mContext, CChelperService.class);
		serviceIntent.putExtra("company_id", companyId);
		mContext.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * 关闭xmpp 服务.
	 */
	public void stop() {
		if (bound) {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(mContext, CChelperService.class);
			mContext.unbindService(connection);
			// Clearing bound lets a later bind call bind the service again.
			bound = false;
		}
	}

	public boolean isBound() {
		return bound;
	}

	/**
	 * 设置检测当前Service的listener
	 * 
	 * @param signalListener
	 */
	public void setListener(SignalListener signalListener) {
		this.listener = signalListener;
		if (binder != null) {
			binder.setListener(signalListener);
		}
	}

	ServiceConnection connection = new ServiceConnection() {

		public void onServiceConnected(ComponentName name, IBinder service) {
			// The listener is handed over here. A setListener call made after the connection
			// hands it to the binder directly.
			binder = (CChelperService.LocalBinder) service;
			binder.setListener(listener);
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			
			
		}
	};
	
	public void sendChatMessage(CCChatMessage msg) {
		XmppManager.getInstance().sendChatMessage(msg);
	}
}
