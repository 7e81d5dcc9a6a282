package com.dorvilin.base.rxhttp.parse

import java.io.IOException
import okhttp3.Response

/**
 * 解析body返回值为String
 */
class StringParser : Parser<String> {
    @Throws(IOException::class)
    override fun onParse(response: Response): String {
        checkResponse(response)
        // A missing body yields an empty string rather than null.
        return response.body?.string()?: ""
    }
}
