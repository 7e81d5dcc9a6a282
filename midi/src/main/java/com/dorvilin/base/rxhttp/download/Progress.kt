package com.dorvilin.base.rxhttp.download

/**
 * 下载进度；progress 为 0..100，totalSize 未知时为 -1
 */
class Progress(val progress: Int, val currentSize: Long, val totalSize: Long)
