/*
 * init saves the current mode, speaker and microphone state before changing any of them, and close
 * writes those saved values back, so the two must be called as a pair. The initialized flag makes
 * repeated init or close calls do nothing.
 */
package com.zalnolio.cchelper.call;

import android.content.Context;

import com.zalnolio.cchelper.utils.Logger;

/**
 * Puts the device audio into voice-call mode for the length of a call (communication mode, audio
 * focus, speaker unless a wired headset is in) and restores the previous settings on close.
 */
public class AudioManager {
    private final Runnable onStateChangeListener;
    private final android.media.AudioManager audioManager;
    private boolean initialized;
    /**
     * MODE_INVALID until init has saved the real mode.
     */
    private int savedAudioMode = android.media.AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;

    private AudioManager(Context context, Runnable onStateChangeListener) {
        this.onStateChangeListener = onStateChangeListener;
        this.audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static AudioManager create(Context context, Runnable onStateChangeListener) {
        return new AudioManager(context, onStateChangeListener);
    }

    @SuppressWarnings("deprecation")
    public void init() {
        if (initialized) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        // Focus is requested with no listener, so focus changes are not reacted to. close abandons
        // it with the same null listener.
        audioManager.requestAudioFocus(null, android.media.AudioManager.STREAM_VOICE_CALL,
                android.media.AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(android.media.AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        // The speaker is turned on only when no wired headset is in.
        audioManager.setSpeakerphoneOn(!audioManager.isWiredHeadsetOn());
        initialized = true;
        Logger.d("AudioManager initialized, speaker " + audioManager.isSpeakerphoneOn());
        // Runs on the caller's thread after the new settings are applied; close does not call it.
        if (onStateChangeListener != null) {
            onStateChangeListener.run();
        }
    }

    @SuppressWarnings("deprecation")
    public void close() {
        if (!initialized) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        initialized = false;
    }
}
