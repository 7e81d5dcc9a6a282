/*
 * Shows a loading indicator and awaits the view model's submit. On success it shows a toast and
 * sets the activity result, and it dismisses the indicator whether or not the submit succeeded.
 */
package com.caltabex.midi.ui.fragment

import com.dorvilin.base.frame.easyrouter.IntentBuilder
import com.dorvilin.base.utils.ToastUtils

class SubmitHandler(private val fragment: FragmentTeachAuthSignUp) {
    suspend fun handle() {
        fragment.showLoading("提交中", false)
        val ok = fragment.viewModel.submit()
        if (ok){
            ToastUtils.get().successToast("提交成功,请耐心等待审核")
            IntentBuilder.builder(fragment.activity).setResult()
        }
        fragment.dismissLoading()
    }
}
