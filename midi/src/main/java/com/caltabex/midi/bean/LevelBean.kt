package com.caltabex.midi.bean

/**
 * An exam level as listed by the server.
 */
class LevelBean(
    val id: String,
    val name: String
)
