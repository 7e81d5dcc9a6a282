package com.caltabex.midi.http

import com.caltabex.midi.bean.BannerBean

/**
 * 轮播图（横幅）
 */
class BannerListParser : SimpleParser<List<BannerBean>>()
