package com.dorvilin.base.rxhttp.download

import java.io.OutputStream
import okhttp3.Response

/**
 * Opens where a download is written; expand is what the download yields when done.
 */
interface OutputStreamFactory<T> {
    fun getOutputStream(response: Response): OutputStreamWrapper<T>
}

class OutputStreamWrapper<T>(val expand: T, val os: OutputStream)
