/*
 * Blocking counterpart of the asynchronous base class. It has the same lazy parameter setup,
 * timeout handling and call execution, but start() runs doInBackground on the calling thread and
 * returns the response directly. A successful result is saved through HttpCacheManager. On
 * failure, a non-empty cached result for this task is returned through fromCache; otherwise the
 * failed response is returned as it is.
 */
package com.dorvilin.base.net.request;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpUtils;
import com.dorvilin.base.net.cache.HttpCacheManager;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 阻塞请求处理基类
 */
@Deprecated
public abstract class OkSyncHttpTask extends AbstractSyncHttpTask {

    /**
     * Created on first access by checkRequestParams, or replaced by setReqeust or
     * setReqeustParams. It feeds both the request builder and getCacheKey.
     */
    protected HttpRequestParams mRequestParams;
    /**
     * Timeout in seconds. The value 10 keeps the shared client, and any other value builds a
     * derived client.
     */
    protected long timeOut = 10L;

    /**
     * Holds the call created in doInBackground; doCancelTask cancels it if it has not been
     * cancelled already.
     */
    protected Call mCall;

    public OkSyncHttpTask(String url) {
        super(url);
    }

    /**
     * Only fills a null field, first from the default request factory and then from an empty
     * HttpRequestParams, so parameters already put are kept.
     */
    private OkSyncHttpTask checkRequestParams() {
        if (mRequestParams == null) {
            if (HttpConfig.get().getDefultRequestFactroy() != null) {
                mRequestParams = HttpConfig.get()
                    .getDefultRequestFactroy()
                    .createRequest()
                    .getHttpRequestParams();
            }
            if (mRequestParams == null) {
                mRequestParams = new HttpRequestParams();
            }
        }
        return this;
    }

    /**
     * 创建网络请求Request.Builder
     */
    public abstract Request.Builder createRequestBuilder();

    public OkSyncHttpTask setTimeOut(int timeOut) {
        doSetTimeOut(timeOut);
        return this;
    }

    protected void doSetTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    protected HttpResponse doInBackground() {
        try {
            Request.Builder builder = createRequestBuilder();
            // A null builder gives nullResponse rather than an exception.
            if (builder == null) return HttpResponse.nullResponse();
            // For example, a timeout of 15 derives a client with 15-second read, write and connect
            // timeouts and with retry on connection failure turned on.
            if (timeOut == 10L) {
                mCall = HttpConfig.get().client().newCall(builder.build());
            } else {
                mCall = HttpConfig.get()
                    .client()
                    .newBuilder()
                    .readTimeout(timeOut, TimeUnit.SECONDS)
                    .writeTimeout(timeOut, TimeUnit.SECONDS)
                    .connectTimeout(timeOut, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .build()
                    .newCall(builder.build());
            }
            // Runs synchronously; start() calls this on the caller's thread.
            return HttpResponse.response(mCall.execute());
        } catch (Exception e) {
            HttpUtils.eLog(e);
            // A timeout, or an InterruptedIOException with message "timeout" in any case, gives a
            // timeout response. Any other exception gives unkown.
            if (e instanceof SocketTimeoutException) {
                return HttpResponse.timeOut(e);
            } else if (e instanceof InterruptedIOException
                && e.getMessage() != null
                && "timeout".equals(e.getMessage().toLowerCase())) {
                return HttpResponse.timeOut(e);
            }
            return HttpResponse.unkown(e);
        }
    }

    @Override
    protected void doCancelTask() {
        super.doCancelTask();
        // Cancel is skipped when there is no call or it is already cancelled. Any exception from
        // cancel is printed and swallowed.
        if (mCall != null && !mCall.isCanceled()) {
            try {
                mCall.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置請求類
     */
    public OkSyncHttpTask setReqeust(IBaseRequest mRequest) {
        // A non-null request replaces the current parameters and discards values put earlier.
        if (mRequest != null) this.mRequestParams = mRequest.getHttpRequestParams();
        return this;
    }

    public OkSyncHttpTask setReqeustParams(HttpRequestParams requestParams) {
        // Null leaves the current parameters in place.
        if (requestParams != null) this.mRequestParams = requestParams;
        return this;
    }

    /**
     * 添加參數 putParams
     *
     * @param name 參數名稱
     * @param value 參數值
     */
    public OkSyncHttpTask putParams(String name, int value) {
        checkRequestParams();
        mRequestParams.putParams(name, value);
        return this;
    }

    /**
     * 添加參數 putParams
     *
     * @param name 參數名稱
     * @param value 参数
     * @param map 是否添加参数
     */
    public OkSyncHttpTask putParams(String name, int value, boolean map) {
        checkRequestParams();
        // When map is false, nothing is added, but the parameter object is still created.
        if (map) mRequestParams.putParams(name, value);
        return this;
    }

    /**
     * 添加參數 putParams
     *
     * @param name 參數名稱
     * @param value 參數值
     */
    public OkSyncHttpTask putParams(String name, double value) {
        checkRequestParams();
        mRequestParams.putParams(name, value);
        return this;
    }

    /**
     * 添加參數 putParams
     *
     * @param name 參數名稱
     * @param value 參數值
     */
    public OkSyncHttpTask putParams(String name, boolean value) {
        checkRequestParams();
        mRequestParams.putParams(name, value);
        return this;
    }

    /**
     * 添加參數 putParams
     *
     * @param name 參數名稱
     * @param value 参数
     */
    public OkSyncHttpTask putParams(String name, long value) {
        checkRequestParams();
        mRequestParams.putParams(name, value);
        return this;
    }

    /**
     * 添加字符串參數 putParams
     *
     * @param name 參數名稱
     * @param value 參數值
     */
    public OkSyncHttpTask putParams(String name, String value) {
        checkRequestParams();
        // A null string value is ignored silently.
        if (value != null) {
            mRequestParams.putParams(name, value);
        }
        return this;
    }

    /**
     * 添加文件参数
     *
     * @param param 参数名称
     * @param value 上传File
     */
    public OkSyncHttpTask putFile(String param, File value) {
        checkRequestParams();
        mRequestParams.putFile(param, value);
        return this;
    }

    /**
     * 添加文件参数
     *
     * @param param 参数名称
     * @param value 上传File
     */
    public OkSyncHttpTask putFile(String param, File value, String mimeType) {
        checkRequestParams();
        mRequestParams.putFile(param, value, mimeType);
        return this;
    }

    /**
     * 添加多个文件参数
     *
     * @param param 参数名称
     * @param files 上传File
     */
    public OkSyncHttpTask putFiles(String param, List<File> files) {
        checkRequestParams();
        mRequestParams.putFiles(param, files);
        return this;
    }

    /**
     * 添加Header
     */
    public OkSyncHttpTask putHeader(String param, int value) {
        checkRequestParams();
        mRequestParams.putHeader(param, value);
        return this;
    }

    /**
     * 添加Header
     */
    public OkSyncHttpTask putHeader(String param, double value) {
        checkRequestParams();
        mRequestParams.putHeader(param, value);
        return this;
    }

    /**
     * 添加Header
     */
    public OkSyncHttpTask putHeader(String param, String value) {
        checkRequestParams();
        mRequestParams.putHeader(param, value);
        return this;
    }

    public OkSyncHttpTask setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public String getCacheKey() {
        // The hash covers the cacheKey text plus the parameter JSON, so the same key with
        // different parameters gives different hashes. A null cacheKey adds the text "null".
        return MD5.getMD5(cacheKey + HttpUtils.toJson(getRequestParams()));
    }

    public OkSyncHttpTask setCacheManager(IHttpCacheManager httpCacheManager) {
        this.mHttpCacheManager = httpCacheManager;
        return this;
    }

    public String getCacheUrl() {
        // The bare URL without the query string.
        return url;
    }

    public IHttpCacheManager getHttpCacheManager() {
        return mHttpCacheManager;
    }

    public HttpRequestParams getRequestParams() {
        // Never returns null, because checkRequestParams runs first.
        checkRequestParams();
        return mRequestParams;
    }

    public HttpResponse start() {
        HttpResponse response = doInBackground();
        // Only a non-null response that reports success is cached; its result text is saved before
        // it is returned.
        if (response != null && response.isSuccess()) {
            HttpCacheManager.saveCache(this, response.getResult());
            return response;
        } else {
            // On a null or failed response, a cached result is looked up for this task.
            String result = HttpCacheManager.readCache(this);
            if (StringUtils.isNotEmpty(result)) {
                // fromCache combines the failed response with the cached text. An empty or null
                // cache result falls through and returns the original response.
                return HttpResponse.fromCache(response, result);
            }
            return response;
        }
    }
}
