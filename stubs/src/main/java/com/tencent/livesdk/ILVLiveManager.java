// Stand-in for the Tencent live SDK manager. The live video service is absent here: creating a
// room, sending a command and quitting answer (on the main thread) with success; nobody else is in
// the room, so no message ever arrives.
package com.tencent.livesdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.view.AVRootView;

public class ILVLiveManager {
    private static final ILVLiveManager INSTANCE = new ILVLiveManager();
    private AVRootView avVideoView;
    private ILVLiveConfig config;

    public static ILVLiveManager getInstance() {
        return INSTANCE;
    }

    /** Keeps the config; with no live service, its message listener is never called. */
    public void init(ILVLiveConfig config) {
        this.config = config;
    }

    public void setAvVideoView(AVRootView view) {
        this.avVideoView = view;
    }

    public void createRoom(int roomId, ILVLiveRoomOption option, ILiveCallBack callBack) {
        succeed(callBack);
    }

    public void sendCustomCmd(ILVCustomCmd cmd, ILiveCallBack callBack) {
        succeed(callBack);
    }

    public void quitRoom(ILiveCallBack callBack) {
        succeed(callBack);
    }

    /** Drops the view kept by setAvVideoView. */
    public void onDestory() {
        avVideoView = null;
    }

    private static void succeed(final ILiveCallBack<?> callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(null));
        }
    }
}
