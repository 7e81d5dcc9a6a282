package com.caltabex.midi.http

/**
 * 修改密码
 */
val UpdatePassErrorHandler: (t: Throwable) -> Unit = {
}
