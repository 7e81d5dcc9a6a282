package com.dorvilin.base.update.proxy

interface IUpdateConfig {
    /**
     * 下载时是否显示通知
     */
    fun showNotification(): Boolean

    /**
     * 通知栏小图标
     */
    fun setNotificationSmallIconRes(): Int
}
