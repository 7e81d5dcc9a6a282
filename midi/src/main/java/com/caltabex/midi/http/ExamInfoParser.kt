package com.caltabex.midi.http

import com.caltabex.midi.bean.ExamDetailBean

//获取功课详情
class ExamInfoParser : SimpleParser<ExamDetailBean>()
