package com.dorvilin.base.rxhttp.converter

import java.lang.reflect.Type

/**
 * 将响应字符串转换为指定类型
 */
interface IConverter {
    fun <T> convert(body: String, type: Type): T
}
