/*
 * Top-level speed codes 1 to 3 with matching filter labels, exposed to Java through the class
 * ChildrenAudioUnionKt.
 */
@file:JvmName("ChildrenAudioUnionKt")

package com.caltabex.midi.bean

val speedNormal = 1 //原速
val speed90 = 2 //90%
val speed80 = 3 //80%

val filterSpeedNormal = "原速"
val filterSpeed90 = "90%"
val filterSpeed80 = "80%"
