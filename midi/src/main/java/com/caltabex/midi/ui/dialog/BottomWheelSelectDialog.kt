/*
 * Two extension functions show a bottom-anchored single-choice wheel dialog from an activity frame
 * or a fragment frame, with the same body. The wheel's change callback writes the chosen item into
 * a local variable. Cancel only dismisses the dialog, while confirm dismisses it and passes that
 * variable to callBack.
 */
package com.caltabex.midi.ui.dialog

import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.fragment.FragmentFrame
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.DialogSelectSingleBinding

inline fun ActivityFrame.showBottomWheelSelectDialog(items: List<String>, current: String = "",
                                                     crossinline callBack: ((result: String) -> Unit)) {
    NiceDialogFragment<DialogSelectSingleBinding>()
        .layout(DialogSelectSingleBinding::class.java)
        .config {
            showBottom = true
        }
        .bind { binding, dialog ->
            binding.tvCancel.clickWithTrigger {
                dialog.dismiss()
            }
            // resultReal stays empty until the wheel's callback reports an index, so confirming
            // before then calls nothing.
            var resultReal = ""
            // indexOf gives -1 when current is not in items, as with the default empty string, and
            // that -1 reaches the wheel unchanged.
            binding.wheel.setData(items.toTypedArray(), items.indexOf(current)) {
                resultReal = items[it]
            }
            binding.tvSure.clickWithTrigger {
                dialog.dismiss()
                // An item that is itself an empty string is never delivered.
                if (resultReal.isNotEmpty()) {
                    callBack(resultReal)
                }
            }
        }.show(this)
}

/**
 * Same flow as the ActivityFrame version, shown from a fragment frame.
 */
inline fun FragmentFrame.showBottomWheelSelectDialog(items: List<String>, current: String = "",
                                                     crossinline callBack: ((result: String) -> Unit)) {
    NiceDialogFragment<DialogSelectSingleBinding>()
        .layout(DialogSelectSingleBinding::class.java)
        .config {
            showBottom = true
        }
        .bind { binding, dialog ->
            binding.tvCancel.clickWithTrigger {
                dialog.dismiss()
            }
            var resultReal = ""
            binding.wheel.setData(items.toTypedArray(), items.indexOf(current)) {
                resultReal = items[it]
            }
            binding.tvSure.clickWithTrigger {
                dialog.dismiss()
                if (resultReal.isNotEmpty()) {
                    callBack(resultReal)
                }
            }
        }.show(this)
}
