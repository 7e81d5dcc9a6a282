package com.dorvilin.base.update.proxy

import com.dorvilin.base.update.entity.DownloadEntity

interface DownloadApkCallBack {
    fun onFinish(downloadEntity: DownloadEntity)

    fun onProgress(current: Long, total: Long)

    fun onError(throwable: Throwable)
}
