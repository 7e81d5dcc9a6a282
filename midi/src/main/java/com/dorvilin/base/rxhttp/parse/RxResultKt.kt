package com.dorvilin.base.rxhttp.parse

internal fun createRxFailure(exception: Throwable): Any = RxResult.RxFailure(exception)

/**
 * Throws exception if the result is failure.
 */
@PublishedApi
internal fun RxResult<*>.throwOnFailure() {
    // Rethrows the stored exception itself, unwrapped, so callers see the original type and stack.
    if (value is RxResult.RxFailure) throw value.exception
}

/**
 * Performs the given [action] on the encapsulated [Throwable] exception if this instance represents [failure][RxResult.isFailure].
 * Returns the original `RxResult` unchanged.
 */
public inline fun <T> RxResult<T>.onFailure(action: (exception: Throwable) -> Unit): RxResult<T> {
    exceptionOrNull()?.let { action(it) }
    return this
}

/**
 * Performs the given [action] on the encapsulated value if this instance represents [success][RxResult.isSuccess].
 * Returns the original `RxResult` unchanged.
 */
public inline fun <T> RxResult<T>.onSuccess(action: (value: T) -> Unit): RxResult<T> {
    // The cast is unchecked; a success holding null passes null to action.
    if (isSuccess) action(value as T)
    return this
}
