/*
 * Adds a byte-range header to a bodiless download request so a transfer can resume from an offset,
 * optionally tagging the request with that offset for progress accounting.
 */
package com.dorvilin.base.rxhttp.param

import com.dorvilin.base.rxhttp.download.DownloadOffSize
import com.dorvilin.base.rxhttp.download.RangeHeader

class RxDownloadParam(url: String, method: Method) : RxNobodyParam(url, method), RangeHeader {

    /**
     * 更新下载任务，断点下载
     */
    override fun setRangeHeader(startIndex: Long, endIndex: Long, connectLastProgress: Boolean): IRxHttp {
        var tempEndIndex = endIndex
        // An end below the start means open-ended: start 100, end 50 gives "bytes=100-", while
        // start 0, end 499 gives "bytes=0-499".
        if (tempEndIndex < startIndex) {
            tempEndIndex = -1
        }
        //从startIndex到endIndex的数据，endIndex可不传，此时取剩余的所有数据
        val range: StringBuilder = StringBuilder("bytes=")
            .append(startIndex)
            .append("-")
        if (tempEndIndex >= 0) {
            range.append(tempEndIndex)
        }
        addHeader("RANGE", range.toString())

        //是否需要累计进度
        if (connectLastProgress) {
            // The tag is keyed by class, so a later call replaces it.
            requestBuilder.tag(DownloadOffSize::class.java, DownloadOffSize(startIndex))
        }
        return this
    }
}
