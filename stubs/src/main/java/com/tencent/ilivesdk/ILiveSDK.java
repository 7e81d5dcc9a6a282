// Stand-in for the Tencent iLive SDK entry point. There is no AV engine here, so the video
// control it hands out only records what it is given.
package com.tencent.ilivesdk;

import android.content.Context;

public class ILiveSDK {
    private static final ILiveSDK INSTANCE = new ILiveSDK();
    private final AvVideoCtrl avVideoCtrl = new AvVideoCtrl();
    private int appId;
    private int accountType;

    public static ILiveSDK getInstance() {
        return INSTANCE;
    }

    /** Keeps the app's ids; there is no service here to connect them to. */
    public void initSdk(Context context, int appId, int accountType) {
        this.appId = appId;
        this.accountType = accountType;
    }

    public AvVideoCtrl getAvVideoCtrl() {
        return avVideoCtrl;
    }

    /** Local camera control of the AV engine. */
    public static class AvVideoCtrl {
        private Object preProcessCallback;

        public void setLocalVideoPreProcessCallback(Object callback) {
            this.preProcessCallback = callback;
        }
    }
}
