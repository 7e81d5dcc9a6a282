/*
 * Keeps process-wide HTTP settings in one singleton and offers extension functions that start a
 * request by creating a param object for an HTTP method. Setters store callbacks (param assembly,
 * request-body hook, error handler) and return the object so calls can be chained, and matching
 * getters expose them to the request code. One OkHttpClient is built lazily on the first
 * getOkHttpClient call, unless one was supplied with setOkHttpClient. Settings that feed that
 * build (debug flag, default client config) take effect only if set before the first call. The
 * cache manager comes from setCacheFile or set_cacheManager, and cleanCache empties its directory.
 */
package com.dorvilin.base.rxhttp

import com.dorvilin.base.rxhttp.cache.CacheConfig
import com.dorvilin.base.rxhttp.cache.CacheManager
import com.dorvilin.base.rxhttp.logging.LoggingInterceptor
import com.dorvilin.base.rxhttp.param.IParam
import com.dorvilin.base.rxhttp.param.Method
import com.dorvilin.base.rxhttp.param.RxDownloadParam
import com.dorvilin.base.rxhttp.param.RxNobodyParam
import com.dorvilin.base.rxhttp.param.RxPostParam
import com.dorvilin.base.rxhttp.ssl.SSLSocketFactoryImpl
import com.dorvilin.base.rxhttp.ssl.X509TrustManagerImpl
import com.dorvilin.base.rxhttp.utils.CallCancelFactory
import com.dorvilin.base.utils.FileUtils
import java.util.concurrent.TimeUnit
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

object RxHttp {

    /**
     * Applied to each request's params as a receiver lambda; null means no shared setup.
     */
    private var _paramAssembly: (IParam<*>.() -> Unit)? = null
    private var _error: ((Throwable) -> Unit)? = null
    private var _debug = false
    /**
     * Receives the param object and a string map, for rules that must hold on every request body.
     */
    private var _requestBodyHook: ((IParam<*>, Map<String, String>) -> Unit)? = null
    private var _okHttpClient: OkHttpClient? = null
    private var _defalutClientConfig: ((OkHttpClient.Builder) -> Unit)? = null
    private var _cacheManager: CacheManager? = null

    /**
     * 设置是否打印日志；true 打印，false 不打印
     * @param debug 默认false
     */
    fun setDebug(debug: Boolean): RxHttp {
        _debug = debug
        return this
    }

    /**
     * 是否需要打印log
     */
    fun isDebug() = _debug

    /**
     * 设置网络请求拦截器；统一对网络请求参数设置
     */
    fun setParamAssembly(params: IParam<*>.() -> Unit): RxHttp {
        _paramAssembly = params
        return this
    }

    /**
     * 获取网络请求拦截器
     */
    val paramAssembly: (IParam<*>.() -> Unit)?
        get() = _paramAssembly

    /**
     * 补全请求地址，不以http开头时添加https://前缀
     * @param url 请求地址
     */
    fun getHttpUrl(url: String): String {
        val httpUrl = if (!url.isEmpty() && url.lowercase().startsWith("http")) url else "https://$url"
        return httpUrl
    }

    /**
     * 设置请求处理器，硬性参数设置
     * @param _hook 处理函数
     */
    fun setRequestBodyHook(_hook: ((IParam<*>, Map<String, String>) -> Unit)?): RxHttp {
        _requestBodyHook = _hook
        return this
    }

    /**
     * 获取请求处理器
     */
    val requestBodyHook: ((IParam<*>, Map<String, String>) -> Unit)?
        get() = _requestBodyHook

    /**
     * 设置定义默认的OkHttpClient.Builder()，可以传入函数修改相关参数
     *
     * 可以动态修改默认的OkHttpClient.Builder()配置，比如拦截器、代理等
     *
     * ex：
     * RxHttp.setDefaultClientConfig {
     *      it.cookieJar(CookieManager())
     *      it.addInterceptor(AuthInterceptor())
     * }
     *
     */
    fun setDefaultClientConfig(config: (OkHttpClient.Builder) -> Unit): RxHttp {
        _defalutClientConfig = config
        return this
    }

    /**
     * Read only while building the default client, so a later setDefaultClientConfig does not
     * change an already built client.
     */
    private fun getDefaultClientConfig(): ((OkHttpClient.Builder) -> Unit)? {
        return _defalutClientConfig
    }

    /**
     * 设置OkHttpClient，若不设置，默认使用 getDefaultOkHttpClientBuilder() 构建
     */
    @Synchronized
    fun setOkHttpClient(client: OkHttpClient): RxHttp {
        // Replaces any cached client, including one built lazily; both this and getOkHttpClient
        // lock the same object.
        this._okHttpClient = client
        return this
    }

    /**
     * 使用X509TrustManagerImpl构造默认的OkHttpClient.Builder
     */
    private fun getDefaultOkHttpClientBuilder(): OkHttpClient.Builder {
        // The same trust manager instance goes to both the socket factory and OkHttp, so
        // certificate checks use one implementation.
        val x509TrustManager = X509TrustManagerImpl()
        val SSLSocketFactory = SSLSocketFactoryImpl(x509TrustManager)
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .sslSocketFactory(SSLSocketFactory, x509TrustManager)
            .hostnameVerifier(HostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            })
        // log相关
        if (this.isDebug()) {
            builder.addInterceptor(LoggingInterceptor(tag = "RxHttp"))
        }
        // 自定义
        getDefaultClientConfig()?.invoke(builder)
        return builder
    }

    /**
     * 使用获取默认的OkHttpClient
     */
    @JvmStatic
    @Synchronized
    fun getOkHttpClient(): OkHttpClient {
        // Lazy initialisation under @Synchronized, so concurrent first callers build only one
        // client.
        if (_okHttpClient == null) {
            this._okHttpClient = getDefaultOkHttpClientBuilder().build()
        }
        return this._okHttpClient!!
    }

    /**
     * 获取缓存管理器
     */
    fun get_cacheManager(): CacheManager? {
        return _cacheManager
    }

    /**
     * 设置缓存管理器
     */
    fun set_cacheManager(manager: CacheManager?) {
        _cacheManager = manager
    }

    /**
     * 设置错误信息接口
     */
    fun setErrorHandler(error: ((Throwable) -> Unit)): RxHttp {
        _error = error
        return this
    }

    /**
     * 获取错误信息接口
     */
    val errorHandler: ((Throwable) -> Unit)?
        get() = _error

    /**
     * 设置缓存目录及大小
     */
    fun setCacheFile(config: CacheConfig): RxHttp {
        // Replaces any previous manager; the old one's directory is left untouched.
        _cacheManager = CacheManager(config.file, config.maxSize)
        return this
    }

    /**
     * 清除缓存数据
     */
    suspend fun cleanCache() {
        // File deletion is moved to the IO dispatcher so callers on the main thread do not block.
        withContext(Dispatchers.IO) {
            _cacheManager?.cacheFile?.let {
                // Does nothing when no manager is set, or when its file is missing or is not a
                // directory; the manager itself stays set.
                if (it.exists() && it.isDirectory) {
                    FileUtils.deleteAllFile(it)
                }
            }
        }
    }

    const val IGNORE_LOG = "RXHTTP_IGNORE_LOG"
}

/**
 * 取消请求，传入的tag值必须
 */
fun RxHttp.cancelUrl(tag: String) {
    CallCancelFactory.cancelCall(tag)
}

/**
 * 取消全部请求
 */
fun RxHttp.cancelAll() {
    CallCancelFactory.cancelAll()
}

/**
 * Methods that can carry a body (POST, PUT, PATCH, DELETE) use RxPostParam, while GET and HEAD use
 * RxNobodyParam.
 */
fun RxHttp.post(url: String): RxPostParam {
    return RxPostParam(url, Method.POST)
}

fun RxHttp.head(url: String): RxNobodyParam {
    return RxNobodyParam(url, Method.HEAD)
}

fun RxHttp.get(url: String): RxNobodyParam {
    return RxNobodyParam(url, Method.GET)
}

fun RxHttp.put(url: String): RxPostParam {
    return RxPostParam(url, Method.PUT)
}

fun RxHttp.patch(url: String): RxPostParam {
    return RxPostParam(url, Method.PATCH)
}

fun RxHttp.delete(url: String): RxPostParam {
    return RxPostParam(url, Method.DELETE)
}

/**
 * 下载请求，以url作为tag
 */
fun RxHttp.download(url: String): RxDownloadParam {
    val param = RxDownloadParam(url, Method.GET)
    // The url itself becomes the request's tag, so that same string is the tag value to pass to
    // cancelUrl.
    param.tag(url)
    return param
}
