/*
 * Gives IHttpRequest a base class whose sendRequest and downloadApk both throw
 * NotImplementedError, so a subclass must override whichever of them will be called.
 */
package com.dorvilin.base.update.proxy.impl

import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.proxy.DownloadApkCallBack
import com.dorvilin.base.update.proxy.IHttpRequest

/**
 * 网络请求类
 *
 */
open class AbsHttpRequest : IHttpRequest {
    override suspend fun sendRequest(): VersionEntity {
        throw NotImplementedError("未实现sendReuqest()")
    }

    override fun downloadApk(downloadEntity: DownloadEntity, callBack: DownloadApkCallBack) {
        throw NotImplementedError("未实现downloadApk()")
    }
}
