/*
 * Changes the account's phone number in two steps that share the phone and code fields. Tapping
 * send-code stores the entered number in phone and requests an SMS. If the SMS was sent, it starts
 * a 60-second resend countdown. The OK button reads code and calls checkCode, which verifies phone
 * and code with API.checkSms before calling API.updatePhone. On success, it passes the new number
 * to UserCenter.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.caltabex.midi.databinding.FragmentChangePhoneBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import kotlinx.coroutines.delay

class FragmentChangePhone:FragmentCommon() {
    private val viewBinding by FragmentViewBindingLazy(FragmentChangePhoneBinding::class) { layoutInflater }
    /**
     * Only the send-code click sets this, so checkCode verifies the number the SMS went to, even
     * if the field was edited afterwards.
     */
    private var phone = ""
    private var code = ""

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        KeyBoardUtils.showSoftInput(viewBinding.etNewPhone)
        viewBinding.tvSendCode.clickWithTrigger { _ ->
            val newPhone = viewBinding.etNewPhone.text.toString()
            // Only length is checked here. A 10-character entry is rejected, while longer or
            // non-digit text is still passed to API.sendSms.
            if(newPhone.length < 11){
                ToastUtils.get().shortToast("请输入完成的手机号")
                return@clickWithTrigger
            }
            phone = newPhone
            lifecycleScope.tryLaunch {
                showLoading("发送中", false)
                val isSend = API.sendSms(phone)
                if(isSend){
                    startTimer()
                    KeyBoardUtils.showSoftInput(viewBinding.etCode)
                }
                dismissLoading()
            }
        }
        viewBinding.rbOk.clickWithTrigger {
            code = viewBinding.etCode.text.toString()
            if(code.isEmpty()){
                ToastUtils.get().shortToast("请输入验证码")
                return@clickWithTrigger
            }
            checkCode()
        }
    }

    private fun startTimer(){
        lifecycleScope.tryLaunch {
            // Counts 60, 59 … 1 with one-second pauses and keeps the button disabled and greyed,
            // so no second SMS can be requested. Afterwards the button is re-enabled with the
            // common app color.
            for (i in 60 downTo 1){
                viewBinding.tvSendCode.isEnabled = false
                viewBinding.tvSendCode.text = "重新发送($i"+"秒)"
                viewBinding.tvSendCode.setTextColor(UIUtils.getColor(R.color.xb_text_h3_color))
                delay(1000)
            }
            viewBinding.tvSendCode.setTextColor(UIUtils.getColor(R.color.xb_app_common_color))
            viewBinding.tvSendCode.text = "重新发送"
            viewBinding.tvSendCode.isEnabled = true
        }

    }

    private fun checkCode(){
        lifecycleScope.tryLaunch {
            showLoading("修改中", false)
            val isCorrect = API.checkSms(phone,code)
            // A wrong code closes the loading dialog here because the early return skips the
            // dismissLoading at the end.
            if(!isCorrect){
                dismissLoading()
                ToastUtils.get().shortToast("验证码错误")
                return@tryLaunch
            }
            val isSuccess = API.updatePhone(phone)
            if(isSuccess){
                ToastUtils.get().successToast("修改成功")
                UserCenter.updatePhone(phone)
            }else{
                ToastUtils.get().shortToast("修改失败")
            }
            dismissLoading()
        }
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
