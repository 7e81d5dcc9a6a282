package com.dorvilin.base.rxhttp.exception

import java.io.IOException

/**
 * 读取缓存失败
 */
class CacheReadFailedException(message: String) : IOException(message)
