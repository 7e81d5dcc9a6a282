/*
 * Returns the body of a successful response as raw text, with asString wiring StringParser into an
 * awaitable request on the given client.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * 解析body返回值为String
 */
class StringParser : Parser<String> {
    @Throws(IOException::class)
    override fun onParse(response: Response): String {
        checkResponse(response)
        // A missing body gives an empty string; reading the body consumes it, so it can only be
        // read once.
        return response.body?.string()?: ""
    }
}

/**
 * 获取返回的数据的原始String字符串
 */
fun IRxHttp.asString(client: OkHttpClient = RxHttp.getOkHttpClient()): IAwait<String> =
    AwaitImpl(this as IParam<*>, StringParser(), client)
