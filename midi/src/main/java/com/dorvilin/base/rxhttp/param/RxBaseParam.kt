/*
 * Collects the headers, parameters, cancel tag and cache settings that subclasses turn into an
 * OkHttp request. Every setter mutates shared builders and returns the object cast to P, so calls
 * chain; subclasses pass their own type as P. The cache key is derived from the resolved URL and
 * the parameter list only when buildCacheStrategy runs, so that call belongs after all parameters
 * are added.
 */
package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.cache.CacheMode
import com.dorvilin.base.rxhttp.cache.CacheStrategy
import okhttp3.Headers
import okhttp3.Request

abstract class RxBaseParam<P>(val url: String, val method: Method) : IParam<P>,IRxHttp {

    val headersBuilder: Headers.Builder by lazy { Headers.Builder() }
    val requestBuilder: Request.Builder by lazy { Request.Builder() }
    val paramsBuilder by lazy { mutableListOf<KeyValuePair>() }

    var cancelTag = ""

    /**
     * An empty value means no explicit key was set, so buildCacheKey derives one.
     */
    private var _cacheKey: String = ""
    private val excludeCacheKeyList by lazy { mutableListOf<String>() }

    /**
     * 是否启用参数配置
     */
    var isAssemblyEnable: Boolean = true

    /**
     * 缓存策略
     */
    private val cacheStrategy by lazy { CacheStrategy() }

    /**
     * 构建缓存 key
     */
    private fun buildCacheKey(): String {
        // For params page=1 and size=20 with "size" excluded, the key is the resolved URL followed
        // by "page1"; a null value appends "null", and a repeated key is appended once per pair.
        if (_cacheKey.isEmpty()) {
            val builder = StringBuilder(RxHttp.getHttpUrl(url))
            paramsBuilder.forEach {
                if (!excludeCacheKeyList.contains(it.key)) {
                    builder.append(it.key)
                    builder.append(it.value)
                }
            }
            return builder.toString()
        } else {
            return _cacheKey
        }
    }

    /**
     * 只加载缓存
     */
    override fun onlyCache(cacheValidTimeMillis: Int): P {
        cacheStrategy.setCacheMode(CacheMode.ONLY_CACHE)
        // Positive durations are stored; zero or negative ones become -1, the same as the default
        // argument.
        if (cacheValidTimeMillis > 0) cacheStrategy.setCacheValidTimeMillis(cacheValidTimeMillis) else cacheStrategy.setCacheValidTimeMillis(-1)
        return this as P
    }

    /**
     * 只请求网络，不缓存
     */
    override fun onlyNetwork(): P {
        cacheStrategy.setCacheMode(CacheMode.ONLY_NETWORK)
        return this as P
    }

    /**
     * 请求失败，加载缓存
     */
    override fun useCache(cacheValidTimeMillis: Int): P {
        cacheStrategy.setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        if (cacheValidTimeMillis > 0) cacheStrategy.setCacheValidTimeMillis(cacheValidTimeMillis) else cacheStrategy.setCacheValidTimeMillis(-1)
        return this as P
    }

    override fun excludeCacheKey(vararg keys: String): P {
        keys.forEach {
            if (it.isNotEmpty()) {
                // Empty names are ignored; repeated names simply repeat in the list.
                excludeCacheKeyList += it
            }
        }
        return this as P
    }

    override fun cacheKey(key: String): P {
        _cacheKey = key
        return this as P
    }

    override fun setAssemblyEnable(enable: Boolean): P {
        isAssemblyEnable = enable
        return this as P
    }

    override fun buildCacheStrategy(): CacheStrategy {
        // The same lazily created strategy instance is returned each time, with its key recomputed
        // on every call.
        return cacheStrategy.apply {
            setCacheKey(buildCacheKey())
        }
    }

    override fun tag(tag: String): P {
        cancelTag = tag
        return this as P
    }

    override fun getHeaders(): Headers {
        return headersBuilder.build()
    }

    override fun getHeader(key: String): String? {
        return headersBuilder.get(key)
    }

    override fun addHeader(key: String, value: String): P {
        headersBuilder.add(key, value)
        return this as P
    }

    override fun addHeader(line: String): P {
        val index = line.indexOf(":")
        // The colon must be at index 2 or later, so "ab:1" is added while "a:1" or a line with no
        // colon is silently ignored.
        if (index > 1) {
            headersBuilder.add(line)
        }
        return this as P
    }

    override fun addHeader(map: Map<String, String>): P {
        for ((key, value) in map) {
            headersBuilder.add(key, value)
        }
        return this as P
    }

    override fun setHeader(key: String, value: String): P {
        // Replaces every existing value for this name, unlike addHeader, which keeps earlier ones.
        headersBuilder.set(key, value)
        return this as P
    }

    override fun removeHeader(key: String): P {
        headersBuilder.removeAll(key)
        return this as P
    }

    override fun addParam(key: String, value: Any?, isEncoded: Boolean): P {
        paramsBuilder.add(KeyValuePair(key, value, isEncoded))
        return this as P
    }

    override fun addParam(map: Map<String, Any>): P {
        for ((key, value) in map) {
            addParam(key, value, false)
        }
        return this as P
    }

    override fun removeParam(key: String): P {
        // Because KeyValuePair equality checks only the key, this removes the first parameter with
        // that key; later duplicates stay.
        paramsBuilder.remove(KeyValuePair(key))
        return this as P
    }

}
