/*
 * Writes info and error messages to Android Log under a fixed tag, only when debug is on and the
 * message is non-empty.
 */
package com.dorvilin.base.update

import android.util.Log

class XUpdateLog(val tag: String, val debug: Boolean = true){

    fun i(message: String?){
        if(debug && message!=null && message.isNotEmpty()){
            Log.i(tag, message)
        }
    }

    fun e(message: String?){
        if(debug && message!=null && message.isNotEmpty()){
            Log.e(tag, message)
        }
    }
}
