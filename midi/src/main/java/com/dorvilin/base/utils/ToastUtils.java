package com.dorvilin.base.utils;

import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.dorvilin.BaseApp;

/**
 * Toasts from any thread; empty messages are not shown.
 */
public final class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    private ToastUtils() {
    }

    public static ToastUtils get() {
        return INSTANCE;
    }

    public void shortToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    public void shortToast(@StringRes int resId) {
        show(UIUtils.getString(resId), Toast.LENGTH_SHORT);
    }

    public void longToast(String message) {
        show(message, Toast.LENGTH_LONG);
    }

    public void longToast(@StringRes int resId) {
        show(UIUtils.getString(resId), Toast.LENGTH_LONG);
    }

    /**
     * For a finished action, e.g. "提交成功".
     */
    public void successToast(String message) {
        show(message, Toast.LENGTH_SHORT);
    }

    private void show(String message, int duration) {
        if (StringUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(BaseApp.getApp(), message, duration).show();
        } else {
            BaseApp.handler().post(() -> Toast.makeText(BaseApp.getApp(), message, duration).show());
        }
    }
}
