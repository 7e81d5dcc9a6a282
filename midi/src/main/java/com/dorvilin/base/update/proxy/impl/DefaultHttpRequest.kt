/*
 * Supplies the APK download part of IHttpRequest and leaves sendRequest to subclasses. downloadApk
 * launches a coroutine in the scope from getApplicationScope(). That coroutine streams the
 * entity's download URL into its temp file and passes each progress step to the callback. It ends
 * either with onError, or with downloadSuccess followed by onFinish, and both endings set
 * XUpdate.downloading back to false.
 */
package com.dorvilin.base.update.proxy.impl

import android.util.Log
import com.dorvilin.base.ext.getApplicationScope
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.download
import com.dorvilin.base.rxhttp.parse.toDownload
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.proxy.DownloadApkCallBack
import com.dorvilin.base.update.proxy.IHttpRequest
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class DefaultHttpRequest : IHttpRequest {
    companion object {
        val Tag = "XUPDATE_001"
    }

    override fun downloadApk(downloadEntity: DownloadEntity, callBack: DownloadApkCallBack) {
        // Returns without waiting, so every callback call comes later from the launched coroutine.
        XUpdate.context.getApplicationScope().launch {
            XUpdate.downloading = true

            Log.e(Tag, "开始下载：${downloadEntity.versionEntity.downloadUrl}")
            RxHttp.download(downloadEntity.versionEntity.downloadUrl)
                .toDownload(downloadEntity.apkFileTemp, true) {
                    XUpdate.downloading = true
                    callBack.onProgress(it.currentSize, it.totalSize)
                    Log.e(Tag, "文件下载进度：${it.currentSize},${it.totalSize}")
                }
                .catch {
                    // This block only handles failures from upstream, so an exception thrown
                    // inside the collect block below is not routed to onError.
                    XUpdate.downloading = false
                    callBack.onError(it)
                    Log.e(Tag, "下载失败：${it.message}")
                }.collect {
                    XUpdate.downloading = false
                    // downloadSuccess runs before onFinish, so whatever it does to the entity is
                    // done by the time the callback receives it.
                    downloadEntity.downloadSuccess()
                    callBack.onFinish(downloadEntity)
                    Log.e(Tag, "下载完成")
                }
        }
    }
}
