/*
 * Holds either a success value or an RxFailure wrapping an exception in one untyped field, telling
 * the two apart by the field's runtime type; the companion factories build each case.
 */
package com.dorvilin.base.rxhttp.parse

class RxResult<out T> @PublishedApi internal constructor(
    @PublishedApi
    internal val value: Any?
){
    val isSuccess: Boolean
        get() = value !is RxFailure

    val isFailure: Boolean
        get() = value is RxFailure

    /**
     * Returns null both on failure and when a success holds null.
     */
    fun getOrNull(): T? =
        when {
            isFailure -> null
            else -> value as T
        }

    fun exceptionOrNull(): Throwable? =
        when (value) {
            is RxFailure -> value.exception
            else -> null
        }

    class RxFailure constructor(
        @JvmField val exception: Throwable
    ) {
        /**
         * Two failures are equal when their exceptions are equal.
         */
        override fun equals(other: Any?): Boolean = other is RxFailure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    override fun toString(): String =
        when (value) {
            is RxFailure -> value.toString()
            else -> "Success($value)"
        }

    companion object {
        fun <T> success(value: T): RxResult<T> = RxResult(value)
        fun <T> failure(exception: Throwable): RxResult<T> = RxResult(createRxFailure(exception))
    }
}
