package com.caltabex.midi.http

import com.caltabex.midi.bean.VideoBean

//  返回List<实体>数据
class VideoListParser : SimpleListParser<VideoBean>()
