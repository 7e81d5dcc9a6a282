/*
 * Tells HttpCacheManager whether a cache manager's save and read calls run.
 */
package com.dorvilin.base.net.cache;

@Deprecated
public enum CacheStrategy {
    //不使用缓存
    None,
    //使用缓存
    UseCache
}
