package com.dorvilin.base.rxhttp.cache;

/**
 * 一个请求的缓存策略；cacheValidTimeMillis 为 -1 时缓存永久有效
 */
public class CacheStrategy {

    private String cacheKey = "";
    private int cacheValidTimeMillis = -1;
    private CacheMode cacheMode = CacheMode.ONLY_NETWORK;

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public int getCacheValidTimeMillis() {
        return cacheValidTimeMillis;
    }

    public void setCacheValidTimeMillis(int cacheValidTimeMillis) {
        this.cacheValidTimeMillis = cacheValidTimeMillis;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public void setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
    }
}
