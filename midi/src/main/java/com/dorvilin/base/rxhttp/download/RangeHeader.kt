package com.dorvilin.base.rxhttp.download

import com.dorvilin.base.rxhttp.param.IRxHttp

/**
 * 断点下载
 */
interface RangeHeader {
    fun setRangeHeader(startIndex: Long, endIndex: Long, connectLastProgress: Boolean): IRxHttp
}
