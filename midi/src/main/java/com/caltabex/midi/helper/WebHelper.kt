/*
 * Binds a CommonWebView to a lifecycle owner. The constructor registers the observer and
 * configures the view, and resume, pause and destroy are then forwarded to the webview. The
 * configuration adds a JavaScript bridge named "jsobj", whose image-click callback opens a
 * preview. It also adds a client that keeps http and https pages inside the view and hands any
 * other scheme to an ACTION_VIEW intent. A chrome client drives the optional progress bar. Callers
 * then show a page with loadUrl or raw HTML with loadContent.
 */
package com.caltabex.midi.helper

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.ProgressBar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.helper.imageselect.ImageHelper
import com.caltabex.midi.ui.activity.OnClickWebViewImageCallBack
import com.caltabex.midi.ui.activity.WebViewJavaScriptInterface
import com.caltabex.midi.ui.view.CommonWebView
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

class WebHelper(lifecycleOwner: LifecycleOwner, val webView: CommonWebView, val progressBar: ProgressBar? = null) : LifecycleEventObserver {
    init {
        lifecycleOwner.lifecycle.addObserver(this);
        initWebView();
    }

    private fun initWebView() {
        // Page scripts reach this bridge as window.jsobj; an image click passes the full image
        // list and the clicked index.
        webView.addJavascriptInterface(WebViewJavaScriptInterface(webView, object :
            OnClickWebViewImageCallBack() {
            override fun clickImageCallBack(position: Int, list: java.util.ArrayList<String>) {
                // The preview opens on the clicked image.
                ImageHelper.preview(list?.toMutableList())
                    .position(position)
                    .show(webView.context);
            }
        }), "jsobj")

        webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                url: String?
            ): Boolean {
                if (url!!.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the webview load web URLs itself.
                    return false;
                } else {
                    // Non-web schemes are handed to other apps
                    try {
                        // For example a "tel:" link opens the dialer. If no app can handle the
                        // link, the exception is swallowed, and true is still returned so the
                        // webview never tries to load the scheme.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        webView.context.startActivity(intent)
                    } catch (e: Exception) {

                    }
                    return true;
                }
            }
        };

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(
                view: WebView?,
                newProgress: Int
            ) {
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is hidden; any lower value shows it and updates the progress.
                if (newProgress == 100) {
                    progressBar?.also {
                        // View visibility must change on the main thread, so calls from other
                        // threads are posted to the bar.
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            ViewTools.GONE(it);
                        } else {
                            it.post { ViewTools.GONE(it) }
                        }
                    }
                } else {
                    progressBar?.also {
                        if (Looper.getMainLooper() == Looper.myLooper()) {
                            ViewTools.VISIBLE(it);
                        } else {
                            it.post { ViewTools.VISIBLE(it) }
                        }
                    }

                    progressBar?.progress = newProgress
                    progressBar?.max = 100
                }
            }
        }
    }

    fun loadUrl(url: String?) {
        webView.loadUrl(url)
    }

    fun loadContent(content: String?) {
        // The HTML fragment is laid out at the screen width with zoom disabled.
        webView.settings.useWideViewPort = false
        webView.settings.setSupportZoom(false)
        // The content is rendered as UTF-8 HTML with no base URL, so relative links have nothing
        // to resolve against.
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                webView.onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                webView.onPause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // After ON_DESTROY the webview is destroyed, and loadUrl or loadContent must not
                // be called on it again.
                webView.destroy()
            }
            else -> {
            }
        }
    }

}
