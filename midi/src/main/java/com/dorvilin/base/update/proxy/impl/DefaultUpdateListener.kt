package com.dorvilin.base.update.proxy.impl

import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.entity.XUpdateException
import com.dorvilin.base.update.proxy.IUpdateInstallController
import com.dorvilin.base.update.proxy.IUpdateListener
import com.dorvilin.base.update.proxy.IUpdateVersionController

/**
 * 空实现：发现新版本直接下载，下载完成直接安装，其余回调不做处理
 */
open class DefaultUpdateListener : IUpdateListener {

    override fun doCheckUpdateBefore() {}

    override fun doCheckUpdateAfter() {}

    override fun doCheckUpdateException(exception: XUpdateException) {}

    override fun isDownloading() {}

    override fun noNewVersion() {}

    override fun findNewVersion(updateController: IUpdateVersionController, versionEntity: VersionEntity) {
        updateController.download(versionEntity)
    }

    override fun installNewVersion(updateController: IUpdateInstallController, downloadEntity: DownloadEntity) {
        updateController.install(downloadEntity)
    }

    override fun doDownloadApkBefore() {}

    override fun doDownloadApkAfter() {}

    override fun doDownloadApkException(exception: XUpdateException) {}

    override fun doDownloadApkProgress(progress: Int, current: Long, total: Long) {}
}
