/*
 * Defines how a raw OkHttp response becomes a value of type T; the implementations here call
 * checkResponse before reading the body, so error responses end as RxHttpResponseException instead
 * of parse failures.
 */
package com.dorvilin.base.rxhttp.parse

import com.dorvilin.base.rxhttp.exception.RxHttpResponseException
import java.io.IOException
import okhttp3.Response

/**
 * 对服务器返回的数据进行解析
 */
interface Parser<T>{
    /**
     * 检查响应码是否在[200..300)之间，不是则抛异常
     */
    fun checkResponse(response: Response) {
        if (!response.isSuccessful) { //判断响应码是否 >= 200 && < 300
            //若code不在[200..300)之间，抛出异常，后续操作将被终止
            throw RxHttpResponseException(response = response)
        }
    }

    /**
     * 解析响应
     * @param response okhttp的Response
     * @return 返回指定类型对象
     */
    @Throws(IOException::class)
    fun onParse(response: Response): T
}
