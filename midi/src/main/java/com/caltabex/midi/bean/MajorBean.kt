package com.caltabex.midi.bean

/**
 * A major (instrument subject). name is the label shown in the wheels and matched against
 * HomeMusicType values.
 */
class MajorBean(
    val id: String,
    val name: String
)
