/*
 * Holds identity-document details as nullable strings and lets them travel between Android
 * components as a Parcel. writeToParcel writes the twelve properties in constructor order, and
 * createFromParcel reads them back by position in that same order, so the two lists must stay
 * aligned. cardType stores the document kind as a code from "1" to "5". Each setter writes its
 * code and returns the same instance so calls can chain, and each matching check compares cardType
 * with that code through StringUtils.isEquals.
 */
package com.caltabex.midi.bean

import android.os.Parcel
import android.os.Parcelable
import com.dorvilin.base.utils.StringUtils

data class IdCardInfo(var name: String? = "", var pinyin: String? = "",
                      var address: String? = "",
                      var nation: String? = "",
                      var idcard: String? = "",
                      var birthday: String? = "",
                      var fake: String? = "",
                      var sex: String? = "",
                      var country: String? = "",
                      var idpic1: String? = "",
                      var idpic2: String? = "",
                      var cardType: String? = "") : Parcelable {


    /**
     * Parcelable rebuilds instances through this CREATOR, so it must read exactly what
     * writeToParcel wrote.
     */
    companion object CREATOR : Parcelable.Creator<IdCardInfo> {
        override fun createFromParcel(parcel: Parcel): IdCardInfo {
            // Reads the twelve strings in the order writeToParcel writes them; swapping one read
            // or write shifts every later value into the wrong property.
            return IdCardInfo(parcel.readString()
                    , parcel.readString(), parcel.readString(), parcel.readString()
                    , parcel.readString(), parcel.readString(), parcel.readString()
                    , parcel.readString(), parcel.readString(), parcel.readString()
                    , parcel.readString(), parcel.readString())
        }

        /**
         * Supplies an empty array of the requested size when the Parcelable framework unpacks
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<IdCardInfo?> {
            return arrayOfNulls(size)
        }
    }

    fun isIdCard() = StringUtils.isEquals(cardType, "1")
    /**
     * Changes this object in place rather than copying it, so IdCardInfo().setPassport() returns
     * the same object with cardType set to "2".
     */
    fun setIdCard(): IdCardInfo {
        cardType = "1"
        return this
    }

    fun isPassport() = StringUtils.isEquals(cardType, "2")
    fun setPassport(): IdCardInfo {
        cardType = "2"
        return this
    }

    fun isHKIdCard() = StringUtils.isEquals(cardType, "3")
    fun setHKIdCard(): IdCardInfo {
        cardType = "3"
        return this
    }

    fun isMacaoIdCard() = StringUtils.isEquals(cardType, "4")
    fun setMacaoIdCard(): IdCardInfo {
        cardType = "4"
        return this
    }

    fun isTaiwanIdCard() = StringUtils.isEquals(cardType, "5")
    fun setTaiwanIdCard(): IdCardInfo {
        cardType = "5"
        return this
    }

    /**
     * Returns 0 because only strings are written, with no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(pinyin)
        parcel.writeString(address)
        parcel.writeString(nation)
        parcel.writeString(idcard)
        parcel.writeString(birthday)
        parcel.writeString(fake)
        parcel.writeString(sex)
        parcel.writeString(country)
        parcel.writeString(idpic1)
        parcel.writeString(idpic2)
        parcel.writeString(cardType)
    }
}
