package com.caltabex.midi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 机构  详情
 */
@Parcelize
data class OrganizationDetailBean(
    val id: String? = "",
    val pic: String? = "",
    val name: String? = "",
    val address: String? = "",
    val type: String? = "",
    val phone: String? = "",
    val lng: String? = "",
    val lat: String? = "",
    val content: String? = "",
    var examDate: String? = "",
    var examTime: String? = "",
    val imgs: List<String>? = null
) : Parcelable {
}
