/*
 * Pairs a target APK with its version info; data lands in a .temp sibling, which downloadSuccess
 * renames onto the APK after deleting any old copy.
 */
package com.dorvilin.base.update.entity

import java.io.File

/**
 * 下载信息：先下载到apkFileTemp，完成后改名为apkFile
 */
class DownloadEntity(val apkFile: File, val versionEntity: VersionEntity) {

    val apkFileTemp: File = File(apkFile.parentFile, "${apkFile.name}.temp")

    /**
     * 下载完成，临时文件替换为apk文件
     */
    fun downloadSuccess() {
        safeDelete(apkFile)
        apkFileTemp.renameTo(apkFile)
    }
}

fun safeDelete(file: File){
    if(file.exists()){
        file.delete()
    }
}
