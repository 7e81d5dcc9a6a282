package com.caltabex.midi.http

//考级根据sn查询个人信息
val GetInfoBySnErrorHandler: (t: Throwable) -> Unit = {
}
