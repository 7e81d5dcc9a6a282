/*
 * Builds an HTTP DELETE from the task's URL, headers and parameters. It forwards start, success,
 * error and cancel to the listener from getOnLoadListener, skipping each call when no listener is
 * set.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;

import okhttp3.Request;

/**
 * okhttp DELETE请求
 *
 *
 */
@Deprecated
public class OkDelete extends OkHttpTask {
    /**
     * Private, so instances come only from create.
     */
    private OkDelete(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkDelete create(Lifecycle lifecycle, String url) {
        OkDelete okDelete = new OkDelete(lifecycle, url);
        return okDelete;
    }

    @Override
    public Request.Builder createRequestBuilder() {
        Request.Builder builder = new Request.Builder()
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .delete();

        // Parameters go into the URL through getFullUrl rather than into a request body, with the
        // isUrlEncoder flag passed along.
        builder.url(HttpUtils.getFullUrl(getUrl(), getRequestParams().getParams(), getRequestParams().isUrlEncoder()));

        return builder;
    }

    @Override
    public void onStartTask() {
        if (getOnLoadListener() != null) {
            getOnLoadListener().onStart();
        }
    }

    @Override
    protected void doCancelTask() {
        // The base hook runs first, then the listener hears onCancel.
        super.doCancelTask();

        if (getOnLoadListener() != null) {
            getOnLoadListener().onCancel();
        }
    }

    @Override
    public void onSuccessTask(HttpResponse response) {
        if (getOnLoadListener() != null) {
            // The listener gets both the response and its result string.
            getOnLoadListener().onSuccess(response, response.getResult());
        }
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        if (getOnLoadListener() != null) {
            // Only the exception message reaches the listener, not the exception itself.
            getOnLoadListener().onError(errorCode, e.getMessage());
        }
    }
}
