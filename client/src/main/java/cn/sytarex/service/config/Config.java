/*
 * Abstract middle-layer configuration that subclasses override to customise behaviour. A subclass
 * must supply the map of required services and the action prefix. getAction namespaces action
 * names with that prefix. getStoreRoot resolves the local file root once, creates it if missing
 * and caches it. The remaining methods are defaults a subclass may override: no notification, zero
 * log duration, background data allowed, and a plain ServiceCaller built on the given manager.
 */
package cn.sytarex.service.config;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.service.ISytarexService;
import cn.sytarex.service.SytarexService;
import cn.sytarex.service.ServiceCaller;
import cn.sytarex.service.ServiceManager;
import cn.sytarex.support.FileUtils;

import java.io.File;
import java.util.HashMap;

/**
 *
 * 中间层可定制配置。一些自定义行为，包括自定义的Service。可以通过override此类来达到定制的目的。
 */
public abstract class Config {
    private final static String LOG_TAG = "Config";

    protected final Context mContext;

    public Config(Context context) {
        mContext = context;
    }

    public abstract HashMap<String, Class<? extends ISytarexService>> getRequireServices();

    public abstract String getActionPrefix();

    public Notification createNotification(SytarexService sytarexService) {
        return null;
    }

    private static final String ACTION_EMPTY = "EMPTY";
    public final String getAction(String action) {
        // 如果出现name为null的情况，替换成EMPTY
        if (TextUtils.isEmpty(action)) {
            action = ACTION_EMPTY;
        }
        // A null or empty action becomes EMPTY. For example, prefix "com.sytarex.android" with a
        // null action gives "com.sytarex.android.EMPTY".
        return getActionPrefix() + "." + action;
    }

    /**
     * Set on the first getStoreRoot call and reused afterwards, so getLocalFileRoot is consulted
     * only once per instance.
     */
    private File mStoreRoot = null;

    /**
     * 本地文件根目录
     */
    public String getLocalFileRoot() {
        return FileUtils.getExternalDataDir(mContext, false).toString();
    }

    /**
     * The mkdirs result is ignored, so the returned File is handed back and cached whether or not
     * the directory could be created.
     */
    public final File getStoreRoot() {
        File storeRoot;
        if (mStoreRoot != null) {
            storeRoot = mStoreRoot;
        } else {
            String strStoreRoot = getLocalFileRoot();
            // An override that returns null or "" falls back to the same external data directory
            // that the base getLocalFileRoot uses.
            if (TextUtils.isEmpty(strStoreRoot)) {
                Log.w(LOG_TAG, "Store path from Appliction is empty, reset to default.");
                storeRoot = FileUtils.getExternalDataDir(mContext, false);
            } else {
                storeRoot = new File(strStoreRoot);
            }
            
            if (!storeRoot.exists()) {
                storeRoot.mkdirs();
            }
            mStoreRoot = storeRoot;
        }
        return storeRoot;
    }
    /**
     * @return
     *         SDK层缓存日志最大天数
     */
    public long reportLogExistDuration() {
        return 0;
    }

    /**
     * 是否禁止在后台非WIFI网络使用数据
     * @return true to disable background data, false otherwise.
     */
    public boolean isBackgroundDataDisabled() {
        return false;
    }

    public ServiceCaller getServiceCaller(ServiceManager manager) {
        return new ServiceCaller(manager);
    }

}
