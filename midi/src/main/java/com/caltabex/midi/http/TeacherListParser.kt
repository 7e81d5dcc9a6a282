package com.caltabex.midi.http

import com.caltabex.midi.bean.TeacherDetailBean

/**
 * 老师搜索
 */
class TeacherListParser : SimpleListParser<TeacherDetailBean>()
