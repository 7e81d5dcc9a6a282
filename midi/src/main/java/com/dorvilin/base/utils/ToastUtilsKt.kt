/*
 * Extension functions that show a toast through the ToastUtils singleton for any receiver. A null
 * receiver shows nothing, and the String variants default the message to the receiver's text.
 */
package com.dorvilin.base.utils

fun Any?.toast(
    message: String = "${this}" ,
    long: Boolean = false
) {
    this?.apply {
        if (long) ToastUtils.get().longToast(message)
        else ToastUtils.get().shortToast(message)
    }
}

fun Any?.successToast(
    message: String = "${this}"
) {
    this?.apply {
        ToastUtils.get().successToast(message)
    }
}

fun Any?.toast(
    message: Int ,
    long: Boolean = false
) {
    this?.apply {
        if (long) ToastUtils.get().longToast(message)
        else ToastUtils.get().shortToast(message)
    }
}
