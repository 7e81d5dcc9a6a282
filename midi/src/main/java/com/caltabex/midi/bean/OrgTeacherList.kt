package com.caltabex.midi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 *  机构-老师
 */
@Parcelize
data class OrgTeacherList(
    val list: List<TeacherDetailBean>? = null
) : Parcelable
