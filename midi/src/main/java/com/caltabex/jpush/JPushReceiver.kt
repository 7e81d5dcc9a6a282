/*
 * Handles broadcast intents by action, passing a registration ID or the opened notification's
 * extras to the matching JPushConfig callback, and does nothing when that callback is unset or the
 * action is unknown.
 */
package com.caltabex.jpush

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class JPushReceiver : BroadcastReceiver(){
    override fun onReceive(context: Context?, intent: Intent?) {
        // Exceptions from reading extras or from either callback are caught and dropped, so
        // onReceive always returns normally.
        try {
            val bundle = intent?.getExtras()
            when (intent?.action) {
                "cn.jpush.android.intent.REGISTRATION" -> {
                    //上报的Rigstration Id
                    val regId = bundle?.getString("cn.jpush.android.REGISTRATION_ID")
                    JPushConfig.actionRegistationId?.invoke(regId)
                }
                "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                    //用户点击打开了通知
                    JPushConfig.actionNotificationOpend?.invoke(bundle)
                }
                else -> {
                }
            }
        } catch (e: Exception) {
        }
    }
}
