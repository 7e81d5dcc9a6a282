// Stand-in for the Tencent iLive SDK room manager. The live video service is absent here: no
// room is ever entered, no camera is open, and message or recording requests answer with an error.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMMessage;
import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveRoomManager {
    private static final ILiveRoomManager INSTANCE = new ILiveRoomManager();

    public static ILiveRoomManager getInstance() {
        return INSTANCE;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /** No camera can be opened here; the current camera id stays -1 (none). */
    public void enableCamera(int cameraId, boolean enable) {
    }

    public int getCurCameraId() {
        return -1;
    }

    public void sendGroupMessage(TIMMessage message, ILiveCallBack<TIMMessage> callBack) {
        fail(callBack);
    }

    public void startRecordVideo(ILiveRecordOption option, ILiveCallBack callBack) {
        fail(callBack);
    }

    private static void fail(final ILiveCallBack<?> callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> callBack.onError("ILiveSDK", -1, "Tencent live video service is not available"));
        }
    }
}
