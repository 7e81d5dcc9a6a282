/*
 * Null-tolerant string parsing that returns defValue for null and otherwise passes that same
 * default on to NumberUtils.
 */
package com.caltabex.midi.exts

import com.dorvilin.base.utils.NumberUtils

fun String?.toSafeInt(defValue: Int = 0): Int {
    return if (this != null) NumberUtils.toInt(this, defValue) else defValue
}


fun String?.toSafeLong(defValue: Long = 0): Long {
    return if (this != null) NumberUtils.toLong(this, defValue) else defValue
}
