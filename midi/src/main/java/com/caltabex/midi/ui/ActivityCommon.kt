package com.caltabex.midi.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.dialog.ILoadingDialog
import com.dorvilin.base.frame.titlebar.ISuperTitleBar
import com.dorvilin.base.utils.NetUtils
import com.dorvilin.base.utils.ToolUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.caltabex.midi.dialog.UglyLoadingDialog
import com.caltabex.midi.ui.loadsir.ErrorCallBack
import com.caltabex.midi.ui.loadsir.LoadingCallBack
import com.caltabex.midi.ui.titlebar.SimpleTitleBar
import com.kingja.loadsir.core.LoadSir

abstract class ActivityCommon : ActivityFrame() {

    override fun onInitStart() {
        initViewClick()
        initEvent()
    }

    override fun createLoadSirBuilder(): LoadSir.Builder {
        return LoadSir.Builder()
            .addCallback(LoadingCallBack())
            .addCallback(ErrorCallBack())
    }

    /**
     * The no-argument call passes an explicit empty message, so the default loading text of the
     * String overload is not used on this path.
     */
    open fun showLoadSirLoading() {
        showLoadSirLoading("")
    }

    /**
     * 打开加载视图
     */
    open fun showLoadSirLoading(msg: String = UIUtils.getString(R.string.loadsir_loading_text)) {
        // When no LoadService exists, mLoadService is null and nothing is shown.
        mLoadService?.run {
            LoadingCallBack.showCallBack(this, msg)
        }
    }

    open fun showLoadSirLoading(@StringRes msgRes: Int = R.string.loadsir_loading_text) {
        showLoadSirLoading(UIUtils.getString(msgRes))
    }

    /**
     * 打开加载成功视图
     */
    open fun showLoadSirSuccess() {
        mLoadService?.run {
            showSuccess()
        }
    }

    /**
     * 打开加载错误/完成等视图
     */
    open fun showLoadSirError(msg: String = UIUtils.getString(R.string.xb_empty), @DrawableRes iconRes: Int = R.mipmap.loadsir_empty) {
        mLoadService?.run {
            // Only the message depends on connectivity, and the icon is kept. E.g. offline with
            // msg "Load failed" shows the network error text with iconRes.
            if (NetUtils.isNetConnected()) {
                ErrorCallBack.showCallBack(this, iconRes, msg)
            } else {
                ErrorCallBack.showCallBack(this, iconRes, UIUtils.getString(R.string.xb_network_error))
            }
        }
    }

    open fun showLoadSirEmpty() {
        mLoadService?.run {
            // Unlike showLoadSirError, this ignores connectivity and always uses the fixed empty
            // icon and text.
            ErrorCallBack.showCallBack(
                this,
                R.mipmap.loadsir_empty,
                R.string.xb_empty
            )
        }
    }

    /**
     * 是否开启ARouter自动注入(这里默认不开启 需要用到注入的再单独在Fragment中开启)
     */
    override fun isOpenARouterInject(): Boolean {
        return false
    }
    fun getSimpleTitleBar(): SimpleTitleBar? {
        // Returns null when the bound bar is another ISuperTitleBar type, and setTitleBarText then
        // does nothing.
        return if (mSuperTitleBar is SimpleTitleBar) mSuperTitleBar as SimpleTitleBar else null
    }

    override fun bindSuperTitleBar(): ISuperTitleBar {
        // Hook values are read here, once at bind time. The this@ActivityCommon qualifier is
        // needed because inside apply the bare names refer to the title bar's own properties.
        return SimpleTitleBar {
            it.viewBinding.ivBack.clickWithTrigger {
                onBackPressed()
            }
        }.apply {
            isShowTitleBar = this@ActivityCommon.isShowTitleBar()
            isShowTitleBarBack = this@ActivityCommon.isShowTitleBarBack()
            bindTitleBarText = bindTitleBarText()
            bindTitleBarTextRes = bindTitleBarTextRes()
        }
    }

    open fun setTitleBarText(titleText: String?) {
        getSimpleTitleBar()?.run {
            setCenterTitle(titleText)
        }
    }

    open fun bindTitleBarTextRes(): Int {
        return 0
    }

    open fun bindTitleBarText(): String {
        return ""
    }

    /**
     * 初始化事件绑定
     */
    open fun initEvent() {

    }

    /**
     * 设置点击事件
     */
    open fun initViewClick() {

    }

    /**
     * 设置加载动画缓慢加载框
     */
    override fun setLoadingDialog(): ILoadingDialog? {
        // Once the activity is finishing, no dialog is built, and the null result makes the ?.
        // chains in showLoading skip showing.
        if (ToolUtils.isNotFinish(this)) {
            return UglyLoadingDialog(this).apply {
                // The owner is recorded so dismissLoading can check that this activity is still
                // running before dismissing.
                setOwnerActivity(this@ActivityCommon)
            }
        }
        return null
    }

    /**
     * 显示加载动画
     *
     * @param text
     */
    open fun showLoading(text: String) {
        // Dismissing first keeps at most one dialog referenced; otherwise the old one would be
        // overwritten without being closed.
        dismissLoading()
        mLoadingDialog = setLoadingDialog()
        mLoadingDialog?.setText(text)?.showDialog(supportFragmentManager)
    }

    /**
     * 显示加载动画
     *
     * @param text
     * @param isCancel
     */
    open fun showLoading(text: String, isCancel: Boolean) {
        dismissLoading()
        mLoadingDialog = setLoadingDialog()
        mLoadingDialog?.setCancel(isCancel)?.setText(text)?.showDialog(supportFragmentManager)
    }

    /**
     * 关闭加载动画
     */
    override fun dismissLoading() {
        //判断对象不为空时
        if (mLoadingDialog != null) {
            //加载框所属窗口存在且未结束时 销毁
            if (mLoadingDialog is UglyLoadingDialog) {
                // A dismiss only happens for an UglyLoadingDialog whose owner exists and is not
                // finishing. Despite its name, activityDestroy is true while the activity is still
                // running.
                if (((mLoadingDialog as UglyLoadingDialog).getOwnerActivity()) != null) {
                    //获取所属窗口的状态：未结束时 true 反之false
                    val activityDestroy: Boolean =
                        !((mLoadingDialog as UglyLoadingDialog).getOwnerActivity()!!).isFinishing
                    if (activityDestroy) {
                        (mLoadingDialog as UglyLoadingDialog).dismiss()
                    }
                }
            }
        }
        // The reference is cleared in every case, so the next showLoading starts from a new
        // dialog.
        mLoadingDialog = null
    }

    /**
     * 设置是否显示标题栏
     *
     * @return 是否显示标题栏
     */
    open fun isShowTitleBar(): Boolean {
        return false
    }

    /**
     * 设置是否显示标题栏返回键
     *
     * @return 是否显示标题栏返回键
     */
    open fun isShowTitleBarBack(): Boolean {
        return false
    }
}
