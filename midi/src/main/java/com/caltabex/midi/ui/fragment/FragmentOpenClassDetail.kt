/*
 * Shows the open-class video detail screen, using its own view binding as the root view. It shows
 * a title bar with a back button and has no other logic.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.caltabex.midi.databinding.FragmentOpenClassDetailBinding
import com.caltabex.midi.ui.FragmentCommon

/**
 *公开课视频详情
 */
class FragmentOpenClassDetail : FragmentCommon(){
    private val viewBinding by viewBindings<FragmentOpenClassDetailBinding>()
    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun bindTitleBarText(): String {
        return "公开课视频"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
