package com.caltabex.midi.http

//单个查询是否存在未读消息 ,暂不处理返回值，不用提示异常
val HasNewMessageErrorHandler: (t: Throwable) -> Unit = {
}
