/*
 * Describes one major at one level. It turns majorName into a drawable icon and levelId into a
 * display label and a pair of hex colours. It parcels its four fields in constructor order.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable
import com.caltabex.midi.R

data class Majors(val majorName: String? = ""
                  , val levelName: String? = ""
                  , val levelId: String? = ""
                  , val isHighest: String? = "") : Parcelable {
    /**
     * Only the four listed names are matched, and any other or null name gets the same icon as
     * "爵士鼓".
     */
    fun majorIcon(): Int {
        return when (majorName) {
            "爵士鼓" -> R.mipmap.icon_jueshigu
            "电吉他" -> R.mipmap.icon_dianjita
            "电贝司" -> R.mipmap.icon_dianbeisi
            "民谣吉他" -> R.mipmap.icon_yuanshengjita
            else -> R.mipmap.icon_jueshigu
        }
    }

    /**
     * Uses levelId rather than levelName, and any id other than "2" to "5", including null, is
     * shown as "幼教".
     */
    fun newLevelName(): String {
        return when (levelId) {
            "2" -> "标准级"
            "3" -> "中级"
            "4" -> "高级"
            "5" -> "特级"
            else -> "幼教"
        }
    }

    /**
     * For example, levelId "4" gives ("#be500c", "#ffdec6"). The fallback shares its first colour
     * with "2" apart from letter case.
     */
    fun newLevelColor(): Pair<String, String> {
        return when (levelId) {
            "2" -> Pair("#2875b6", "#e3f3ee")
            "3" -> Pair("#407512", "#dcf6c6")
            "4" -> Pair("#be500c", "#ffdec6")
            "5" -> Pair("#bf2243", "#ffe0e3")
            else -> Pair("#2875B6", "#dedede")
        }
    }

    companion object CREATOR : Parcelable.Creator<Majors> {
        override fun createFromParcel(parcel: Parcel): Majors {
            // Reads the four strings in the order writeToParcel writes them.
            return Majors(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<Majors?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(majorName)
        parcel.writeString(levelName)
        parcel.writeString(levelId)
        parcel.writeString(isHighest)
    }
}
