package com.dorvilin.base.rxhttp.cache

import java.io.File
import java.io.IOException
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.ByteString.Companion.encodeUtf8
import okio.buffer
import okio.sink
import okio.source

/**
 * 磁盘缓存：每个key一个文件（文件名为key的md5），内容为状态行、接收时间、header和body。
 * 总大小超过maxSize时，先删除最早写入的文件。
 */
class CacheManager(val cacheFile: File?, private val maxSize: Long) {

    /**
     * 读取缓存，没有时返回null
     */
    @Synchronized
    fun get(request: Request, key: String): Response? {
        val file = fileOf(key) ?: return null
        if (!file.exists()) return null
        return try {
            file.source().buffer().use { source ->
                val code = source.readUtf8LineStrict().toInt()
                val message = source.readUtf8LineStrict()
                val protocol = Protocol.get(source.readUtf8LineStrict())
                val sentAt = source.readUtf8LineStrict().toLong()
                val receivedAt = source.readUtf8LineStrict().toLong()
                val headers = Headers.Builder()
                repeat(source.readUtf8LineStrict().toInt()) { headers.add(source.readUtf8LineStrict()) }
                val body = source.readByteArray()
                val built = headers.build()
                Response.Builder()
                    .request(request)
                    .protocol(protocol)
                    .code(code)
                    .message(message)
                    .headers(built)
                    .body(body.toResponseBody(built["Content-Type"]?.toMediaTypeOrNull()))
                    .sentRequestAtMillis(sentAt)
                    .receivedResponseAtMillis(receivedAt)
                    .build()
            }
        } catch (e: Exception) {
            // A damaged entry is dropped and read as a miss.
            file.delete()
            null
        }
    }

    /**
     * 写入缓存。原body会被读完，所以返回一个带同样内容的新Response供后续解析
     */
    @Synchronized
    @Throws(IOException::class)
    fun put(response: Response, key: String): Response {
        // Only successful responses are kept, so a failed request never replaces good data.
        val body = response.body?.takeIf { response.isSuccessful } ?: return response
        val contentType = body.contentType()
        val bytes = body.bytes()
        val copy = response.newBuilder().body(bytes.toResponseBody(contentType)).build()
        val file = fileOf(key) ?: return copy
        try {
            file.parentFile?.mkdirs()
            file.sink().buffer().use { sink ->
                sink.writeUtf8("${response.code}\n${response.message}\n${response.protocol}\n")
                sink.writeUtf8("${response.sentRequestAtMillis}\n${response.receivedResponseAtMillis}\n")
                sink.writeUtf8("${response.headers.size}\n")
                for (i in 0 until response.headers.size) {
                    sink.writeUtf8("${response.headers.name(i)}: ${response.headers.value(i)}\n")
                }
                sink.write(bytes)
            }
            trimToSize()
        } catch (e: IOException) {
            // A failed write only loses the cache entry, never the response.
            file.delete()
        }
        return copy
    }

    private fun fileOf(key: String): File? = cacheFile?.let { File(it, key.encodeUtf8().md5().hex()) }

    private fun trimToSize() {
        val files = cacheFile?.listFiles()?.filter { it.isFile }?.sortedBy { it.lastModified() } ?: return
        var size = files.sumOf { it.length() }
        for (file in files) {
            if (size <= maxSize) break
            size -= file.length()
            file.delete()
        }
    }
}
