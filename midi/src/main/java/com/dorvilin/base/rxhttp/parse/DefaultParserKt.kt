/*
 * Builds an awaitable request that parses the body into T with the given converter; the anonymous
 * subclass carries the reified T as its superclass type argument, letting AbstractParser read it
 * at runtime, e.g. asClass<String>() returns the raw body text.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.AwaitImpl
import com.dorvilin.base.rxhttp.await.IAwait
import com.dorvilin.base.rxhttp.converter.GsonConverter
import com.dorvilin.base.rxhttp.converter.IConverter
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.IRxHttp
import okhttp3.OkHttpClient

/**
 * 转换实际的Bean对象
 */
inline fun <reified T> IRxHttp.asClass(
    client: OkHttpClient = RxHttp.getOkHttpClient(),
    converter: IConverter = GsonConverter.default
): IAwait<T>{
    val parser = object : DefaultParser<T>() {}.apply { defaultConverter = converter }
    return AwaitImpl(this as IParam<*>, parser, client)
}
