package com.dorvilin.base.utils;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The server's clock, taken once from a response and then advanced with the device's uptime, so
 * changing the device clock does not move it.
 */
public final class ServerTime {

    private static final ServerTime INSTANCE = new ServerTime();

    private volatile boolean mInit;

    private long mServerMillis;

    private long mElapsedAtInit;

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public boolean isInit() {
        return mInit;
    }

    public synchronized void init(long serverMillis) {
        mServerMillis = serverMillis;
        mElapsedAtInit = SystemClock.elapsedRealtime();
        mInit = true;
    }

    /**
     * The server's current time in the pattern, or null before init.
     */
    public synchronized String getTime(String pattern) {
        if (!mInit) {
            return null;
        }
        long now = mServerMillis + SystemClock.elapsedRealtime() - mElapsedAtInit;
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(now));
    }
}
