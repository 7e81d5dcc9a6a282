package com.dorvilin.app.lifecycle.api;

/**
 * Base for modules that only need onCreate: normal priority 0, nothing to do on terminate or low
 * memory.
 */
public abstract class BaseAppLike implements IAppLike {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onLowMemory() {
    }
}
