package com.caltabex.midi.http

import com.caltabex.midi.bean.IdCardInfo

//身份证识别
class IdCardOrcParser : SimpleParser<IdCardInfo>()
