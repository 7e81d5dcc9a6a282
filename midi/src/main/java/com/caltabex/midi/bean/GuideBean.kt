package com.caltabex.midi.bean

/**
 * The exam-prep guide of one major and level; content is HTML.
 */
class GuideBean(
    val content: String?
)
