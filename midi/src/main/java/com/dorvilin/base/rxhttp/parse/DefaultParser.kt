/*
 * Parses a successful response body into mType with defaultConverter.
 */
package com.dorvilin.base.rxhttp.parse

import java.io.IOException
import java.lang.reflect.Type
import okhttp3.Response

open class DefaultParser<T>: AbstractParser<T> {
    constructor():super()
    constructor(type: Type):super(type)
    /**
     * super() resolves the argument at index 0 first, so that lookup must also succeed before
     * mType is replaced.
     */
    constructor(index: Int): super(){
        mType = getActualTypeParameter(javaClass,index)!!
    }

    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        checkResponse(response)
        return convertBean(response.body?.string()?: "")
    }

    open fun convertBean(result: String): T {
        // A String target returns the raw body without going through the converter.
        if(mType == String::class.java){
            return result as T
        }
        return defaultConverter.convert(result,mType)
    }
}
