// Stand-in for the Tencent iLive SDK sign-in. The live video service is absent here; every
// login answers (on the main thread, as the service would) with success, so the app goes on.
package com.tencent.ilivesdk.core;

import android.os.Handler;
import android.os.Looper;

import com.tencent.ilivesdk.ILiveCallBack;

public class ILiveLoginManager {
    private static final ILiveLoginManager INSTANCE = new ILiveLoginManager();

    public static ILiveLoginManager getInstance() {
        return INSTANCE;
    }

    public void iLiveLogin(String id, String sig, final ILiveCallBack callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onSuccess(null));
        }
    }
}
