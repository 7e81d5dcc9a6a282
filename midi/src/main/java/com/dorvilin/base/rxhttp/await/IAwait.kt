/*
 * Defines a suspendable source of one result and extension functions that either wrap it in
 * another IAwait or consume it. Wrapping functions hand the source and their arguments to a new
 * IAwait. Consumers run the await on Dispatchers.IO and turn a failure into a callback, a failure
 * result or null.
 */
package com.dorvilin.base.rxhttp.await

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.parse.RxResult
import com.dorvilin.base.rxhttp.parse.createRxFailure
import java.io.IOException
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*

interface IAwait<T> {
    suspend fun await(): T

    // The callback runs after await returns, in the caller's coroutine, and exceptions from either
    // one propagate.
    @Throws(IOException::class)
    suspend fun awaitWithCallback(
        resultCallback: (suspend (T) -> Unit)? = null
    ): T {
        val result = await()
        resultCallback?.invoke(result)
        return result
    }
}

fun <T : Any, R : Any> IAwait<T>.newAwait(
    block: suspend (IAwait<T>) -> R
): IAwait<R> = object : IAwait<R> {
    // block gets the source and runs again on every await of the returned object.
    override suspend fun await(): R = block(this@newAwait)
}

/**
 * IAwait<T> 转换成 Flow<T>
 */
fun <T : Any> IAwait<T>.asFlow(onCatch: ((Throwable) -> Unit)? = null): Flow<T> {
    // Emits at most one value, and flowOn makes the emit run on IO; on an Exception the flow ends
    // without a value after onCatch runs on Main.
    return flow {
        try {
            awaitWithCallback { emit(it) }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { onCatch?.invoke(e) }
        } finally {
            // The collecting coroutine is cancelled once the request is done
            currentCoroutineContext().cancel()
        }
    }.flowOn(Dispatchers.IO)
}

suspend fun <T : Any> IAwait<T>.asRxResult(): RxResult<T> {
    return try {
        // Any Throwable, not only Exception, becomes a failure result.
        RxResult(async().await())
    } catch (e: Throwable) {
        RxResult(createRxFailure(e))
    }
}

fun <T : Any> IAwait<T>.afterDelay(delay: Long): IAwait<T> = AwaitAfterDelay(this, delay)

fun <T : Any, R : Any> IAwait<T>.map(block: (T) -> R): IAwait<R?> = AwaitMap(this, block)

fun <T : Any> IAwait<T>.startDelay(delay: Long): IAwait<T> = AwaitStartDelay(this, delay)

fun <T : Any> IAwait<T>.retry(times: Int = Int.MAX_VALUE, period: Long = 0L, test: ((Throwable) -> Boolean)? = null): IAwait<T> =
    AwaitRetry(this, times, period, test)

fun <T : Any> IAwait<T>.timeout(timeoutMillis: Long): IAwait<T> = AwaitTimeout(this, timeoutMillis)

fun <T : Any> IAwait<T>.errorReturn(map: (Throwable) -> T): IAwait<T> = AwaitErrorReturn(this, map)

/**
 * supervisorScope returns only after its child finishes, so the Deferred comes back complete; a
 * failure is rethrown by await without cancelling the caller's scope.
 */
suspend fun <T : Any> IAwait<T>.async(): Deferred<T> = supervisorScope {
    async(Dispatchers.IO) { await() }
}

suspend fun <T : Any> IAwait<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? {
    return try {
        async().await()
    } catch (e: Throwable) {
        // Waits for the Main handler before returning null; onCatch takes priority over
        // RxHttp.errorHandler, and with neither set the error is dropped.
        supervisorScope {
            launch(Dispatchers.Main) {
                when {
                    onCatch != null -> onCatch.invoke(e)
                    RxHttp.errorHandler != null -> RxHttp.errorHandler?.invoke(e)
                }
            }
        }
        null
    }
}
