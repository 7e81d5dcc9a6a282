/*
 * Holds one request parameter and its encoding flag; equality compares keys only, so removing a
 * key-only instance from a list drops the first pair with that key.
 */
package com.dorvilin.base.rxhttp.param

import java.io.File

/**
 * 表示一个key/value对
 */
class KeyValuePair(val key: String, val value: Any? = null, val isEncoded: Boolean = false, val file: File? = null) {

    /**
     * 重写equals，只要key相同就认为是同一个值
     */
    override fun equals(other: Any?): Boolean {
        return if (other is KeyValuePair) {
            other.key == key
        } else {
            super.equals(other)
        }
    }
}
