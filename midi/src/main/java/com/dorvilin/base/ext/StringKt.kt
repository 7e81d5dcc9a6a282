/*
 * Adds String extensions that pass hashing, Base64 and UTF-8 encoding to the MD5, Base64 and
 * StringUtils helpers.
 */
package com.dorvilin.base.ext

import com.dorvilin.base.utils.Base64
import com.dorvilin.base.utils.MD5
import com.dorvilin.base.utils.StringUtils

import java.nio.charset.Charset

import kotlin.text.Charsets

/**
 * 字符串的MD5值  默认一次MD5加密
 * @param count md5加密的次数
 */
fun String.md5(count: Int = 1): String {
    // Counts of zero or below are raised to 1, so getMD5Num never receives less than 1.
    return MD5.getMD5Num(this, if (count <= 1) 1 else count)
}

/**
 * 编码到base64
 */
fun String.encodeBase64(charset: Charset = Charsets.UTF_8): String = Base64.encode(toByteArray(charset))

/**
 * base64解码
 */
fun String.decodeBase64(charset: Charset = Charsets.UTF_8): String = String(Base64.decode(this), charset)

/**
 * 使用utf-8编码字符串
 */
fun String.utfEncode(): String {
    return StringUtils.utfEncode(this)
}

/**
 * 使用utf-8解码字符串
 */
fun String.utfDeccode(): String {
    return StringUtils.utfDecode(this)
}
