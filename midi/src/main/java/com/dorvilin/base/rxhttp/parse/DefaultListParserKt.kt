/*
 * Builds an awaitable request whose body is parsed into List<T>; the anonymous subclass fixes T in
 * its superclass, so AbstractParser resolves mType to the element type, e.g. asList<User>()
 * converts each array element into User.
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
 * 转换为实际Bean对象的List
 */
inline fun <reified T> IRxHttp.asList(
    client: OkHttpClient = RxHttp.getOkHttpClient(),
    converter: IConverter = GsonConverter.default
): IAwait<List<T>> {
    val parser = object : DefaultListParser<T>() {}.apply { defaultConverter = converter }
    return AwaitImpl(this as IParam<*>, parser, client)
}
