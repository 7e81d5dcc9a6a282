package com.dorvilin.base.rxhttp.logging

import android.util.Log
import com.dorvilin.base.rxhttp.RxHttp
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印请求和响应日志；带 RXHTTP_IGNORE_LOG 头的请求（如下载）不打印，该头也不会发给服务端
 */
class LoggingInterceptor(private val tag: String) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.header(RxHttp.IGNORE_LOG) != null) {
            return chain.proceed(request.newBuilder().removeHeader(RxHttp.IGNORE_LOG).build())
        }
        Log.d(tag, "--> ${request.method} ${request.url}\n${request.headers}")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            Log.d(tag, "<-- HTTP FAILED: $e")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Log.d(tag, "<-- ${response.code} ${response.message} ${request.url} (${tookMs}ms)\n${response.peekBody(MAX_BODY).string()}")
        return response
    }

    companion object {
        private const val MAX_BODY = 64L * 1024
    }
}
