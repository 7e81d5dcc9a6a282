/*
 * Passes only the labels to the dialog, then maps the selected label back to its label-code pair
 * before emitting.
 */
package com.caltabex.midi.ui.fragment

import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog

/**
 * 弹出是/否选择，结果写入 workInProject
 */
fun FragmentTeachAuthSignUp.showWorkInProjectWheel() {
    val types = listOf(
        Pair("是","1"),
        Pair("否","2")
    )
    showBottomWheelSelectDialog(
        types.map { it.first },
        callBack = { selected ->
            types.firstOrNull {  it.first==selected }?.let {
                lifecycleScope.tryLaunch {
                    // Choosing 是 emits Pair("是","1") and choosing 否 emits Pair("否","2").
                    viewModel.workInProject.emit(it)
                }
            }
        }
    )
}
