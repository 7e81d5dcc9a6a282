/*
 * Holds one node of an area tree (id, name, parent id and name, optional child areas) and passes
 * it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * keep the same field order. Children are written and read recursively, so a whole subtree travels
 * in one parcel.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable

class AreaBean constructor(
        val id: String?, val name: String? = "",
        var parentId: String? = "0",
        val parentName: String? = "",
        val children: List<AreaBean>? = null
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AreaBean> {
        override fun createFromParcel(parcel: Parcel): AreaBean {
            return AreaBean(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.let {
                        val size = parcel.readInt()
                        val data = ArrayList<AreaBean>(size)
                        for (i in 0 until size) {
                            data.add(CREATOR.createFromParcel(parcel))
                        }
                        data
                    })
        }

        override fun newArray(size: Int): Array<AreaBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(parentId)
        parcel.writeString(parentName)
        // An empty list is written as 1 then 0 and reads back as an empty list, not null.
        children.apply {
            if (this == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

    }
}
