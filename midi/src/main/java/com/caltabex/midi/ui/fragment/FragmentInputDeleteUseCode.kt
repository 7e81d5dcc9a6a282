/*
 * Deletes the signed-in user's account after SMS code confirmation. When click handling is set up,
 * a code is requested straight away. A successful send starts a countdown that locks the resend
 * button. When the code view reports a complete entry, the code and phone go to API.deleteUser,
 * and only a successful result sets the host activity's result.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentInputSmsCodeBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.view.VerificationCodeView
import kotlinx.coroutines.delay

class FragmentInputDeleteUseCode : FragmentCommon() {
    private val viewBinding by FragmentViewBindingLazy(FragmentInputSmsCodeBinding::class) { layoutInflater }

    /**
     * Read once from UserCenter; falls back to an empty string when there is no user info or
     * phone. Both the SMS request and the deletion use this same value.
     */
    internal val phone by lazy { UserCenter.getUserInfo()?.phone ?: "" }

    override fun getBundleData(bundle: Bundle) {
        super.getBundleData(bundle)
    }

    override fun bindRootView(context: Context): View = viewBinding.root

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        viewBinding.tvPhone.append(phone)
        // Focuses the code view's first child to raise the keyboard, so the view must already have
        // at least one child here.
        KeyBoardUtils.showSoftInput(viewBinding.codeView.getChildAt(0))
        viewBinding.codeView.setOnCodeFinishListener(object : VerificationCodeView.OnCodeFinishListener {
            override fun onTextChange(view: View?, content: String?) {
            }

            override fun onComplete(view: View?, content: String?) {
                if (content != null)
                    toDel(content)
            }

        })
    }

    private fun toDel(code: String) {
        lifecycleScope.tryLaunch {
            showLoading("注销中", false)
            // Loading is dismissed on both branches; on failure the screen stays open for another
            // attempt.
            if (API.deleteUser(phone, code)) {
                dismissLoading()
                IntentBuilder.builder(activity).setResult()
            } else dismissLoading()
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.tvSendCode.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading("发送中", false)
                // The countdown starts only on a successful send, so after a failed send the
                // button stays enabled.
                if (API.sendSms(phone)) startTimer()
                dismissLoading()
            }
        }
        // Fires the handler once so a code is requested without a tap.
        viewBinding.tvSendCode.callOnClick()
    }

    // 60-second countdown before the code can be resent
    internal fun startTimer() {
        lifecycleScope.tryLaunch {
            // Counts 60, 59, …, 1 at one-second steps, about 60 s in total. The loop stops if
            // lifecycleScope is cancelled.
            for (i in 60 downTo 1) {
                viewBinding.tvSendCode.isEnabled = false
                viewBinding.tvSendCode.text = "重新发送(${i}秒)"
                delay(1000)
            }
            viewBinding.tvSendCode.text = "重新发送"
            viewBinding.tvSendCode.isEnabled = true
        }
    }

    override fun isShowTitleBar(): Boolean = true
    override fun isShowTitleBarBack(): Boolean = true
}
