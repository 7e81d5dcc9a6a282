// Stand-in for the Baidu CyberPlayer video view. The player engine is absent here: the view is an
// empty SurfaceView, nothing ever plays, and start() reports an error through the error listener
// (on the main thread, as the player would).
package com.baidu.cyberplayer.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class BVideoView extends SurfaceView {
    private static final int MEDIA_ERROR_UNKNOWN = 1;
    private static final int ERROR_NO_PLAYER = -1;

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnCompletionWithParamListener onCompletionWithParamListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnNetworkSpeedListener onNetworkSpeedListener;
    private String videoPath;
    private int position;

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnCompletionWithParamListener {
        void OnCompletionWithParam(int what);
    }

    public interface OnErrorListener {
        boolean onError(int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(int what, int extra);
    }

    public interface OnNetworkSpeedListener {
        void onNetworkSpeedUpdate(int kbps);
    }

    public BVideoView(Context context) {
        super(context);
    }

    public BVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The access key only unlocks the real player; there is none here. */
    public static void setAK(String ak) {
    }

    /** Media information needs the player engine; nothing can be read here. */
    public static void getMediaInfo(Context context, String source) {
    }

    public void setLogLevel(int level) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnCompletionWithParamListener(OnCompletionWithParamListener listener) {
        this.onCompletionWithParamListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnNetworkSpeedListener(OnNetworkSpeedListener listener) {
        this.onNetworkSpeedListener = listener;
    }

    public void setDecodeMode(int mode) {
    }

    public void selectResolutionType(int type) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setVideoPath(String path) {
        this.videoPath = path;
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public void showCacheInfo(boolean show) {
    }

    public void start() {
        final OnErrorListener listener = onErrorListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(MEDIA_ERROR_UNKNOWN, ERROR_NO_PLAYER));
        }
    }

    public void pause() {
    }

    public void resume() {
        start();
    }

    public void stopPlayback() {
        videoPath = null;
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCurrentPosition() {
        return position;
    }
}
