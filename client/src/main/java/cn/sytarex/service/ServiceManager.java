package cn.sytarex.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The package-private constructor holds a local ServiceManagerNative. The public one binds
 * SytarexService and receives the manager in onServiceConnected.
 */
public class ServiceManager {
    public static final String ACTION_BIND_SERVICE = "bindServiceManager";

    private static final String LOG_TAG = "ServiceManager";

    private final ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d(LOG_TAG, "ServiceManager connected");
            synchronized (ServiceManager.this) {
                // Drops services cached from the previous connection before the new binder is
                // exposed.
                mCache.clear();
                // The direct cast only succeeds when onBind returned the object itself, not a
                // cross-process proxy.
                mIServiceManager = (ServiceManagerNative) service;

                if (mCallback != null)
                    mCallback.onServiceConnected();

                // Queued callbacks run here, in order of arrival, while this lock is held.
                while (!mFunCallbacks.isEmpty())
                    mFunCallbacks.removeFirst().onServiceReady(ServiceManager.this);
            }
            try { // should notify if some else is hang on
                synchronized (ServiceManager.this) {
                    ServiceManager.this.notifyAll();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.d(LOG_TAG, "ServiceManager disconnected");
            synchronized (ServiceManager.this) {
                // Marks the connection as lost so that the next callAfterReady rebinds.
                mDisconnected = true;
                mIServiceManager = null;
                mCache.clear();
            }
            if (mCallback != null)
                mCallback.onServiceDisconnected();
        }
    };

    public interface Callback {
        public void onServiceReady(ServiceManager serviceManager);
    }

    public interface ServiceCallback {
        public void onServiceConnected();

        public void onServiceDisconnected();
    }

    private final Context mContext;

    private final HashMap<String, ISytarexService> mCache = new HashMap<String, ISytarexService>();

    private final LinkedList<Callback> mFunCallbacks = new LinkedList<Callback>();

    private ServiceCallback mCallback;

    private volatile ServiceManagerNative mIServiceManager;

    private boolean mDisconnected;

    private final boolean mLocal;

    ServiceManager(Context context) {
        mContext = context;
        mCallback = null;
        mIServiceManager = new ServiceManagerNative(context);
        mLocal = true;
    }

    public ServiceManager(Context context, ServiceCallback callback) {
        mContext = context;
        mCallback = callback;
        context.bindService(
                new Intent(context, SytarexService.class).setAction(ACTION_BIND_SERVICE),
                mServiceConnection, Context.BIND_AUTO_CREATE);
        mDisconnected = false;
        mLocal = false;
    }

    /**
     * Throws IllegalStateException when the manager is not connected or its binder is dead.
     */
    private void checkBindState(IServiceManager manager) {
        if (manager == null) {
            throw new IllegalStateException("ServiceManagerService not conneceted.");
        }
        if (!manager.isBinderAlive()) {
            throw new IllegalStateException("ServiceManager has dead. binder is "
                    + (manager == null ? "null" : "not alive"));
        }
    }

    private IServiceManager getIServiceManager() {
        IServiceManager manager = mIServiceManager;
        checkBindState(manager);
        return manager;
    }

    /**
     * A dead binder is dropped, and mDisconnected is set so that callAfterReady rebinds.
     */
    private synchronized IServiceManager getValidServiceManager() {
        ServiceManagerNative manager = mIServiceManager;
        if (manager != null && (!manager.isBinderAlive())) {
            mDisconnected = true;
            manager = mIServiceManager = null;
        }
        return manager;
    }

    void addService(ISytarexService service) {
        getIServiceManager().addService(service.getClass().getName(), service);
    }

    /**
     * Runs the callback at once when connected. Otherwise it queues the callback for
     * onServiceConnected, rebinding first if the connection was lost. A null callback is ignored.
     */
    public void callAfterReady(Callback callback) {
        if (callback == null)
            return;

        synchronized (this) {
            if (getValidServiceManager() == null) {
                if (mDisconnected) { // rebind after the service connection was lost
                    Intent intent = new Intent(mContext, SytarexService.class).setAction(ACTION_BIND_SERVICE);
                    mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
                    mDisconnected = false;
                }
                mFunCallbacks.add(callback);
                return;
            }
        }

        callback.onServiceReady(this);
    }

    /**
     * Removes a queued callback; it has no effect if the callback already ran.
     */
    public synchronized void cancalCallback(Callback callback) {
        mFunCallbacks.remove(callback);
    }

    /**
     * Valid only with a local ServiceManagerNative; otherwise it throws.
     */
    void cleanAll() {
        IServiceManager iServiceManager = getIServiceManager();
        if (iServiceManager instanceof ServiceManagerNative)
            ((ServiceManagerNative)iServiceManager).clearAll();
        else
            throw new UnsupportedOperationException("Only call this method in Service Porcess");
    }

    public Context getContext() {
        return mContext;
    }

    IServiceManager getNative() {
        return getIServiceManager();
    }

    /**
     * Lookups are cached per class name until the next connect or disconnect. A cache miss throws
     * IllegalStateException when not connected, and a null service is queried again on the next
     * call.
     */
    public ISytarexService getService(Class serviceClass) {
        if (serviceClass == null)
            return null;

        String key = serviceClass.getName();
        synchronized (this) {
            ISytarexService service = mCache.get(key);
            if (service == null) {
                service = getIServiceManager().getService(key);
                mCache.put(key, service);
            }
            return service;
        }
    }

    /**
     * Does nothing in local mode; otherwise it unbinds the connection.
     */
    public void release() {
        if (mLocal)
            return;
        mContext.unbindService(mServiceConnection);
    }

    /**
     * Polls every 50 ms until a manager is set, and never returns if the service never connects.
     * onServiceConnected is delivered on the main thread, so do not call this there.
     */
    public void waitReady() throws InterruptedException {
        try {
            ServiceManagerNative manager = this.mIServiceManager;
            while (manager == null) {
                synchronized (ServiceManager.this) {
                    wait(50);
                }
                manager = this.mIServiceManager;
            }
        } catch (InterruptedException e) {
            Log.w(LOG_TAG, "Meet exception in waitReady.", e);
            throw e;
        }
    }
}
