/*
 * Suspends for delay milliseconds on each await call, then runs the wrapped IAwait.
 */
package com.dorvilin.base.rxhttp.await

import kotlinx.coroutines.delay

class AwaitStartDelay<T>(private val iAwait: IAwait<T>, private val delay: Long) : IAwait<T> {
    override suspend fun await(): T {
        delay(delay)
        return iAwait.await()
    }
}
