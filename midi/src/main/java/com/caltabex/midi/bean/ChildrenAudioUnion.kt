/*
 * Describes an audio bundle with its metadata and an optional list of ChildrenAudioFile entries,
 * and is Parcelable so it can be passed between Android components. Its parcel holds the scalar
 * fields in declaration order, then a presence marker for files. When files is present, a count
 * follows, then each file's own fields written inline. playFile maps a URL to a local .mp3 path
 * and reads no field of the instance.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable
import com.dorvilin.BaseApp
import com.dorvilin.base.ext.md5
import java.io.File

data class ChildrenAudioUnion(
    val id: Int,
    val introduction: String? = null,
    val name: String? = null,
    val downloadCount: Int = 0,
    val createTime: String? = null,
    val files: List<ChildrenAudioFile>? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChildrenAudioUnion> = object : Parcelable.Creator<ChildrenAudioUnion> {
            override fun createFromParcel(source: Parcel): ChildrenAudioUnion {
                return ChildrenAudioUnion(
                    source.readInt(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readString(),
                    if (source.readInt() == 0) null
                    else ArrayList<ChildrenAudioFile>().apply {
                        val size = source.readInt()
                        for (i in 0 until size) {
                            // Entries are read with ChildrenAudioFile's creator because
                            // writeToParcel stores them inline without any class name.
                            add(ChildrenAudioFile.CREATOR.createFromParcel(source))
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<ChildrenAudioUnion?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * Hashing the URL with md5 gives each distinct URL a stable file name under audio/ in the
     * app's external files directory, so the same URL always yields the same path.
     */
    fun playFile(url: String): File {
        return File(
            BaseApp.getApp().getExternalFilesDir(null),
            "audio/${url.md5() ?: ""}.mp3")
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(id)
        writeString(introduction)
        writeString(name)
        writeInt(downloadCount)
        writeString(createTime)
        if (files == null)
            writeInt(0)
        else {
            writeInt(1)
            // The count goes before the entries so createFromParcel knows how many
            // ChildrenAudioFile records to read.
            writeInt(files.size)
            for (file in files) {
                file.writeToParcel(dest, flags)
            }
        }
    }
}
