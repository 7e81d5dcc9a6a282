/*
 * Builds an awaitable that parses the reply into a list of T through SimpleListParser, using the
 * given converter, which is Gson's default unless the caller passes another.
 */
@file:JvmName("SimpleListParserKt")

package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.converter.GsonConverter
import com.dorvilin.base.rxhttp.converter.IConverter
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp

/**
 * 返回List<实体>数据
 */
inline fun <reified T> IRxHttp.asSimpleListClass(converter: IConverter = GsonConverter.default): IAwait<List<T>> {
    val parser = object : SimpleListParser<T>() {}
    // Set before AwaitImpl receives the parser, so it is in place for every parse.
    parser.defaultConverter = converter
    return AwaitImpl(this as IParam<*>, parser, RxHttp.getOkHttpClient())
}
