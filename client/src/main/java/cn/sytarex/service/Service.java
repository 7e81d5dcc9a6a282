package cn.sytarex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class Service extends android.app.Service {
    private static final int SDK_INT_JELLY_BEAN_MR2 = 18;
    /**
     * A single notification id shared by start, stop and the cancel calls.
     */
    private int FOREGROUND_NOTIFY_ID = 2147383647;

    private Method mSetForeground;
    private Method mStartForeground;
    private Method mStopForeground;

    private static final Class<?>[] mSetForegroundSignature = new Class[]{boolean.class};
    private static final Class<?>[] mStartForegroundSignature = new Class[]{int.class, Notification.class};
    private static final Class<?>[] mStopForegroundSignature = new Class[]{boolean.class};

    /**
     * Prefers startForeground/stopForeground, found by reflection. Only when either one is missing
     * does it fall back to setForeground, and it throws if that is missing too.
     */
    public Service() {
        try {
            mStartForeground = getClass().getMethod("startForeground", mStartForegroundSignature);
            mStopForeground = getClass().getMethod("stopForeground", mStopForegroundSignature);
            return;
        } catch (NoSuchMethodException e) {
            mStopForeground = mStartForeground = null;
        }
        try {
            mSetForeground = getClass().getMethod("setForeground", mSetForegroundSignature);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(
                    "OS doesn't have Service.startForeground OR Service.setForeground!");
        }
    }

    @SuppressWarnings("deprecation")
    private void startForeground(Notification notification) {
        if (mStartForeground != null) {
            Object[] args = new Object[2];
            args[0] = FOREGROUND_NOTIFY_ID;
            // From API 18 on, the caller's notification is used when one is given. Otherwise an
            // empty notification with a no-op broadcast intent is built.
            if (Build.VERSION.SDK_INT >= SDK_INT_JELLY_BEAN_MR2 && notification != null) {
                args[1] = notification;
            } else {
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setContentIntent(PendingIntent.getBroadcast(this, 0, new Intent(), 0));
                args[1] = builder.getNotification();
            }
            invokeMethod(mStartForeground, args);
            // The notification with this id is cancelled right after the service goes foreground.
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancel(FOREGROUND_NOTIFY_ID);
            return;
        }
        if (mSetForeground != null) {
            Object[] args = new Object[1];
            args[0] = Boolean.TRUE;
            invokeMethod(mSetForeground, args);
        }
    }

    private void stopForeground() {
        Object[] args = new Object[1];
        args[0] = Boolean.TRUE;
        // stopForeground(true) also removes the foreground notification.
        if (mStopForeground != null) {
            invokeMethod(mStopForeground, args);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null)
                manager.cancel(FOREGROUND_NOTIFY_ID);
            return;
        }
        if (mSetForeground != null) {
            invokeMethod(mSetForeground, args);
        }
    }

    /**
     * Invocation failures are logged and swallowed, so the service keeps running without a change
     * in foreground state.
     */
    protected void invokeMethod(Method method, Object[] args) {
        try {
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            Log.w("Compated Service", "Unable to invoke method", e);
        } catch (IllegalAccessException e) {
            Log.w("Compated Service", "Unable to invoke method", e);
        }
    }

    @Override
    public void onDestroy() {
        setForegroundCompat(false, null);
    }

    protected void setForegroundCompat(boolean set, Notification notification) {
        if (set) {
            startForeground(notification);
        } else {
            stopForeground();
        }
    }
}
