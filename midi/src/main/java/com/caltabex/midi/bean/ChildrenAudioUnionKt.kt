@file:JvmName("ChildrenAudioUnionKt")

package com.caltabex.midi.bean

/**
 * Speed codes 1 to 3, each paired with the Filter label below.
 */
val SpeedNormal = 1 //原速
val Speed90 = 2 //90%
val Speed80 = 3 //80%

val FilterSpeedNormal = "原速"
val FilterSpeed90 = "90%"
val FilterSpeed80 = "80%"
