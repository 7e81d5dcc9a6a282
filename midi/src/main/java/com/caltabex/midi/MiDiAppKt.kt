/*
 * Runs app startup setup: it starts the base framework and the key-value store, then sets push
 * callbacks that log the registration id and open the launcher activity from a notification.
 */
@file:JvmName("MiDiAppKt")

package com.caltabex.midi

import android.app.Application
import android.content.Intent
import android.util.Log
import com.dorvilin.app.Durian
import com.caltabex.jpush.JPushConfig
import com.caltabex.midi.cache.KVManager
import com.caltabex.midi.ui.ActivityLauncher

fun initApp(application: Application) {
    Durian.init(application, false)
    KVManager.initDataStore(application)
    // A null registration id is logged as an empty string.
    JPushConfig.actionRegistationId = {
        Log.e("appdebug", it ?: "")
    }
    // Opening a push notification brings up the launcher activity
    JPushConfig.actionNotificationOpend = {
        val intent = Intent(application, ActivityLauncher::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        application.startActivity(intent)
    }
}
