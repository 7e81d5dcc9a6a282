package com.dorvilin.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorvilin.BaseApp;

public final class NetUtils {

    private NetUtils() {
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetConnected() {
        ConnectivityManager manager = (ConnectivityManager) BaseApp.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
