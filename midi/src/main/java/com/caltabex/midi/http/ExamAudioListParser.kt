package com.caltabex.midi.http

import com.caltabex.midi.bean.AudioBean

//获取考试音频、画（出AB段）
class ExamAudioListParser : SimpleListParser<AudioBean>()
