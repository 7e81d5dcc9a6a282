/*
 * Adds File extensions that hand the file to the MD5 and Base64 utilities.
 */
package com.dorvilin.base.ext

import com.dorvilin.base.utils.Base64
import com.dorvilin.base.utils.MD5

import java.io.File

fun File.md5(): String = MD5.getFileMd5(this)

/**
 * 编码到base64
 */
fun File.encodeBase64(): String = Base64.encode(this)
