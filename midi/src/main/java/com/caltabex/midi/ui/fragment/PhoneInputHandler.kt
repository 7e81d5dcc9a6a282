/*
 * Sends the phone field's current text to the view model's phone flow, or an empty string when the
 * editable is null.
 */
package com.caltabex.midi.ui.fragment

import android.text.Editable

class PhoneInputHandler(
    private val fragment: FragmentTeachAuthSignUp,
    private val editable: Editable?
) {
    suspend fun handle() {
        fragment.viewModel.phone.emit(editable?.toString() ?: "")
    }
}
