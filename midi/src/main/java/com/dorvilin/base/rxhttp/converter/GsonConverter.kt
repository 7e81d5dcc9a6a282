package com.dorvilin.base.rxhttp.converter

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * Gson 转换器
 */
class GsonConverter(private val gson: Gson = Gson()) : IConverter {

    override fun <T> convert(body: String, type: Type): T = gson.fromJson(body, type)

    companion object {
        val default = GsonConverter()
    }
}
