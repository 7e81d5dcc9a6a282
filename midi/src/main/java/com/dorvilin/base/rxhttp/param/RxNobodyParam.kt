/*
 * Builds GET and HEAD requests with no body, putting every parameter in the URL query string.
 * buildRequest first lets the global assembly callback add parameters, passes a string map of them
 * to the request hook, then sets headers and the query URL; any other method throws.
 */
package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.RxHttp
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import okhttp3.Request
import okhttp3.RequestBody

@Suppress("UNUSED")
open class RxNobodyParam(url: String, method: Method) : RxBaseParam<RxNobodyParam>(url, method) {

    override fun getRequestBody(): RequestBody? {
        return null
    }

    override fun buildRequest(): Request {
        //参数装配回调
        if (isAssemblyEnable) {
            RxHttp.paramAssembly?.invoke(this)
        }

        // Filled after assembly so callback-added parameters appear; a repeated key keeps its last
        // value here, while the URL below still lists every pair.
        val arguments = mutableMapOf<String, String>()
        paramsBuilder.forEach {
            arguments[it.key] = "${it.value}"
        }

        //参数加密回调
        RxHttp.requestBodyHook?.invoke(this, arguments)

        requestBuilder.headers(headersBuilder.build())
            .url(getFullUrl(RxHttp.getHttpUrl(url)))


        return when {
            method.isGet() -> requestBuilder.get()
            method.isHead() -> requestBuilder.head()
            else -> throw IllegalArgumentException("This method($method) not support!!!")
        }.build()

    }

    private fun String.utf8Encoder(): String {
        return try {
            URLEncoder.encode(this, "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            // On failure the value is written as an empty string.
            e.printStackTrace()
            ""
        }
    }

    private fun getFullUrl(url: String): String {
        val sbHttpUrl = StringBuffer()
        val sbfParams = StringBuffer()
        var result = ""
        sbHttpUrl.append(url)
        if (paramsBuilder.isNotEmpty()) {
            if (sbHttpUrl.indexOf("?", 0) < 0) {
                sbHttpUrl.append("?")
            } else if (!sbHttpUrl.endsWith("&")) {
                sbHttpUrl.append("&")
            }

            paramsBuilder.forEachIndexed { i, it ->
                sbfParams.append(it.key).append("=")
                // Pre-encoded values go in as they are; others are stringified, so null becomes
                // "null", then UTF-8 URL-encoded.
                if (it.isEncoded) {
                    sbfParams.append(it.value)
                } else {
                    sbfParams.append("${it.value}".utf8Encoder())
                }

                if (i != paramsBuilder.size - 1) {
                    sbfParams.append("&")
                }
            }
            result = sbHttpUrl.append(sbfParams).toString()

        } else {
            result = url
        }
        return result
    }
}
