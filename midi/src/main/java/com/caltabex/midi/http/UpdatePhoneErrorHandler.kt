package com.caltabex.midi.http

//修改用户手机号
val UpdatePhoneErrorHandler: (t: Throwable) -> Unit = {
}
