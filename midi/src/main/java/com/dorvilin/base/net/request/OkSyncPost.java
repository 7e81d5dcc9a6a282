/*
 * Blocking POST whose body and headers come from the shared request parameters. It is sent by
 * OkSyncHttpTask.start with the cache fallback.
 */
package com.dorvilin.base.net.request;

import okhttp3.Request;

/**
 * 阻塞请求POST
 */
@Deprecated
public class OkSyncPost extends OkSyncHttpTask {

    public OkSyncPost(String url) {
        super(url);
    }

    public static OkSyncPost create(String url) {
        return new OkSyncPost(url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        // The URL is sent unchanged and the parameters go only into the body.
        return new Request.Builder().url(getUrl())
            .tag(getUrl())
            .headers(getRequestParams().getHeaders())
            .post(getRequestParams().getRequestBody());
    }
}
