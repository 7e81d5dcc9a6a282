package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.RxHttp

//发送短信验证码
val SendSmsErrorHandler: (t: Throwable) -> Unit = { t ->
    RxHttp.errorHandler?.let { it(t) }
}
