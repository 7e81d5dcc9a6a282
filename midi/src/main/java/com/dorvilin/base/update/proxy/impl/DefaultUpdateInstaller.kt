/*
 * Starts the installer screen for a downloaded APK, passing the file's absolute path and the
 * version's force flag as the extras apkFilePath and force. If ActivityStack reports that the app
 * is not visible, nothing happens, and the install is not retried here.
 */
package com.dorvilin.base.update.proxy.impl

import android.content.Intent
import com.dorvilin.base.frame.ActivityStack
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.proxy.IUpdateInstaller
import com.dorvilin.base.update.ui.ActivityDefaultInstaller

/**
 * 默认更新安装方式
 *
 */
open class DefaultUpdateInstaller : IUpdateInstaller {
    /**
     * 安装APK
     *
     * @param downloadEntity 下载信息
     */
    override fun startInstall(downloadEntity: DownloadEntity) {
        val stack = ActivityStack.create()
        if (stack.isAppVisible()) {
            val intent = Intent(XUpdate.context, ActivityDefaultInstaller::class.java)
            intent.putExtra("apkFilePath", downloadEntity.apkFile.absolutePath)
            intent.putExtra("force", downloadEntity.versionEntity.forceUpdate)
            XUpdate.context.startActivity(intent)
        }
    }

}
