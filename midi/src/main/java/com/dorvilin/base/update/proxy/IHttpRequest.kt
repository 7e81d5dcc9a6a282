package com.dorvilin.base.update.proxy

import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity

/**
 * 版本请求与apk下载
 */
interface IHttpRequest {
    /**
     * 请求版本信息，失败返回null
     */
    suspend fun sendRequest(): VersionEntity?

    fun downloadApk(downloadEntity: DownloadEntity, callBack: DownloadApkCallBack)
}
