/*
 * Settings screen that wires each row of its layout to an action. Two switches mirror flags in
 * CacheMusicConfig, several rows open routed pages, and two rows ask for confirmation in a
 * DialogAlert before acting. Account deletion goes through a routed page whose result decides
 * whether UserCenter.loginOut is called, while plain logout calls it directly once confirmed. The
 * clean row only shows a timed loading state and a success toast.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.AndroidInfoUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.dialog.DialogAlert
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.cache.CacheMusicConfig
import com.caltabex.midi.databinding.FragmentSettingBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.ui.FragmentCommon
import kotlinx.coroutines.delay

class FragmentSetting: FragmentCommon() {

    /**
     * Inflated lazily from layoutInflater on first access; bindRootView hands its root to the base
     * class as the fragment's view.
     */
    private val viewBinding: FragmentSettingBinding by FragmentViewBindingLazy(FragmentSettingBinding::class) { layoutInflater }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // append keeps the label's existing text as a prefix and adds the version name after it,
        // so running this again would add the version a second time.
        viewBinding.tvVersion.append(AndroidInfoUtils.versionName())
        // The switch is set from the cache before the listener is attached, so restoring the saved
        // state does not write back through the listener.
        viewBinding.scTuijian.isChecked = CacheMusicConfig.tuiJian
        viewBinding.scTuijian.setOnCheckedChangeListener { buttonView, isChecked ->
            CacheMusicConfig.tuiJian = isChecked
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.llDelAccount.clickWithTrigger {
            DialogAlert.create(activity)
                .setTitle("提示")
                .setMessage("注销账号将彻底删除您的账号相关数据，您确定要注销账号吗？")
                .setConfirmText("注销")
                .setCancelText("取消")
                .setCancelListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                }.setConfirmListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                    delAccount()
                }.show()
        }

        viewBinding.llYinSi.clickWithTrigger {
            privacyService()
        }

        viewBinding.llUserYinSi.clickWithTrigger {
            userAgreement()
        }

        // Same order as the recommend switch: the state is read from CacheMusicConfig first, then
        // every later toggle is written back.
        viewBinding.scNewMessage.isChecked = CacheMusicConfig.isOpenNotify
        viewBinding.scNewMessage.setOnCheckedChangeListener { _, isChecked ->
            CacheMusicConfig.isOpenNotify = isChecked
        }

        viewBinding.llClean.clickWithTrigger {
            // Shows a loading state for one second, then reports completion
            lifecycleScope.tryLaunch {
                showLoading("清理中")
                delay(1000)
                dismissLoading()
                ToastUtils.get().successToast("清理完成")
            }
        }

        viewBinding.llAboutMe.clickWithTrigger {
            FengShenRouter.web("关于我们", "http://www.studio.example")
                .navigation()
        }

        viewBinding.llFeedback.clickWithTrigger {
            FengShenRouter.feedBack().navigation()
        }

        viewBinding.tvLoginOut.clickWithTrigger {
            // Cancel only dismisses the dialog; confirming calls UserCenter.loginOut at once,
            // unlike account deletion, which waits for a routed result.
            DialogAlert.create(activity)
                .setMessage("确定要退出登录吗？")
                .setCancelText("取消")
                .setCancelListener { dialogInterface, i ->
                    dialogInterface.dismiss()
                }
                .setConfirmText("确定")
                .setConfirmListener { dialogInterface, i ->
                    UserCenter.loginOut()
                }.show()
        }

    }


    private fun delAccount() {
        // Opens the deletion page for this activity and waits for its result; only a successful
        // result logs the user out, so a cancelled or failed deletion leaves the session as it is.
        FengShenRouter.delAccountCode().navigation(activity){
            if (it.isSuccess){
                UserCenter.loginOut()
            }
        }
    }

    override fun bindTitleBarText(): String {
        return "通用设置"
    }


    override fun isShowTitleBar(): Boolean {
       return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }



}
