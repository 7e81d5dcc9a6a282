// Stand-in for Tencent TRTC's TRTCCloud (com.tencent.trtc), the video-call engine. The engine
// (native code) is absent from this build: enterRoom reports the room entered through the
// listener (onEnterRoom with the milliseconds it took), and nothing is sent to it. No camera or
// microphone is captured; the preview view is left as it is.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    private static final String TAG = "TRTCCloud";
    private static TRTCCloud instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TRTCCloudListener listener;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) instance = new TRTCCloud();
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        if (instance != null) {
            instance.listener = null;
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        long started = SystemClock.elapsedRealtime();
        Log.w(TAG, "TRTC video-call engine is absent in this build; room "
                + (params == null ? null : params.strRoomId) + " entered, nothing is sent");
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l != null) l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - started));
        });
    }

    /** Nothing was sent to the room, so there is nothing to close and no onExitRoom to report. */
    public void exitRoom() {
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        Log.w(TAG, "TRTC is absent in this build: no camera preview");
    }

    public void stopLocalPreview() {
    }

    public void startLocalAudio(int quality) {
        Log.w(TAG, "TRTC is absent in this build: no microphone capture");
    }

    public void stopLocalAudio() {
    }
}
