package com.dorvilin.base.rxhttp.download

/**
 * Request tag: the bytes already on disk, added to the progress of a resumed download.
 */
class DownloadOffSize(val offSize: Long)
