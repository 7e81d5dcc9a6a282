/*
 * Builds a request with the subclass's createRequestBuilder and executes it synchronously on the
 * calling thread, turning the result or the exception into an HttpResponse. cancelTask only
 * forwards to the doCancelTask hook, which does nothing here.
 */
package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;
import com.dorvilin.base.net.ISyncHttpTask;
import com.dorvilin.base.net.cache.IHttpCacheManager;

import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 抽象的同步的http请求任务
 *
 */
@Deprecated
public abstract class AbstractSyncHttpTask implements ISyncHttpTask {

    protected String url;
    protected String cacheKey = "";
    /**
     * Timeout in seconds; the value 10 means the shared client is used unchanged.
     */
    protected long timeOut = 10;
    protected IHttpCacheManager mHttpCacheManager;
    /**
     * Holds the most recent call created by doInBackground.
     */
    protected Call mCall;

    /**
     * 必要参数
     *
     * @param url 请求地址中包含了请求中的参数
     */
    public AbstractSyncHttpTask(String url) {
        this.url = url;
    }

    /**
     * 队列中获取到线程后执行任务
     *
     * @return
     */
    protected HttpResponse doInBackground() {
        Request.Builder builder = createRequestBuilder();
        if (builder != null) {
            Request request = builder.build();
            try {

                // 默认值10秒
                if (timeOut == 10) {
                    // At the default, the shared client from HttpConfig runs the call with its own
                    // settings.
                    mCall = HttpConfig.get().client().newCall(request);
                } else {
                    // Any other value, for example 30, derives a client from the shared one with
                    // read, write and connect timeouts all set to 30 seconds.
                    mCall = HttpConfig.get().client().newBuilder()
                            .readTimeout(timeOut, TimeUnit.SECONDS)
                            .writeTimeout(timeOut, TimeUnit.SECONDS)
                            .connectTimeout(timeOut, TimeUnit.SECONDS)
                            .build().newCall(request);
                }

                // execute blocks until the response arrives or an exception is thrown.
                return HttpResponse.response(mCall.execute());
            } catch (Exception e) {

                HttpUtils.eLog(e);

                // Reported as a timeout: a SocketTimeoutException, or an InterruptedIOException
                // whose message is "timeout" in any letter case. Everything else goes to unkown.
                if (e instanceof SocketTimeoutException || (e instanceof InterruptedIOException && null != e.getMessage() && "timeout".equals(e.getMessage().toLowerCase()))) {
                    return HttpResponse.timeOut(e);
                } else {
                    return HttpResponse.unkown(e);
                }
            }
        }

        // nullResponse 代表不应该出现的情况
        return HttpResponse.nullResponse();
    }

    /**
     * Returning null skips the network call, and doInBackground yields nullResponse.
     */
    public abstract Request.Builder createRequestBuilder();

    protected void doCancelTask() {

    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void cancelTask() {

        doCancelTask();
    }

}
