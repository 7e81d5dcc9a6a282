/*
 * Plain class pairing an error code with an optional cause, printed together by toString.
 */
package com.dorvilin.base.update.entity

class XUpdateException(val throwable: Throwable?, val errorCode: Int) {

    override fun toString(): String {
        return "[错误码：$errorCode/错误信息：${throwable?.message}]"
    }

}
