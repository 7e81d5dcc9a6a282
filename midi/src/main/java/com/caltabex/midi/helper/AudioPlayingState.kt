package com.caltabex.midi.helper

/**
 * 用来区分正在播放那个音频
 */
data class AudioPlayingState(
    val id: String?,
    val isPlaying: Boolean = false,
)
