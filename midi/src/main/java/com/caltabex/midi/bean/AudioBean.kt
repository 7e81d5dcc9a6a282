/*
 * Describes one audio item with up to three remote files (source, with beat, without beat) and
 * tracks which one is chosen for play. playYuan, playBeat and playNoBeat each set one flag true
 * and clear the other two. Local copies sit in an audio folder under the external files dir, named
 * by the md5 of the file address, and createTempFile makes that folder. Equality and hash use only
 * id, so two beans with the same id match whatever their play state or other fields.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable
import com.dorvilin.BaseApp
import com.dorvilin.base.ext.md5
import java.io.File

/**
 * 音频
 */
data class AudioBean(
    val id: String? = "",
    /**
     * 名称
     */
    val name: String = "",

    /**
     * 专业分类id
     */
    val majorId: String = "",

    /**
     * 等级id
     */
    val levelId: String = "",

    /**
     * 图标icon
     */
    val icon: String = "",

    /**
     * 图片
     */
    val pic: String = "",

    /**
     * 音频
     */
    val file1: String? = "",

    val file2: String? = "",

    val file3: String? = "",

    /**
     * 音频介接
     */
    val introduction: String = "",

    val createTime: String = "",

    val display: String = "",

    /**
     * 运行源音频音频
     */
    var isPlayYuan: Boolean = false,

    /**
     * 运行有节拍音频
     */
    var isPlayBeat: Boolean = false,

    /**
     * 运行无节拍音频
     */
    var isPlayNoBeat: Boolean = false,
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AudioBean> {
        override fun createFromParcel(parcel: Parcel): AudioBean {
            // Reads fields in writeToParcel's order. The !! reads rely on those fields having
            // non-null types, so they were never written as null.
            return AudioBean(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AudioBean?> {
            return arrayOfNulls(size)
        }

        fun createTempFile() {
            // mkdir creates only the audio folder itself, not any missing parent.
            val dir = File(BaseApp.app.getExternalFilesDir(null), "audio")
            if (!dir.exists())
                dir.mkdir()
        }
    }

    fun playYuan() {
        isPlayBeat = false
        isPlayNoBeat = false
        isPlayYuan = true
    }

    fun playBeat() {
        isPlayBeat = true
        isPlayNoBeat = false
        isPlayYuan = false
    }

    fun playNoBeat() {
        isPlayBeat = false
        isPlayNoBeat = true
        isPlayYuan = false
    }

    fun yuanFile(): File {
        // A null file1 gives the path audio/.mp3, which every bean without that file shares.
        return File(BaseApp.app.getExternalFilesDir(null), "audio/${file1?.md5() ?: ""}.mp3")
    }

    fun beatFile(): File {
        return File(BaseApp.app.getExternalFilesDir(null), "audio/${file2?.md5() ?: ""}.mp3")
    }

    fun noBeatFile(): File {
        return File(BaseApp.app.getExternalFilesDir(null), "audio/${file3?.md5() ?: ""}.mp3")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Two beans whose ids are both null compare equal.
        if (id != (other as? AudioBean?)?.id) return false
        return true
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, matching the equality above.
        return id.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(majorId)
        parcel.writeString(levelId)
        parcel.writeString(icon)
        parcel.writeString(pic)
        parcel.writeString(file1)
        parcel.writeString(file2)
        parcel.writeString(file3)
        parcel.writeString(introduction)
        parcel.writeString(createTime)
        parcel.writeString(display)
        // Booleans are stored as 1 or 0 and read back by comparing with 0.
        parcel.writeInt(if (isPlayYuan) 1 else 0)
        parcel.writeInt(if (isPlayBeat) 1 else 0)
        parcel.writeInt(if (isPlayNoBeat) 1 else 0)
    }

}
