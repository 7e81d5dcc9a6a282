/*
 * Builds an awaitable that unwraps the data field into a single T through SimpleParser.
 */
@file:JvmName("SimpleParserKt")

package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.converter.GsonConverter
import com.dorvilin.base.rxhttp.converter.IConverter
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp

//  返回实体数据
inline fun <reified T> IRxHttp.asSimpleClass(
    converter: IConverter = GsonConverter.default
): IAwait<T> {
    // Created inside a reified inline function, this anonymous subclass records the concrete T as
    // its superclass type argument.
    val parser = object : SimpleParser<T>() {}
    parser.defaultConverter = converter
    return AwaitImpl(this as IParam<*>, parser, RxHttp.getOkHttpClient())
}
