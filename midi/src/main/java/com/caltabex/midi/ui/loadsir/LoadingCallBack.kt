/*
 * Puts the LoadSir target into the load_sir_loading layout and sets its caption. Callers pass the
 * caption as a string or a string resource, and the resource overload resolves it and delegates to
 * the string version.
 */
package com.caltabex.midi.ui.loadsir

import android.widget.TextView

import androidx.annotation.StringRes

import com.dorvilin.base.utils.StringUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.R
import com.kingja.loadsir.callback.Callback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.Transport

/**
 * description：加载中回调
 */
class LoadingCallBack : Callback() {
    override fun onCreateView(): Int {
        return R.layout.load_sir_loading
    }

    companion object {
        fun showCallBack(
            loadService: LoadService<*>?,
            msg: String = UIUtils.getString(R.string.loadsir_loading_text)
        ) {
            loadService?.let {
                // The transport is registered before showing the callback so the caption applies
                // to this display; a null service is a no-op.
                it.setCallBack(LoadingCallBack::class.java, getTransport(msg))
                it.showCallback(LoadingCallBack::class.java)
            }
        }

        fun showCallBack(
            loadService: LoadService<*>?,
            @StringRes msgRes: Int = R.string.loadsir_loading_text
        ) {
            showCallBack(loadService, UIUtils.getString(msgRes))
        }

        private fun getTransport(msg: String) = Transport { _, view ->
            val tvText = view.findViewById<TextView>(R.id.tvText)

            // An empty message hides the caption entirely rather than leaving a blank line under
            // the loading indicator.
            if (StringUtils.isEmpty(msg)) {
                ViewTools.GONE(tvText)
            } else {
                ViewTools.VISIBLE(tvText)
                ViewTools.setText(tvText, msg)
            }

        }
    }
}
