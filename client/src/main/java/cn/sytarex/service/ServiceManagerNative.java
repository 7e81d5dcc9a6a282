package cn.sytarex.service;

import android.content.Context;

import java.util.HashMap;

/**
 * An in-process registry keyed by service class name. A later addService under the same name
 * replaces the earlier entry.
 */
public class ServiceManagerNative extends IServiceManager {
    private final HashMap<String, ISytarexService> mServices;

    /**
     * The context is not kept.
     */
    public ServiceManagerNative(Context appContext) {
        mServices = new HashMap<String, ISytarexService>();
    }

    @Override
    public void addService(String name, ISytarexService service) {
        mServices.put(name, service);
    }

    public void clearAll() {
        mServices.clear();
    }

    @Override
    public ISytarexService getService(String key) {
        return mServices.get(key);
    }

    public void removeService(String key) {
        mServices.remove(key);
    }

}
