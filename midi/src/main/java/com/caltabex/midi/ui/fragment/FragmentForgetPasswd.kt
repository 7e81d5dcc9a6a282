/*
 * Runs the first step of a password reset: it checks the typed phone number, asks API.sendSms to
 * send a code, then routes to the code-entry screen with that number. When that screen returns
 * success, this screen sets an activity result. The keyboard is raised and the next-button handler
 * attached on first visibility.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentForgetPasswdBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import androidx.lifecycle.lifecycleScope

class FragmentForgetPasswd : FragmentCommon() {
    private val viewBinding: FragmentForgetPasswdBinding by FragmentViewBindingLazy(
        FragmentForgetPasswdBinding::class
    ) { layoutInflater }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        KeyBoardUtils.showSoftInput(viewBinding.etPhone)
        // The handler is attached here instead of in initViewClick, so the button does nothing
        // until the fragment has first become visible.
        viewBinding.rbNext.clickWithTrigger {
            val phone = viewBinding.etPhone.text.toString()
            if (phone.isEmpty()) {
                ToastUtils.get().shortToast("请输入手机号")
                return@clickWithTrigger
            }
            // Only the length is checked: "12345" is rejected, while any 11 characters pass.
            if (phone.length != 11) {
                ToastUtils.get().shortToast("输入手机号不正确")
                return@clickWithTrigger
            }
            lifecycleScope.tryLaunch {
                showLoading("发送中")
                if (API.sendSms(phone)) {
                    // The callback runs when the code-entry screen returns; only a success result
                    // is passed back through setResult.
                    FengShenRouter.inputSmsCodeResetPwd(phone).navigation(activity) {
                        if (it.isSuccess()) {
                            IntentBuilder.builder(activity).setResult()
                        }
                    }
                }
                // Dismissed whether or not the SMS was sent, right after navigation has been
                // started.
                dismissLoading()
            }
        }
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
