package com.dorvilin.base.update.proxy

import android.content.Context
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import java.io.File

/**
 * 版本检查与apk校验
 */
interface IUpdateChecker {
    /**
     * 是否有新版本
     */
    fun doCheckVersionEntity(versionEntity: VersionEntity): Boolean

    /**
     * apk保存的文件，无法创建时返回null
     */
    fun doCreateApkFile(context: Context, versionEntity: VersionEntity): File?

    /**
     * apk是否完整可用；afterDownload为false时检查的是下载前已存在的文件
     */
    fun doCheckApkVerification(downloadEntity: DownloadEntity, afterDownload: Boolean): Boolean
}
