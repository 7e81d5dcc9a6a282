/*
 * A password-reset screen that reads a phone number and code from its arguments, validates a new
 * password typed twice, and sends all three to API.resetPass. getBundleData fills the stored phone
 * and code. onFirstUserVisible wires the confirm button. resetPasswd runs the request in
 * lifecycleScope, then reports the outcome with a toast and, on success, a result for the host
 * activity.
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
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentResetPasswdBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class FragmentResetPasswd :
    FragmentCommon() {
    override fun isShowTitleBar(): Boolean = true
    override fun isShowTitleBarBack(): Boolean = true

    private val viewBinding: FragmentResetPasswdBinding by FragmentViewBindingLazy(
        FragmentResetPasswdBinding::class
    ) { layoutInflater }

    /**
     * Filled only by getBundleData. Both stay empty when the bundle or key is missing, and they
     * are passed to API.resetPass unchanged.
     */
    private var phone = ""
    private var code = ""

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        phone = bundle?.getString("phone", "") ?: ""
        code = bundle?.getString("code", "") ?: ""
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Runs once on first visibility, so the keyboard opens on the new-password field and the
        // click handler is attached only then.
        KeyBoardUtils.showSoftInput(viewBinding.etNewPasswd)
        viewBinding.rbOk.clickWithTrigger {
            // Checks run in order: empty, shorter than 8 characters ("abc1234" fails, "abc12345"
            // passes), then a mismatch with the repeat field. The first failure shows a toast and
            // stops.
            val pass = viewBinding.etNewPasswd.text.toString()
            if (pass.isEmpty()) {
                ToastUtils.get().shortToast("请输入新密码")
                return@clickWithTrigger
            }
            if (pass.length < 8) {
                ToastUtils.get().shortToast("新密码至少8位")
                return@clickWithTrigger
            }
            val passAgain = viewBinding.etNewPasswdAgain.text.toString()
            if (passAgain != pass) {
                ToastUtils.get().shortToast("两次密码不一致")
                return@clickWithTrigger
            }

            lifecycleScope.tryLaunch {
                resetPasswd(pass)
            }
        }
    }

    private fun resetPasswd(passwd:String){

        // The loading dialog is dismissed after both the success and failure branches.
        lifecycleScope.tryLaunch {
            showLoading("设置中", false)
            val isSuc = API.resetPass(phone,code,passwd)
            if(isSuc){
                ToastUtils.get().successToast("密码重置成功")
                // Only on success does IntentBuilder set a result on the host activity.
                IntentBuilder.builder(activity).setResult()
            }else{
                ToastUtils.get().shortToast("密码设置失败")
            }
            dismissLoading()
        }
    }
}
