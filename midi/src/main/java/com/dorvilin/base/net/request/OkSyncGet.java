/*
 * Blocking GET that appends the parameters to the URL as a query string, with headers from the
 * same parameters. OkSyncHttpTask.start sends it and applies the cache fallback.
 */
package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpUtils;

import okhttp3.Request;

/**
 * 阻塞请求get
 */
@Deprecated
public class OkSyncGet extends OkSyncHttpTask {

    public OkSyncGet(String url) {
        super(url);
    }

    public static OkSyncGet create(String url) {
        return new OkSyncGet(url);
    }

    public Request.Builder createRequestBuilder() {
        // isUrlEncoder decides whether getFullUrl encodes the query values.
        return new Request.Builder().tag(getUrl())
            .headers(getRequestParams().getHeaders())
            .get()
            .url(HttpUtils.getFullUrl(getUrl(), getRequestParams().getParams(),
                getRequestParams().isUrlEncoder()));
    }
}
