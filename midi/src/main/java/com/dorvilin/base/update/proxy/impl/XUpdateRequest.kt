/*
 * Runs one app-update check for a fragment or activity and reports each stage to an
 * IUpdateListener on the main thread. start() refuses to run while XUpdate.downloading is set.
 * Otherwise it registers this object as a lifecycle observer and launches an IO coroutine that
 * runs the listener's before hook, checks connectivity, fetches version data through
 * XUpdate.httpRequest and lets XUpdate.updateChecker choose between findNewVersion and
 * noNewVersion. The listener and the running job are the shared state, and ON_DESTROY, destroy()
 * and cancel() clear or cancel them.
 */
package com.dorvilin.base.update.proxy.impl

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvilin.BaseApp
import com.dorvilin.base.ext.getApplicationScope
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.entity.XUpdateException
import com.dorvilin.base.update.proxy.IUpdateListener
import com.dorvilin.base.update.proxy.IUpdateRequest
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.NetUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class XUpdateRequest : IUpdateRequest, LifecycleEventObserver {

    /**
     * Read afresh at each callback, so clearing it stops the later stages of a check that is still
     * running from reaching the listener.
     */
    private var _updateListener: IUpdateListener? = null
    /**
     * Holds only the most recently launched check; start() replaces it without cancelling an
     * earlier one.
     */
    private var _requestJob: Job? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Only ON_DESTROY is handled: the listener is dropped and the check cancelled when the
        // owner goes away.
        if (event == Lifecycle.Event.ON_DESTROY){
            XUpdate.log.i("移除XUpdateRequestObserver！")
            destroy()
        }
    }

    override fun start(fragment: Fragment) {
        // While a download runs, no check starts: a listener that is already set gets
        // isDownloading(), and nothing is registered or launched.
        if (XUpdate.downloading){
            getUpdateListener()?.isDownloading()
            XUpdate.log.e("update()---正在下载中...")
            return
        }
        XUpdate.init(fragment.context)
        fragment.lifecycle.addObserver(this)
        // Uses the application scope, so only the lifecycle observer or cancel() stops it; if the
        // fragment has no context, the chain yields null and no check runs.
        _requestJob = fragment.context?.getApplicationScope()?.launch(Dispatchers.IO){
            try {
                doCheckUpdateBefore()
                if (doCheckNetwork()) doCheckUpdate()
            }catch (e: Exception){
                // Any failure outside doCheckUpdate() is reported with code -9999. A job cancelled
                // before doCheckUpdate() also lands here, so a listener still set gets -9999.
                doCheckUpdateError(XUpdateException(e, -9999))
            }
        }
    }

    override fun start(activity: AppCompatActivity) {
        if (XUpdate.downloading){
            getUpdateListener()?.isDownloading()
            XUpdate.log.e("update()---正在下载中...")
            return
        }
        // Same flow as start(fragment), but the activity always supplies an application, so the
        // job is always launched.
        XUpdate.init(activity)
        activity.lifecycle.addObserver(this)
        _requestJob = activity.application.getApplicationScope().launch(Dispatchers.IO){
            try {
                doCheckUpdateBefore()
                if (doCheckNetwork()) doCheckUpdate()
            }catch (e: Exception){
                doCheckUpdateError(XUpdateException(e, -9999))
            }
        }
    }

    /**
     * Returns this so the call can be chained before start().
     */
    override fun setUpdateListener(updateListener: IUpdateListener):IUpdateRequest{
        _updateListener = updateListener
        return this
    }

    override fun getUpdateListener(): IUpdateListener? = _updateListener

    private fun cancelJob(){
        try {
            _requestJob?.cancel()
            _requestJob = null
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * 销毁，防止内存泄露
     */
    override fun destroy() {
        // The listener is cleared before cancelling, so the cancellation handler's after hook
        // finds no listener and is skipped.
        _updateListener = null
        cancelJob()
        XUpdate.log.i("XUpdateRequest.destroy()！")
    }

    /**
     * -------------------------------------------
     *                相关控制方法
     * -------------------------------------------
     */

    override fun cancel(){
        cancelJob()
        // Resets the shared download flag so a later start() is no longer blocked; the listener
        // stays set.
        XUpdate.downloading = false
        XUpdate.log.i("cancel()---取消下载...")
    }

    override fun download(versionEntity: VersionEntity){
        XUpdate.log.i("download()---开始下载...")
        startDownload(versionEntity)
    }

    
    override fun startDownload(versionEntity: VersionEntity) {
        // Delegates to the configured XUpdate.updateDownloader; download() only adds a log line
        // before this call.
        XUpdate.updateDownloader.startDownload(versionEntity)
    }


    /**
     * -------------------------------------------
     *                内部相关方法
     * -------------------------------------------
     */

    private fun doCheckNetwork():Boolean{
        // When offline, reports code -1000 and returns false so doCheckUpdate() is skipped; the
        // before hook has already run, and the after hook never does.
        return if (!NetUtils.isNetConnected()){
            doCheckUpdateError(XUpdateException(null, -1000))
            XUpdate.log.i("doCheckNetwork()---网络断开！")
            false
        }else{
            XUpdate.log.i("doCheckNetwork()---网络连接！")
            true
        }
    }

    private suspend fun doCheckUpdate(){
        try {
            val httpRequest = XUpdate.httpRequest
            val checker = XUpdate.updateChecker
            val config = XUpdate.updateConfig
            XUpdate.log.i("sendRequest()---开始请求版本数据！")
            val kotlinVersionEntity = httpRequest.sendRequest()
            //版本数据请求失败
            if (kotlinVersionEntity == null){
                XUpdate.log.i("sendRequest()---版本数据请求失败，${kotlinVersionEntity}")
                doCheckUpdateAfter()
                return
            }
            XUpdate.log.i("sendRequest()---版本数据请求成功，${GsonUtils.toJson(kotlinVersionEntity)}")
            //[通知栏icon]
            if (config.showNotification() && config.setNotificationSmallIconRes() > 0){
                XUpdate.setSmallIcon(config.setNotificationSmallIconRes())
                XUpdate.log.i("setSmallIcon()---设置通知图标")
            }

            //[检测版本]
            if (checker.doCheckVersionEntity(kotlinVersionEntity)){
                XUpdate.log.i("doCheckVersionEntity()---发现新版本")
                //检测是否有新版本
                //有值，有新版本
                withContext(Dispatchers.Main){
                    _updateListener?.findNewVersion(this@XUpdateRequest, kotlinVersionEntity)
                }
            }else {
                XUpdate.log.i("doCheckVersionEntity()---未检测到新版本")
                //无新版本，提示用户当前是最新版本或其他操作...
                withContext(Dispatchers.Main){
                    _updateListener?.noNewVersion()
                }
            }
            // Reached after either branch, so each check that gets this far ends with the after
            // hook.
            doCheckUpdateAfter()
        }catch (e: CancellationException){
            // cancel() from the listener (e.g. inside findNewVersion) ends the check, not as an error.
            withContext(NonCancellable){ doCheckUpdateAfter() }
        }catch (e: Exception){
            // Other failures, including exceptions thrown by listener callbacks, report -9999 and
            // skip the after hook.
            doCheckUpdateError(XUpdateException(e, -9999))
        }
    }

    private suspend fun doCheckUpdateBefore(){
        // The IO coroutine suspends until the listener's hook returns on Main.
        withContext(Dispatchers.Main){
            _updateListener?.let {
                it.doCheckUpdateBefore()
                XUpdate.log.i("doCheckUpdateBefore()---开始检查新版本！")
            }
        }
    }

    private suspend fun doCheckUpdateAfter(){
        withContext(Dispatchers.Main){
            _updateListener?.let {
                it.doCheckUpdateAfter()
                XUpdate.log.i("doCheckUpdateAfter()---结束检查新版本！")
            }
        }
    }

    private fun doCheckUpdateError(exception: XUpdateException){
        getUpdateListener()?.let {
            // Posting lets non-suspending callers such as doCheckNetwork() use this; the listener
            // captured here is still called even if destroy() runs before the post executes.
            BaseApp.handler().post {
                it.doCheckUpdateException(exception)
                XUpdate.log.e("doCheckUpdateError()---${exception}！")
            }
        }
    }

}
