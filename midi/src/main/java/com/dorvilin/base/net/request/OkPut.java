/*
 * Builds an asynchronous PUT whose body and headers come from the shared request parameters, with
 * the URL as tag. It relays the task's start, cancel, success and error events to the optional
 * listener.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;

import okhttp3.Request;

/**
 * 异步PUT
 */
@Deprecated
public class OkPut extends OkHttpTask {

    /**
     * The constructor is private, so instances come only from create.
     */
    private OkPut(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkPut create(Lifecycle lifecycle, String url) {
        return new OkPut(lifecycle, url);
    }

    @Override
    public Request.Builder createRequestBuilder() {
        // The parameters go into the PUT body, and the URL is sent without a query string.
        return new Request.Builder().url(getUrl())
            .tag(getUrl())
            .headers(getRequestParams().getHeaders())
            .put(getRequestParams().getRequestBody());
    }

    @Override
    public void onStartTask() {
        if (getOnLoadListener() != null) getOnLoadListener().onStart();
    }

    @Override
    protected void doCancelTask() {
        super.doCancelTask();
        // onCancel fires after the base cancel, even if no call had started.
        if (getOnLoadListener() != null) getOnLoadListener().onCancel();
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if (getOnLoadListener() != null)
            getOnLoadListener().onSuccess(response, response.getResult());
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        // If the exception has no message, the listener receives null.
        if (getOnLoadListener() != null) getOnLoadListener().onError(errorCode, e.getMessage());
    }
}
