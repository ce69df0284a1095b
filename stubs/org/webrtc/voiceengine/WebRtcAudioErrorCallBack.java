// Stand-in for the audio-error hook of the WebRTC voice engine (not served for a JVM): keeps the
// listener and names the error codes. With no audio engine nothing reports errors.
package org.webrtc.voiceengine;

public class WebRtcAudioErrorCallBack {

    public interface OnAudioErrorListener {
        void onError(int errorCode, String errorMessage);
    }

    private static final String[] ERROR_NAMES = {
            "AUDIO_OK", "AUDIO_RECORD_INIT_ERROR", "AUDIO_RECORD_START_ERROR", "AUDIO_RECORD_ERROR",
            "AUDIO_TRACK_INIT_ERROR", "AUDIO_TRACK_START_ERROR", "AUDIO_TRACK_ERROR"
    };

    private static final WebRtcAudioErrorCallBack INSTANCE = new WebRtcAudioErrorCallBack();

    private OnAudioErrorListener listener;

    public static WebRtcAudioErrorCallBack getInstance() {
        return INSTANCE;
    }

    public void setAudioErrorListener(OnAudioErrorListener listener) {
        this.listener = listener;
    }

    public static String getErrorName(int errorCode) {
        return errorCode >= 0 && errorCode < ERROR_NAMES.length ? ERROR_NAMES[errorCode] : "AUDIO_ERROR_" + errorCode;
    }
}
