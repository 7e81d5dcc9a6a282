/*
 * Turns any request failure into a short toast.
 */
package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.exception.RxHttpResponseException
import com.dorvilin.base.utils.ToastUtils

//api接口的异常
val ApiErrorHandler: (t: Throwable) -> Unit = {
	if (it is RxHttpResponseException) {
		// Response errors show the server's message, falling back to a fixed text.
		ToastUtils.get().shortToast(it.message ?: "加载错误")
	} else {
		// Any other throwable gets a generic network-error toast.
		ToastUtils.get().shortToast("网络连接异常")
	}
}
