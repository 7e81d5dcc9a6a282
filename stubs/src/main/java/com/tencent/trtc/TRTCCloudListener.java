// Stand-in for Tencent TRTC's TRTCCloudListener (com.tencent.trtc): the callbacks through which
// TRTCCloud reports room events. The video-call engine is absent from this build.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {

    /** result > 0: entered (milliseconds it took); result < 0: entering failed with that error code. */
    public void onEnterRoom(long result) {
    }

    public void onExitRoom(int reason) {
    }

    public void onError(int errCode, String errMsg, Bundle extraInfo) {
    }
}
