package com.dorvilin.base.update.proxy

import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.entity.XUpdateException

/**
 * 更新过程回调，均在主线程
 */
interface IUpdateListener {
    fun doCheckUpdateBefore()

    fun doCheckUpdateAfter()

    fun doCheckUpdateException(exception: XUpdateException)

    /**
     * 已在下载中，本次不再检查
     */
    fun isDownloading()

    fun noNewVersion()

    fun findNewVersion(updateController: IUpdateVersionController, versionEntity: VersionEntity)

    fun installNewVersion(updateController: IUpdateInstallController, downloadEntity: DownloadEntity)

    fun doDownloadApkBefore()

    fun doDownloadApkAfter()

    fun doDownloadApkException(exception: XUpdateException)

    fun doDownloadApkProgress(progress: Int, current: Long, total: Long)
}
