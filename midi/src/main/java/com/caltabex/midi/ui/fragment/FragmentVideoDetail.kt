/*
 * Shows one video's details. It reads a VideoBean from the arguments under "video", then on first
 * visibility loads the video's file URL into a web view and fills in the title, title bar and
 * introduction. If no video was passed, the fragment finishes.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.caltabex.midi.bean.VideoBean
import com.caltabex.midi.databinding.FragmentVideoDetailBinding
import com.caltabex.midi.helper.WebHelper
import com.caltabex.midi.ui.FragmentCommon

class FragmentVideoDetail : FragmentCommon() {
    private val viewBinding: FragmentVideoDetailBinding by FragmentViewBindingLazy(
        FragmentVideoDetailBinding::class
    ) { layoutInflater }

    /**
     * Lazy, so the helper is built on first use in loadInfo, after the binding and its web view
     * exist.
     */
    private val webViewHelper: WebHelper by lazy {
        WebHelper(this, viewBinding.webView)
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    private var video: VideoBean? = null

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        // A null bundle or a missing key leaves video null, which makes onFirstUserVisible finish
        // the screen.
        video = bundle?.getParcelable("video")
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        video?.let {
            loadInfo(it)
        } ?: finish()
    }

    private fun loadInfo(video: VideoBean) {
        webViewHelper.loadUrl(video.file)

        viewBinding.tvTitle.text = video.name
        setTitleBarText(video.name)
        viewBinding.tvInfo.text = video.introduction
    }

    override fun isShowTitleBar(): Boolean = true

    override fun isShowTitleBarBack(): Boolean = true
}
