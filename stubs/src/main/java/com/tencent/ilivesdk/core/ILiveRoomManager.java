// Stand-in for the Tencent iLive SDK room manager. The live video service is absent here: nobody
// else is in the room and no camera is open; sending a message (handed back as sent) and starting
// a recording answer with success on the main thread.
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
        succeed(callBack, message);
    }

    public void startRecordVideo(ILiveRecordOption option, ILiveCallBack callBack) {
        succeed(callBack, null);
    }

    private static <T> void succeed(final ILiveCallBack<T> callBack, final T data) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(data));
        }
    }
}
