package com.caltabex.midi.http

import com.caltabex.midi.bean.ChildrenAudioUnionWrap

//联级字典：乐理考级-获取考试音频、画（出AB段）
class ChildrenAudioUnionParser : SimpleParser<ChildrenAudioUnionWrap>()
