/*
 * Wraps another IAwait and, if its await throws, returns the value map builds from that Throwable
 * instead of rethrowing.
 */
package com.dorvilin.base.rxhttp.await

class AwaitErrorReturn<T>(private val iAwait: IAwait<T>, private val map: (Throwable) -> T) : IAwait<T> {
    override suspend fun await(): T {
        return try {
            iAwait.await()
        } catch (t: Throwable) {
            map(t)
        }
    }
}
