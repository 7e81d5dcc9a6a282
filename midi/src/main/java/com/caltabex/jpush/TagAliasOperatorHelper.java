package com.caltabex.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;

/**
 * Receives the results of JPush alias operations (PushMessageReceiver). The app sets no alias of
 * its own, so a result is only logged.
 */
public class TagAliasOperatorHelper {
    private static final String TAG = "JPush";
    private static final TagAliasOperatorHelper INSTANCE = new TagAliasOperatorHelper();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        return INSTANCE;
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        Log.i(TAG, "alias operation result: " + jPushMessage);
    }
}
