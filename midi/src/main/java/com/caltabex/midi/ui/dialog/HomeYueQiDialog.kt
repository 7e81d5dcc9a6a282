/*
 * Shows a dialog that offers four instrument rows. Tapping a row dismisses the dialog, calls the
 * matching setter on the passed HomeMusicType, then runs success. Because of that order, the
 * caller reads the updated type inside success. A tap on the root view only dismisses the dialog,
 * leaving the type unchanged and not calling success.
 */
package com.caltabex.midi.ui.dialog

import com.dorvilin.base.frame.fragment.FragmentFrame
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.dialog.NiceDialogFragment
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.HomeMusicType
import com.caltabex.midi.databinding.DialogHomeYueqiBinding

class HomeYueQiDialog {
    fun show(fragment: FragmentFrame,
             margin: Int = 0,
             homeMusicType: HomeMusicType,
             success: () -> Unit
    ) {
        NiceDialogFragment<DialogHomeYueqiBinding>()
            .config { it.height = UIUtils.screenHeight();it.topAndBottomMargin = margin}
            .bind { binding, dialog ->
                binding.llJueShiGu.clickWithTrigger {
                    dialog.dismiss()
                    // The type is set before success runs, so the callback reads the new value and
                    // never the old one.
                    homeMusicType.setDrumKit()
                    success()
                }
                binding.llDianJiTa.clickWithTrigger {
                    dialog.dismiss()
                    homeMusicType.setElectricGuitar()
                    success()
                }
                binding.llDianBeiSi.clickWithTrigger {
                    dialog.dismiss()
                    homeMusicType.setElectricBass()
                    success()
                }
                binding.llYuanShengJiTa.clickWithTrigger {
                    dialog.dismiss()
                    homeMusicType.setAcousticGuitar()
                    success()
                }
                // Tapping the background closes the dialog without a selection
                binding.root.clickWithTrigger {
                    dialog.dismiss()
                }

            }
            .layout(DialogHomeYueqiBinding::class.java)
            .show(fragment)
    }
}
