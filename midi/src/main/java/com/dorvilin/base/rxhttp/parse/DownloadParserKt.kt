package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.download.OutputStreamFactory
import com.dorvilin.base.rxhttp.download.OutputStreamWrapper
import com.dorvilin.base.rxhttp.download.Progress
import com.dorvilin.base.rxhttp.param.RxDownloadParam
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import okhttp3.Response

/**
 * 下载到file，完成后发出该file。append为true且文件已存在时从其末尾续传（服务端不支持断点时重新写入）。
 * 网络与写文件在IO线程，progress在收集者的线程回调。
 */
fun RxDownloadParam.toDownload(
    file: File,
    append: Boolean = false,
    progress: (suspend (Progress) -> Unit)? = null
): Flow<File> = flow {
    val offSize = if (append && file.exists()) file.length() else 0L
    if (offSize > 0) setRangeHeader(offSize, -1, true)
    val factory = object : OutputStreamFactory<File> {
        override fun getOutputStream(response: Response): OutputStreamWrapper<File> {
            file.parentFile?.mkdirs()
            return OutputStreamWrapper(file, FileOutputStream(file, offSize > 0 && response.code == 206))
        }
    }
    val collector = currentCoroutineContext()[ContinuationInterceptor] ?: EmptyCoroutineContext
    val parser = DownloadParser(factory, progress?.let { block ->
        { percent: Int, current: Long, total: Long ->
            withContext(collector) { block(Progress(percent, current, total)) }
        }
    })
    emit(withContext(Dispatchers.IO) { AwaitImpl(this@toDownload, parser, RxHttp.getOkHttpClient()).await() })
}
