package com.caltabex.midi.http

import com.caltabex.midi.bean.MajorBean

//考级专业分组查询
class ExamMajorListParser : SimpleParser<List<MajorBean>>()
