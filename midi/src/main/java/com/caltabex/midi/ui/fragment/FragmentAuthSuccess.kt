/*
 * Fills a titled screen that has a back button with the current user's avatar, nickname and
 * idcard, taken from UserCenter.userInfoFlow. It opens the photo-update route when tvUpdatePhoto
 * is tapped.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentAuthSuccessBinding
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.helper.load
import com.caltabex.midi.ui.FragmentCommon

class FragmentAuthSuccess : FragmentCommon() {
    private val viewBinding: FragmentAuthSuccessBinding by viewBindings()

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // The collector starts only on first visibility and keeps running in the lifecycle scope,
        // so each later user emission refreshes the views.
        lifecycleScope.launchWhenCreated {
            UserCenter.userInfoFlow.collect {
                // A null user leaves the previously shown values in place.
                if (it != null) {
                    viewBinding.civHeader.load(it.avatar)
                    viewBinding.tvName.text = it.showNickName()
                    viewBinding.tvId.text = it.idcard
                }
            }
        }
        // The listener is attached once, here on first visibility, rather than in bindRootView.
        viewBinding.tvUpdatePhoto.clickWithTrigger {
            FengShenRouter.updatePhoto().navigation()

        }
    }

    override fun bindTitleBarText(): String = "身份认证中心"

    override fun isShowTitleBar(): Boolean = true

    override fun isShowTitleBarBack(): Boolean = true
}
