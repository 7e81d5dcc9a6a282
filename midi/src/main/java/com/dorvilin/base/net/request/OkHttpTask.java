/*
 * Base class for asynchronous OkHttp tasks. Callers chain putParams, putFile and putHeader calls,
 * which fill one lazily created HttpRequestParams; they can also set a listener and a timeout,
 * then call start() to register the task with HttpTaskManager. doInBackground asks the subclass's
 * createRequestBuilder for the method, URL and body, then runs the call on the shared client or on
 * a derived client when the timeout is not the default. The running Call is kept so that
 * doCancelTask can cancel it. The monitor hooks pass each request and each stamped response to
 * every registered HttpMonitorListener.
 */
package com.dorvilin.base.net.request;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.HttpConfig;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.HttpTaskManager;
import com.dorvilin.base.net.HttpUtils;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.net.listener.OnLoadListener;
import com.dorvilin.base.net.monitor.HttpMonitor;
import com.dorvilin.base.net.monitor.HttpMonitorListener;
import com.dorvilin.base.utils.MD5;

import java.io.File;
import java.io.InterruptedIOException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 异步请求处理基类
 */
@Deprecated
public abstract class OkHttpTask extends AbstractHttpTask {
    /**
     * Created on first access by checkRequestParams or replaced by setReqeust. The same instance
     * feeds the request builder, the monitors and the cache key.
     */
    protected HttpRequestParams mRequestParams;
    protected OnLoadListener mOnLoadListener;
    /**
     * Timeout in seconds. The value 10 means the shared client is used unchanged in
     * doInBackground.
     */
    protected long timeOut = 10;
    /**
     * Null until doInBackground creates the call, so a cancel before that point only runs the base
     * cancel.
     */
    protected Call mCall;

    public OkHttpTask(Lifecycle lifecycle, String url) {
        super(lifecycle, url);
    }

    /**
     * Fills mRequestParams only when it is null. It first asks the configured default request
     * factory and falls back to an empty HttpRequestParams when there is no factory or the factory
     * yields null. An existing instance is never replaced, so values put earlier are kept.
     */
    private OkHttpTask checkRequestParams() {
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

    @Override
    protected void doHttpMonitorRequest() {
        super.doHttpMonitorRequest();
        // Only the keys of the monitor map are called; the values are not read.
        ArrayMap<HttpMonitorListener, HttpMonitorListener> map = HttpMonitor.get().getMonitorMap();
        if (map != null) {
            for (Map.Entry<HttpMonitorListener, HttpMonitorListener> entry : map.entrySet()) {
                // Passes the task itself, so listeners can read its URL and parameters.
                entry.getKey().request(this);
            }
        }
    }

    @Override
    protected void doHttpMonitorResponse(HttpResponse response) {
        super.doHttpMonitorResponse(response);
        // Stamps the task id, URL and parameters onto the response before the monitors see it, so
        // a listener can match it to the earlier request callback.
        response.setTaskId(this.taskId);
        response.setUrl(this.url);
        response.setRequestParams(this.mRequestParams);
        ArrayMap<HttpMonitorListener, HttpMonitorListener> map = HttpMonitor.get().getMonitorMap();
        if (map != null) {
            for (Map.Entry<HttpMonitorListener, HttpMonitorListener> entry : map.entrySet()) {
                entry.getKey().response(response);
            }
        }
    }

    /**
     * 创建网络请求Request.Builder
     */
    public abstract Request.Builder createRequestBuilder();

    protected OnLoadListener getOnLoadListener() {
        return mOnLoadListener;
    }

    /**
     * Passing null clears the listener, and the subclass callbacks then do nothing.
     */
    public OkHttpTask setOnLoadListener(OnLoadListener mOnLoadListener) {
        this.mOnLoadListener = mOnLoadListener;
        return this;
    }

    /**
     * The int is widened to long seconds. Passing 10 behaves the same as never calling this
     * method.
     */
    public OkHttpTask setTimeOut(int timeOut) {
        doSetTimeOut(timeOut);
        return this;
    }

    public IHttpTask start() {
        HttpTaskManager.get().addTask(this);
        return this;
    }

    protected void doSetTimeOut(long timeOut) {
        this.timeOut = timeOut;
    }

    @Override
    protected HttpResponse doInBackground() {
        try {
            Request.Builder builder = createRequestBuilder();
            // A subclass that returns no builder gets nullResponse instead of an exception.
            if (builder == null) return HttpResponse.nullResponse();
            // For example, a timeout of 10 reuses HttpConfig's client as it is. A timeout of 30
            // derives a new client with 30-second read, write and connect timeouts and with retry
            // on connection failure turned on.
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
            // execute blocks the current thread until a response arrives or an exception is
            // thrown.
            return HttpResponse.response(mCall.execute());
        } catch (Exception e) {
            HttpUtils.eLog(e);
            // Socket timeouts, and an InterruptedIOException whose message is "timeout" in any case,
            // both map to a timeout response. Every other exception becomes unkown.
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
        // Skips the cancel when no call exists yet or the call is already cancelled. Any exception
        // from cancel is printed and swallowed.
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
    public OkHttpTask setReqeust(IBaseRequest mRequest) {
        // A null argument keeps the current parameters. A non-null one replaces them entirely,
        // which drops any values put before this call.
        if (mRequest != null) this.mRequestParams = mRequest.getHttpRequestParams();
        return this;
    }

    /**
     * 添加參數 putParams
     *
     * @param name 參數名稱
     * @param value 參數值
     */
    public OkHttpTask putParams(String name, int value) {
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
    public OkHttpTask putParams(String name, int value, boolean map) {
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
    public OkHttpTask putParams(String name, double value) {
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
    public OkHttpTask putParams(String name, boolean value) {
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
    public OkHttpTask putParams(String name, long value) {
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
    public OkHttpTask putParams(String name, String value) {
        checkRequestParams();
        // A null value is skipped without error; the other putParams overloads take primitives and
        // always add.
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
    public OkHttpTask putFile(String param, File value) {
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
    public OkHttpTask putFile(String param, File value, String mimeType) {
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
    public OkHttpTask putFiles(String param, List<File> files) {
        checkRequestParams();
        mRequestParams.putFiles(param, files);
        return this;
    }

    /**
     * 添加Header
     */
    public OkHttpTask putHeader(String param, int value) {
        checkRequestParams();
        mRequestParams.putHeader(param, value);
        return this;
    }

    /**
     * 添加Header
     */
    public OkHttpTask putHeader(String param, double value) {
        checkRequestParams();
        mRequestParams.putHeader(param, value);
        return this;
    }

    /**
     * 添加Header
     */
    public OkHttpTask putHeader(String param, String value) {
        checkRequestParams();
        mRequestParams.putHeader(param, value);
        return this;
    }

    public OkHttpTask setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public String getCacheKey() {
        // The key changes with every parameter. For example, cacheKey "user" with parameters
        // serialized as J hashes "user" + J. A null cacheKey contributes the text "null".
        return MD5.getMD5(cacheKey + HttpUtils.toJson(getRequestParams()));
    }

    public IHttpCacheManager getHttpCacheManager() {
        return mHttpCacheManager;
    }

    public OkHttpTask setCacheManager(IHttpCacheManager httpCacheManager) {
        this.mHttpCacheManager = httpCacheManager;
        return this;
    }

    public HttpRequestParams getRequestParams() {
        // Never returns null, because checkRequestParams fills the field first.
        checkRequestParams();
        return mRequestParams;
    }

    /**
     * Returns the bare URL without query parameters, so GET tasks with different parameters share
     * this value.
     */
    public String getCacheUrl() {
        return url;
    }
}
