/*
 * Adapts a BaseApp to the IAppLike interface. It holds one instance, created when the proxy is
 * constructed, and passes each lifecycle call and the priority query to it without changing
 * arguments or results.
 */
package com.dorvilin.lifecycle.apt.proxy;

import android.app.Application;

import com.dorvilin.BaseApp;
import com.dorvilin.app.lifecycle.api.IAppLike;

@SuppressWarnings("unused")
public class Durian$$BaseApp$$Proxy implements IAppLike{

    private IAppLike mAppLike = new BaseApp();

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
