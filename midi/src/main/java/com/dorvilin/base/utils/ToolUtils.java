package com.dorvilin.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ToolUtils {

    private ToolUtils() {
    }

    /**
     * The throwable's full stack trace, causes included.
     */
    public static String collectErrorInfo(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * The activity exists and is neither finishing nor destroyed.
     */
    public static boolean isNotFinish(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void openBrowser(Context context, String url) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void callPhone(Activity activity, String phone) {
        if (activity != null && StringUtils.isNotEmpty(phone)) {
            start(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.get().shortToast("没有可以打开的应用");
        }
    }
}
