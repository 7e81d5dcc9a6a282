package com.caltabex.midi.http

//用户协议
val UserAgreementContentErrorHandler: (t: Throwable) -> Unit = {
}
