package com.caltabex.midi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * @Description 老师详细信息实体类
 */
@Parcelize
data class TeacherDetailBean(
    val userId: String? = "",
    val avatar: String? = "",
    val username: String? = "",
    val province: String? = "",
    val city: String? = "",
    val cityName: String? = "",
    val introduction: String? = "",
    val certNum: String? = "",
    val certTime: String? = "",
    val orgName: String? = "",
    val orgId: String? = "",
    val orgPic: String? = "",
    val orgAddress: String? = "",
    val type: String? = "",
    val majors: List<Majors>? = null
) : Parcelable
