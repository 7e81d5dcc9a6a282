/*
 * Adds the current user's token as a request header.
 */
package com.caltabex.midi.http

import com.dorvilin.base.rxhttp.param.IParam
import com.caltabex.midi.helper.UserCenter

//全局添加token
val AddTokenHeader: IParam<*>.() -> Unit = {
    val token = UserCenter.getUserInfo()?.token ?: ""
    if (token.isNotEmpty()) {
        // Skipped when there is no user or the token is empty.
        addHeader("token", token)
    }
}
