/*
 * Holds one exam entry as nullable fields that default to empty strings or zero, and converts it
 * to and from an Android Parcel so it can be passed between components. The parcel stores values
 * by position only, with no field names. That means writeToParcel and CREATOR.createFromParcel
 * must keep exactly the same order.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable

data class ExamBean(
    val id: String? = "",
    val type: Int? = 0,
    val examDate: String? = "",
    val videoEndTime: String? = "",
    val examTime: String? = "",
    val examTimeRemark: String? = "",
    val orgName: String? = "",
    val orgPic: String? = "",
    val majorName: String? = "",
    val levelName: String? = "",
    val result: String? = "",
    val state: String? = ""
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so a null field comes back as null,
        // not as the "" default.
        parcel.writeString(id)
        // A presence flag precedes the nullable type value
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(examDate)
        parcel.writeString(videoEndTime)
        parcel.writeString(examTime)
        parcel.writeString(examTimeRemark)
        parcel.writeString(orgName)
        parcel.writeString(orgPic)
        parcel.writeString(majorName)
        parcel.writeString(levelName)
        parcel.writeString(result)
        parcel.writeString(state)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ExamBean> {
        override fun createFromParcel(parcel: Parcel): ExamBean {
            return ExamBean(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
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

        /**
         * Supplies an empty typed array that the Parcel framework fills when reading arrays of
         * this type.
         */
        override fun newArray(size: Int): Array<ExamBean?> {
            return arrayOfNulls(size)
        }
    }
}
