/*
 * Keeps process-wide update settings in one singleton: the application context, the notification
 * small icon, the debug flag, and pluggable HTTP, checker, config, downloader, installer and
 * install-controller implementations. Callers chain the setters, then call request() to create the
 * current update request, which updateRequest returns and clearRequest destroys and drops. The
 * HTTP request and the checker are write-once: the first value set, or the default that their
 * getter installs, stays. The other collaborators start as defaults, and each setter call replaces
 * them. request() needs the HTTP request and checker to be present, and context needs init to have
 * run first.
 */
package com.dorvilin.base.update

import android.content.Context
import com.dorvilin.base.update.proxy.IHttpRequest
import com.dorvilin.base.update.proxy.IUpdateChecker
import com.dorvilin.base.update.proxy.IUpdateConfig
import com.dorvilin.base.update.proxy.IUpdateDownloader
import com.dorvilin.base.update.proxy.IUpdateInstallController
import com.dorvilin.base.update.proxy.IUpdateInstaller
import com.dorvilin.base.update.proxy.IUpdateRequest
import com.dorvilin.base.update.proxy.impl.AbsHttpRequest
import com.dorvilin.base.update.proxy.impl.DefaultUpdateChecker
import com.dorvilin.base.update.proxy.impl.DefaultUpdateConfig
import com.dorvilin.base.update.proxy.impl.DefaultUpdateController
import com.dorvilin.base.update.proxy.impl.DefaultUpdateDownloader
import com.dorvilin.base.update.proxy.impl.DefaultUpdateInstaller
import com.dorvilin.base.update.proxy.impl.XUpdateRequest

object XUpdate{
    var downloading = false

    private lateinit var _context: Context
    private var _smallIcon: Int = 0
    private var _debug = false

    private lateinit var _httpRequest: IHttpRequest
    private lateinit var _updateChecker: IUpdateChecker
    private var _updateConfig: IUpdateConfig = DefaultUpdateConfig()
    private var _updateDownloader: IUpdateDownloader = DefaultUpdateDownloader()
    private var _updateInstaller: IUpdateInstaller = DefaultUpdateInstaller()
    private var _updateInstallerController: IUpdateInstallController = DefaultUpdateController()

    private var _request: IUpdateRequest? = null
    /**
     * Built on first access, so it captures _debug at that moment; calling setDebug after the log
     * is first used does not change logging.
     */
    private val _log: XUpdateLog by lazy { XUpdateLog("XUpdate", _debug) }
    /**
     * Throws unless both the HTTP request and the checker exist, whether set explicitly or filled
     * in earlier by their getters.
     */
    fun check() {
        if (!isInitHttpRequest()) {
            throw RuntimeException("请先调用setHttpRequest方法！")
        }
        if (!isInitUpdateChecker()) {
            throw RuntimeException("请先调用setUpdateChecker方法！")
        }
    }

    fun init(context: Context?) {
        // Only the first non-null context is kept, and the application context is stored so the
        // singleton never holds an Activity.
        if(context != null && !this::_context.isInitialized){
            _context = context.applicationContext
        }
    }

    fun request(): IUpdateRequest{
        // Each call validates setup, then replaces the current request with a new XUpdateRequest.
        check()
        _request = XUpdateRequest()
        return _request!!
    }

    val updateRequest: IUpdateRequest?
        get() = _request

    fun clearRequest(){
        _request?.destroy()
        _request = null
    }

    val context: Context
        get() = _context

    fun getSmallIcon(): Int {
        return _smallIcon
    }

    val log: XUpdateLog
        get() = _log

    fun setDebug(debug: Boolean): XUpdate {
        _debug = debug
        return this
    }

    fun setSmallIcon(icon: Int): XUpdate {
        _smallIcon = icon
        return this
    }

    fun setHttpRequest(httpRequest: IHttpRequest): XUpdate {
        // Once a value exists, later calls are ignored, including after the getter has installed
        // its default.
        if (!isInitHttpRequest()) {
            _httpRequest = httpRequest
        }
        return this
    }

    private fun isInitHttpRequest(): Boolean {
        return this::_httpRequest.isInitialized
    }

    val httpRequest: IHttpRequest
        get() {
            // Falls back to AbsHttpRequest on the first read, which also lets check() pass from
            // then on.
            if (!isInitHttpRequest()) {
                setHttpRequest(AbsHttpRequest())
            }
            return _httpRequest
        }

    fun setUpdateChecker(updateChecker: IUpdateChecker): XUpdate {
        if (!isInitUpdateChecker()) {
            _updateChecker = updateChecker
        }
        return this
    }

    private fun isInitUpdateChecker(): Boolean {
        return this::_updateChecker.isInitialized
    }

    val updateChecker: IUpdateChecker
        get() {
            // Same write-once default pattern as httpRequest, using DefaultUpdateChecker.
            if (!isInitUpdateChecker()) {
                setUpdateChecker(DefaultUpdateChecker())
            }
            return _updateChecker
        }

    fun setUpdateConfig(updateConfig: IUpdateConfig): XUpdate {
        _updateConfig = updateConfig
        return this
    }

    val updateConfig: IUpdateConfig
        get() = _updateConfig

    fun setUpdateDownloader(updateLoader: IUpdateDownloader): XUpdate {
        _updateDownloader = updateLoader
        return this
    }

    val updateDownloader: IUpdateDownloader
        get() = _updateDownloader

    fun setUpdateInstaller(updateInstaller: IUpdateInstaller): XUpdate {
        _updateInstaller = updateInstaller
        return this
    }

    val updateInstaller: IUpdateInstaller
        get() = _updateInstaller

    val updateController: IUpdateInstallController
        get() = _updateInstallerController
}
