/*
 * Saves, reads and removes one UserBean under a single key in userInfo, which
 * KVManager.initDataStore must assign before use.
 */
package com.caltabex.midi.cache

import com.dorvilin.base.utils.SPUtils
import com.caltabex.midi.bean.UserBean

object CacheUserInfo {
    private const val KEY_USER_INFO = "KEY_USER_INFO"
    fun setUserInfo(info: UserBean){
        userInfo.writeObject(KEY_USER_INFO, info)
    }
    fun getUserInfo():UserBean?{
        return userInfo.readObject(KEY_USER_INFO, UserBean::class.java)
    }
    /**
     * apply returns this object itself.
     */
    fun deleteUserInfo() = apply {
        userInfo.remove(KEY_USER_INFO)
    }


    lateinit var userInfo: SPUtils
}
