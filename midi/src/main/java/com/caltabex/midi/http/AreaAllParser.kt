package com.caltabex.midi.http

import com.caltabex.midi.bean.AreaBean

//查询全部区县
class AreaAllParser : SimpleParser<List<AreaBean>>()
