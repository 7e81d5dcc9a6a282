package com.caltabex.midi.http

//修改用户登录头像
val UpdatePhotoErrorHandler: (t: Throwable) -> Unit = {
}
