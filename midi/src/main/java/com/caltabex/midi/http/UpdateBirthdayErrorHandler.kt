package com.caltabex.midi.http

//修改用户生日
val UpdateBirthdayErrorHandler: (t: Throwable) -> Unit = {
}
