/*
 * Builds an asynchronous HEAD request with the parameters appended to the URL as a query string.
 * It relays the base task's start, cancel, success and error events to the optional load listener.
 * When no listener is set, each relay does nothing.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;

import okhttp3.Request;

/**
 * 异步head
 */
@Deprecated
public class OkHead extends OkHttpTask {

    private OkHead(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkHead create(Lifecycle lifecycle, String url) {
        return new OkHead(lifecycle, url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        // getFullUrl builds the query string from the parameter map, and isUrlEncoder decides
        // whether it is encoded; the bare URL is also used as the request tag.
        return new Request.Builder().tag(getUrl())
            .headers(getRequestParams().getHeaders())
            .head()
            .url(HttpUtils.getFullUrl(getUrl(), getRequestParams().getParams(),
                getRequestParams().isUrlEncoder()));
    }

    @Override
    public void onStartTask() {
        if (getOnLoadListener() != null) getOnLoadListener().onStart();
    }

    @Override
    protected void doCancelTask() {
        // The base cancel runs first, so the running call is cancelled before the listener gets
        // onCancel.
        super.doCancelTask();
        if (getOnLoadListener() != null) getOnLoadListener().onCancel();
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if (getOnLoadListener() != null)
            getOnLoadListener().onSuccess(response, response.getResult());
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        // Only the exception message reaches the listener, and it is null when the exception
        // carries no message.
        if (getOnLoadListener() != null) getOnLoadListener().onError(errorCode, e.getMessage());
    }
}
