/*
 * Retries the wrapped IAwait after a failure, waiting period ms between attempts while attempts
 * remain and test accepts the exception. times is per-instance state that is reduced on each
 * failure, unless it is Int.MAX_VALUE, which never runs out. For example, times = 2 gives three
 * attempts in total.
 */
package com.dorvilin.base.rxhttp.await

import kotlinx.coroutines.delay

class AwaitRetry<T>(
    private val iAwait: IAwait<T>,
    private var times: Int = 0,
    private val period: Long = 0L,
    private val test: ((Throwable) -> Boolean)? = null
) : IAwait<T> {
    override suspend fun await(): T {
        try {
            return iAwait.await()
        } catch (exception: Throwable) {
            // the retry decision uses the count from before this attempt was consumed
            val remaining = times
            if (remaining != Int.MAX_VALUE) times = remaining - 1
            val canRetry = test?.invoke(exception) ?: true
            if (remaining > 0 && canRetry) {
                delay(period)
                return await()
            } else throw exception
        }
    }
}
