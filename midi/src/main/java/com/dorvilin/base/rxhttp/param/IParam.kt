package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.cache.CacheStrategy
import okhttp3.Headers
import okhttp3.Request
import okhttp3.RequestBody

/**
 * P is the concrete builder type; every setter returns it so calls can be chained.
 */
interface IParam<P> {

    /**
     * 设置 header
     */
    fun setHeader(key: String, value: String): P

    /**
     * 获得 headers
     */
    fun getHeaders(): Headers

    /**
     * 根据 key 获得 header value
     */
    fun getHeader(key: String): String?

    /**
     * 添加 header
     */
    fun addHeader(key: String, value: String): P

    /**
     * Takes a raw "Name: value" header line.
     */
    fun addHeader(line: String): P

    /**
     * Appends every entry; keys already present get another value, not a replacement.
     */
    fun addHeader(map: Map<String, String>): P

    /**
     * 删除 header
     */
    fun removeHeader(key: String): P

    /**
     * @param key       添加的key
     * @param value     添加的value
     * @param isEncoded 表明 key 和 value 是否已url编码过
     *                  传true，内部不会再进行编码
     *                  传false，内部会对 key 和 value 进行 utf-8 编码
     */
    fun addParam(key: String, value: Any?, isEncoded: Boolean = false): P

    /**
     * Entries are added unencoded, one per map key.
     */
    fun addParam(map: Map<String, Any>): P

    /**
     * 移除指定key的参数
     */
    fun removeParam(key: String): P

    //---------------------- RequestBody -----------------------------//

    /**
     * 生成RequestBody
     */
    fun getRequestBody(): RequestBody?

    //---------------------- cancel tag -----------------------------//

    /**
     * 设置取消标记
     */
    fun tag(key: String): P

    //---------------------- 缓存相关 -----------------------------//

    /**
     *  是否启用参数配置
     */
    fun setAssemblyEnable(enable: Boolean): P

    /**
     * 是否排除部分参数，不作为key
     *
     * @param keys  排除的key列表，排除多个key，key用逗号隔开，如："key1","key2"
     */
    fun excludeCacheKey(vararg keys: String): P

    /**
     * 缓存key，传了，内部则不会自动生成
     */
    fun cacheKey(key: String): P

    /**
     * 只加载缓存
     */
    fun onlyCache(cacheValidTimeMillis: Int = -1): P

    /**
     * 只请求网络，不缓存
     */
    fun onlyNetwork(): P

    /**
     * 请求失败，加载缓存
     */
    fun useCache(cacheValidTimeMillis: Int = -1): P

    /**
     * 构建请求
     */
    fun buildRequest(): Request

    /**
     * 构建缓存策略
     */
    fun buildCacheStrategy(): CacheStrategy
}
