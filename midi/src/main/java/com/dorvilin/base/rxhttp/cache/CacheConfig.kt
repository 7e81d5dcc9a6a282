package com.dorvilin.base.rxhttp.cache

import java.io.File

/**
 * 缓存目录及最大字节数
 */
class CacheConfig(val file: File, val maxSize: Long = 10L * 1024 * 1024)
