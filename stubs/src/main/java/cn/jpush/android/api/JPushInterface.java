// Stand-in for the JPush client SDK (cn.jpush.android.api.JPushInterface). The push service is
// absent from this build: nothing registers with it, so no registration id, tag result or push
// message ever arrives. Only the user's push on/off choice is kept, on this device.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public final class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_STOPPED = "push_stopped";
    private static boolean debugMode;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        Log.w(TAG, "JPush is absent in this build: push is not registered and no registration id will arrive");
    }

    public static void stopCrashHandler(Context context) {
        if (debugMode) Log.d(TAG, "JPush is absent: no crash handler to stop");
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Log.w(TAG, "JPush is absent in this build: tags " + tags + " (sequence " + sequence + ") were not sent");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
