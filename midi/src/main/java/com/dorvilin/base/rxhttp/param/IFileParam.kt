package com.dorvilin.base.rxhttp.param

import java.io.File
import okhttp3.RequestBody

/**
 * 上传文件
 */
interface IFileParam<P> {
    fun addFile(key: String, filePath: String, body: RequestBody? = null): P

    fun addFile(key: String, file: File, body: RequestBody? = null): P
}
