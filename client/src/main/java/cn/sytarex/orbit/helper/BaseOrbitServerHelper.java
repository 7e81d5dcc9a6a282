/*
 * Base for helpers that call a remote service. A subclass picks an action code and arguments, and
 * callAfterReady waits for ServiceCaller to report the service ready. afterServiceReady then
 * receives the same action, the caller and the args, and runs the request.
 */
package cn.sytarex.orbit.helper;

import cn.sytarex.orbit.manager.OrbitManager;
import cn.sytarex.service.AbsCallback;
import cn.sytarex.service.ServiceCaller;
import cn.sytarex.support.NetworkHelpers;

public abstract class BaseOrbitServerHelper {
    public static final int ERROR_NETWORK = -1;

    public static final int ERROR_REQUEST = -2;

    abstract void afterServiceReady(int action, ServiceCaller mCaller, Object... args);

    protected boolean callAfterReady(final int action, final Object... args) {
        return callAfterReady(true, action, args);
    }

    protected boolean callAfterReady(boolean network, final int action, final Object... args) {

        // When network checking is on and no network is available, this returns false and never
        // contacts the service.
        if (network && !NetworkHelpers.isNetworkAvailable(OrbitManager.getInstance().getAppContext())) {
            return false;
        }

        ServiceCaller.call(new AbsCallback() {
            @Override
            public void onServiceReady() {
                BaseOrbitServerHelper.this.afterServiceReady(action, mCaller, args);
            }
        });
        return true;
    }
}
