package com.dorvilin.app.lifecycle.api;

import android.app.Application;

/**
 * One start-up module of the app. Durian creates every module once and calls them in order of
 * getPriority(), highest first.
 */
public interface IAppLike {

    void onCreate(Application application);

    int getPriority();

    void onTerminate();

    void onLowMemory();
}
