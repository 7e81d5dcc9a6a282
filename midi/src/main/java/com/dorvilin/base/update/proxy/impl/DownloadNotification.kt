/*
 * Shows one download-progress notification under a single fixed ID, on a high-importance channel
 * with vibration and lights turned off on Android O and later. createNotification must run first,
 * because it builds and stores the builder that showProgressNotification reuses. Each progress
 * update reposts the same ID and so replaces the notification. Success, error and destroy all
 * cancel that notification, and destroy also drops the manager and the builder.
 */
package com.dorvilin.base.update.proxy.impl

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.utils.AndroidInfoUtils

/**
 * @Describe 下载通知
 */
open class DownloadNotification(val context: Context) {
    private val CHANNEL_ID = "xupdate_channel_id"
    private val CHANNEL_NAME = "xupdate_channel_name"
    /**
     * Set once in init. After destroy nulls it, every ?. call on it does nothing.
     */
    private var notificationManager: NotificationManager? = null
    private val DOWNLOAD_NOTIFY_ID = 123210
    /**
     * Null until createNotification runs. While it is null, showProgressNotification skips the
     * update.
     */
    private var notificationBuilder: NotificationCompat.Builder? = null

    init {
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    fun createNotification() {
        //创建通道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH
                )
            //震动和灯光都关闭
            channel.enableVibration(false)
            channel.enableLights(false)
            notificationManager?.createNotificationChannel(channel)
        }
        notificationBuilder = getNotificationBuilder()
        // Cancelling first clears any notification still shown under the same ID before the fresh
        // one is posted.
        notificationManager?.cancel(DOWNLOAD_NOTIFY_ID)
        notificationManager?.notify(DOWNLOAD_NOTIFY_ID, notificationBuilder?.build())
    }

    fun showProgressNotification(progress: Int) {
        if (notificationBuilder != null) {
            // Example: a progress of 42 gives the text "42%" and a bar at 42 of max 100. The value
            // is passed on unchanged.
            notificationBuilder!!.setContentTitle("正在下载：" + AndroidInfoUtils.appName())
                .setContentText("$progress%")
                .setProgress(100, progress, false)
                .setWhen(System.currentTimeMillis())
            val notification = notificationBuilder!!.build()
            //通知显示一次就行了
            notification.flags = notification.flags or Notification.FLAG_ONLY_ALERT_ONCE
            notificationManager?.notify(DOWNLOAD_NOTIFY_ID, notification)
        }
    }

    fun showSuccessNotification() {
        // Success and error both only remove the notification. No final message is posted.
        notificationManager?.cancel(DOWNLOAD_NOTIFY_ID)
    }

    fun showErrorNotification() {
        notificationManager?.cancel(DOWNLOAD_NOTIFY_ID)
    }

    /**
     * Builds the initial "connecting" state. The small icon comes from XUpdate.
     */
    private fun getNotificationBuilder(): NotificationCompat.Builder {
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle("开始下载")
            .setContentText("正在连接服务器…")
            .setSmallIcon(XUpdate.getSmallIcon())
            .setOngoing(true)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
        return builder
    }

    fun destroy() {
        notificationManager?.cancel(DOWNLOAD_NOTIFY_ID)
        notificationManager = null
        notificationBuilder = null
    }

}
