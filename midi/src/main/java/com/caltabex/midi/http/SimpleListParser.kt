/*
 * Turns a JSON envelope response into a list of entities read from its "data" field. onParse seeds
 * the server clock from the Date header once, checks the response, and reads the body a single
 * time as a string. It opens the login screen when the envelope reports a logged-out state. A
 * failing envelope or an empty data string raises RxHttpResponseException; otherwise the data text
 * is converted into List<T>.
 */
package com.caltabex.midi.http

import android.util.Log
import com.dorvilin.base.rxhttp.exception.RxHttpResponseException
import com.dorvilin.base.rxhttp.parse.DefaultListParser
import com.dorvilin.base.utils.GsonUtils
import com.dorvilin.base.utils.ServerTime
import com.dorvilin.router.FengShenRouter
import java.util.Date
import okhttp3.Response

// 将响应中的data字段解析为List<实体>
open class SimpleListParser<T> : DefaultListParser<T>() {
    override fun onParse(response: Response): List<T> {
        initTime(response)
        checkResponse(response)
        val responseData = response.body?.string() ?: ""
        Log.e("xxxxxx", response.request.url.toString())
        Log.e("xxxxxx", responseData)

        // If GsonUtils returns null here, the !! throws NullPointerException rather than
        // RxHttpResponseException.
        val simple = GsonUtils.toBean<SimpleResponse>(responseData,SimpleResponse::class.java)!!
        // Navigating to login does not stop parsing, so the success check below still decides
        // whether the call fails.
        if(simple.isLoginOut){
            FengShenRouter.login().navigation()
        }
        if (!simple.isSuccess) {
            // This text comes straight from the raw "msg" field, without the fallback text that
            // SimpleResponse.msg applies.
            val errorMessage = GsonUtils.optString(responseData,"msg")
            throw RxHttpResponseException(simple.code?:"", response, errorMessage)
        }
        //获取data字段的json字符串
        val responseResult = GsonUtils.optString(responseData,"data")
        //如果服务器返回空data字段，也抛出异常
        if (responseResult.isEmpty()) {
            // A successful envelope with empty data still fails, using the envelope's code and
            // msg.
            throw RxHttpResponseException(simple.code?:"", response, simple.msg)
        }
        // The conversion goes through the defaultConverter that asSimpleListClass assigns.
        return convertList(responseResult)
    }
    /**
     * Only the first response seeds ServerTime, and a bad or missing Date header is ignored.
     */
    private fun initTime(response: Response) {
        try {
            if (!ServerTime.getInstance().isInit) {
                val date = response.headers["Date"]
                ServerTime.getInstance().init(Date(date).time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }}
