/*
 * Parses a successful response body as a JSON array, converting every element on its own with
 * defaultConverter into mType.
 */
package com.dorvilin.base.rxhttp.parse

import java.io.IOException
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject

/**
 * 解析body为List<T>类型
 */
open class DefaultListParser<T> : DefaultParser<List<T>>() {
    @Throws(IOException::class)
    override fun onParse(response: Response): List<T> {
        checkResponse(response)
        val result = response.body?.string()?: ""
        return convertList(result)
    }

    open fun convertList(result: String): List<T> {
        val array = JSONArray(result)
        val list: MutableList<T> = ArrayList()
        for (i in 0 until array.length()) {
            val element = array[i]
            // String elements are quoted again so the converter receives a JSON string literal,
            // e.g. abc becomes "abc"; objects and numbers are passed as their JSON text.
            val text = if (element is String) JSONObject.quote(element) else element.toString()
            list.add(defaultConverter.convert(text, mType))
        }
        return list
    }
}
