/*
 * Builds an HTTP GET from the task's URL, headers and parameters. It forwards start, success,
 * error and cancel to the listener from getOnLoadListener, skipping each call when none is set.
 */
package com.dorvilin.base.net.request;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;

import okhttp3.Request;

/**
 * okhttp get请求
 *
 *
 */
@Deprecated
public class OkGet extends OkHttpTask {

    /**
     * Private; instances are made only through create.
     */
    private OkGet(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    public static OkGet create(Lifecycle lifecycle, String url) {
        OkGet okGet = new OkGet(lifecycle, url);
        return okGet;
    }

    @Override
    public Request.Builder createRequestBuilder() {
        Request.Builder builder = new Request.Builder()
                .tag(getUrl())
                .headers(getRequestParams().getHeaders())
                .get();

        // Parameters are appended to the URL by getFullUrl along with the isUrlEncoder flag, since
        // the GET is built with no body.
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
            // The listener receives both the full response and its result string.
            getOnLoadListener().onSuccess(response, response.getResult());
        }
    }

    @Override
    public void onErrorTask(int errorCode, Exception e) {
        if (getOnLoadListener() != null) {
            // Only the exception message is forwarded, not the exception object.
            getOnLoadListener().onError(errorCode, e.getMessage());
        }
    }

}
