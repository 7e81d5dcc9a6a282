package com.dorvilin.base.utils;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.dorvilin.BaseApp;

/**
 * Resources and sizes of the app.
 */
public final class UIUtils {

    private UIUtils() {
    }

    private static Resources resources() {
        return BaseApp.getApp().getResources();
    }

    public static int getColor(@ColorRes int resId) {
        return ContextCompat.getColor(BaseApp.getApp(), resId);
    }

    public static ColorStateList getColorStateList(@ColorRes int resId) {
        return ContextCompat.getColorStateList(BaseApp.getApp(), resId);
    }

    public static String getString(@StringRes int resId) {
        return resources().getString(resId);
    }

    public static String[] getStringArray(@ArrayRes int resId) {
        return resources().getStringArray(resId);
    }

    public static int getDimensionPixelSize(@DimenRes int resId) {
        return resources().getDimensionPixelSize(resId);
    }

    public static int screenWidth() {
        return resources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return resources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Resources res = activity.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dip2px(int dp) {
        return dip2px((double) dp);
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dip2px(double dp) {
        return (int) (dp * resources().getDisplayMetrics().density + 0.5);
    }
}
