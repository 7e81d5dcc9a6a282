// Stand-in for the Baidu live recorder session callbacks (0 means success, negative codes errors).
package com.baidu.recorder.api;

public interface SessionStateListener {
    void onSessionPrepared(int code);

    void onSessionStarted(int code);

    void onSessionStopped(int code);

    void onSessionError(int code);
}
