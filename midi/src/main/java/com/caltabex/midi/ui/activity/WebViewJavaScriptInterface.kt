/*
 * Bridges page JavaScript to native code for image viewing: the page registers image URLs through
 * saveImageUrl, then reports a tap through openImage. The tap is turned into an index in the saved
 * list and handed to the callback.
 */
package com.caltabex.midi.ui.activity

import android.view.View
import android.webkit.JavascriptInterface

class WebViewJavaScriptInterface(private val mWebView: View?, callback: OnClickWebViewImageCallBack?) {

    companion object{
        /**
         * This is the name under which this object is meant to be visible to page scripts.
         */
        const val OBJECT_JAVASCRIPT_NAME = "jsobj"

    }

    private val mOnClickWebViewImageCallBack: OnClickWebViewImageCallBack? = callback
    private var imageList: ArrayList<String>? = null


    /** 供js调用，保存图片链接  */
    @JavascriptInterface
    fun saveImageUrl(image: String) {
        // The list is created on the first save. Duplicates are appended again, so indexOf later
        // finds the first copy.
        if (imageList == null) imageList = ArrayList()
        imageList!!.add(image)
    }


    /** 供js调用，打开大图  */
    @JavascriptInterface
    fun openImage(image: String) {
        val list = imageList
        if (list != null) {
            // An image that was never saved gives -1, and the tap is ignored.
            val position = list.indexOf(image)
            if (position != -1) {
                if (mWebView != null && mOnClickWebViewImageCallBack != null) {
                    // 注意对应函数中mWebView运用了post方法，也就是运行在UI线程中
                    mWebView.post {
                        // The callback receives the live list rather than a copy.
                        mOnClickWebViewImageCallBack.clickImageCallBack(position, imageList!!)
                    }
                }
            }
        }
    }



}
