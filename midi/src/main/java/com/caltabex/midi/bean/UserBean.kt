/*
 * Holds one user's profile as nullable strings and turns its coded fields into yes/no answers and
 * display text. The password flag, auth code and sex code are compared with StringUtils.isEquals.
 * The teacher check looks through teacherInfos. showNickName picks the first usable name. equals
 * and hashCode are written by hand and cover the same fields, so equal beans get equal hashes.
 */
package com.caltabex.midi.bean

import com.dorvilin.base.utils.StringUtils

data class UserBean(
        val id: String?,
        val provinceId: String?,
        var hasPassword: String?,
        val name: String?,
        var nickname: String?,
        val phone: String?,
        val levelGuitar: String? = "",
        val avatar: String? = "",
        val token: String? = "",
        val wexin: String? = "",
        val idcard: String? = "",
        val orgname: String? = "",
        val sex: String? = "",
        var birthday: String? = "",
        val auth: String? = "",
        val idaddress: String? = "",
        val teacherInfos: List<TeacherInfo>? = null
) {

    /**
     * True only when hasPassword matches "1" under isEquals.
     */
    fun existPassword(): Boolean {
        return StringUtils.isEquals(hasPassword, "1")
    }

    //auth 用户认证状态，0 未认证，2申请中， 3已认证
    fun isIdentityAuthSuccess(): Boolean {
        return StringUtils.isEquals(auth, "3")
    }

    fun isIdentityAuthLoading(): Boolean {
        return StringUtils.isEquals(auth, "2")
    }

    /**
     * Counts every auth value that matches neither "2" nor "3" as failed, so "0" and any unknown
     * code both land here.
     */
    fun isIdentityAuthFail(): Boolean {
        return !isIdentityAuthLoading() && !isIdentityAuthSuccess()
    }

    /**
     * Uses plain Kotlin equality, so a null or unrecognised auth falls through to the
     * not-certified text.
     */
    fun identityAuthStateDescription(): String {
        return when (auth) {
            "2" -> "待审核"
            "3" -> "已认证"
            else -> "未认证"
        }
    }

    /**
     * True if at least one teacherInfos entry reports isAuthSuccess, and false for a null or empty
     * list.
     */
    fun isTeachAuth(): Boolean {
        return teacherInfos?.find { it.isAuthSuccess } != null
    }

    fun isTeachAuthDescription(): String {
        return if (isTeachAuth()) {
            "已认证"
        } else {
            "未认证"
        }
    }

    //性别 1男 2女
    fun isBoy(): Boolean {
        return StringUtils.isEquals(sex, "1")
    }

    fun isGirl(): Boolean {
        return StringUtils.isEquals(sex, "2")
    }

    /**
     * Tries nickname, then name, then phone, and uses the first that is neither null nor "". For
     * example, nickname "" and name "A" give "A". A string of spaces still counts as set.
     */
    fun showNickName(): String? {
        return if (!nickname.isNullOrEmpty()) {
            // The elvis is needed because nickname is a var, so Kotlin cannot smart-cast it to
            // non-null after the check above.
            nickname ?: ""
        } else if (!name.isNullOrEmpty()) {
            name
        } else if (!phone.isNullOrEmpty()) {
            phone
        } else {
            "您还没有设置昵称"
        }
    }

    // orgname is not part of equality
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and every other runtime class before the cast below.
        if (javaClass != other?.javaClass) return false

        other as UserBean

        if (id != other.id) return false
        if (provinceId != other.provinceId) return false
        if (hasPassword != other.hasPassword) return false
        if (name != other.name) return false
        if (nickname != other.nickname) return false
        if (phone != other.phone) return false
        if (levelGuitar != other.levelGuitar) return false
        if (avatar != other.avatar) return false
        if (token != other.token) return false
        if (wexin != other.wexin) return false
        if (idcard != other.idcard) return false
        if (sex != other.sex) return false
        if (birthday != other.birthday) return false
        if (auth != other.auth) return false
        if (idaddress != other.idaddress) return false
        if (teacherInfos != other.teacherInfos) return false

        return true
    }

    /**
     * Folds the same fields as equals with the 31 multiplier, and a null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (provinceId?.hashCode() ?: 0)
        result = 31 * result + (hasPassword?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (levelGuitar?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (wexin?.hashCode() ?: 0)
        result = 31 * result + (idcard?.hashCode() ?: 0)
        result = 31 * result + (sex?.hashCode() ?: 0)
        result = 31 * result + (birthday?.hashCode() ?: 0)
        result = 31 * result + (auth?.hashCode() ?: 0)
        result = 31 * result + (idaddress?.hashCode() ?: 0)
        result = 31 * result + (teacherInfos?.hashCode() ?: 0)
        return result
    }

}
