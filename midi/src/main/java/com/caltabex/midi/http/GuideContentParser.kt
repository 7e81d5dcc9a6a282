package com.caltabex.midi.http

import com.caltabex.midi.bean.GuideBean

/**
 * 平台指南
 */
class GuideContentParser : SimpleParser<GuideBean>()
