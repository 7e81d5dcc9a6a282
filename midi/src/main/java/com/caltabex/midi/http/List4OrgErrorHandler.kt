package com.caltabex.midi.http

//机构管理-机构名下老师分页
val List4OrgErrorHandler: (t: Throwable) -> Unit = {
}
