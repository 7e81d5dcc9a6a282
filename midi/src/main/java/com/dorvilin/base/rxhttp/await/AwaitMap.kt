/*
 * Wraps an IAwait and passes its result through block, which may return null.
 */
package com.dorvilin.base.rxhttp.await

/**
 * 可对返回值做类型转换
 */
class AwaitMap<T, R>(private val iAwait: IAwait<T>, private val block: (T) -> R?) : IAwait<R?> {

    override suspend fun await(): R? {
        return block(iAwait.await())
    }
}
