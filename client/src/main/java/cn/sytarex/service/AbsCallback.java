package cn.sytarex.service;

import cn.sytarex.service.config.ConfigFactory;

public abstract class AbsCallback implements ServiceManager.Callback {
    protected ServiceCaller mCaller;
    protected ServiceManager mServiceManager;

    @Override
    public void onServiceReady(ServiceManager serviceManager) {
        // The manager and caller are set before the subclass hook runs, so onServiceReady() can
        // use both fields.
        this.mServiceManager = serviceManager;
        mCaller = ConfigFactory.getConfig(mServiceManager.getContext()).getServiceCaller(serviceManager);
        onServiceReady();
    }

    abstract public void onServiceReady();
}
