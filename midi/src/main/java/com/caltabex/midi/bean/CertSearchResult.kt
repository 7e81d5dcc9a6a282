/*
 * Carries one certificate lookup result as ten nullable strings and lets Android pass it between
 * components through a Parcel. writeToParcel writes the fields in declaration order, and CREATOR
 * reads them back by position in that same order. Adding, removing or reordering a field means
 * changing both sides together, or values will land in the wrong properties.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable

class CertSearchResult(
    /**
     * 姓名
     */
    val username: String?,
    /**
     * 姓名拼音
     */
    val usernamePY: String?,
    /**
     * 性别
     */
    val sex: String?,
    /**
     * 生日
     */
    val birthday: String?,
    /**
     * 专业名称
     */
    val majorName: String?,
    /**
     * 专业英文名称
     */
    val majorNameEN: String?,
    /**
     * 级别名称
     */
    val levelName: String?,
    /**
     * 级别英文名称
     */
    val levelNameEN: String?,
    /**
     * 日期
     */
    val time: String?,
    /**
     * 编号
     */
    val num: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertSearchResult> = object : Parcelable.Creator<CertSearchResult> {
            override fun createFromParcel(source: Parcel): CertSearchResult {
                // Each readString fills the next constructor parameter, so only the call order
                // ties a value to its property; a null written by writeString reads back as null.
                return CertSearchResult(
                    source.readString(), 
                    source.readString(), 
                    source.readString(), 
                    source.readString(), 
                    source.readString(), 
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString()
                 )
            }
            override fun newArray(size: Int): Array<CertSearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(username)
        writeString(usernamePY)
        writeString(sex)
        writeString(birthday)
        writeString(majorName)
        writeString(majorNameEN)
        writeString(levelName)
        writeString(levelNameEN)
        writeString(time)
        writeString(num)
    }
}
