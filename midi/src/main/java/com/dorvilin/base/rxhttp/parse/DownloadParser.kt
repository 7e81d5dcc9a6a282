package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.download.OutputStreamFactory
import com.dorvilin.base.rxhttp.exception.RxHttpResponseException
import com.dorvilin.base.rxhttp.utils.IOUtil
import java.io.IOException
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
        val body =  response.body ?: throw RxHttpResponseException(response = response)
        if (!response.isSuccessful) {
            // A failed status reads the body text into the exception.
            throw RxHttpResponseException(response = response, result = body.string())
        }
        return body
    }
}
