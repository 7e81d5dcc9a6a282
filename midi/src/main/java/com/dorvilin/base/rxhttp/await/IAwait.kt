package com.dorvilin.base.rxhttp.await

import java.io.IOException

interface IAwait<T> {
    suspend fun await(): T

    @Throws(IOException::class)
    suspend fun awaitWithCallback(
        resultCallback: (suspend (T) -> Unit)? = null
    ): T {
        // If await throws, the callback never runs and the exception propagates.
        val result = await()
        resultCallback?.invoke(result)
        return result
    }
}
