package com.dorvilin.base.update.proxy.impl

import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.proxy.IUpdateConfig

/**
 * 默认显示下载通知，图标为应用图标
 */
open class DefaultUpdateConfig : IUpdateConfig {

    override fun showNotification(): Boolean = true

    override fun setNotificationSmallIconRes(): Int = XUpdate.context.applicationInfo.icon
}
