/*
 * Keeps one process-wide set of HttpMonitorListener objects, created lazily by get. Adding or
 * removing ignores null listeners, and adding ignores listeners already present. getMonitorMap
 * hands out the live map itself for callers to iterate.
 */
package com.dorvilin.base.net.monitor;

import androidx.collection.ArrayMap;

/**
 * 请求监听管理类
 *
 */
@Deprecated
public class HttpMonitor {

    /**
     * Each listener is stored as both key and value, so the map works as a set.
     */
    private ArrayMap<HttpMonitorListener, HttpMonitorListener> mListenerMap;

    private static HttpMonitor sHttpMonitor;

    private HttpMonitor() {
        if (mListenerMap == null) {
            mListenerMap = new ArrayMap<>();
        }
    }

    public static HttpMonitor get() {
        // Locks on the class on every call, so two threads cannot both create the instance.
        synchronized (HttpMonitor.class) {
            if (sHttpMonitor == null) {
                sHttpMonitor = new HttpMonitor();
            }
        }
        return sHttpMonitor;
    }

    public void addListener(HttpMonitorListener listener) {
        if (mListenerMap != null) {
            if (listener != null) {
                if (!mListenerMap.containsKey(listener)) {
                    mListenerMap.put(listener, listener);
                }
            }
        }
    }

    public void removeListener(HttpMonitorListener listener) {
        if (mListenerMap != null) {
            if (listener != null) {
                if (mListenerMap.containsKey(listener)) {
                    mListenerMap.remove(listener);
                }
            }
        }
    }

    public ArrayMap<HttpMonitorListener, HttpMonitorListener> getMonitorMap() {
        return this.mListenerMap;
    }
}
