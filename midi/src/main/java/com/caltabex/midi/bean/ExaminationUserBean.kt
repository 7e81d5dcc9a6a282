/*
 * An exam entry: its major, its level and an optional list of pieces.
 */
package com.caltabex.midi.bean

data class ExaminationUserBean(
   var id: Int,
   val majorId: String? = "",
   val levelId: String? = "",
   val majorName: String? = "",
   val levelName: String? = "",
   val songs: List<ExamSong>? = null

)
