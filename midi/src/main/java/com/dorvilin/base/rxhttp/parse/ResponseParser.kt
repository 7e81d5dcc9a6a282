/*
 * Hands back the response itself with its body unread; with isCheck false, non-2xx responses are
 * returned too.
 */
package com.dorvilin.base.rxhttp.parse

import okhttp3.Response

/**
 * 不对返回的数据做任何处理
 */
class ResponseParser(private val isCheck: Boolean = true) : Parser<Response> {
    override fun onParse(response: Response) : Response {
        if (isCheck) {
            checkResponse(response)
        }
        return response
    }
}
