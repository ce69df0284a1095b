/*
 * Holds one shared CallSession for voice calls and routes signaling text, microphone toggling and
 * volume changes to it. startRtc must run before parseSingleMessage or toggleVoice have any
 * effect, since both do nothing while no session exists. mContext and log are not declared in this
 * class, so they come from BaseService.
 */
package com.zalnolio.smartsdk.control;

import android.content.Context;
import android.media.AudioManager;

import com.zalnolio.cchelper.call.CallSession;

/**
 * RTC相关
 */
class RtcController extends BaseService {

    private static RtcController instance;
    private CallSession rtcClient;

    private RtcController() {
        super();
    }

    /**
     * Locks on every call, not just the first, so only one instance is ever created.
     */
    public static RtcController getInstance() {
        synchronized (RtcController.class) {
            if (instance == null) {
                instance = new RtcController();
            }
            return instance;
        }
    }

    @Override
    protected String getLogPrefix() {
        return "[RTC]";
    }

    @Override
    protected void init() {

    }

    @Override
    protected void stop() {
        log("RTC stop");
        if (rtcClient != null) {
            rtcClient.disconnect();
            rtcClient = null;
        }
    }

    @Override
    protected void onRelease() {

    }

    public void startRtc(CallSession.CallListener callback) {
        log("start TRC");
        // Any earlier session is disconnected before being replaced, so only one stays connected;
        // the new one connects at once with fixed settings including the OPUS codec.
        if (rtcClient != null) {
            rtcClient.disconnect();
        }
        rtcClient = new CallSession(mContext, callback);
        rtcClient.connect(false, 0, "OPUS", true, false);
    }

    public void parseSingleMessage(String message) {
        log("parseSingle" + message);
        if (rtcClient != null) {
            rtcClient.onSocketMessage(message);
        }
    }

    public void adjustVolume() {
        if (mContext != null) {
            AudioManager audioManager = (AudioManager) mContext
                    .getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
            int nowVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            // Sets the voice-call stream to three quarters of its maximum using integer math; for
            // example, a maximum of 7 gives 21 / 4 = 5. Flags 0 means no volume UI is shown.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume * 3 / 4,
                    0);
        }
    }

    public void toggleVoice(boolean open) {
        if (rtcClient != null) {
            rtcClient.setMicEnabled(open);
        }
    }


}
