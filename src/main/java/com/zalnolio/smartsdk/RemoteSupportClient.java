/*
 * Serves as the controlled side of a remote support session: public calls and UI actions become
 * commands for the core, and core events become callbacks to registered listeners. postCommand
 * wraps each command in a Handler message with what 0 and its code in arg1, and handleMessage
 * forwards that message to CCHelperManager. Core events reach coreListener, are posted under their
 * own what codes, and are fanned out to the two listener lists. Both directions therefore run on
 * mHandler's thread in posting order. init must run before startSession, since it creates engine
 * and wires both listeners into the singletons; release undoes that.
 */
package com.zalnolio.smartsdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.text.TextUtils;

import com.zalnolio.cchelper.chat.CCChatManager;
import com.zalnolio.cchelper.chat.CCChatMessage;
import com.zalnolio.cchelper.utils.InfoUtil;
import com.zalnolio.cchelper.utils.Logger;
import com.zalnolio.cchelper.utils.ServerConfig;
import com.zalnolio.smartsdk.control.CCHelperManager;
import com.zalnolio.smartsdk.control.SessionManager;
import com.zalnolio.smartsdk.control.UIManager;
import com.zalnolio.smartsdk.dispatch.EventDispatcher;
import com.zalnolio.smartsdk.dispatch.VideoRenderer;
import com.zalnolio.smartsdk.util.DebugSwitch;

import java.util.ArrayList;

/**
 * 远程会话的受控方入口：通过Handler向核心模块发送命令，并把核心模块的事件分发给已注册的回调。
 */
@SuppressLint("NewApi")
public class RemoteSupportClient
{

    /**
     * Holds the application context taken in init, so an Activity passed to init is not retained;
     * release sets it back to null.
     */
    private Context mContext;

    /**
     * Listeners for session lifecycle events (already started, server error, local stop, provider
     * stop), guarded by synchronizing on the list itself.
     */
    private ArrayList<ControlledCallbacks> controlledCallbacks = new ArrayList<ControlledCallbacks>();
    /**
     * Listeners for in-session status events (busy, connected, requests, camera, desktop and voice
     * status, timeouts), locked the same way as controlledCallbacks.
     */
    private ArrayList<StatusControlledCallbacks> statusCallbacks = new ArrayList<StatusControlledCallbacks>();

    /**
     * Created in init and handed to CCHelperManager. startSession dereferences it without a check,
     * so init must have run and release must not have run since; shutdown and release skip it when
     * null.
     */
    private SessionManager engine;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this client, so
     * that thread needs a Looper, and all command forwarding and listener dispatch below run
     * there.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // what 0 carries a command for the core; every other value is an event from
            // coreListener. Event codes and payloads: 2 server error (arg1 code), 4 busy, 5
            // connect success and 6 provider switch (obj String), 7 desktop share request, 8
            // connection status and 17 voice status (obj Boolean), 9 satisfaction request, 10
            // camera request (arg1), 11 camera status (arg1 plus obj Boolean), 12 provider stop,
            // 13 timeout (arg1). Codes not listed are dropped.
            switch (msg.what)
            {
                case 0:
                    dispatchToCore(msg);
                    break;
                case 2:
                    onServerError(msg.arg1);
                    break;
                case 4:
                    onProviderBusy();
                    break;
                case 5:
                    onConnectSuccess((String) msg.obj);
                    break;
                case 6:
                    onSwitchProviderSuccess((String) msg.obj);
                    break;
                case 7:
                    onRequestDesktopShared2();
                    break;
                case 8:
                    // The unboxing relies on obj being set; onConnectChanged always posts an
                    // autoboxed boolean, so obj is not null here.
                    boolean isVideoConnect = (Boolean) msg.obj;
                    onDesktopSharedStatus(isVideoConnect);
                    break;
                case 9:
                    onRequestSatisfaction();
                    break;
                case 13:
                    onRespondTimeout(msg.arg1);
                    break;
                case 10:
                    onRequestOpenCamera(msg.arg1);
                    break;
                case 11:
                    onCameraStatus(msg.arg1, (Boolean) msg.obj);
                    break;
                case 12:
                    onProviderStopConnect();
                    break;
                case 17:
                    boolean succcess = (Boolean) msg.obj;
                    onVoiceConnectStatus(succcess);
                    break;
            }
        }
    };

    /**
     * Registered with CCHelperManager in init, it only posts messages to mHandler, so listener
     * callbacks run on the handler's thread rather than the thread that reported the event. Events
     * that end the session call shutdown(false) first, tearing down without firing onStopConnect,
     * and then post their own event.
     */
    private StatusControlledCallbacks2 coreListener = new StatusControlledCallbacks2()
	{

		@Override
		public void onServerError(int error)
		{
			Logger.d("onServerError");
			// Teardown happens before the event is queued, so listeners hear of the error after
			// the core and UI are already stopped.
			shutdown(false);
			postEventWithArg(2, error);
		}
		
		@Override
		public void onMessage(int type, String msg)
		{
			Logger.d("onLoginRespond，result=" + type);
			switch (type)
			{
				// 1: 连接成功
				case 1:
					// The String is delivered as obj of event 5 and reaches onConnectSuccess as
					// the controlee value.
					postMessage(5, msg);
					break;	
				// 2: 提供方忙
				case 2:
					// arg1 is set to the type, but the handler's case 4 does not read it.
					postEventWithArg(4,type);
					break;
				// Any type other than 1 or 2 ends the session and is reported as a server error
				// with the type as its code; for example type 3 reaches onServerError(3), which
				// also closes chat because 3 is not 1.
				default:
					shutdown(false);
					postEventWithArg(2,
							type);
					break;
			}
		}

		@Override
		public void onSwitchProviderSuccess(String expertId)
		{
			Logger.d("onSwitchProvider");
			postMessage(6, expertId);
		}

		@Override
		public void onStart()
		{
			Logger.d("onRequestSharedScreen");
			// Event 7 is routed by the handler to onRequestDesktopShared2.
			postEvent(7);
		}

		@Override
		public void onStartFailed()
		{
			Logger.d("onRequestSaticfaction");
			// Event 9 is routed to onRequestSatisfaction, the same dispatch a satisfaction request
			// uses.
			postEvent(9);
		}

		@Override
		public void onRequestOpenCamera(int cameraOption)
		{
			Logger.d("onRequestOpenCamera " + cameraOption);
			postEventWithArg(10, cameraOption);
		}

		@Override
		public void onCameraStatus(int type, boolean canOpen)
		{
			Logger.d("onRequestOpenCamera " + type);
			// Built by hand because the event needs both arg1 and obj, which neither
			// postEventWithArg nor postMessage sets together.
			Message msg = mHandler.obtainMessage(11);
			msg.arg1 = type;
			msg.obj = canOpen;
			msg.sendToTarget();
		}

		@Override
		public void onProviderStopConnect()
		{
			// Ends the session without the local stop notification; event 12 then closes chat and
			// calls onProviderStopConnect on the lifecycle listeners.
			shutdown(false);
			postEvent(12);
		}
		
		@Override
		public void onStop()
		{
			// Tears down without posting any event, so no listener is told about this stop.
			shutdown(false);
		}

		@Override
		public void onRespondTimeout(int operation)
		{
		    // 0: 共享屏幕请求超时，结束会话
		    if (operation == 0)
		    {
		        shutdown(false);
		    }
			// The timeout event is posted for every operation, but only operation 0 also ends the
			// session; operation 1, for example, leaves it running and just reaches
			// onRespondTimeout(1).
			postEventWithArg(13, operation);
		}

		@Override
		public void onVoiceConnectStatus(boolean success)
		{
			Logger.d("onVoiceConnectSuccess ");
			postMessage(17, success);
		}

		@Override
		public void onConnectChanged(boolean isConnect)
		{
			Logger.d("onVideoConnectStatus ");
			postMessage(8, isConnect);
		}
	};
    
    /**
     * Registered with UIManager in init, it maps each UI-side call onto one public method of this
     * client, so the UI drives the session through the same command path as the host app. The
     * pairing follows the code, not the method names: setRotation(degrees) sends degrees as the
     * satisfaction value, and setSpeakerEnabled answers a camera request.
     */
    private VideoRenderer controlListener = new VideoRenderer()
    {
        @Override
        public void setLocalVideoMuted(boolean muted)
        {
        	toggleDesktopShared(muted);
        }
        
        @Override
        public void setRemoteVideoMuted(boolean muted)
        {
            toggleCamera(muted);
        }
        
        @Override
        public void startRendering()
        {
        	// Ends the session with notification, so lifecycle listeners get onStopConnect.
        	shutdown(true);
        }
        
        @Override
        public void setLocalAudioMuted(boolean muted)
        {
        	respondProviderBusy(muted);
        }
        
        @Override
        public void setRemoteAudioMuted(boolean muted)
        {
        	Logger.d("onAcceptShareScreen===" + muted);
        	respondRemoteDesktopRequest(muted);
        }
        
        @Override
        public void setSpeakerEnabled(boolean enabled)
        {
        	respondCameraRequest(enabled);
        }
        
        @Override
        public void setRotation(int degrees)
        {
        	respondSatisfactionRequest(degrees);
        }
        
        @Override
        public void setSurfaceView(SurfaceView sv)
        {
        	// Sends the view as command 7 without suppressing the preview, unlike
        	// setCustomSurfaceView.
        	postCommand(7, sv);
        }
        
        @Override
        public void setMicrophoneMuted(boolean muted)
        {
            toggleVoice(muted);
        }

        @Override
        public void stopRendering()
        {
        	// Ends the session only when no chat is running, so this call leaves the session alive
        	// while a chat is open.
        	if (!CCHelperManager.getInstance().isChatStarted())
        	{
        		shutdown(true);
        	}
        }
    };

    public void init(Context context, String appKey)
    {
    	// A null context returns before the app key is stored, so a failed init leaves InfoUtil
    	// unchanged.
    	if(context == null)
    	{
    		Logger.ee("init failed: application context is null");
    		return;
    	}
    	Logger.d("setAppKey " + appKey);
        InfoUtil.setAppkey(appKey);
        init(context);
    }
	
    public void init(Context context)
    {
    	if(context == null)
    	{
    		Logger.ee("init failed: application context is null");
    		return;
    	}
    	mContext = context.getApplicationContext();
    	
    	// A non-empty server URL from InfoUtil replaces the ServerConfig base URL; an empty or
    	// null one leaves the current base URL in place.
    	String serverUrl = InfoUtil.getServerUrl(mContext);
    	if (!TextUtils.isEmpty(serverUrl))
    	{
    		ServerConfig.setBaseUrl(serverUrl);
    	}
    	CCChatManager.getInstance().init(mContext);
    	// engine is created before CCHelperManager.initialize because it is passed in there;
    	// attaching coreListener and controlListener afterwards routes core events and UI actions
    	// through this client.
    	engine = new SessionManager(mContext);
        CCHelperManager.getInstance().initialize(mContext, engine);
        CCHelperManager.getInstance().setCallback(coreListener);
    	UIManager.getInstance().init(mContext);
        UIManager.getInstance().setUiCallback(controlListener);
    }
    
    /**
     * 设置自定义界面模式，如果设为true,则表示使用自定义界面， 否则use sdk default  ui
     */
    public void setCustomMode(boolean mode)
    {
    	UIManager.getInstance().setCustomMode(mode);
    	Logger.d("custom mode =" + mode );
    }

    /**
     * Releases engine and then the three singletons, and clears the context. It neither calls
     * shutdown nor clears the listener lists, so callers who want onStopConnect call stop first.
     */
    public void release()
    {
        if (engine != null)
        {
            engine.releaseAll();
            engine = null;
        }

        CCHelperManager.getInstance().release();
        UIManager.getInstance().release();
        CCChatManager.getInstance().release();
        mContext = null;
    }

    private void dispatchToCore(Message msg)
    {
        // Runs on mHandler's thread with a what-0 message; the core reads the command code from
        // arg1 and the payload from obj.
        CCHelperManager.getInstance().handleMessage(msg);
    }

    private void postEvent(int event)
    {
        postMessage(event, null);
    }

    private void postEventWithArg(int event, int arg)
    {
        // obj stays null; used for events whose only data is one int.
        Message msg = mHandler.obtainMessage();
        msg.what = event;
        msg.arg1 = arg;
        msg.sendToTarget();
    }

    private void postMessage(int what, Object data)
    {
        Message msg = mHandler.obtainMessage();
        msg.what = what;
        // obj is left unset when data is null, so events without a payload carry no object.
        if (data != null)
        {
            msg.obj = data;
        }
        msg.sendToTarget();
    }

    private void postCommand(int command, Object data)
    {
        Message msg = mHandler.obtainMessage();
        // Every command shares what 0 and is told apart by arg1: 0 start, 1 desktop share toggle,
        // 2 voice toggle, 3 desktop request answer, 4 satisfaction value, 5 camera request answer,
        // 6 busy answer, 7 surface view, 8 chat message, 9 camera toggle. Primitive payloads are
        // autoboxed into obj.
        msg.what = 0;
        msg.arg1 = command;
        if (data != null)
        {
            msg.obj = data;
        }
        msg.sendToTarget();
    }

    /**
     * 功能描述：设置会话参数并开始远程会话；如果会话已开始，则通过onAlreadyStart反馈<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void startSession(int mediaType, String sessionId, int routeId, String nickName, String phone,
            String email, String userIcon, String extra)
    {
        // When a session is already running, the parameters are left untouched and only
        // onAlreadyStart fires. Otherwise all eight values are stored on the media manager before
        // command 0 is queued, so the core has them when it handles the start.
        if (checkAlreadyStarted())
        {
            onAlreadyStart();
        }
        else
        {
            engine.getMediaManager().setMediaType(mediaType);
            engine.getMediaManager().setSessionId(sessionId);
            engine.getMediaManager().setRouteId(routeId);
            engine.getMediaManager().setNickName(nickName);
            engine.getMediaManager().setPhone(phone);
            engine.getMediaManager().setEmail(email);
            engine.getMediaManager().setUserIcon(userIcon);
            engine.getMediaManager().setExtra(extra);

            postCommand(0, null);
        }
    }

    private boolean checkAlreadyStarted()
    {
        boolean start = false;
        // The started state comes from CCHelperManager's login state, not from any flag kept in
        // this class.
        if (isStart())
        {
            Logger.d("Already start");
            start = true;
        }
        return start;
    }

    /**
     * 发送聊天消息
     * 
     * @param chatMsg 聊天内容
     */
    public void sendChatMessage(CCChatMessage chatMsg)
    {
        postCommand(8, chatMsg);
    }

    /**
     * 功能描述：开启或关闭本地共享桌面<br>
     * 输入参数：是否开启共享桌面<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void toggleDesktopShared(boolean toOpen)
    {
        postCommand(1, toOpen);
    }

    /**
     * 功能描述：打开或关闭语音<br>
     * 输入参数：是否打开<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void toggleVoice(boolean toOpen)
    {
        postCommand(2, toOpen);
    }

    /**
     * 功能描述：打开或关闭本地摄像头<br>
     * 输入参数：是否打开摄像头<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void toggleCamera(boolean toOpen)
    {
        postCommand(9, toOpen);
    }

    /**
     * 功能描述：响应"请求共享本地桌面"的请求<br>
     * 输入参数：是否允许共享桌面<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void respondRemoteDesktopRequest(boolean allowAccess)
    {
        postCommand(3, allowAccess);
    }

    /**
     * 功能描述：响应“满意度评价”请求<br>
     * 输入参数：满意度的值<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void respondSatisfactionRequest(int value)
    {
        postCommand(4, value);
    }

    /**
     * 功能描述：响应"请求开启本地摄像头"请求<br>
     * 输入参数：是否开启摄像头<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void respondCameraRequest(boolean allowAccess)
    {
        postCommand(5, allowAccess);
    }

    /**
     * 功能描述：响应"提供方忙"的通知 <br>
     * 输入参数：用户的选择 <br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void respondProviderBusy(boolean isYes)
    {
        postCommand(6, isYes);
    }
    
    /**
     * 功能描述： 结束并撤消服务<br>
     * 输入参数： 无<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    public void stop()
    {
        shutdown(true);
    }

    private void shutdown(boolean needNotify)
    {
        // true (stop and UI actions) calls onStopConnect synchronously on the caller's thread
        // before teardown; false is used when the end comes from coreListener, whose own event
        // reports it. EventDispatcher callbacks are cleared, but this client's listener lists are
        // kept for the next session.
        if (needNotify)
        {
            onStopConnect();
        }

        EventDispatcher.getInstance().removeAllCallbacks();
        UIManager.getInstance().stop();
        CCHelperManager.getInstance().stop();
        if (engine != null)
        {
            engine.stopAll();
        }
    }

    /**
     * 反馈：调用startSession()接口时，如果会话已经开始，将返回该调用<br>
     * 输入参数：无<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    private void onAlreadyStart()
    {
        // The snapshot is null when no listener is registered and is iterated outside the lock, so
        // a listener may register or unregister during dispatch; the instanceof check also skips
        // null entries that register accepted.
        Object[] copy = snapshotControlledCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof ControlledCallbacks)
                {
                    ((ControlledCallbacks) cb).onAlreadyStart();
                }
            }
        }
    }

    /**
     * 反馈：服务器出现错误时调用<br>
     * 功能描述：通过异常消息码，推断错误产生的原因<br>
     * 输入参数：服务器反馈的异常消息码<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    protected void onServerError(int errorCode)
    {
    	// Chat is closed for every code except 1: code 1 leaves chat open, while code 2 closes it
    	// before listeners are told.
    	if (errorCode != 1)
    	{
    		CCChatManager.getInstance().onCloseChat();
    	}
        Object[] copy = snapshotControlledCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof ControlledCallbacks)
                {
                    ((ControlledCallbacks) cb).onServerError(errorCode);
                }
            }
        }
    }
    
    /**
     * 反馈: 本地结束会话时调用
     */
    private void onStopConnect()
    {
        // Chat is closed before listeners are called, so they see it already ended.
        CCChatManager.getInstance().onCloseChat();
        Object[] copy = snapshotControlledCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof ControlledCallbacks)
                {
                    ((ControlledCallbacks) cb).onStopConnect();
                }
            }
        }
    }
    
    /**
     * 反馈: 远程控制被提供方断开时调用
     */
    protected void onProviderStopConnect()
    {
        // As with a local stop, chat is closed before the lifecycle listeners hear that the
        // provider disconnected.
        CCChatManager.getInstance().onCloseChat();
    	Object[] copy = snapshotControlledCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof ControlledCallbacks)
                {
                    ((ControlledCallbacks) cb).onProviderStopConnect();
                }
            }
        }
    }

    /**
     * 反馈： 当前提供方的状态是“忙”
     */
    protected void onProviderBusy()
    {
        // Busy goes to the status listeners, not the lifecycle listeners.
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onProviderBusy();
                }
            }
        }
    }

    /**
     * 反馈: 远程连接成功时，会调用该接口
     * 
     * @param controlee 连接成功时服务器返回的帐号信息
     * 
     */
    protected void onConnectSuccess(String controlee)
    {
        // controlee is the String posted as event 5 from coreListener.onMessage when type is 1.
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onConnectSuccess(controlee);
                }
            }
        }
    }
    
    protected void onVoiceConnectStatus(boolean succcess)
    {
    	// The flag is the Boolean carried by event 17 from coreListener.onVoiceConnectStatus.
    	Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onVoiceConnectStatus(succcess);
                }
            }
        }
    }

    /**
     * 反馈：对方请求共享屏幕画面时调用<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    protected void onRequestDesktopShared2()
    {
        // Reached from coreListener.onStart via event 7; each status listener gets
        // onRequestDesktopShared.
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onRequestDesktopShared();
                }
            }
        }
    }

    /**
     * 反馈: 会话过程中，提供方成功切换时调用
     * 
     * @param newProvider 新提供方
     */
    protected void onSwitchProviderSuccess(String newProvider)
    {
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onSwitchProviderSuccess(newProvider);
                }
            }
        }
    }

    /**
     * 反馈：对方请求满意度评价时调用<br>
     * 
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    protected void onRequestSatisfaction()
    {
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onRequestSatisfaction();
                }
            }
        }
    }

    /**
     * 反馈：对方请求开启本地摄像头时，将调用本反馈接口<br>
     * 输入参数：摄像头开启请求的类型<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    protected void onRequestOpenCamera(int type)
    {
        // type is arg1 of event 10, passed through unchanged from the core's cameraOption.
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onRequestOpenCamera(type);
                }
            }
        }
    }

    /**
     * 反馈：当本地桌面共享已开启，或关闭时<br>
     * 输入参数：是否为开启状态<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    protected void onDesktopSharedStatus(boolean isDesktopShared)
    {
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onDesktopSharedStatus(isDesktopShared);
                }
            }
        }
    }

    /**
     * 反馈：当本地摄像头开启，或关闭时<br>
     * 输入参数：type: 摄像头打开请求的类型 ，status：摄像头状态<br>
     * 返回值 ：void <br>
     * 异常描述：无 <br>
     */
    protected void onCameraStatus(int type, boolean status)
    {
        // type and status come from arg1 and obj of event 11.
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onCameraStatus(type, status);
                }
            }
        }
    }

    /**
     * 反馈：对方的操作请求在规定时间内未响应
     */
    protected void onRespondTimeout(int operation)
    {
        // For operation 0 the session has already been shut down by the time the listeners are
        // told.
        Object[] copy = snapshotStatusCallbacks();
        if (copy != null)
        {
            for (int i = 0; i < copy.length; i++)
            {
                Object cb = copy[i];
                if (cb instanceof StatusControlledCallbacks)
                {
                    ((StatusControlledCallbacks) cb).onRespondTimeout(operation);
                }
            }
        }
    }

    public boolean isStart()
    {
        return CCHelperManager.getInstance().isLoggedIn();
    }

    /**
     * Accepts null and duplicates; a duplicate receives each event twice, and each unregister call
     * removes only one occurrence.
     */
    public void registerControlledCallbacks(ControlledCallbacks callbacks)
    {
        synchronized (controlledCallbacks)
        {
            controlledCallbacks.add(callbacks);
        }
    }

    public void unRegisterControlledCallbacks(ControlledCallbacks callbacks)
    {
        synchronized (controlledCallbacks)
        {
            controlledCallbacks.remove(callbacks);
        }
    }

    private Object[] snapshotControlledCallbacks()
    {
        // Copies under the lock and returns null rather than an empty array when nothing is
        // registered, so every caller checks for null.
        Object[] copy = null;
        synchronized (controlledCallbacks)
        {
            if (controlledCallbacks.size() > 0)
            {
                copy = controlledCallbacks.toArray();
            }
        }

        return copy;
    }

    public void registerStatusControlledCallbacks(StatusControlledCallbacks callbacks)
    {
        // Same locking and duplicate rules as registerControlledCallbacks.
        synchronized (statusCallbacks)
        {
            statusCallbacks.add(callbacks);
        }
    }

    public void unregisterStatusControlledCallbacks(StatusControlledCallbacks callbacks)
    {
        synchronized (statusCallbacks)
        {
            statusCallbacks.remove(callbacks);
        }
    }

    private Object[] snapshotStatusCallbacks()
    {
        Object[] copy = null;
        synchronized (statusCallbacks)
        {
            if (statusCallbacks.size() > 0)
            {
                copy = statusCallbacks.toArray();
            }
        }

        return copy;
    }
    
    public void setCustomSurfaceView(SurfaceView sv)
	{
		// Suppresses the SDK's own preview before sending the view as command 7, so the custom
		// view is shown instead.
		UIManager.getInstance().setPreviewSuppressed(true);
		postCommand(7, sv);
	}
    
    
	public String getVersion()
	{
		// A fixed literal, not read from build settings.
		return "2.0.2";
	}
	
	/**
	 * 打开或关闭调试开关
	 * 
	 * @param toOpen
	 *            是否打开调试
	 */
	public void setDebug(boolean toOpen)
	{
		// Both the logger and DebugSwitch are set, so the two debug flags stay in step.
		Logger.setDebug(toOpen);
		DebugSwitch.setDebug(toOpen);
	}
}
