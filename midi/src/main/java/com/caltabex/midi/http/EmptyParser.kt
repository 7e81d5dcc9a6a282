/*
 * Checks a response's status fields and discards its payload. onParse seeds ServerTime from the
 * Date header, runs checkResponse, reads the body once, decodes it as SimpleResponse, and then
 * either throws RxHttpResponseException or returns an empty string.
 */
package com.caltabex.midi.http

import android.util.Log
import com.dorvilin.base.rxhttp.exception.RxHttpResponseException
import com.dorvilin.base.rxhttp.parse.DefaultParser
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.ServerTime
import com.dorvilin.router.FengShenRouter
import java.util.Date
import okhttp3.Response

//  返回string数据
open class EmptyParser<T> : DefaultParser<T>() {

    override fun onParse(response: Response): T {
        initTime(response)
        checkResponse(response)
        val responseData = response.body?.string() ?: ""
        Log.e("xxxxxx", response.request.url.toString())
        Log.e("xxxxxx", responseData)

        val simple = GsonUtils.toBean<SimpleResponse>(responseData,SimpleResponse::class.java)!!
        // Code "501" opens the login route and still throws below, since only "0" counts as
        // success.
        if(simple.isLoginOut){
            FengShenRouter.login().navigation()
        }
        if (!simple.isSuccess) {
            throw RxHttpResponseException(simple.code?:"", response, simple.msg)
        }
        return "" as T
    }

    private fun initTime(response: Response) {
        try {
            if (!ServerTime.getInstance().isInit) {
                val date = response.headers["Date"]
                // A missing or unparsable Date header is caught here, so ServerTime stays unset
                // and the next response tries again.
                ServerTime.getInstance().init(Date(date).time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
