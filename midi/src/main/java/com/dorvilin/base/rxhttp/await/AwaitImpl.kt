/*
 * Runs one HTTP request as a suspending call and turns the response into a value of T, sometimes
 * reading a stored response first. AwaitImpl holds the param, parser and client, and builds its
 * cache manager, cache strategy and cancel tag lazily on first use. When the parser is a
 * SuspendParser, the cache is skipped, a header is added and the raw call is handed to the
 * parser's suspend method. Otherwise the strategy's cache mode chooses between a cache-only read,
 * a cache-then-network read with callbacks, or the network alone.
 */
package com.dorvilin.base.rxhttp.await

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.cache.CacheManager
import com.dorvilin.base.rxhttp.cache.CacheMode
import com.dorvilin.base.rxhttp.cache.CacheStrategy
import com.dorvilin.base.rxhttp.exception.CacheReadFailedException
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.RxBaseParam
import com.dorvilin.base.rxhttp.parse.Parser
import com.dorvilin.base.rxhttp.parse.SuspendParser
import com.dorvilin.base.rxhttp.utils.OkHttpCompat
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.MD5
import com.dorvilin.base.utils.StringUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class AwaitImpl<T>(val param: IParam<*>, val parser: Parser<T>,
                   private val client: OkHttpClient) : IAwait<T> {

    /**
     * Resolved once on first access; while it is null, getCacheResponse always returns null.
     */
    val cache: CacheManager? by lazy { createCache() }

    private fun createCache(): CacheManager? = RxHttp.get_cacheManager()

    val cacheStrategy: CacheStrategy by lazy { param.buildCacheStrategy() }
    /**
     * Only an RxBaseParam carries a cancel tag, and the suspend-parser paths pass it on before
     * parsing.
     */
    val cancelTag by lazy { if (param is RxBaseParam<*>) param.cancelTag else "" }

    private fun newCall(request: Request): Call = client.newCall(request)

    override suspend fun await(): T {
        var result: Any?
        if (parser is SuspendParser<T>) {
            param.addHeader("RXHTTP_IGNORE_LOG", "1")
            val request = param.buildRequest()
            (parser as SuspendParser<T>).cancelTag = cancelTag
            result = (parser as SuspendParser<T>).onSuspendParse(newCall(request).suspendAwait(this))
        } else {
            val request = param.buildRequest()
            // beforeReadCache returns a value only in ONLY_CACHE mode, so every other mode falls
            // through to the network call.
            val cacheResult = beforeReadCache(request)
            result = cacheResult ?: newCall(request).await(this)
        }
        return result as T
    }

    /**
     * 发请求，并在此方法中执行一些回调方法
     * @param resultCallback 请求结果回调
     */
    override suspend fun awaitWithCallback(resultCallback: (suspend (T) -> Unit)?): T {
        if (parser is SuspendParser<T>) {
            param.addHeader("RXHTTP_IGNORE_LOG", "1")
            val request = param.buildRequest()
            (parser as SuspendParser<T>).cancelTag = cancelTag
            return (parser as SuspendParser<T>).onSuspendParse(newCall(request).suspendAwait(this))
        }
        val request = param.buildRequest()
        // Holds the MD5 of the cached result when one was read, so the network result can be
        // compared with it below.
        var result = ""
        return when {
            cacheModeIs(CacheMode.ONLY_CACHE) -> {
                // In cache-only mode, a missing or expired entry becomes a
                // CacheReadFailedException rather than a network call.
                val response = getCacheResponse(request, cacheStrategy.cacheValidTimeMillis) ?: throw CacheReadFailedException("Cache read failed")
                val dst = parser.onParse(response).also {
                    resultCallback?.invoke(it)
                }
                dst
            }
            cacheModeIs(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE) -> {
                val cacheValidTimeMillis = cacheStrategy.cacheValidTimeMillis //缓存有效期
                val cacheResponse = getCacheResponse(request, cacheValidTimeMillis)
                if (cacheResponse != null) {
                    val cacheResult = parser.onParse(cacheResponse)
                    // Both results are compared by the MD5 of their Gson JSON, so two objects that
                    // serialize the same way count as equal.
                    result = MD5.getMD5(GsonUtils.toJson(cacheResult))
                    resultCallback?.invoke(cacheResult)
                }
                // The network request always runs after any cache callback, and an exception from
                // it propagates to the caller.
                val networkResult = newCall(request).await(this)
                val networkResultStr = MD5.getMD5(GsonUtils.toJson(networkResult))
                // For example, if the cached and network values serialize to the same JSON, their
                // hashes match and the callback fires only once, with the cached value.
                if (!StringUtils.isEquals(result, networkResultStr)) {//判断网络数据与缓存数据是否相同，相同不回调，不相同回调
                    resultCallback?.invoke(networkResult)
                }
                networkResult
            }
            else -> {
                val data = newCall(request).await(this)
                resultCallback?.invoke(data)
                data
            }
        }
    }


    private suspend fun beforeReadCache(request: Request): T? {
        return if (cacheModeIs(CacheMode.ONLY_CACHE)) {
            // The cache lookup and parsing run on the IO dispatcher.
            return withContext(Dispatchers.IO) {
                val cacheValidTimeMillis = cacheStrategy.cacheValidTimeMillis //缓存有效期
                val cacheResponse = getCacheResponse(request, cacheValidTimeMillis)
                    ?: if (cacheModeIs(CacheMode.ONLY_CACHE)) throw CacheReadFailedException("Cache read failed")
                    else return@withContext null
                val dst = parser.onParse(cacheResponse)
                dst
            }
        } else null
    }

    /**
     * 缓存处理
     */
    fun cacheModeIs(vararg cacheModes: CacheMode) = cacheModes.any { it == cacheStrategy.cacheMode }

    fun getCacheResponse(request: Request, cacheValidTimeMillis: Int): Response? {
        var cacheResponse = cache?.get(request, cacheStrategy.cacheKey)
        cacheResponse?.let {
            val receivedResponseAtMillis = OkHttpCompat.receivedResponseAtMillis(it)//返回此响应中接收到头的本地时间(以毫秒为单位)
            // A value of -1 disables expiry; otherwise, with a 60000 ms window, a response
            // received 90000 ms ago fails the check and is dropped.
            if (cacheValidTimeMillis != -1 && System.currentTimeMillis() - receivedResponseAtMillis > cacheValidTimeMillis)
                cacheResponse = null
        }
        return cacheResponse
    }
}
