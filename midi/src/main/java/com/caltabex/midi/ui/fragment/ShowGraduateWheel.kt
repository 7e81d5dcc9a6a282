/*
 * Opens a bottom wheel dialog with a fixed two-option graduate choice.
 */
package com.caltabex.midi.ui.fragment

import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog

class ShowGraduateWheel(private val fragment: FragmentTeachAuthSignUp) {
    fun show() {
        // Each pair holds a shown label and a code, and only the labels go to the dialog. The
        // callback maps the picked label back to its pair, for example the second label to code
        // "2".
        val list = listOf(Pair("是", "1"), Pair("否", "2"))
        fragment.showBottomWheelSelectDialog(
            list.map { it.first },
            callBack = GraduateSelectCallback(list, fragment)
        )
    }
}
