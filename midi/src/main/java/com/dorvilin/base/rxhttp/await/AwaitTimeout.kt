/*
 * Runs the wrapped IAwait inside withTimeout, so it is cancelled with TimeoutCancellationException
 * once timeoutMillis passes; the default of 0 times out at once.
 */
package com.dorvilin.base.rxhttp.await

import kotlinx.coroutines.withTimeout

class AwaitTimeout<T>(private val iAwait: IAwait<T>, private var timeoutMillis: Long = 0L) : IAwait<T> {
    override suspend fun await(): T {
        return withTimeout(timeoutMillis) {
            iAwait.await()
        }
    }
}
