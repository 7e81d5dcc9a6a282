// Stand-in for the Baidu live recorder (RTMP push) session. The recorder engine is absent here:
// preparing the session reports a prepare error (-1) through the state listener, and starting or
// stopping a stream does nothing and answers false.
package com.baidu.recorder.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class LiveSession {
    private static final int ERROR_PREPARE = -1;
    private final LiveConfig config;
    private SessionStateListener stateListener;
    private SurfaceHolder previewDisplay;

    protected LiveSession(Context context, LiveConfig config) {
        this.config = config;
    }

    public void setStateListener(SessionStateListener listener) {
        this.stateListener = listener;
    }

    public void bindPreviewDisplay(SurfaceHolder holder) {
        this.previewDisplay = holder;
    }

    public void prepareSessionAsync() {
        final SessionStateListener listener = stateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSessionError(ERROR_PREPARE));
        }
    }

    public int getAdaptedVideoWidth() {
        return config.getVideoWidth();
    }

    public int getAdaptedVideoHeight() {
        return config.getVideoHeight();
    }

    public boolean startRtmpSession(String url) {
        return false;
    }

    public boolean stopRtmpSession() {
        return false;
    }

    public void destroyRtmpSession() {
        stateListener = null;
        previewDisplay = null;
    }

    public int getCurrentUploadBandwidthKbps() {
        return 0;
    }

    public boolean canSwitchCamera() {
        return false;
    }

    public void switchCamera(int cameraId) {
    }

    public void focusToPosition(int x, int y) {
    }
}
