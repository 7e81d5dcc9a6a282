/*
 * Lets the user choose a new password after verification. The token from the arguments is sent
 * with the new password to API.updatePass, and on success the activity gets a result. Input checks
 * run on the OK button before any request is made, and that button's handler is attached only on
 * first visibility.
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
import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentInitPasswdBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

/**
 * 设置密码
 */
class FragmentInitPasswd: FragmentCommon() {
    private val viewBinding: FragmentInitPasswdBinding by viewBindings()

    /**
     * Read from the "token" argument and left empty when it is missing; it is passed unchanged to
     * API.updatePass.
     */
    private var token = ""

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        token = bundle?.getString("token") ?: ""
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        KeyBoardUtils.showSoftInput(viewBinding.etNewPasswd)

        // Checks run in order and stop at the first failure: empty, then shorter than 8
        // characters, then a mismatch with the repeat field. For example, "abc12345" paired with
        // "abc1234" passes the first two checks and fails only the last.
        viewBinding.rbOk.clickWithTrigger {
            val newPasswd = viewBinding.etNewPasswd.text.toString()
            if (newPasswd.isEmpty()) {
                ToastUtils.get().shortToast("请输入新密码")
            } else if (newPasswd.length < 8) {
                ToastUtils.get().shortToast("新密码至少8位")
            } else if (newPasswd != viewBinding.etNewPasswdAgain.text.toString()) {
                ToastUtils.get().shortToast("两次密码不一致")
            } else {

                lifecycleScope.tryLaunch {
                    resetPasswd(newPasswd)
                }
            }
        }
    }

    /**
     * Success shows a toast and sets the activity result, while failure shows an error toast and
     * keeps the screen open. The loading indicator is dismissed after either outcome.
     */
    fun resetPasswd(passwd: String) {
        lifecycleScope.tryLaunch {
            showLoading("设置中", false)
            val rst = API.updatePass(passwd, token)
            if (rst) {
                ToastUtils.get().successToast("密码设置成功")
                IntentBuilder.builder(activity).setResult()
            } else {
                ToastUtils.get().shortToast("密码设置失败")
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
