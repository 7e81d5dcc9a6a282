/*
 * Shows a static identity-binding row. Its bind step does nothing, and all of its behavior is an
 * item click listener registered once at construction, which routes the user according to their
 * identity-auth state.
 */
package com.caltabex.midi.ui.home

import com.dorvilin.base.utils.ToastUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.caltabex.midi.databinding.ItemHomeBindStudenBinding
import com.caltabex.midi.helper.UserCenter

class HomeBindStudentProvider :
    ItemViewBindingProvider<ItemHomeBindStudenBinding, HomeBindStudent>() {

    init {
        setOnItemClickListener { _, _ ->
            val user = UserCenter.getUserInfo()
            // When review is pending, only a toast is shown. Verified users go to the success
            // screen, and anyone else, including a null user, goes to the authentication form.
            when {
                user?.isIdentityAuthLoading() == true -> {
                    ToastUtils.get().shortToast("身份认证正在审核中，请耐心等待")
                }
                UserCenter.getUserInfo()?.isIdentityAuthSuccess() == true -> {
                    FengShenRouter.authenticationSuccess()
                        .navigation()
                }
                else -> {
                    FengShenRouter.authentication()
                        .navigation()
                }
            }
        }
    }

    override fun convert(
        holder: MultiItemViewBindingHolder<ItemHomeBindStudenBinding>,
        viewBinding: ItemHomeBindStudenBinding,
        item: HomeBindStudent,
        position: Int
    ) {

    }
}
