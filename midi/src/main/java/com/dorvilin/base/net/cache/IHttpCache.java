/*
 * Per-request cache identity, plus a manager that overrides the HttpConfig default when not null.
 */
package com.dorvilin.base.net.cache;

@Deprecated
public interface IHttpCache {

    String getCacheKey();

    String getCacheUrl();

    IHttpCacheManager getHttpCacheManager();
}
