/*
 * Callback contract receiving the tapped image's index and the page's collected image URLs.
 */
package com.caltabex.midi.ui.activity

abstract class OnClickWebViewImageCallBack {
    abstract fun clickImageCallBack(position: Int, list: ArrayList<String>)
}
