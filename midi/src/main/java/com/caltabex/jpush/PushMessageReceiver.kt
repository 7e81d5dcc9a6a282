/*
 * Extends the JPush message receiver and keeps its default handling through the super calls. It
 * adds two hooks: opening a notification fires the shared open callback, and alias operation
 * results are handed to TagAliasOperatorHelper.
 */
package com.caltabex.jpush

import android.content.Context
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

class PushMessageReceiver : JPushMessageReceiver() {

    // 应用内消息
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        super.onMessage(context, customMessage)
    }

    /**
     * 用户点击打开了通知
     */
    override fun onNotifyMessageOpened(context: Context?, notificationMessage: NotificationMessage?) {
        super.onNotifyMessageOpened(context, notificationMessage)
        // This passes null rather than the notification's data, so the callback cannot tell from
        // this path which notification was opened.
        JPushConfig.actionNotificationOpend?.invoke(null)
    }

    /**
     * 别名操作回调
     */
    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        super.onAliasOperatorResult(context, jPushMessage)
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage)
    }
}
