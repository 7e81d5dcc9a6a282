/*
 * Base for cache managers that enable caching; subclasses supply only saveCache and readCache.
 */
package com.dorvilin.base.net.cache;

@Deprecated
public abstract class SimpleHttpCacheManager implements IHttpCacheManager {

    @Override
    public CacheStrategy setStrategy() {
        return CacheStrategy.UseCache;
    }
}
