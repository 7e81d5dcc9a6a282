// Stand-in for the Baidu live recorder session with the software encoder (see LiveSession).
package com.baidu.recorder.api;

import android.content.Context;

public class LiveSessionSW extends LiveSession {
    public LiveSessionSW(Context context, LiveConfig config) {
        super(context, config);
    }
}
