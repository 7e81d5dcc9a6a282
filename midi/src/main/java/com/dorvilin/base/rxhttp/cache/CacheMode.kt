package com.dorvilin.base.rxhttp.cache

/**
 * 缓存模式
 */
enum class CacheMode {
    /** 只读缓存，读不到或已过期则失败 */
    ONLY_CACHE,
    /** 只请求网络，不读也不写缓存 */
    ONLY_NETWORK,
    /** 请求网络并写入缓存，请求失败时读缓存 */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
