/*
 * Pluggable cache storage; HttpCacheManager calls saveCache and readCache only when setStrategy
 * returns UseCache.
 */
package com.dorvilin.base.net.cache;

@Deprecated
public interface IHttpCacheManager {

    CacheStrategy setStrategy();

    void saveCache(IHttpCache httpCacheBean, String cache);

    String readCache(IHttpCache httpCacheBean);

}
