/*
 * Supplies one process-wide Config. On the first getConfig call, the class name is read from the
 * MID_CONFIG meta-data in the application manifest, falling back to <package>.MidConfig. That
 * class is then built by reflection through its Context constructor, and DefaultConfig is used if
 * any step fails. The result is cached in a volatile static under double-checked locking, so the
 * Context passed to later calls is ignored.
 */
package cn.sytarex.service.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.sytarex.service.ISytarexService;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public final class ConfigFactory {
    private static final String LOG_TAG = "ConfigFactory";

    private static volatile Config sConfig;

    private static final String DEF_CONFIG_NAME = "cn.sytarex.android.MidConfig";

    private static Config createConfig(Context context) {

        String configName = null;
        // 获取中间层定制配置
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A manifest without any meta-data leaves metaData null, and the resulting
            // NullPointerException is swallowed by the empty catch, so configName stays null and
            // the default name is used.
            configName = ai.metaData.getString("MID_CONFIG");
        } catch (Exception e) {
        }

        // 如果为空，给默认值
        if (TextUtils.isEmpty(configName)) {
            Log.i(LOG_TAG, "Not define KSC_MID_CONFIG meta-data in AndroidManifest.xml");
            // For example, package "pkg.app" gives "pkg.app.MidConfig".
            configName = context.getPackageName() + "." + "MidConfig";
        }

        Config resultConfig;
        // 通过名称获取订制中间层配置
        try {
            // The class must extend Config and have a public constructor taking a Context.
            // Catching Throwable turns a missing class, missing constructor, failed cast or
            // exception from the constructor into the DefaultConfig fallback.
            Constructor<?> _c =
                    Class.forName(configName).getConstructor(
                            new Class[] { Context.class });

            resultConfig = (Config) _c.newInstance(context);
        } catch (Throwable t) {
            Log.w(LOG_TAG, "Failed load cofig from " + configName, t);
            // 获取默认midConfig
            resultConfig = new DefaultConfig(context);
        }
        return resultConfig;
    }

    /**
     * @return
     *         MidConfig可定制的中间层配置
     */
    public static Config getConfig(Context context) {
        // Double Check
        Config config = sConfig;
        // The volatile read lets callers skip the lock once a config is published, and the second
        // check under the lock keeps two racing first calls from both running createConfig.
        if (config == null) {
            synchronized (ConfigFactory.class) {
                config = sConfig;
                if (config == null) {
                    config = createConfig(context);
                    sConfig = config;
                }
            }
        }
        return config;
    }

    /**
     * Fallback used when no custom config loads: it requires no services, uses a fixed action
     * prefix, and places the store root on external storage.
     */
    private static class DefaultConfig extends Config {
        private DefaultConfig(Context context) {
            super(context);
        }

        @Override
        public HashMap<String, Class<? extends ISytarexService>> getRequireServices() {
            return new HashMap<String, Class<? extends ISytarexService>>();
        }

        @Override
        public String getLocalFileRoot() {
            File externalDir = Environment.getExternalStorageDirectory();
            // The store root becomes <external storage>/sytarex.
            File defaultRoot = new File(externalDir, "sytarex");
            return defaultRoot.getPath();
        }

        @Override
        public String getActionPrefix() {
            return "com.sytarex.android";
        }
    }
}
