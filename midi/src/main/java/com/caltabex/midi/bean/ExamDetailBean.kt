/*
 * Holds the fuller record of one exam, including audio, comment and recorded-video fields, and
 * converts it to and from a Parcel. Every property is a nullable String, so writeToParcel writes
 * fourteen strings in declaration order and createFromParcel reads fourteen back in the same
 * order. Adding, removing or reordering a property means changing both lists the same way, or
 * values land in the wrong fields.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable

data class ExamDetailBean(
    val id: String? = "",
    val examDate: String? = "",
    val examTime: String? = "",
    val examTimeRemark: String? = "",
    val orgName: String? = "",
    val orgPic: String? = "",
    val majorName: String? = "",
    val levelName: String? = "",
    val audio1: String? = "",
    val audio2: String? = "",
    val result: String? = "",
    val comment: String? = "",
    val recordVideo: String? = "",
    val state: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null written here is read back as null, not as the constructor's "" default.
        parcel.writeString(id)
        parcel.writeString(examDate)
        parcel.writeString(examTime)
        parcel.writeString(examTimeRemark)
        parcel.writeString(orgName)
        parcel.writeString(orgPic)
        parcel.writeString(majorName)
        parcel.writeString(levelName)
        parcel.writeString(audio1)
        parcel.writeString(audio2)
        parcel.writeString(result)
        parcel.writeString(comment)
        parcel.writeString(recordVideo)
        parcel.writeString(state)
    }

    override fun describeContents(): Int {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamDetailBean> {
        override fun createFromParcel(parcel: Parcel): ExamDetailBean {
            // The constructor is called by position, so the nth readString fills the nth property.
            return ExamDetailBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExamDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}
