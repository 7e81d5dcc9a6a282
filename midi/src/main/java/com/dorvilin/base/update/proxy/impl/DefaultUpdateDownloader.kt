/*
 * Runs an APK update download and reports each stage to the notification, the update listener and
 * the log. startDownload resolves the target file and reuses it when the update checker already
 * accepts it. Otherwise it deletes the file and hands the download to XUpdate.httpRequest with a
 * FileDownloadApkCallBack. Each callback method posts its work to BaseApp.handler(), so those
 * steps run there in posting order. Finish and error handling both end in close, and a file that
 * fails the final check is turned into an error.
 */
package com.dorvilin.base.update.proxy.impl

import com.dorvilin.BaseApp
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.entity.XUpdateException
import com.dorvilin.base.update.entity.safeDelete
import com.dorvilin.base.update.proxy.DownloadApkCallBack
import com.dorvilin.base.update.proxy.IUpdateDownloader
import com.dorvilin.base.utils.ToolUtils

/**
 * 文件下载器
 *
 */
open class DefaultUpdateDownloader : IUpdateDownloader {

    //文件下载推送通知
    private var downloadNotification: DownloadNotification? = null

    /**
     * 开始下载文件
     *
     * @param versionEntity 版本信息
     */
    override fun startDownload(versionEntity: VersionEntity) {
        XUpdate.log.i("startDownload()---启动下载服务")

        // A new callback is made on each call, so the progress rate state starts fresh for each
        // download.
        val callBack = FileDownloadApkCallBack()
        val apkFile = XUpdate.updateChecker.doCreateApkFile(XUpdate.context, versionEntity)
        if (apkFile == null) {
            // No download is started, but the error still reaches the listener and the downloading
            // flag is cleared.
            callBack.onError(Throwable("下载路径不正确！"))
            return
        }

        XUpdate.updateChecker?.let {
            val downloadEntity = DownloadEntity(apkFile, versionEntity)

            //开始下载
            callBack.onStart()

            // If the existing file passes this check (false here, true in doOnFinish), onFinish
            // runs the normal finish path, including the second check and the install, with no
            // network call.
            if (it.doCheckApkVerification(downloadEntity, false)) {
                //跳过文件下载
                callBack.onFinish(downloadEntity)
                XUpdate.log.i("doCheckApkVerification()---文件校验通过")
                XUpdate.log.i("doStartDownloadApk()---文件不需要下载直接安装")
            } else {
                try {
                    safeDelete(downloadEntity.apkFile)
                    XUpdate.log.i("downloadApk()---开始下载文件[${apkFile.absolutePath}]")
                    // Only exceptions thrown synchronously by downloadApk reach this catch;
                    // DefaultHttpRequest reports its failures through the callback from a launched
                    // coroutine instead.
                    XUpdate.httpRequest.downloadApk(downloadEntity, callBack)
                } catch (e: Exception) {
                    XUpdate.log.i("downloadApk()---下载异常：${e.message}")
                    e.printStackTrace()
                    callBack.onError(e)
                }
            }
        }
    }

    /**
     * 初始化消息推送通知
     */
    private fun initDownloadNotification() {
        // Replaces any earlier notification object with a new one.
        this.downloadNotification = DownloadNotification(XUpdate.context)
    }

    /**
     * 文件下载回调
     */
    inner class FileDownloadApkCallBack : DownloadApkCallBack {
        /**
         * Last forwarded percentage; it starts at 0, so an initial 0% update is not forwarded.
         */
        private var mOldRate: Int = 0

        /**
         * 开始下载
         */
        fun onStart() {
            // Posting keeps notification and listener calls on the handler's thread, whichever
            // thread the download reports from.
            BaseApp.handler().post { doOnStart() }
        }

        fun doOnStart() {
            if (XUpdate.updateConfig.showNotification()) {
                initDownloadNotification()
                downloadNotification?.createNotification()
            }
            XUpdate.updateRequest?.updateListener?.doDownloadApkBefore()
            XUpdate.log.i("FileDownloadApkCallBack.onStart()---开始下载文件...")
        }

        /**
         * 下载完成
         *
         * @param downloadEntity 下载信息
         */
        override fun onFinish(downloadEntity: DownloadEntity) {
            BaseApp.handler().post { doOnFinish(downloadEntity) }
        }

        fun doOnFinish(downloadEntity: DownloadEntity) {
            try {
                if (XUpdate.updateConfig.showNotification()) {
                    downloadNotification?.showSuccessNotification()
                }
                val updateChecker = XUpdate.updateChecker
                val updateController = XUpdate.updateController
                XUpdate.log.i("FileDownloadApkCallBack.onFinish()---文件下载完成")
                // On failure both the final and the temporary files are deleted, and the throw
                // sends control to the catch, so doDownloadApkAfter is skipped.
                if (updateChecker.doCheckApkVerification(downloadEntity, true)) {
                    XUpdate.log.i("FileDownloadApkCallBack.onFinish()---文件校验通过！")
                    //安装新版本
                    XUpdate.updateRequest?.updateListener?.installNewVersion(
                        updateController,
                        downloadEntity
                    )
                    XUpdate.log.i("installNewVersion()---安装文件")
                } else {
                    safeDelete(downloadEntity.apkFile)
                    safeDelete(downloadEntity.apkFileTemp)
                    XUpdate.log.i("FileDownloadApkCallBack.onFinish()---文件校验失败！")
                    throw RuntimeException("文件下载不全！")
                }
                XUpdate.updateRequest?.updateListener?.doDownloadApkAfter()
            } catch (e: Exception) {
                XUpdate.log.e("FileDownloadApkCallBack.onFinish()---下载异常：${e.message}")
                e.printStackTrace()
                // onError posts doOnError, so the error notification and listener call come after
                // this handler, and close runs once more.
                onError(e)
            } finally {
                close()
            }
        }

        /**
         * 当前下载进度
         *
         * @param current 当前进度
         * @param total   总进度
         */
        override fun onProgress(current: Long, total: Long) {
            BaseApp.handler().post { doOnProgress(current, total) }
        }

        fun doOnProgress(currentSize: Long, totalSize: Long) {
            var current = currentSize
            var total = totalSize
            //防止下载进度超出文件总大小问题
            if (current < 0) current = 0
            // For -5 of 200 bytes, current becomes 0; for 250 of 200, total becomes 250 and the
            // rate becomes 100, so the rate stays within 0 to 100.
            if (total < current) total = current
            // For 50 of 200 bytes the rate is 25; when both values are 0 the division yields NaN,
            // which toInt turns into 0.
            val rate = (1.0f * current * 100 / total).toInt()
            // Repeated values within the same percent are dropped.
            if (mOldRate != rate) {
                XUpdate.log.i("FileDownloadApkCallBack.onProgress($current,$total,$rate)")
                if (XUpdate.updateConfig.showNotification()) {
                    downloadNotification?.showProgressNotification(rate)
                }
                XUpdate.updateRequest?.updateListener?.doDownloadApkProgress(
                    rate,
                    current,
                    total
                )
                mOldRate = rate
            }
        }

        /**
         * 下载异常
         *
         * @param throwable 异常
         */
        override fun onError(throwable: Throwable) {
            BaseApp.handler().post { doOnError(throwable) }
        }

        fun doOnError(throwable: Throwable) {
            try {
                if (XUpdate.updateConfig.showNotification()) {
                    downloadNotification?.showErrorNotification()
                }
                XUpdate.updateRequest?.updateListener?.doDownloadApkException(
                    XUpdateException(
                        throwable,
                        -999
                    )
                )
                XUpdate.log.e("下载错误")
            } catch (e: Exception) {
                e.printStackTrace()
                XUpdate.log.e(ToolUtils.collectErrorInfo(e))
            } finally {
                // The downloading flag is cleared whether or not the listener call throws.
                close()
            }
        }
    }

    /**
     * 资源关闭
     */
    private fun close() {
        // Clears the flag that DefaultHttpRequest sets during a download.
        XUpdate.downloading = false
    }
}
