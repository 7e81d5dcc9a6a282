/*
 * Replaces the LoadSir target with the load_sir_error layout and writes a message into its tvText
 * view. Callers pass the message as a string or a string resource, and the resource overload
 * resolves it before delegating to the string version.
 */
package com.caltabex.midi.ui.loadsir

import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.R
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport

/**
 * description：数据为空回调
 */
class ErrorCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.load_sir_error
    }

    companion object {
        fun showCallBack(
            loadService: LoadService<*>?,
            @DrawableRes iconRes: Int = R.mipmap.loadsir_empty, msg: String = UIUtils.getString(
                R.string.xb_empty
            )
        ) {
            loadService?.let {
                // The transport is registered before showCallback so the text lands on the view
                // being shown; a null service does nothing.
                it.setCallBack(ErrorCallBack::class.java, getTransport(iconRes, msg))
                it.showCallback(ErrorCallBack::class.java)
            }
        }

        fun showCallBack(
            loadService: LoadService<*>?,
            @DrawableRes iconRes: Int = R.mipmap.loadsir_empty, @StringRes msgRes: Int = R.string.xb_empty
        ) {
            showCallBack(loadService, iconRes, UIUtils.getString(msgRes))
        }

        /**
         * The transport looks up tvText inside the callback's view each time it runs.
         */
        private fun getTransport(@DrawableRes iconRes: Int, msg: String) = Transport { _, view ->
            ViewTools.setText(view.findViewById<TextView>(R.id.tvText), msg)
        }
    }
}
