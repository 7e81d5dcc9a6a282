// Stand-in for Tencent TRTC's TRTCCloud (com.tencent.trtc), the video-call engine. The engine
// (native code) is absent from this build: no room can be entered, and enterRoom reports that
// through the listener (onError, then onEnterRoom with a negative result). No camera or
// microphone is captured; the preview view is left as it is.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {

    /** Error code reported when a room is entered: the video-call service is absent. */
    private static final int ERR_SERVICE_ABSENT = -1;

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
        String message = "TRTC video-call service is absent in this build; cannot enter room "
                + (params == null ? null : params.strRoomId);
        Log.w(TAG, message);
        mainHandler.post(() -> {
            TRTCCloudListener l = listener;
            if (l == null) return;
            l.onError(ERR_SERVICE_ABSENT, message, null);
            if (listener == l) l.onEnterRoom(ERR_SERVICE_ABSENT);
        });
    }

    /** Never in a room, so there is nothing to leave and no onExitRoom to report. */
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
