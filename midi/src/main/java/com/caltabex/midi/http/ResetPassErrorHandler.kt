package com.caltabex.midi.http

//验证码重置密码
val ResetPassErrorHandler: (t: Throwable) -> Unit = {
}
