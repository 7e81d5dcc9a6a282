package com.dorvilin.base.rxhttp.utils

import okhttp3.Response

object OkHttpCompat {

    /**
     * 收到响应头时的本地时间（毫秒）
     */
    fun receivedResponseAtMillis(response: Response): Long = response.receivedResponseAtMillis
}
