package com.dorvilin;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dorvilin.app.lifecycle.api.BaseAppLike;
import com.dorvilin.base.frame.ActivityStack;

/**
 * The framework's own start-up module (not the Application): it keeps the application for the
 * utils and starts tracking activities. Its priority is the highest, so every other module
 * already finds it set up.
 */
public class BaseApp extends BaseAppLike {

    public static Application app;

    private static Handler sHandler;

    public static Application getApp() {
        return app;
    }

    /**
     * Handler of the main thread.
     */
    public static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    @Override
    public void onCreate(Application application) {
        app = application;
        application.registerActivityLifecycleCallbacks(ActivityStack.create());
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }
}
