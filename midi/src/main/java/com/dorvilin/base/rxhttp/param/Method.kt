package com.dorvilin.base.rxhttp.param

/**
 * 请求方式
 */
enum class Method {
    GET, HEAD, POST, PUT, PATCH, DELETE;

    fun isGet() = this == GET
    fun isHead() = this == HEAD
    fun isPost() = this == POST
    fun isPut() = this == PUT
    fun isPatch() = this == PATCH
    fun isDelete() = this == DELETE
}
