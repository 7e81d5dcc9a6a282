package cn.sytarex.service;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import cn.sytarex.analytics.UmengReporter;
import cn.sytarex.context.ContextManager;
import cn.sytarex.orbit.manager.OrbitManager;
import cn.sytarex.service.cache.ImageCache;

import java.util.List;

@SuppressWarnings("unused")
public class SytarexApplication extends Application implements ServiceManager.ServiceCallback {
    private static SytarexApplication sInstance;
    private static final String LOG_TAG = "SytarexApplication";
    private ServiceManager mServiceManager;
    private boolean mRunInUIProcess;
    private UmengReporter mReporter;
    ImageCache mImageCache;

    public SytarexApplication() {
    }

    public static SytarexApplication getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set in attachBaseContext, which runs before onCreate, so getInstance() is non-null from
        // then on.
        sInstance = this;
    }

    public UmengReporter getReporter() {
        return mReporter;
    }

    public ServiceManager getServiceManager() {
        return mServiceManager;
    }

    @Override
    public Object getSystemService(String name) {
        // The image cache is created on first lookup with a 30 000 ms timeout and reused
        // afterwards.
        if ("ImageCacheService".equals(name)) {
            if (mImageCache == null) {
                mImageCache = new ImageCache(this);
                mImageCache.setTimeout(30 * 1000);
            }
            return mImageCache;
        }
        return super.getSystemService(name);
    }

    public boolean isUIProcess() {
        return mRunInUIProcess;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        checkRunningProcess();
        mReporter = new UmengReporter(this);
        // Only the UI process creates a ServiceManager; in other processes getServiceManager()
        // returns null.
        if (isUIProcess()) {
            mServiceManager = new ServiceManager(this, this);
            ContextManager.createContext(this);
            OrbitManager.bindApplication(this);
        }
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onServiceDisconnected() {

    }

    /**
     * Sets mRunInUIProcess only when this pid's process name equals the package name. Any
     * exception leaves it false.
     */
    private boolean checkRunningProcess() {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcessList = manager
                    .getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int mMainPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcessList) {
                if (processInfo.pid == mMainPid
                        && mainProcessName.equals(processInfo.processName)) {
                    mRunInUIProcess = true;
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
