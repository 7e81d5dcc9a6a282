/*
 * Wraps another IAwait and, after it succeeds, suspends for delay milliseconds before returning
 * its result.
 */
package com.dorvilin.base.rxhttp.await

import kotlinx.coroutines.delay

class AwaitAfterDelay<T>(private val iAwait: IAwait<T>, private val delay: Long) : IAwait<T> {
    override suspend fun await(): T {
        val result = iAwait.await()
        delay(delay)
        return result
    }
}
