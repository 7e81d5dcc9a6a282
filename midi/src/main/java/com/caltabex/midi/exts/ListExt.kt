/*
 * A bounds-checked get that returns null outside the list, and a copy into a new List<Any>.
 */
package com.caltabex.midi.exts

/**
 * 安全获取列表指定index的item
 */
fun <E> List<E>.tryGet(index: Int): E? {
    // An index of -1 or of size both give null.
    return if (index in 0..<size) {
        get(index)
    } else null
}

fun <T : Any> List<T>.convertAnyList(): List<Any> {
    val toList = mutableListOf<Any>()
    forEach {
        toList.add(it)
    }
    return toList
}
