package com.caltabex.midi.http

//修改用户昵称
val UpdateNickNameErrorHandler: (t: Throwable) -> Unit = {
}
