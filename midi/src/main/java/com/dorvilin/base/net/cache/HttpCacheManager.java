/*
 * Routes cache reads and writes to the manager chosen for a request, and skips them unless that
 * manager reports UseCache.
 */
package com.dorvilin.base.net.cache;

import com.dorvilin.base.net.HttpConfig;

@Deprecated
public class HttpCacheManager {

    public static void saveCache(IHttpCache httpCache, String cache) {
        IHttpCacheManager cacheManager = getHttpCacheManager(httpCache);
        if (cacheManager != null && cacheManager.setStrategy() == CacheStrategy.UseCache) {
            cacheManager.saveCache(httpCache,cache);
        }

    }

    public static String readCache(IHttpCache httpCache) {
        IHttpCacheManager cacheManager = getHttpCacheManager(httpCache);
        if (cacheManager != null && cacheManager.setStrategy() == CacheStrategy.UseCache) {
            return cacheManager.readCache(httpCache);
        }
        return "";
    }

    /**
     * The request's own manager wins over the global one from HttpConfig. With neither, the null
     * result makes saveCache do nothing and readCache return an empty string.
     */
    private static IHttpCacheManager getHttpCacheManager(IHttpCache httpCache) {
        if (httpCache.getHttpCacheManager() != null) {
            return httpCache.getHttpCacheManager();
        } else if (HttpConfig.get().getCacheManager() != null) {
            return HttpConfig.get().getCacheManager();
        }
        return null;
    }

}
