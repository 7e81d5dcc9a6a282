/*
 * Fetches the exam major list while loading shows; a null result skips showMajorList.
 */
package com.caltabex.midi.ui.fragment

import com.dorvilin.base.rxhttp.await.tryAwait
import com.caltabex.midi.http.API

//加载专业列表
suspend fun FragmentTeachAuthSignUp.loadMajorList(){
    showLoading()
    API.examMajorList().tryAwait()?.let {
        showMajorList(it)
    }
    dismissLoading()
}
