/*
 * Pairs a form field name with a local file for multipart upload, using the caller's request body
 * when given, otherwise streaming the file with a media type guessed from its name.
 */
package com.dorvilin.base.rxhttp.param

import java.io.File
import java.net.URLConnection
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class KeyFilePair(val key: String, val file: File, private val body: RequestBody? = null) {

    /**
     * 检查文件有效性
     */
    fun checkFile(): Boolean {
        return file.isFile && file.exists()
    }

    fun getRequestBody(): RequestBody {
        return body ?: file.asRequestBody(getMediaType())
    }

    private fun getMediaType(): MediaType? {
        // A file name whose type cannot be guessed falls back to application/octet-stream.
        val contentType = URLConnection.guessContentTypeFromName(file.name).takeUnless { it.isNullOrEmpty() } ?: "application/octet-stream"
        return contentType.toMediaTypeOrNull()
    }

}
