package com.caltabex.midi.http

//上传文件
val UploadFileErrorHandler: (t: Throwable) -> Unit = {
}
