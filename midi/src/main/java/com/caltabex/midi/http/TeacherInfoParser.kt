package com.caltabex.midi.http

import com.caltabex.midi.bean.TeacherDetailBean

//机构管理-老师详细信息
class TeacherInfoParser : SimpleParser<TeacherDetailBean>()
