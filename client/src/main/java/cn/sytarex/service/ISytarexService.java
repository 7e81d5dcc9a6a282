package cn.sytarex.service;

import android.content.Intent;

/**
 * A sub-service hosted by SytarexService. Plain in-process object, not an IPC interface.
 */
public interface ISytarexService {
    void onCreate();

    void onStart();

    void onDestroy();

    /**
     * -1 keeps the service running, a positive value keeps it for that many milliseconds, 0 lets
     * it stop, -2 has no opinion.
     */
    long needKeepService();

    void onReceiveAction(Intent action);

    void onReceiveEvent(ISytarexService sender, Intent event);

    /**
     * Receipt of an event sent with EXTRA_HAS_RESULT.
     */
    void onEventSent(Intent event);
}
