/*
 * Holds the code and msg status fields read by the parsers. isSuccess tests for code "0" and
 * isLoginOut for code "501".
 */
package com.caltabex.midi.http

import android.os.Parcel
import android.os.Parcelable

//http请求响应信息
open class SimpleResponse() : Parcelable {
    val code: String = ""
    val msg: String = ""
        get() {
            // An empty message falls back to the fixed text, so exceptions built from msg never
            // get an empty message.
            return if (!field.isNullOrEmpty()) field else "加载错误"
        }

    val isLoginOut: Boolean get() = code == "501"
    val isSuccess: Boolean get() = code == CodeSuccess

    companion object {
        const val CodeSuccess = "0"
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleResponse> = Creator()
    }

    class Creator : Parcelable.Creator<SimpleResponse> {
        /**
         * Parcelling keeps no fields, so a copy comes back with an empty code and is therefore not
         * successful.
         */
        override fun createFromParcel(parcel: Parcel): SimpleResponse {
            // 只读出writeToParcel写入的占位数据
            parcel.readInt()
            return SimpleResponse()
        }

        override fun newArray(size: Int): Array<SimpleResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }
}
