/*
 * Persists music preferences in the shared config store: a recommendation flag, a chosen area
 * saved as JSON, a home music type and a notification switch. Every accessor goes straight to
 * config, so KVManager.initDataStore must assign it first, or the lateinit access throws.
 */
package com.caltabex.midi.cache

import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.SPUtils
import com.caltabex.midi.bean.AreaBean
import com.caltabex.midi.bean.HomeMusicType

object CacheMusicConfig {
    private const val KEY_TUIJIAN = "KEY_TUIJIAN"
    var tuiJian: Boolean
        get() {
            // A missing key means the flag was never written, so it reads as true.
            if (config.hasKey(KEY_TUIJIAN)) {
                return config.readBoolean(KEY_TUIJIAN)
            }
            return true
        }
        set(value) {
            config.write(KEY_TUIJIAN, value)
        }


    private const val KEY_FIND_LOCATION = "KEY_FIND_LOCATION1"
    fun setFindLocation(areaBean: AreaBean){
        config.write(KEY_FIND_LOCATION, GsonUtils.toJson(areaBean))
    }
    fun getFindLocation():AreaBean?{
        if (config.hasKey(KEY_FIND_LOCATION)){
            // The area is written as a JSON string by GsonUtils and parsed back into AreaBean
            // here; with nothing saved the result is null.
            return GsonUtils.toBean(config.readString(KEY_FIND_LOCATION), AreaBean::class.java) as AreaBean?
        }
        return null
    }


    private const val KEY_HOME_MUSIC_TYPE = "KEY_HOME_MUSIC_TYPE"
    var homeMusicType: HomeMusicType
        get() {
            // Falls back to type "1" when no type has been stored.
            val type = config.readString(KEY_HOME_MUSIC_TYPE, "1")
            return HomeMusicType(type)
        }
        set(value) {
            config.write(KEY_HOME_MUSIC_TYPE, value.type)
        }
    fun isFirstSelectMusicType(): Boolean {
        // Stays true until homeMusicType is assigned once, since only its setter writes this key.
        return !config.hasKey(KEY_HOME_MUSIC_TYPE)
    }


    private const val KEY_OPEN_NOTIFY = "KEY_OPEN_NOTIFY"
    var isOpenNotify: Boolean
        get() {
            return config.readBoolean(KEY_OPEN_NOTIFY, true)
        }
        set(value) {
            config.write(KEY_OPEN_NOTIFY, value)
        }


    lateinit var config: SPUtils
}
