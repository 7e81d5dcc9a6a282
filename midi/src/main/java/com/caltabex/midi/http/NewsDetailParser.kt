package com.caltabex.midi.http

import com.caltabex.midi.bean.NewsBean

/**
 * 获取软文详情
 */
class NewsDetailParser : SimpleParser<NewsBean>()
