/*
 * Holds one exam piece: its order and its title.
 */
package com.caltabex.midi.bean

data class ExamSong(
    /**
     * 顺序
     */
    val order: String? = "",
    /**
     * 曲目名称
     */
    val song: String? = ""

)
