/*
 * Base fragment that adds LoadSir state views, loading dialogs and title-bar hooks on top of
 * FragmentBind. The show* methods pick a LoadSir callback from the ones registered in
 * createLoadSirBuilder. They do nothing while mLoadService is null. Error and empty states share
 * ErrorCallBack and differ only in icon and text. Loading dialogs go through setLoadingDialog, and
 * each showLoading first dismisses and drops the previous mLoadingDialog, so the field holds at
 * most one. Subclasses get initViewClick and initEvent on first visibility.
 */
package com.caltabex.midi.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvilin.base.frame.dialog.ILoadingDialog
import com.dorvilin.base.frame.fragment.FragmentBind
import com.dorvilin.base.utils.NetUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.ToolUtils
import com.dorvilin.base.utils.UIUtils
import com.caltabex.midi.R
import com.caltabex.midi.dialog.UglyLoadingDialog
import com.caltabex.midi.ui.loadsir.ErrorCallBack
import com.caltabex.midi.ui.loadsir.LoadingCallBack
import com.kingja.loadsir.core.LoadSir

abstract class FragmentCommon : FragmentBind() {

    override fun createLoadSirBuilder(): LoadSir.Builder {
        return LoadSir.Builder()
            .addCallback(LoadingCallBack())
            .addCallback(ErrorCallBack())
    }

    open fun showLoadSirLoading() {
        // A no-argument call resolves to this overload, so the loading view shows an empty message
        // rather than the resource default.
        showLoadSirLoading("")
    }

    open fun showLoadSirLoading(msg: String = UIUtils.getString(R.string.loadsir_loading_text)) {
        mLoadService?.let {
            LoadingCallBack.showCallBack(it, msg)
        }
    }

    open fun showLoadSirLoading(@StringRes msgRes: Int = R.string.loadsir_loading_text) =
        showLoadSirLoading(UIUtils.getString(msgRes))

    open fun showLoadSirSuccess() {
        mLoadService?.showSuccess()
    }

    open fun showLoadSirError(
        msg: String = UIUtils.getString(R.string.xb_empty),
        @DrawableRes iconRes: Int = R.mipmap.loadsir_empty
    ) {
        mLoadService?.let {
            // When offline, the network-error text replaces msg and the icon is kept.
            if (NetUtils.isNetConnected())
                ErrorCallBack.showCallBack(it, iconRes, msg)
            else
                ErrorCallBack.showCallBack(
                    it,
                    iconRes,
                    UIUtils.getString(R.string.xb_network_error)
                )
        }
    }


    open fun showLoadSirEmpty() {
        showLoadSirEmpty(UIUtils.getString(R.string.xb_empty))
    }

    open fun showLoadSirEmpty(msg: String) {
        mLoadService?.let {
            ErrorCallBack.showCallBack(it, R.mipmap.loadsir_empty, msg)
        }
    }


    fun activityCommon(): ActivityCommon {
        // The cast fails with an exception if the host activity is not an ActivityCommon.
        return (activity() as ActivityCommon)
    }

    open fun setTitleBarText(titleText: String?) {
        // If the activity has no simple title bar, the safe call does nothing.
        activityCommon().getSimpleTitleBar()?.setCenterTitle(titleText)
    }

    override fun isNewLazyVersion(): Boolean {
        return true
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Click listeners are set up before events on the first visible call.
        initViewClick()
        initEvent()
    }

    open fun initViewClick() {}

    open fun initEvent() {}

    //子类复写
    open fun isShowTitleBar(): Boolean {
        return false
    }

    //子类复写 当前页面显示返回
    open fun isShowTitleBarBack(): Boolean {
        return false
    }

    //子类复写 标题栏显示文字
    open fun bindTitleBarText(): String {
        return ""
    }

    //子类复写 标题栏显示文字
    @StringRes
    open fun bindTitleBarTextRes(): Int {
        // 0 stands for no string resource.
        return 0
    }

    /*************************************************************Toast************************************************************/
    fun showNetErrorToast() {
        // Shows a toast only when there is no connection, and does nothing otherwise.
        if (!NetUtils.isNetConnected())
            ToastUtils.get().shortToast(R.string.xb_network_error)
    }
    /*************************************************************DialogLoading************************************************************/
    /**
     * 设置loading
     */
    override fun setLoadingDialog(): ILoadingDialog? {
        // Returns null while the activity is finishing, so the safe-call chains in showLoading
        // skip showing anything.
        return if (ToolUtils.isNotFinish(activity)) UglyLoadingDialog(activity).also {
            it.setOwnerActivity(activity())
        } else null
    }

    open fun showLoading(text: String) {
        // Clearing the old dialog first keeps a single dialog tracked in mLoadingDialog.
        dismissLoading()
        mLoadingDialog = setLoadingDialog()
        mLoadingDialog?.setText(text)?.showDialog(childFragmentManager)
    }

    open fun showLoading(text: String, isCancel: Boolean) {
        dismissLoading()
        mLoadingDialog = setLoadingDialog()
        mLoadingDialog?.setCancel(isCancel)?.setText(text)?.showDialog(childFragmentManager)
    }

    override fun dismissLoading() {
        if (mLoadingDialog != null) {
            // Only UglyLoadingDialog instances are actually dismissed; for any other type the
            // reference is simply dropped.
            if (mLoadingDialog is UglyLoadingDialog) {
                with(mLoadingDialog as UglyLoadingDialog) {
                    // Dismissing is skipped once the owner activity is finishing or no owner is
                    // set.
                    if (ownerActivity != null && !ownerActivity!!.isFinishing) {
                        dismiss()
                    }
                }
            }
        }
        mLoadingDialog = null
    }
}
