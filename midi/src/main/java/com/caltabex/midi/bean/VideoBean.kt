/*
 * Parcelable video record. @Parcelize generates parceling for all ten constructor properties, and
 * only id may be null.
 */
package com.caltabex.midi.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
class VideoBean(
        val id: String?,
        val name: String,
        val majorId: String,
        val levelId: String,
        val icon: String,
        val pic: String,
        val file: String,
        val introduction: String,
        val createTime: String,
        val display: String
) : Parcelable
