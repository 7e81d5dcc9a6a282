/*
 * Exposes EmptyParser as an awaitable for calls whose reply carries no payload worth keeping.
 */
@file:JvmName("EmptyParserKt")

package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp

//  返回string数据
fun IRxHttp.asEmpty(): IAwait<String> {
    val parser = object : EmptyParser<String>() {}
    // The receiver must also be an IParam, or this cast throws.
    return AwaitImpl(this as IParam<*>, parser, RxHttp.getOkHttpClient())
}
