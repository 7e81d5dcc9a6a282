/*
 * Wraps either an AudioBean or a ChildrenAudioUnion as one playable entry. It exposes a shared
 * playId and name taken from whichever part is present, preferring the AudioBean. Each part is
 * parcelled behind a 0/1 presence flag. Equality compares both parts, so for the AudioBean side it
 * follows that class's id-only equality.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable

data class AudioPlayBean(
    val audioBean: AudioBean? = null,
    val childrenAudioBean: ChildrenAudioUnion? = null,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AudioPlayBean> {
        override fun createFromParcel(parcel: Parcel): AudioPlayBean {
            return AudioPlayBean(
                if (parcel.readInt() == 0) null else AudioBean.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else ChildrenAudioUnion.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AudioPlayBean?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Computed once at construction. With neither part present, both playId and name are empty
     * strings.
     */
    val playId: String = audioBean?.id ?: childrenAudioBean?.id?.toString() ?: ""

    val name: String = audioBean?.name ?: childrenAudioBean?.name ?: ""

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioPlayBean) return false

        if (audioBean != other.audioBean) return false
        if (childrenAudioBean != other.childrenAudioBean) return false

        return true
    }

    override fun hashCode(): Int {
        var result = audioBean?.hashCode() ?: 0
        result = 31 * result + (childrenAudioBean?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Inside apply the receiver is the wrapped bean, so writeToParcel calls that bean's own
        // method after its presence flag.
        audioBean.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }

        childrenAudioBean.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                writeToParcel(parcel, flags)
            }
        }
    }
}
