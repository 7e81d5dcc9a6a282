/*
 * Works as a dialog initializer that sets the city selection dialog's title to a fixed prompt.
 */
package com.caltabex.midi.ui.fragment

import com.caltabex.midi.dialog.SelectCityDialog

class CitySelectInit : (SelectCityDialog) -> Unit {
    override fun invoke(dialog: SelectCityDialog) {
        dialog.title = "请选择所在地"
    }
}
