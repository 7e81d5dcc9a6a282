/*
 * Reports platform traits; the base class answers false to both checks, so off Android no SDK
 * limit applies.
 */
package com.dorvilin.base.rxhttp.ssl

open class Platform {

    open fun isAndroid(): Boolean {
        return false
    }

    open fun sdkLessThan(api: Int): Boolean {
        return false
    }

    companion object {
        // Picks the Android platform when android.os.Build can be loaded
        fun get(): Platform {
            return try {
                Class.forName("android.os.Build")
                Android()
            } catch (ignore: Exception) {
                ignore.printStackTrace()
                // A failed load is logged, then these false-returning defaults apply.
                Platform()
            }

        }
    }
}
