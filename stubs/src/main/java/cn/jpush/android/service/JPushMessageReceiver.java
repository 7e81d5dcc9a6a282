// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service). The push service is absent
// from this build, so no push broadcast arrives by itself; one that is sent (action
// "cn.jpush.android.intent.RECEIVE_MESSAGE") goes to the callback its extra "cn.jpush.android.MESSAGE_KIND"
// names: "message", "notification_opened" or "alias_result". The messages carry nothing, as the app
// reads none of their fields.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra("cn.jpush.android.MESSAGE_KIND");
        if ("message".equals(kind)) {
            onMessage(context, new CustomMessage());
        } else if ("notification_opened".equals(kind)) {
            onNotifyMessageOpened(context, new NotificationMessage());
        } else if ("alias_result".equals(kind)) {
            onAliasOperatorResult(context, new JPushMessage());
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
