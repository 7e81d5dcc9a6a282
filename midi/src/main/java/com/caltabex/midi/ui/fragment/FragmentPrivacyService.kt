/*
 * Shows either the user agreement or the privacy policy in a WebView. getBundleData picks the
 * type, and on first visibility a coroutine fetches the matching document, sets the title bar from
 * its title and renders its HTML content.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.caltabex.midi.databinding.FragmentPrivacyServiceBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon

/**
 * 显示 用户协议 和 隐私协议
 */
class FragmentPrivacyService : FragmentCommon() {

    private val viewBinding by viewBindings<FragmentPrivacyServiceBinding>()

    /**
     * 1: 隐私协议 ; 2: 用户协议
     */
    private var type = 1

    override fun getBundleData(savedInstanceState: Bundle?) {
        super.getBundleData(savedInstanceState)

        // Without a type key the default of 1 stays, so the privacy policy is shown.
        savedInstanceState?.let {
            if (it.containsKey("type")) {
                type = it.getInt("type",1)
            }
        }
    }

    override fun bindRootView(context: Context): View? {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        lifecycleScope.tryLaunch {
            // Only 2 selects the user agreement, and any other value falls through to the privacy
            // policy; a null response ends the coroutine.
            val bean = if (type == 2) {
                API.userAgreementContent()
            } else {
                API.privacyPolicyContent()
            } ?: return@tryLaunch

            activityCommon().getSimpleTitleBar()?.setCenterTitle(bean.title)

            viewBinding.webview.loadDataWithBaseURL(null,bean.content,"text/html","utf-8",null)


        }
    }

    override fun isShowTitleBar() = true

    override fun isShowTitleBarBack() = true

    override fun bindTitleBarText() = ""

}
