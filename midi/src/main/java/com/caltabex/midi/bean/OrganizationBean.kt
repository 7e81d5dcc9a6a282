package com.caltabex.midi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 机构-list
 */
@Parcelize
data class OrganizationBean(
    val id: String? = "",
    val pic: String? = "",
    val name: String? = "",
    val address: String? = "",
    val type: String? = ""
) : Parcelable
