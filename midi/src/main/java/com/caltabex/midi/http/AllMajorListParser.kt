package com.caltabex.midi.http

import com.caltabex.midi.bean.MajorBean

//获取全部专业列表
class AllMajorListParser : SimpleParser<List<MajorBean>>()
