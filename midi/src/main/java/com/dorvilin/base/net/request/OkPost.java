/*
 * Builds an asynchronous POST whose body and headers come from the shared request parameters, with
 * the URL as tag. It relays the task events to the optional load listener.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;

import okhttp3.Request;

/**
 * 异步POST
 */
@Deprecated
public class OkPost extends OkHttpTask {

    /**
     * No lifecycle is given here, so null is passed to the base class.
     */
    public OkPost(String url) {
        super(null, url);
    }

    public OkPost(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        // The URL is used unchanged; the parameters travel in the body, not in the query string.
        return new Request.Builder().url(getUrl())
            .tag(getUrl())
            .headers(getRequestParams().getHeaders())
            .post(getRequestParams().getRequestBody());
    }

    @Override
    public void onStartTask() {
        if (getOnLoadListener() != null) getOnLoadListener().onStart();
    }

    @Override
    protected void doCancelTask() {
        // The running call is cancelled first, then the listener is told.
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
        // The listener gets only the error code and the exception message, which may be null.
        if (getOnLoadListener() != null) getOnLoadListener().onError(errorCode, e.getMessage());
    }
}
