/*
 * Cancels the download through RxHttp using DefaultHttpRequest's tag, then clears
 * XUpdate.downloading and logs the cancel.
 */
package com.dorvilin.base.update.proxy.impl

import android.util.Log
import com.dorvilin.base.rxhttp.RxHttp
import com.dorvilin.base.rxhttp.cancelUrl
import com.dorvilin.base.update.XUpdate

fun XUpdate.cancel() {
    RxHttp.cancelUrl(DefaultHttpRequest.Tag)
    XUpdate.downloading = false
    Log.e(DefaultHttpRequest.Tag, "取消下载")
}
