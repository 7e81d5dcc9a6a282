/*
 * Shows a web page with a back-enabled title bar, either loading a URL or rendering raw content
 * passed in the launching intent. getIntentData reads the extras before onInitStart uses them, and
 * the WebHelper drives loading and the progress bar.
 */
package com.caltabex.midi.ui.activity

import android.content.Intent
import android.view.View
import com.dorvilin.base.frame.viewbinding.ActivityViewBindingLazy
import com.caltabex.midi.R
import com.caltabex.midi.databinding.ActivityWebBinding
import com.caltabex.midi.helper.WebHelper
import com.caltabex.midi.ui.ActivityCommon

class ActivityWeb : ActivityCommon() {
    private var url = ""
    private var title = ""
    private var content = ""
    private var share: Boolean = false

    private val viewBinding by ActivityViewBindingLazy(ActivityWebBinding::class) { layoutInflater }
    /**
     * The helper is created lazily, so it is only built on first use, after the binding exists.
     */
    private val webViewHelper by lazy {
        WebHelper(this, viewBinding.webView, viewBinding.progressBar)
    }

    override fun getIntentData(intent: Intent?) {
        super.getIntentData(intent)
        url = intent?.getStringExtra("url")?:""
        title = intent?.getStringExtra("title")?:""
        content = intent?.getStringExtra("content")?:""
        // Only an int extra equal to 1 enables sharing, so a missing extra or any other value
        // leaves it off.
        share = (intent?.getIntExtra("share", 0)?:0) == 1
    }

    override fun bindRootView(): View {
        return viewBinding.root
    }

    override fun onInitStart() {
        super.onInitStart()
        setTitleBarText(title)

        // A URL takes precedence over content. When both are empty, nothing is loaded.
        if (url.isNotEmpty()) {
            webViewHelper.loadUrl(url)
            if (share) { // 是否显示分享
                getSimpleTitleBar()?.addRightImageView(
                    R.mipmap.icon_share,
                    click = {
                        try {
                            // The URL is shared as plain text without a chooser, and the catch
                            // absorbs failures such as no app handling ACTION_SEND.
                            var intent = Intent()
                            intent.action = Intent.ACTION_SEND
                            intent.putExtra(Intent.EXTRA_TEXT, url)
                            intent.type = "text/plain"
                            startActivity(intent)
                        } catch (e: Throwable) {
                            //ignore
                        }
                    }
                )
            }
        } else if (content.isNotEmpty()) {
            webViewHelper.loadContent(content)
        }
    }


    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

}
