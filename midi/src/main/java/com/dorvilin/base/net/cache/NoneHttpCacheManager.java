/*
 * Cache manager that turns caching off. Its strategy is None, so HttpCacheManager never calls its
 * save or read, and both do nothing anyway, with read giving an empty string.
 */
package com.dorvilin.base.net.cache;

@Deprecated
public class NoneHttpCacheManager implements IHttpCacheManager {

    public static NoneHttpCacheManager create() {
        return new NoneHttpCacheManager();
    }

    @Override
    public CacheStrategy setStrategy() {
        return CacheStrategy.None;
    }

    @Override
    public void saveCache(IHttpCache httpCacheBean, String cache) {

    }

    @Override
    public String readCache(IHttpCache httpCacheBean) {
        return "";
    }
}
