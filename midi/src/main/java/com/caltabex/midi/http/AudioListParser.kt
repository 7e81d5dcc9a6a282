package com.caltabex.midi.http

import com.caltabex.midi.bean.AudioBean

//音频列表
class AudioListParser : SimpleListParser<AudioBean>()
