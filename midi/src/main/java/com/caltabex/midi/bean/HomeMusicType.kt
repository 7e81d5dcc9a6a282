/*
 * Records which of four instruments is chosen, as a string code from "1" to "4". Each isX property
 * compares type with one code. value() turns the matching code into a Chinese display name and
 * returns an empty string for any other code. Each setX method changes type, stores this instance
 * in CacheMusicConfig.homeMusicType and returns it, so calls can be chained and the choice is kept
 * in the cache.
 */
package com.caltabex.midi.bean

import com.dorvilin.base.utils.StringUtils
import com.caltabex.midi.cache.CacheMusicConfig

class HomeMusicType(var type: String) {
    companion object {
        const val DrumKit = /*鼓*/"1"
        const val ElectricGuitar = /*电吉他*/"2"
        const val ElectricBass = /*电贝司*/"3"
        const val AcousticGuitar = /*民谣吉他*/"4"

        /**
         * Read from the cache on every access; type "1" when nothing is cached.
         */
        fun getCurrentType(): HomeMusicType = CacheMusicConfig.homeMusicType
    }

    /**
     * 是否是电子鼓
     */
    val isDrumKit: Boolean
        get() {
            return StringUtils.isEquals(type, DrumKit)
        }

    /**
     * 是否是电吉他
     */
    val isElectricGuitar: Boolean
        get() {
            return StringUtils.isEquals(type, ElectricGuitar)
        }

    /**
     * 是否是电贝司
     */
    val isElectricBass: Boolean
        get() {
            return StringUtils.isEquals(type, ElectricBass)
        }

    /**
     * 是否是民谣吉他
     */
    val isAcousticGuitar: Boolean
        get() {
            return StringUtils.isEquals(type, AcousticGuitar)
        }


    fun setDrumKit(): HomeMusicType {
        type = DrumKit
        // Every setter writes to the cache right after changing type, so the cached choice follows
        // each change.
        CacheMusicConfig.homeMusicType = this
        return this
    }

    fun setElectricGuitar(): HomeMusicType {
        type = ElectricGuitar
        CacheMusicConfig.homeMusicType = this
        return this
    }

    fun setElectricBass(): HomeMusicType {
        type = ElectricBass
        CacheMusicConfig.homeMusicType = this
        return this
    }

    fun setAcousticGuitar(): HomeMusicType {
        type = AcousticGuitar
        CacheMusicConfig.homeMusicType = this
        return this
    }

    fun value(): String {
        // The codes are distinct, so at most one branch matches: type "3" gives 电贝司, and "9" gives
        // "".
        return when {
            isDrumKit -> "爵士鼓"
            isElectricGuitar -> "电吉他"
            isElectricBass -> "电贝司"
            isAcousticGuitar -> "民谣吉他"
            else -> {
                ""
            }
        }
    }
}
