/*
 * Initialises the JPush SDK in onCreate, with debug mode taken from BuildConfig.DEBUG, and then
 * turns off the SDK's crash handler.
 */
package com.caltabex.jpush;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.dorvilin.app.lifecycle.api.BaseAppLike;

public class JPushApp extends BaseAppLike {
    public static final String TAG = "JPushInterface";

    @Override
    public void onCreate(Application application) {
        // Any exception from these SDK calls is printed and swallowed, so application startup
        // carries on.
        try {
            JPushInterface.setDebugMode(BuildConfig.DEBUG);
            JPushInterface.init(application);
            JPushInterface.stopCrashHandler(application);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
