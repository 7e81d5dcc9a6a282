/*
 * Keeps at most one OkHttp Call per non-empty tag in a concurrent map so requests can be cancelled
 * by tag. Registering a tag first cancels and drops any call already held under it, and cancelAll
 * cancels every stored call before emptying the map.
 */
package com.dorvilin.base.rxhttp.utils

import okhttp3.Call
import java.util.concurrent.ConcurrentHashMap

object CallCancelFactory {

    private val callMap = ConcurrentHashMap<String, Call>()

    /**
     * 取消所有请求
     */
    fun cancelAll() {
        callMap.forEach { (_: String, call: Call) ->
            if (!call.isCanceled()) call.cancel()
        }
        callMap.clear()
    }

    /**
     * 存储标记请求
     */
    fun addCall(tag: String, call: Call) {
        if (tag.isNotEmpty()) {
            cancelCall(tag) //取消之前相同标记的请求
            callMap[tag] = call
        }
    }

    /**
     * 取消标记请求
     */
    fun cancelCall(tag: String) {
        callMap[tag]?.apply {
            if (!isCanceled()) cancel()
        }
        removeCall(tag)
    }

    /**
     * 移除标记请求
     */
    fun removeCall(tag: String) {
        // Empty tags are never stored, so there is nothing to remove for them.
        if (tag.isNotEmpty()) callMap.remove(tag)
    }
}
