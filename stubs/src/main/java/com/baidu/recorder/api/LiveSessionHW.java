// Stand-in for the Baidu live recorder session with the hardware encoder (see LiveSession).
package com.baidu.recorder.api;

import android.content.Context;

public class LiveSessionHW extends LiveSession {
    public LiveSessionHW(Context context, LiveConfig config) {
        super(context, config);
    }
}
