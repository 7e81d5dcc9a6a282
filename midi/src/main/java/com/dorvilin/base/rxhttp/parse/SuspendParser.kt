/*
 * Base for coroutine parsers: the blocking onParse always throws, so responses go through
 * onSuspendParse, and removeCall releases the cancelTag entry in CallCancelFactory.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.utils.CallCancelFactory
import java.io.IOException
import okhttp3.Response

/**
 * 类：SuspendParser
 */
abstract class SuspendParser<T> : Parser<T> {

    var cancelTag: String = ""

    override fun checkResponse(response: Response) {
        super.checkResponse(response)
    }

    override fun onParse(response: Response): T {
        throw UnsupportedOperationException("Should be call onSuspendParse fun")
    }

    @Throws(IOException::class)
    abstract suspend fun onSuspendParse(response: Response): T

    fun removeCall() {
        // With the default empty tag, no removal is attempted.
        if (cancelTag.isNotEmpty()) {
            CallCancelFactory.removeCall(cancelTag)
        }
    }
}
