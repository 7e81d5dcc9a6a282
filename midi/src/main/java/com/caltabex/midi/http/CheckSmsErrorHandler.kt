package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.RxHttp

//校验短信验证码
val CheckSmsErrorHandler: (t: Throwable) -> Unit = { t ->
    RxHttp.errorHandler?.let { it(t) }
}
