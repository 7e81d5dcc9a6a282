/*
 * Holds process-wide HTTP settings in one eagerly created singleton: timeout, certificates,
 * hostname verifier, common params and headers, cache manager, request factory, blocker and a
 * builder hook. Most setters return this, so calls can be chained. clientBuilder() reads the
 * timeout, certificates, verifier and hook only on its first run and then caches the
 * OkHttpClient.Builder, so these must be set before the first clientBuilder() or client() call;
 * later changes do not reach that builder. Common params and headers are read by HttpRequestParams
 * each time a request body or headers are built, so they can be changed at any time.
 */
package com.dorvilin.base.net;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.dorvilin.base.net.cache.IHttpCacheManager;
import com.dorvilin.base.net.cache.NoneHttpCacheManager;
import com.dorvilin.base.net.listener.OnCreateOkHttpBuilderListener;
import com.dorvilin.base.net.monitor.HttpMonitor;
import com.dorvilin.base.net.monitor.HttpMonitorListener;
import com.dorvilin.base.net.request.DefultRequestFactroy;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

import okio.Buffer;

/**
 * 1.Http请求的默认配置 设置请求超时时间 cer证书
 * 2.设置默认的公共请求参数 header
 * 3.全局请求拦截器
 * 4.全局的请求监听器 {@link com.dorvilin.base.net.monitor}
 *
 * 此类已弃用
 */
@Deprecated
public class HttpConfig {

    /**
     * Created when the class loads, so get() needs no locking and never returns null.
     */
    private static HttpConfig sConfig = new HttpConfig();

    /**
     * In seconds; clientBuilder() applies it to the connect, write and read timeouts alike.
     */
    private long mTimeout = Constant.TIME_OUT;

    private OkHttpClient.Builder mOkHttpClientBuilder;

    /**
     * The collected streams are handed to HttpsCerManager only once, when the builder is first
     * made.
     */
    private List<InputStream> mCertificateList;

    private HostnameVerifier mHostnameVerifier;


    private boolean isDebug = false;

    /*默认的请求参数*/
    private List<Part> mCommonParams;

    /*默认的请求Head*/
    private ArrayMap<String, String> mHaders;

    private DefultRequestFactroy mDefultRequestFactroy;

    /*缓存默认 不缓存*/
    private IHttpCacheManager mCacheManager = NoneHttpCacheManager.create();

    /*默认的请求拦截器*/
    private GlobalHttpBlocker mGlobalHttpBlocker;

    private OnCreateOkHttpBuilderListener mOnCreateOkHttpBuilderListener;

    public static HttpConfig get() {
        return sConfig;
    }

    private HttpConfig() {
    }

    public void setGlobalHttpBlocker(GlobalHttpBlocker mGlobalHttpBlocker) {
        this.mGlobalHttpBlocker = mGlobalHttpBlocker;
    }

    public GlobalHttpBlocker getGlobalHttpBlocker() {
        return mGlobalHttpBlocker;
    }

    public HttpConfig setHttpCacheManager(IHttpCacheManager manager) {
        // A null manager is ignored, so the current manager stays; by default that is the
        // non-caching one.
        if (null != manager) {
            mCacheManager = manager;
        }
        return this;
    }

    public IHttpCacheManager getCacheManager() {
        return mCacheManager;
    }

    public void setOnCreateOkHttpBuilderListener(OnCreateOkHttpBuilderListener onCreateOkHttpBuilderListener) {
        this.mOnCreateOkHttpBuilderListener = onCreateOkHttpBuilderListener;
    }

    public HttpConfig removeMonitor(HttpMonitorListener listener) {
        HttpMonitor.get().removeListener(listener);
        return this;
    }

    /**
     * 增加网络请求监听器 请求前 请求后都会回调
     *
     * @param listener
     * @return
     */
    public HttpConfig addMonitor(HttpMonitorListener listener) {
        HttpMonitor.get().addListener(listener);
        return this;
    }

    /**
     * 设置公共的请求参数
     * 此参数每次都需要传递
     *
     * @param list
     * @return
     */
    public HttpConfig setCommonParams(List<Part> list) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list,
        // including addCommonParam, show up in every request; null clears the common params.
        mCommonParams = list;
        return this;
    }

    public HttpConfig addCommonParam(Part part) {
        if (null != part) {
            if (null == mCommonParams) {
                mCommonParams = new ArrayList<>();
            }
            mCommonParams.add(part);
        }
        return this;
    }

    public HttpConfig setCommonHeaders(Headers headers) {
        // Earlier common headers are cleared first; for a name that has several values, only the
        // one Headers.get returns is kept, and null leaves the map empty.
        if (null == mHaders) {
            mHaders = new ArrayMap<>();
        } else {
            mHaders.clear();
        }
        if (null != headers) {
            for (String key : headers.names()) {
                mHaders.put(key, headers.get(key));
            }
        }
        return this;
    }

    /**
     * 添加通用header
     *
     * @param key
     * @param value
     * @return
     */
    public HttpConfig addCommonHeader(String key, String value) {
        if (null == mHaders) {
            mHaders = new ArrayMap<>();
        }
        if (!TextUtils.isEmpty(key)) {
            // A null value is stored as an empty string; an empty key is dropped, though the map
            // is still created.
            mHaders.put(key, value == null ? "" : value);
        }
        return this;
    }

    public DefultRequestFactroy getDefultRequestFactroy() {
        return mDefultRequestFactroy;
    }

    /**
     * 请求工厂类 可以对返回来的HttpResponse 进行自己定义
     * @param mDefultRequestFactroy
     * @return
     */
    public HttpConfig setDefaultRequestFactroy(DefultRequestFactroy mDefultRequestFactroy) {
        this.mDefultRequestFactroy = mDefultRequestFactroy;
        return this;
    }

    /**
     * 错误码
     */
    public interface ErrorCode {
        /**
         * 本地超时
         */
        int TIME_OUT = -99999;

        int RESPONSE_IS_NULL = -99998;
        /**
         * 未知异常
         */
        int UNKNOW = -99997;
    }


    public HttpConfig addCommonHeader(String key) {
        addCommonHeader(key, "");
        return this;
    }

    /**
     * 设置网络请求超时时间
     *
     * @param timeout 超时时间  默认{@link Constant#TIME_OUT}
     * @return
     */

    public HttpConfig setCommonTimeOut(long timeout) {
        // Read only when the builder is first built, so calling this afterwards does not change an
        // existing builder.
        mTimeout = timeout;
        return this;
    }

    public HttpConfig setDebug(boolean flag) {
        isDebug = flag;
        return this;
    }


    public HttpConfig setCertificates(InputStream... streams) {
        if (null == mCertificateList) {
            mCertificateList = new ArrayList<>();
        }
        for (InputStream stream : streams) {
            if (null != stream) {
                mCertificateList.add(stream);
            }
        }
        return this;
    }

    /**
     * 添加 CER 证书
     *
     * @param cers
     * @return
     */
    public HttpConfig setCertificates(String... cers) {
        if (null == mCertificateList) {
            mCertificateList = new ArrayList<>();
        }
        for (String cer : cers) {
            if (!TextUtils.isEmpty(cer)) {
                // Each non-empty certificate text is wrapped as an in-memory stream of its UTF-8
                // bytes.
                mCertificateList.add(new Buffer().writeUtf8(cer).inputStream());
            }
        }
        return this;
    }

    public HttpConfig setHostnameVerifier(HostnameVerifier hostnameVerifier) {
        mHostnameVerifier = hostnameVerifier;
        return this;
    }

    /**
     * 构建一个builder
     *
     * @return okhttp3.OkHttpClient.Builder
     */
    public synchronized OkHttpClient.Builder clientBuilder() {
        // Built only once, under the lock; every later call returns the same builder, so changes a
        // caller makes to it are shared by all later clients.
        if (null == mOkHttpClientBuilder) {
            mOkHttpClientBuilder = new OkHttpClient.Builder();
            mOkHttpClientBuilder.connectTimeout(mTimeout, TimeUnit.SECONDS);
            mOkHttpClientBuilder.writeTimeout(mTimeout, TimeUnit.SECONDS);
            mOkHttpClientBuilder.readTimeout(mTimeout, TimeUnit.SECONDS);
            // 未配置证书时使用系统默认的证书校验
            if (null != mCertificateList && !mCertificateList.isEmpty()) {
                new HttpsCerManager(mOkHttpClientBuilder).setCertificates(mCertificateList);
            }
            if (null != mHostnameVerifier) {
                mOkHttpClientBuilder.hostnameVerifier(mHostnameVerifier);
            }
            if (null != mOnCreateOkHttpBuilderListener) {
                // The hook runs last, so it can override the timeouts and hostname verifier set
                // above.
                mOnCreateOkHttpBuilderListener.createHttpBuilder(mOkHttpClientBuilder);
            }
        }
        return mOkHttpClientBuilder;
    }


    public List<Part> getCommonParams() {
        return mCommonParams;
    }

    public Headers getCommonHeaders() {
        Headers.Builder builder = null;
        // Rebuilt from the map on each call; with no headers set it returns null rather than empty
        // Headers, so callers must check for null.
        if (null != mHaders && !mHaders.isEmpty()) {
            builder = new Headers.Builder();
            for (Map.Entry<String, String> entry : mHaders.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        return null == builder ? null : builder.build();
    }


    public boolean isDebug() {
        return isDebug;
    }

    /**
     * TIME_OUT is in seconds, because clientBuilder() pairs it with TimeUnit.SECONDS.
     */
    public interface Constant {
        String TAG = "OkHttpResult";

        /**
         * 网络默认的超时时间
         */
        long TIME_OUT = 10;
    }

    public OkHttpClient client() {
        // Each call builds a new OkHttpClient from the one shared builder, whose settings were
        // fixed when it was first used.
        return clientBuilder().build();
    }
}
