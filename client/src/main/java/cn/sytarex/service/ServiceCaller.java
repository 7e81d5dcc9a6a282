package cn.sytarex.service;

import cn.sytarex.service.connection.IUDPCheckerService;
import cn.sytarex.service.connection.UDPCheckerService;
import cn.sytarex.service.custom.ICustomService;
import cn.sytarex.service.orbit.IOrbitService;
import cn.sytarex.service.orbit.OrbitService;

@SuppressWarnings("unused")
public class ServiceCaller {
    private static final String LOG_TAG = "ServiceCaller";

    protected ServiceManager mServiceManager;

    public ServiceCaller(ServiceManager manager) {
        mServiceManager = manager;
    }

    /**
     * Works only in the UI process, because getServiceManager() returns null elsewhere. The
     * callback runs now or once the service connects.
     */
    public static void call(AbsCallback callback) {
        SytarexApplication.getInstance().getServiceManager().callAfterReady(callback);
    }

    /**
     * Looks up OrbitService as ICustomService, so the registered object must implement both
     * interfaces.
     */
    public ICustomService getCustomService() {
        return (ICustomService)this.mServiceManager.getService(OrbitService.class);
    }

    public IOrbitService getOrbitService() {
        return (IOrbitService)this.mServiceManager.getService(OrbitService.class);
    }

    public IUDPCheckerService getUdpCheckerService() {
        return (IUDPCheckerService)this.mServiceManager.getService(UDPCheckerService.class);
    }
}
