/*
 * Shows a fixed layout from FragmentExamGuildBinding under a title bar with a back button. It
 * loads no data and has no list or refresh handling.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.caltabex.midi.databinding.FragmentExamGuildBinding
import com.caltabex.midi.ui.FragmentCommon

class FragmentExamGuild: FragmentCommon() {
    private val viewBinding: FragmentExamGuildBinding by viewBindings()

    override fun bindTitleBarText(): String {
        return "备考指南"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    /**
     * The bound layout's root becomes the fragment's whole content.
     */
    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }
}
