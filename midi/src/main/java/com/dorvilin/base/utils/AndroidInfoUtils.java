package com.dorvilin.base.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.dorvilin.BaseApp;

/**
 * The app's own package information.
 */
public final class AndroidInfoUtils {

    private AndroidInfoUtils() {
    }

    public static String versionName() {
        Application app = BaseApp.getApp();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String appName() {
        Application app = BaseApp.getApp();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
