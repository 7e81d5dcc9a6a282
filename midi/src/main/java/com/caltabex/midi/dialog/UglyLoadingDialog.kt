package com.caltabex.midi.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import com.dorvilin.base.frame.dialog.ILoadingDialog
import com.caltabex.midi.databinding.DialogUglyLoadingBinding

/**
 * The loading dialog of ActivityCommon and FragmentCommon: a spinner with a line of text
 * (dialog_ugly_loading). The owner activity is set by the caller and read before dismiss.
 */
class UglyLoadingDialog(activity: Activity) : Dialog(activity), ILoadingDialog {

    private val viewBinding = DialogUglyLoadingBinding.inflate(layoutInflater)

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(viewBinding.root)
        setCanceledOnTouchOutside(false)
    }

    override fun setText(text: String?): ILoadingDialog {
        viewBinding.tvText.text = text
        viewBinding.tvText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        return this
    }

    override fun setCancel(cancel: Boolean): ILoadingDialog {
        setCancelable(cancel)
        return this
    }

    // A plain dialog: the manager is not needed to show it.
    override fun showDialog(manager: FragmentManager?) {
        show()
    }
}
