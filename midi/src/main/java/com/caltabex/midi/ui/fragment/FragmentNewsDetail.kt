/*
 * Shows one news item chosen by the bundle's "id" string. The first time the fragment becomes
 * visible, and on each reload from the load-state layer over the web view, loadNews fetches
 * API.newsDetail. It then sets the title bar from the result and hands either the HTML content or
 * the link to WebHelper. showLoadSir calls switch between the loading, empty and success states
 * around each request.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.caltabex.midi.databinding.FragmentNewsDetailBinding
import com.caltabex.midi.helper.WebHelper
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.FragmentCommon
import com.kingja.loadsir.callback.Callback

class FragmentNewsDetail : FragmentCommon() {

    private val viewBinding by viewBindings<FragmentNewsDetailBinding>()

    /**
     * Falls back to an empty string when the bundle has no "id"; the request is still sent with
     * it.
     */
    private var id: String = ""

    /**
     * Created lazily, on its first use inside loadNews, once the view binding exists.
     */
    private val webViewHelper by lazy { WebHelper(this,viewBinding.webView,viewBinding.progressBar) }

    override fun getBundleData(bundle: Bundle?) {
        super.getBundleData(bundle)
        id = bundle?.getString("id") ?: ""
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun setLoadSirTarget(): Any {
        return viewBinding.webView
    }

    override fun setOnReloadListener(): Callback.OnReloadListener {
        // A reload takes the same path as the first visible load, starting again from the loading
        // state.
        return Callback.OnReloadListener { loadNews() }
    }

    private fun loadNews(){
        lifecycleScope.tryLaunch {
            showLoadSirLoading()
            // The lambda given to tryAwait shows the empty state. The apply block runs only for a
            // non-null result.
            API.newsDetail(id).tryAwait {
                showLoadSirEmpty()
            }?.apply {
                setTitleBarText(title)
                // Inline content wins over link. If both are set, the link is ignored; if both are
                // empty, the empty state is shown.
                if (!TextUtils.isEmpty(content)){
                    webViewHelper.loadContent(content)
                    showLoadSirSuccess()
                }else if (!TextUtils.isEmpty(link)){
                    webViewHelper.loadUrl(link)
                    showLoadSirSuccess()
                }else{
                    showLoadSirEmpty()
                }
            }
        }
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        loadNews()
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
