/*
 * Lets a user log in with an SMS code sent to a phone number taken from the fragment's bundle. On
 * first visibility it shows the phone, starts a 60-second resend countdown and opens the keyboard
 * on the code input. When the code view reports a finished code, toLogin sends phone and code to
 * the login API and hands the returned user to loginSuccess. Tapping the resend button asks for a
 * new SMS and restarts the countdown only when the request reports success.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.await.asFlow
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.UserBean
import com.caltabex.midi.databinding.FragmentInputSmsCodeBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.view.VerificationCodeView
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

class FragmentInputSmsCode : FragmentCommon() {

    private val viewBinding: FragmentInputSmsCodeBinding by FragmentViewBindingLazy(FragmentInputSmsCodeBinding::class) { layoutInflater }

    var phone: String = ""

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // A missing bundle or key leaves phone empty, and that empty value is then used for
        // display, login and resend.
        phone = bundle?.getString("phone") ?: ""
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Uses append, so the number follows any text the layout already puts in this view.
        viewBinding.tvPhone.append(phone)
        startTimer()
        KeyBoardUtils.showSoftInput(viewBinding.codeView.getChildAt(0))
        viewBinding.codeView.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(view: View, content: String?) {
                // A null code is ignored, so no login request is made.
                content?.let {
                    toLogin(it)
                }
            }

            override fun onTextChange(view: View, content: String?) {
            }
        })
    }

    private fun toLogin(code: String) {
        lifecycleScope.tryLaunch {
            // Errors go to the global RxHttp handler, and the loading dialog closes on completion
            // whether the flow succeeds or fails.
            API.loginByCode(phone, code).asFlow { RxHttp.errorHandler?.invoke(it) }
                .onStart { showLoading("登录中", false) }
                .onCompletion { dismissLoading() }
                .collect {
                    loginSuccess(it)
                }
        }
    }

    fun loginSuccess(userBean: UserBean) {
        // With a password, the login is stored and a result is set for the activity. Without one,
        // the set-password screen opens first, and loginSuccess is called again only if that
        // screen reports success.
        if (userBean.existPassword()) {
            UserCenter.loginSuccess(userBean)
            IntentBuilder.builder(activity).setResult()
        } else {
            // Users without a password have to set one before the login completes
            FengShenRouter.initPasswd().withString("token", userBean.token)
                .navigation(activityCommon()) { result ->
                    if (result.isSuccess()) {
                        userBean.hasPassword = "1"
                        loginSuccess(userBean)
                    }
                }
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.tvSendCode.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading("发送中", false)
                API.sendSms(phone).let {
                    // The countdown restarts only when sendSms returns true.
                    if (it) {
                        startTimer()
                    }
                }
                dismissLoading()
            }
        }
    }

    fun startTimer() {
        lifecycleScope.tryLaunch {
            // The loop runs 60 times with a one-second delay each time, so the button shows 60
            // down to 1 and stays disabled for about a minute.
            for (count in 60 downTo 1) {
                viewBinding.tvSendCode.isEnabled = false
                viewBinding.tvSendCode.text = "重新发送(${count}秒)"
                delay(1000)
            }
            // After the countdown ends, the button gets its plain resend label back and is enabled
            // again.
            viewBinding.tvSendCode.text = "重新发送"
            viewBinding.tvSendCode.isEnabled = true
        }
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

}
