package org.bradarex.apprtc;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

/**
 * Puts the device audio into call mode (communication mode, speaker on, microphone on) for the
 * time of a call and restores the earlier state on close.
 */
public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";

    private final AudioManager mAudioManager;
    private final Runnable mOnStateChange;
    private final boolean mNeedInit;
    private boolean mInitialized;
    private int mSavedMode;
    private boolean mSavedSpeakerphone;
    private boolean mSavedMicrophoneMute;

    private AppRTCAudioManager(Context context, Runnable onStateChange, boolean needInit) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mOnStateChange = onStateChange;
        mNeedInit = needInit;
    }

    /**
     * With needInit false, init and close leave the device audio alone.
     */
    public static AppRTCAudioManager create(Context context, Runnable onStateChange, boolean needInit) {
        return new AppRTCAudioManager(context, onStateChange, needInit);
    }

    public void init() {
        if (mInitialized || !mNeedInit || mAudioManager == null) {
            return;
        }
        mSavedMode = mAudioManager.getMode();
        mSavedSpeakerphone = mAudioManager.isSpeakerphoneOn();
        mSavedMicrophoneMute = mAudioManager.isMicrophoneMute();
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.setMicrophoneMute(false);
        mInitialized = true;
        Log.d(TAG, "Audio in communication mode");
        if (mOnStateChange != null) {
            mOnStateChange.run();
        }
    }

    public void close() {
        if (!mInitialized) {
            return;
        }
        mAudioManager.setSpeakerphoneOn(mSavedSpeakerphone);
        mAudioManager.setMicrophoneMute(mSavedMicrophoneMute);
        mAudioManager.setMode(mSavedMode);
        mInitialized = false;
        Log.d(TAG, "Audio restored");
    }
}
