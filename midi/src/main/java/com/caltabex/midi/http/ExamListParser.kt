package com.caltabex.midi.http

import com.caltabex.midi.bean.ExamBean

//获取乐理考级 / 听音记写列表
class ExamListParser : SimpleListParser<ExamBean>()
