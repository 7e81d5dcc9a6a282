package com.caltabex.midi.http

import com.caltabex.midi.bean.LevelBean

//查询全部乐理级别
class LevelListParser : SimpleParser<List<LevelBean>>()
