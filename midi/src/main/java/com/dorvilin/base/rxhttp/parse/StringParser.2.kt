package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp
import okhttp3.OkHttpClient

/**
 * 获取返回的数据的原始String字符串
 */
fun IRxHttp.asString(client: OkHttpClient = RxHttp.okHttpClient): IAwait<String> =
    AwaitImpl(this as IParam, StringParser(), client)
