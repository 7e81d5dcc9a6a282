/*
 * Builds an awaitable request that yields the raw Response through ResponseParser, leaving the
 * body for the caller to read; isCheck false lets non-2xx responses through instead of throwing.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp
import okhttp3.OkHttpClient
import okhttp3.Response

fun IRxHttp.asResponse(isCheck: Boolean = true, client: OkHttpClient = RxHttp.getOkHttpClient()): IAwait<Response> {
    return AwaitImpl(this as IParam<*>, ResponseParser(isCheck), client)
}
