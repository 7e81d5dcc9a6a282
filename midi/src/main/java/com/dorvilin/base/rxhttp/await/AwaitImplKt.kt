/*
 * Bridges OkHttp's callback-based enqueue into coroutine suspension: suspendAwait resumes with the
 * raw Response, while await also runs the response through impl.parser and applies the cache
 * rules. In REQUEST_NETWORK_FAILED_READ_CACHE mode, await writes successful responses into
 * impl.cache and falls back to a cached response when the network fails. Both functions register
 * the Call with CallCancelFactory under impl.cancelTag when that tag is non-empty and leave
 * cancellation to it. With an empty tag, cancelling the coroutine cancels the Call directly.
 */
package com.dorvilin.base.rxhttp.await

import com.dorvilin.base.rxhttp.cache.CacheMode
import com.dorvilin.base.rxhttp.utils.CallCancelFactory
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend inline fun <T> Call.suspendAwait(impl: AwaitImpl<T>): Response {
    return suspendCancellableCoroutine { c ->
        c.invokeOnCancellation {
            if (impl.cancelTag.isNotEmpty()) {
                CallCancelFactory.removeCall(impl.cancelTag)
            } else {
                // Without a tag nothing else holds the Call, so the coroutine's cancellation
                // cancels it here; the isCanceled check skips a call that is already cancelled.
                if (!isCanceled()) cancel()
            }
        }
        if (impl.cancelTag.isNotEmpty()) {
            // Registration happens before enqueue, so the tag is already present when a callback
            // later removes it.
            CallCancelFactory.addCall(impl.cancelTag, this)
        }
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                c.resume(response)
            }

            override fun onFailure(call: Call, e: IOException) {
                c.resumeWithException(e)
                if (impl.cancelTag.isNotEmpty()) {
                    CallCancelFactory.removeCall(impl.cancelTag)
                }
            }
        })
    }
}

/**
 * 异步请求返回T对象
 */
suspend fun <T> Call.await(impl: AwaitImpl<T>): T {
    return suspendCancellableCoroutine { c ->
        c.invokeOnCancellation {
            if (impl.cancelTag.isNotEmpty()) {
                CallCancelFactory.removeCall(impl.cancelTag)
            } else {
                if (!isCanceled()) cancel()
            }
        }
        if (impl.cancelTag.isNotEmpty()) {
            CallCancelFactory.addCall(impl.cancelTag, this)
        }
        enqueue(object : Callback {
            override fun onResponse(call: Call, response: Response) {
                try {
                response
                    .run {
                        //如果开发者同时配置了缓存,则判断如果本次请求的缓存模式是只网络失败读缓存,则将Response内容写入磁盘缓存
                        if (impl.cache != null) {
                            // Only this mode stores network responses, since it is the mode that
                            // reads them back in onFailure; the value returned by put is what gets
                            // parsed.
                            if (impl.cacheModeIs(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)) {
                                impl.cache?.put(this, impl.cacheStrategy.cacheKey)
                            } else {
                                this
                            }
                        } else {
                            this
                        }
                    }?.let {
                        onSuccess(it)
                    }
                } catch (e: IOException) {
                    // An IOException from writing the cache fails the await; parse errors are
                    // caught inside onSuccess instead.
                    c.resumeWithException(e)
                }
                if (impl.cancelTag.isNotEmpty()) {
                    CallCancelFactory.removeCall(impl.cancelTag)
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                var response: Response? = null
                // In this mode a network failure turns into a lookup of the cached response within
                // the strategy's validity window, which is parsed as if it came from the network;
                // if nothing is found, the original IOException reaches the caller.
                if (impl.cacheModeIs(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)) { //请求异常且开启缓存
                    response = impl.getCacheResponse(call.request(), impl.cacheStrategy.cacheValidTimeMillis)
                }
                if (response != null) {
                    onSuccess(response)
                } else {
                    c.resumeWithException(e)
                }
                if (impl.cancelTag.isNotEmpty()) {
                    CallCancelFactory.removeCall(impl.cancelTag)
                }
            }

            private fun onSuccess(response: Response) {
                try {
                    // Any Throwable from the parser, not only an IOException, is delivered to the
                    // suspended coroutine.
                    val t = impl.parser.onParse(response)
                    c.resume(t)
                } catch (e: Throwable) {
                    c.resumeWithException(e)
                }
            }
        })
    }
}
