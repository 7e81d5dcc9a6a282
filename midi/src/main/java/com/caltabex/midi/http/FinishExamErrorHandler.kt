package com.caltabex.midi.http

//完成考试
val FinishExamErrorHandler: (t: Throwable) -> Unit = {
}
