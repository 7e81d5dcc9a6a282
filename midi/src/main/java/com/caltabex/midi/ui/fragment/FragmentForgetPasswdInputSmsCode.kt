/*
 * Handles the SMS-code step of password recovery. It shows the phone number passed in the
 * arguments and runs a 60-second resend countdown. Once the code view reports a full code, it
 * routes to the password-reset screen with the phone and the code. getBundleData must run before
 * onFirstUserVisible so the phone is known, and the resend button and the timer share tvSendCode's
 * enabled state and text.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentInputSmsCodeBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.view.VerificationCodeView
import kotlinx.coroutines.delay

/**
 * 输入短信验证码
 */
class FragmentForgetPasswdInputSmsCode: FragmentCommon() {

    private val viewBinding: FragmentInputSmsCodeBinding by viewBindings()

    /**
     * Filled from the "phone" argument and left empty when the bundle or the key is absent; it is
     * both shown on screen and sent to API.sendSms.
     */
    var phone = ""

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        phone = bundle?.getString("phone") ?: ""
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The number is appended rather than set, so any text the layout already holds in tvPhone
        // stays in front of it.
        viewBinding.tvPhone.append(phone)
        // The countdown starts as soon as the screen first shows, so the resend button begins
        // disabled.
        startTimer()
        KeyBoardUtils.showSoftInput(viewBinding.codeView.getChildAt(0))

        viewBinding.codeView.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onComplete(view: View?, content: String?) {

                // A null content is ignored; any non-null string is passed on as the code, with no
                // length check here.
                content?.let { safeContent ->
                    toResetPasswd(safeContent)

                }
            }

            override fun onTextChange(view: View?, content: String?) {
            }

        })

    }

    /**
     * Only when the reset route reports success does this screen set a result on its activity. A
     * failed or cancelled reset leaves the user here to retry.
     */
    private fun toResetPasswd(code: String) {
        FengShenRouter.resetPasswd().withString("phone", phone).withString("code", code)
            .navigation(activity) { callback ->
                if (callback.isSuccess) {
                    IntentBuilder.builder(activity)
                        .setResult()
                }
            }

    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.tvSendCode.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading("发送中", false)
                val rst = API.sendSms(phone)
                // The countdown restarts only when sendSms returns true; otherwise the button
                // stays enabled for another try.
                if (rst) {
                    startTimer()
                }
                dismissLoading()
            }
        }
    }

    /**
     * Counts from 60 down to 1 with one step per second, so the label shows 60, 59 and on down to
     * 1 while the button is disabled. After about 60 s the label reads the plain resend text and
     * the button is enabled again.
     */
    fun startTimer() {
        lifecycleScope.tryLaunch {
            var count = 60
            while (count  > 0) {
                viewBinding.tvSendCode.isEnabled = false
                viewBinding.tvSendCode.text = "重新发送(${count}秒)"
                delay(1000)
                count --
            }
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
