package com.dorvilin.base.rxhttp.exception

import java.io.IOException
import okhttp3.Response

/**
 * 响应码不在[200..300)之间，或服务端返回了失败的业务码；message 为服务端的说明，没有时为HTTP状态
 */
class RxHttpResponseException(
    val code: String = "",
    val response: Response,
    val result: String? = null
) : IOException(result ?: "${response.code} ${response.message}".trim())
