package cn.sytarex.service;

import android.os.Binder;

/**
 * The service registry handed out by SytarexService.onBind. It is a Binder so it can travel as
 * the IBinder of a (same-process) service connection.
 */
public abstract class IServiceManager extends Binder {
    public abstract void addService(String name, ISytarexService service);

    public abstract ISytarexService getService(String name);
}
