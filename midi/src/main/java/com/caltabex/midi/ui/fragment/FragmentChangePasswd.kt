/*
 * Lets the user set a new password. Once the fragment first becomes visible, it raises the
 * keyboard on the new-password field and wires up the OK button. A click checks the input locally:
 * it must be non-empty, at least 8 characters long, and match the repeat field. Only when all
 * three pass does it call resetPasswd. That shows a loading dialog, sends the password through
 * API.updatePass and closes the screen on success.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentChangePasswdBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

class FragmentChangePasswd:FragmentCommon() {
    private val viewBinding by FragmentViewBindingLazy(FragmentChangePasswdBinding::class) { layoutInflater }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        KeyBoardUtils.showSoftInput(viewBinding.etNewPasswd)

        // The checks run in order, and the first one that fails shows a toast and returns from the
        // click lambda. For example, a 7-character entry stops at the length check before the two
        // fields are compared.
        viewBinding.rbOk.clickWithTrigger {
            val newPass = viewBinding.etNewPasswd.text.toString()
            if(newPass.isEmpty()){
                ToastUtils.get().shortToast("请输入新密码")
                return@clickWithTrigger
            }
            if(newPass.length < 8){
                ToastUtils.get().shortToast("新密码至少8位")
                return@clickWithTrigger
            }
            if(viewBinding.etNewPasswdAgain.text.toString() != newPass){
                ToastUtils.get().shortToast("两次密码不一致")
                return@clickWithTrigger
            }
            lifecycleScope.tryLaunch {
                resetPasswd(newPass)
            }
        }
    }

    private fun resetPasswd(passwd :String){
        lifecycleScope.tryLaunch {
            showLoading("设置中", false)
            val isSuccess = API.updatePass(passwd)
            if(isSuccess){
                ToastUtils.get().successToast("密码修改成功")
                finish()
            }else{
                ToastUtils.get().shortToast("密码修改失败")
            }
            // This runs after both the success and the failure branch, so the dialog is closed
            // whatever the update returns.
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
