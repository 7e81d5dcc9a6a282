/*
 * Unwraps the data field of a status-wrapped JSON reply into T. onParse seeds ServerTime, checks
 * the HTTP response and decodes the body as SimpleResponse. It then extracts data as a JSON string
 * and hands it to convertBean, which uses the converter that asSimpleClass assigns.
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

// 将响应中的data字段解析为实体
open class SimpleParser<T> : DefaultParser<T>() {
    override fun onParse(response: Response): T {
        initTime(response)
        checkResponse(response)
        val responseData = response.body?.string() ?: ""
        Log.e("xxxxxx", response.request.url.toString())
        Log.e("xxxxxx", responseData)

        val simple = GsonUtils.toBean<SimpleResponse>(responseData, SimpleResponse::class.java)!!
        // Code "501" opens the login route and still throws below, since only "0" counts as
        // success.
        if(simple.isLoginOut){
            FengShenRouter.login().navigation()
        }
        if (!simple.isSuccess) {
            throw RxHttpResponseException(simple.code ?: "", response, simple.msg)
        }
        //获取data字段的json字符串
        val responseResult = GsonUtils.optString(responseData,"data")
        //如果服务器返回空data字段，也抛出异常
        if (responseResult.isEmpty()) {
            throw RxHttpResponseException(simple.code ?: "", response, simple.msg)
        }
        return convertBean(responseResult)
    }

    private fun initTime(response: Response) {
        try {
            if (!ServerTime.getInstance().isInit) {
                val date = response.headers["Date"]
                // ServerTime is set from the first response whose Date header parses; a failure is
                // caught and retried on later responses.
                ServerTime.getInstance().init(Date(date).time)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }}
