/*
 * Describes one audio file of a track, keyed by two integer ids, and is Parcelable so it can
 * travel alone or nested in ChildrenAudioUnion's parcel. Fields are written and read in the order
 * locationId, name, trackId, value. ChildrenAudioUnion calls writeToParcel and
 * CREATOR.createFromParcel directly, so this order also fixes the layout of its file list.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable

data class ChildrenAudioFile(
    val locationId: Int,
    val name: String? = null,
    val trackId: Int,
    val value: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildrenAudioFile> = object : Parcelable.Creator<ChildrenAudioFile> {
            override fun createFromParcel(source: Parcel): ChildrenAudioFile {
                return ChildrenAudioFile(
                    source.readInt(),
                    source.readString(),
                    source.readInt(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<ChildrenAudioFile?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(locationId)
        writeString(name)
        writeInt(trackId)
        writeString(value)
    }
}
