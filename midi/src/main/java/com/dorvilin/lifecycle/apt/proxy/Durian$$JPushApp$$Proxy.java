/*
 * Adapts a JPushApp to the IAppLike interface. It holds one instance, created when the proxy is
 * constructed, and passes each lifecycle call and the priority query to it without changing
 * arguments or results.
 */
package com.dorvilin.lifecycle.apt.proxy;

import android.app.Application;

import com.dorvilin.app.lifecycle.api.IAppLike;
import com.caltabex.jpush.JPushApp;

@SuppressWarnings("unused")
public class Durian$$JPushApp$$Proxy implements IAppLike {

    private IAppLike mAppLike = new JPushApp();

    @Override
    public void onCreate(Application context) {
        mAppLike.onCreate(context);
    }

    @Override
    public int getPriority() {
        return mAppLike.getPriority();
    }

    @Override
    public void onTerminate() {
        mAppLike.onTerminate();
    }

    @Override
    public void onLowMemory() {
        mAppLike.onLowMemory();
    }
}
