package com.dorvilin.base.rxhttp.utils

import java.io.InputStream
import java.io.OutputStream

object IOUtil {

    /**
     * 将输入流写入输出流，完成后关闭两者
     */
    fun write(input: InputStream, output: OutputStream): Long =
        input.use { source -> output.use { source.copyTo(it) } }
}
