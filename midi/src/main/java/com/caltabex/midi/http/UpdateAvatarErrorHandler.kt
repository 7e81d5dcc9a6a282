package com.caltabex.midi.http

//修改用户头像
val UpdateAvatarErrorHandler: (t: Throwable) -> Unit = {
}
