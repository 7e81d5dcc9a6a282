package com.dorvilin.base.ext

import android.content.Context

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * The same scope is returned for every Context. Its supervisor job keeps one failed child from
 * cancelling the others.
 */
private val mainScope: CoroutineScope = MainScope()

/**
 * 应用范围【类似 Global Context】. <BR>
 *
 * 如果遇到特殊情况，可以使用该方法，然后自行管理[kotlinx.coroutines.Job] <BR>
 */
fun Context.getApplicationScope(): CoroutineScope = mainScope

/**
 * 扩展 CoroutineScope launch 协程， 主动捕获 异常，以实现安全运行
 *
 * @param error 接受捕获的 异常
 * @param context 运行线程
 * @param start 启动模型
 * @param block 运行协程到具体程序
 * @return Job
 */
fun CoroutineScope.tryLaunch(
    error:  ((Throwable) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.Main,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Throwable includes CancellationException, so a cancellation surfacing from block reaches
    // error too; with error null, failures are dropped silently.
    return launch(context, start) {
        try {
            block()
        } catch (e: Throwable) {
            error?.invoke(e)
        }
    }
}

/**
 * 扩展 CoroutineScope launch 协程， 主动捕获 异常，以实现安全运行
 *
 * @param error 接受捕获的 异常
 * @param context 运行线程
 * @param start 启动模型
 * @param block 运行协程到具体程序
 * @return Job
 */
fun CoroutineScope.tryLaunchIO(
    error: ((Throwable) -> Unit)? = null,
    context: CoroutineContext = Dispatchers.IO,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    return launch(context, start) {
        try {
            block()
        } catch (e: Throwable) {
           // error runs on this coroutine's dispatcher, IO by default, not Main.
           error?.invoke(e)
        }
    }
}
