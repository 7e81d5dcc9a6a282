package com.dorvilin.app;

import android.app.Application;
import android.util.Log;

import com.dorvilin.app.lifecycle.api.IAppLike;
import com.dorvilin.lifecycle.apt.proxy.Durian$$BaseApp$$Proxy;
import com.dorvilin.lifecycle.apt.proxy.Durian$$JPushApp$$Proxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Starts the app's modules: the proxies in com.dorvilin.lifecycle.apt.proxy, highest priority
 * first. A second call for the same application does nothing.
 */
public final class Durian {

    private static final String TAG = "Durian";

    private static Application sApplication;

    private Durian() {
    }

    /**
     * @param debug logs each module as it starts
     */
    public static synchronized void init(Application application, boolean debug) {
        if (sApplication == application) {
            return;
        }
        List<IAppLike> modules = new ArrayList<>();
        modules.add(new Durian$$BaseApp$$Proxy());
        modules.add(new Durian$$JPushApp$$Proxy());
        Collections.sort(modules, (a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
        sApplication = application;
        for (IAppLike module : modules) {
            if (debug) {
                Log.d(TAG, "onCreate " + module.getClass().getSimpleName() + " priority " + module.getPriority());
            }
            module.onCreate(application);
        }
    }
}
