package com.caltabex.midi.http

import com.caltabex.midi.bean.NewsBean

/**
 * 获取软文列表
 */
class NewsListParser : SimpleParser<List<NewsBean>>()
