/*
 * Turns each stage of an update check, download and install into UI on a host activity. It shows a
 * loading indicator while checking, toasts on errors or when there is no newer version, an alert
 * offering the download, a horizontal progress dialog while downloading and an optional install
 * alert. The companion factories build a Config through a receiver lambda and bind it to an
 * activity, which is either passed in or taken from a fragment. One nullable progressDialog field
 * is shared by the downloading, progress, finish and error callbacks. Each finishing path
 * dismisses it and sets it back to null, so the next download builds a new dialog.
 */
package com.dorvilin.base.update.ui

import android.app.ProgressDialog
import android.content.DialogInterface
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.fragment.FragmentFrame
import com.dorvilin.base.update.XUpdate
import com.dorvilin.base.update.entity.DownloadEntity
import com.dorvilin.base.update.entity.VersionEntity
import com.dorvilin.base.update.entity.XUpdateException
import com.dorvilin.base.update.proxy.IUpdateInstallController
import com.dorvilin.base.update.proxy.IUpdateVersionController
import com.dorvilin.base.update.proxy.impl.DefaultUpdateListener
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.dialog.DialogAlert

/**
 * The constructor is private, so instances come only from the two Config factory functions in the
 * companion object.
 */
class LeadUpdateListener private constructor(
        val activity: ActivityFrame,
        val leadConfig: Config)
    : DefaultUpdateListener() {

    /**
     * Stays null until the first download shows it, and is reset to null on completion, on a
     * download error or when the close button is pressed.
     */
    private var progressDialog: ProgressDialog? = null

    companion object {

        /**
         * Uses fragment.activity() as the host, so the loading indicator and all dialogs attach to
         * the fragment's activity rather than the fragment.
         */
        fun Config(fragment: FragmentFrame, apply: Config.() -> Unit): LeadUpdateListener {
            val config = Config().apply(apply)
            val frame = fragment.activity()
            return LeadUpdateListener(frame, config)
        }

        fun Config(activity: ActivityFrame, apply: Config.() -> Unit): LeadUpdateListener {
            val config = Config().apply(apply)
            return LeadUpdateListener(activity, config)
        }
    }

    /**
     * Each listener gets its own Config from its factory, but findNewVersion overwrites
     * showInstallDialog and downloadDialogConfirmText for forced updates, and those changes stay
     * for any later check made by the same listener.
     */
    class Config(
            /**
             * 是否显示检查时的loading，默认显示
             */
            var showCheckLoading: Boolean = true,

            /**
             * 是否显示下载时的进度条，默认显示
             */
            var showDownloadLoading: Boolean = true,

            /**
             * 是否显示弹出新版本的dialog提示语句，默认显示
             */
            var showNewVersionDialog: Boolean = true,

            /**
             * 是否显示下载完毕后，弹出安装的dialog提示语句，默认不显示
             */
            var showInstallDialog: Boolean = false,

            // 网络连接失败
            var noNetworkTip: String = "网络连接失败",
            // 请求失败
            var unKnownErrorTip: String = "请求失败",
            // 当前已经是最新版本
            var noNewVersionTip: String = "当前已经是最新版本了",
            // 默认更新日志
            var defaultUpdateLog: String = "",

            // 更新的标题
            var newVersionDialogTitle: String = "更新提示",
            // 取消提示
            var newVersionDialogCancelText: String = "取消",
            // 确定提示
            var newVersionDialogConfirmText: String = "去更新",

            // 安装的标题
            var newVersionInstallDialogTitle: String = "更新提示",
            // 安装取消提示
            var newVersionInstallDialogCancelText: String = "取消",
            // 安装确定提示
            var newVersionInstallDialogConfirmText: String = "去安装",

            // 下载的标题
            var downloadDialogTitle: String = "正在下载中...",
            // 下载的确定提示，为空不显示
            var downloadDialogConfirmText: String = "关闭",
            // 下载失败提示
            var downloadErrorTip: String = "下载错误"
    )


    /**
     ***********************   检查版本时   ******************************
     */
    override fun doCheckUpdateBefore() {
        /**
         * The loading shown here is closed either in doCheckUpdateAfter or in
         * doCheckUpdateException, and both use the same flag.
         */
        if (leadConfig.showCheckLoading) {
            activity.showLoading(false)
        }
    }

    override fun doCheckUpdateAfter() {
        if (leadConfig.showCheckLoading) {
            activity.dismissLoading()
        }
    }

    /**
     * The loading is dismissed whatever the error code is, but only codes -1000 and -9999 produce
     * a toast; any other code fails silently.
     */
    override fun doCheckUpdateException(exception: XUpdateException) {
        if (leadConfig.showCheckLoading) {
            activity.dismissLoading()
        }
        // -1000: no network, -9999: unknown error
        when (exception.errorCode) {
            -1000 -> ToastUtils.get()
                    .shortToast(leadConfig.noNetworkTip)
            -9999 -> ToastUtils.get()
                    .shortToast(leadConfig.unKnownErrorTip)
        }
    }

    /**
     * If a dialog already exists it is shown again if hidden, and otherwise showProgressDialog
     * builds one; nothing happens when showDownloadLoading is off.
     */
    override fun isDownloading() {
        if (leadConfig.showDownloadLoading) {
            progressDialog?.apply {
                if (!isShowing) {
                    show()
                }
            } ?: showProgressDialog()
        }
    }

    override fun noNewVersion() {
        ToastUtils.get().shortToast(leadConfig.noNewVersionTip)
    }

    override fun findNewVersion(updateController: IUpdateVersionController, versionEntity: VersionEntity) {
        // A forced update turns the install dialog on and empties the download button text, so
        // showProgressDialog adds no close button and the user cannot abandon the download.
        if (versionEntity.forceUpdate) {
            leadConfig.showInstallDialog = true
            leadConfig.downloadDialogConfirmText = ""
        }
        if (leadConfig.showNewVersionDialog) {
            // Uses the server log first, then the configured default, then a generated line; for
            // example, an empty log and an empty default with versionName 2.1 give "发现新版本(v2.1)~".
            val updateLog = if (versionEntity.updateLog.isEmpty()) {
                if (leadConfig.defaultUpdateLog.isNotEmpty()) {
                    leadConfig.defaultUpdateLog
                } else {
                    "发现新版本(v${versionEntity.versionName})~"
                }
            } else {
                versionEntity.updateLog
            }
            DialogAlert.create(activity)
                    .setTitle(leadConfig.newVersionDialogTitle)
                    .setMessage(updateLog)
                    .setCancel(false)
                    .apply {
                        // A forced update gets only a confirm button, and its listener does not
                        // dismiss the dialog, so the alert stays on screen while the download
                        // starts.
                        if (versionEntity.forceUpdate) {
                            setConfirmText(leadConfig.newVersionDialogConfirmText)
                                    .setConfirmListener(DialogInterface.OnClickListener { _, _ ->
                                        updateController.download(versionEntity)
                                    })
                        } else {
                            // An optional update dismisses the dialog before it starts the
                            // download, and the cancel button hands control back through
                            // updateController.cancel().
                            setConfirmText(leadConfig.newVersionDialogConfirmText)
                                    .setConfirmListener(DialogInterface.OnClickListener { dialog, _ ->
                                        dialog?.dismiss()
                                        updateController.download(versionEntity)
                                    })
                                    .setCancelText(leadConfig.newVersionDialogCancelText)
                                    .setCancelListener(DialogInterface.OnClickListener { dialog, _ ->
                                        dialog?.dismiss()
                                        updateController.cancel()
                                    })
                        }
                    }
                    .show()
        } else {
            // With the dialog turned off, the download starts at once without asking the user.
            updateController.download(versionEntity)
        }
    }

    override fun installNewVersion(updateController: IUpdateInstallController, downloadEntity: DownloadEntity) {
        // This is off by default, but findNewVersion switches it on for forced updates, so those
        // always ask before installing.
        if (leadConfig.showInstallDialog) {
            val updateLog = if (downloadEntity.versionEntity.updateLog.isEmpty()) {
                if (leadConfig.defaultUpdateLog.isNotEmpty()) {
                    leadConfig.defaultUpdateLog
                } else {
                    "发现新版本(v${downloadEntity.versionEntity.versionName})~"
                }
            } else {
                downloadEntity.versionEntity.updateLog
            }
            DialogAlert.create(activity)
                    .setTitle(leadConfig.newVersionInstallDialogTitle)
                    .setMessage(updateLog)
                    .setCancel(false)
                    .apply {
                        // This follows the same rule as the download alert: a forced update leaves
                        // the dialog up with no cancel, and an optional one offers cancel.
                        if (downloadEntity.versionEntity.forceUpdate) {
                            setConfirmText(leadConfig.newVersionInstallDialogConfirmText)
                                    .setConfirmListener(DialogInterface.OnClickListener { _, _ ->
                                        updateController.install(downloadEntity)
                                    })
                        } else {
                            setConfirmText(leadConfig.newVersionInstallDialogConfirmText)
                                    .setConfirmListener(DialogInterface.OnClickListener { dialog, _ ->
                                        dialog?.dismiss()
                                        updateController.install(downloadEntity)
                                    })
                                    .setCancelText(leadConfig.newVersionInstallDialogCancelText)
                                    .setCancelListener(DialogInterface.OnClickListener { dialog, _ ->
                                        dialog?.dismiss()
                                        updateController.cancel()
                                    })
                        }
                    }
                    .show()
        } else {
            // With no install dialog, installation begins as soon as the download callback
            // delivers the entity.
            updateController.install(downloadEntity)
        }
    }

    /**
     *************************   更新加载    *****************************
     */

    private fun showProgressDialog() {
        // The dialog is built only once per download and reused by later calls until a finishing
        // path clears the field.
        if (progressDialog == null) {
            progressDialog = ProgressDialog(activity).apply {
                setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                setCancelable(false)
                setTitle(leadConfig.downloadDialogTitle)
                if (leadConfig.downloadDialogConfirmText.isNotEmpty()) {
                    // The close button dismisses the dialog, drops the reference so progress
                    // updates stop and calls XUpdate.clearRequest().
                    setButton(leadConfig.downloadDialogConfirmText) { dialog, _: Int ->
                        dialog?.dismiss()
                        progressDialog = null
                        XUpdate.clearRequest()
                    }
                }
                // These starting values of 0 out of 100 only show until the first
                // doDownloadApkProgress call replaces them with byte counts.
                progress = 0
                max = 100
            }
        }
        progressDialog?.apply {
            if (!isShowing) {
                show()
            }
        }
    }

    override fun doDownloadApkBefore() {
        if (leadConfig.showDownloadLoading) {
            showProgressDialog()
        }
    }

    override fun doDownloadApkAfter() {
        if (leadConfig.showDownloadLoading) {
            // Clearing the field here makes the next download build a new dialog with the current
            // Config text.
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun doDownloadApkException(exception: XUpdateException) {
        // The error toast is shown even when the progress dialog is turned off.
        ToastUtils.get().shortToast(leadConfig.downloadErrorTip)

        if (leadConfig.showDownloadLoading) {
            progressDialog?.dismiss()
            progressDialog = null
        }
    }

    override fun doDownloadApkProgress(progress: Int, current: Long, total: Long) {
        if (leadConfig.showDownloadLoading) {
            // When no dialog exists, for example after the user pressed close, progress updates
            // are ignored.
            progressDialog?.also {
                // Byte counts are used directly as the range; for example, total 5000000 and
                // current 1250000 show as 25 percent.
                it.max = total.toInt()
                it.progress = current.toInt()
            }
        }
    }
}
