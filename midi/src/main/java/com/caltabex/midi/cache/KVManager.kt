/*
 * Binds each cache object to its own named SPUtils store; call initDataStore with the Application
 * before either cache is used.
 */
package com.caltabex.midi.cache

import android.app.Application

import com.dorvilin.base.utils.SPUtils

object KVManager {
    fun initDataStore(context: Application){
        CacheUserInfo.userInfo = SPUtils.get(context, "xb_userInfo")
        CacheMusicConfig.config = SPUtils.get(context, "xb_music_config")
    }
}
