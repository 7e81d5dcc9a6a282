/*
 * Sends the account field's current text to the view model's wxAccount flow, or an empty string
 * when the editable is null.
 */
package com.caltabex.midi.ui.fragment

import android.text.Editable

class WxAccountInputHandler(private val fragment: FragmentTeachAuthSignUp, private val editable: Editable?) {
    suspend fun handle() {
        fragment.viewModel.wxAccount.emit(editable?.toString() ?: "")
    }
}
