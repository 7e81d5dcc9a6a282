/*
 * Builds and shows a bottom selection dialog, either from an activity's fragment manager with a
 * list or from a fragment's child fragment manager with varargs, inserting items in order.
 */
package com.caltabex.midi.ui.dialog

import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.dialog.DialogBottomSelect
import com.dorvilin.base.frame.fragment.FragmentFrame

fun showBottomSelectDialog(
    activity: ActivityFrame?,
    items: List<DialogBottomSelect.MenuItem>?,
    cancelCallBack: DialogBottomSelect.OnMenuItemClickCallBack? = null
) {
    DialogBottomSelect.create(activity?.supportFragmentManager).apply {
        // A null list adds no items, but the dialog is still shown.
        items?.forEach {
            this.insert(it)
        }
        setCancelCallBack(cancelCallBack)
        show()
    }
}

fun showBottomSelectDialog(
    fragment: FragmentFrame?,
    vararg items: DialogBottomSelect.MenuItem,
    cancelCallBack: DialogBottomSelect.OnMenuItemClickCallBack? = null
) {
    DialogBottomSelect.create(fragment?.childFragmentManager).apply {
        items.forEach {
            this.insert(it)
        }
        setCancelCallBack(cancelCallBack)
        show()
    }
}
