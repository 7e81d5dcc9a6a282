/*
 * Streams a response body into an output stream chosen by an OutputStreamFactory and returns the
 * factory's companion value. onSuspendParse rejects failed or bodiless responses before any stream
 * opens, then copies either directly or through writeTo. writeTo reports integer percent progress
 * and counts bytes already saved when a partial download resumes.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.download.DownloadOffSize
import com.dorvilin.base.rxhttp.download.OutputStreamFactory
import com.dorvilin.base.rxhttp.exception.RxHttpResponseException
import com.dorvilin.base.rxhttp.utils.IOUtil
import java.io.IOException
import java.io.OutputStream
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * 将响应体写入输出流，可选回调写入进度
 */
class DownloadParser<T>(private val osFactory: OutputStreamFactory<T>, var progress: (suspend (Int, Long, Long) -> Unit)? = null) : SuspendParser<T>() {
    override suspend fun onSuspendParse(response: Response): T {
        // Checked before getOutputStream, so a failed response never opens an output stream.
        var body = throwIfFatal(response)
        val cos = osFactory.getOutputStream(response)
        // expand is the value handed back once copying ends; os only receives the bytes.
        val expand = cos.expand
        val os = cos.os

        // With a progress callback, writeTo copies and reports progress; otherwise the body stream
        // is copied straight into os.
        progress?.apply { writeTo(response, body, os, this) } ?: IOUtil.write(body.byteStream(), os)

        removeCall()
        return expand
    }

    /**
     * 如果body为空或响应码不在[200..300)之间，抛出RxHttpResponseException异常
     */
    @Throws(IOException::class)
    private fun  throwIfFatal(response: Response): ResponseBody {
        // A missing body throws with no result text, since there is nothing to read.
        val body =  response.body ?: throw RxHttpResponseException(response = response)
        if (!response.isSuccessful) {
            // A failed status reads the body text into the exception.
            throw RxHttpResponseException(response = response, result = body.string())
        }
        return body
    }
}

/**
 * 将body写入os并回调进度（百分比变化时回调一次），完成后关闭两者。
 * 续传时（206且请求带DownloadOffSize）已下载的字节计入进度。
 */
@Throws(IOException::class)
internal suspend fun writeTo(
    response: Response,
    body: ResponseBody,
    os: OutputStream,
    progress: suspend (Int, Long, Long) -> Unit
) {
    // Only a 206 response whose request carries a DownloadOffSize tag counts earlier bytes; any
    // other response starts at zero.
    val offSize = if (response.code == 206) response.request.tag(DownloadOffSize::class.java)?.offSize ?: 0L else 0L
    val contentLength = body.contentLength()
    // A negative contentLength means unknown length, so total is -1 and percent stays 0.
    val total = if (contentLength < 0) -1L else contentLength + offSize
    var current = offSize
    var lastProgress = -1
    body.byteStream().use { input ->
        os.use { output ->
            val buffer = ByteArray(8 * 1024)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) break
                output.write(buffer, 0, read)
                current += read
                // Example: offSize 500 and contentLength 1500 give total 2000; after 500 more
                // bytes current is 1000, so percent is 50.
                val percent = if (total > 0) (current * 100 / total).toInt() else 0
                // The callback fires only when the integer percent rises, so many small reads
                // within one percent report once.
                if (percent > lastProgress) {
                    lastProgress = percent
                    progress(percent, current, total)
                }
            }
        }
    }
}
