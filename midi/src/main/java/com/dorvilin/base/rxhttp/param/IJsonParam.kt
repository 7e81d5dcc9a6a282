package com.dorvilin.base.rxhttp.param

/**
 * 以json提交参数；data不为空时直接提交data
 */
interface IJsonParam<P> {
    fun setJsonParams(enable: Boolean, data: String? = null): P
}
