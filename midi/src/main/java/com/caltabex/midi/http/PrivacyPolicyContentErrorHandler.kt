package com.caltabex.midi.http

//隐私协议
val PrivacyPolicyContentErrorHandler: (t: Throwable) -> Unit = {
}
