package com.caltabex.midi.http

//身份证识别
val IdCardOrcErrorHandler: (t: Throwable) -> Unit = {
}
