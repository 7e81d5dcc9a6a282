package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp
import okhttp3.OkHttpClient

/**
 * 使用指定的Parser解析响应
 */
fun <T> IRxHttp.toParser(parser: Parser<T>, client: OkHttpClient = RxHttp.getOkHttpClient()): IAwait<T>
        = AwaitImpl(this as IParam<*>, parser, client)
