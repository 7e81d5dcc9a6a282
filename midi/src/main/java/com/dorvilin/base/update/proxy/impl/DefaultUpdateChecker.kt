package com.dorvilin.base.update.proxy.impl

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.proxy.IUpdateChecker
import com.dorvilin.base.utils.MD5
import java.io.File

/**
 * 默认检查：versionCode大于已安装版本即为新版本；有md5时按md5校验apk
 */
open class DefaultUpdateChecker : IUpdateChecker {

    override fun doCheckVersionEntity(versionEntity: VersionEntity): Boolean {
        val context = XUpdate.context
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return versionEntity.versionCode > PackageInfoCompat.getLongVersionCode(info)
    }

    override fun doCreateApkFile(context: Context, versionEntity: VersionEntity): File? {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "xupdate")
        if (!dir.exists() && !dir.mkdirs()) return null
        return File(dir, "${context.packageName}_${versionEntity.versionName}.apk")
    }

    /**
     * Without an md5 a file left from before cannot be trusted, while a file just downloaded is
     * taken as it is.
     */
    override fun doCheckApkVerification(downloadEntity: DownloadEntity, afterDownload: Boolean): Boolean {
        val apkFile = downloadEntity.apkFile
        if (!apkFile.exists() || apkFile.length() == 0L) return false
        val md5 = downloadEntity.versionEntity.md5
        if (md5.isEmpty()) return afterDownload
        return MD5.getFileMd5(apkFile).equals(md5, ignoreCase = true)
    }
}
