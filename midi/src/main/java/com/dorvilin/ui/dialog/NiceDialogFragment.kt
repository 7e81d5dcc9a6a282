/*
 * A DialogFragment whose content is a ViewBinding class inflated by reflection and whose window is
 * styled from a NiceDialogConfig. Callers chain layout, config, bind and dismissListener, then
 * call show, which does nothing while the same tag is recorded in a process-wide map. The view is
 * inflated in onCreateView, the bind callback runs in onActivityCreated, and the window attributes
 * are set in onStart. The tag leaves the map on cancel or dismiss, and the config goes through the
 * instance state bundle.
 */
package com.dorvilin.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBinding

import com.base.durian.soon.R
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.fragment.FragmentFrame

import java.util.concurrent.ConcurrentHashMap

/**
 * 基于ViewBinding的DialogFragment
 */
open class NiceDialogFragment<VB : ViewBinding> () : FixDialogFragment() {

    companion object {

       /** 已显示的dialog tag，防止重复显示*/
        private val TagManager = ConcurrentHashMap<String, String>()

        @Deprecated("")
        const val CONFIG_TAG = "_CONFIG"
    }

    private var vbClazz: Class<VB>? = null

    private var config: NiceDialogConfig? = NiceDialogConfig()

    /**
     * layout() replaces this with the binding class name; the time-based default differs between
     * instances unless two are created in the same millisecond.
     */
    private var fragmentTag: String = System.currentTimeMillis().toString()

    private var viewBinding: VB? = null

    private var convertListener: ((VB, NiceDialogFragment<VB>) -> Unit)? = null

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    init {
        setStyle(STYLE_NO_TITLE, R.style.base_ui_nice_dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null && savedInstanceState.containsKey(CONFIG_TAG)) {
            config = savedInstanceState.getParcelable(CONFIG_TAG)
        }
        // A dialog that the system recreates (e.g. on rotation) has lost its binding class and
        // bind callback, so it is closed rather than shown empty.
        if (savedInstanceState != null && vbClazz == null) {
            // showsDialog false keeps the fragment from creating and showing a dialog window while
            // it is removed.
            showsDialog = false
            dismissAllowingStateLoss()
        }

    }

    override fun onStart() {
        super.onStart()
        initParams()
    }

    fun layout(clazz: Class<VB>): NiceDialogFragment<VB> {
        this.vbClazz = clazz
        fragmentTag = clazz.name
        return this
    }

    /**
     * The block gets the config both as receiver and as it.
     */
    fun config(func: (NiceDialogConfig.(NiceDialogConfig) -> Unit)): NiceDialogFragment<VB> {
        config?.let { it.func(it) }
        return this
    }

    fun bind(callback: ((VB, NiceDialogFragment<VB>) -> Unit)? = null): NiceDialogFragment<VB> {
        this.convertListener = callback
        return this
    }

    fun dismissListener(callback: ((NiceDialogFragment<VB>) -> Unit)? = null): NiceDialogFragment<VB> {
        onDismissListener = DialogInterface.OnDismissListener {
            callback?.invoke(this)
        }
        return this
    }

    fun show(fragment: FragmentFrame): NiceDialogFragment<VB> {
        show(fragment.childFragmentManager)
        return this
    }

    fun show(activity: ActivityFrame): NiceDialogFragment<VB> {
        show(activity.supportFragmentManager)
        return this
    }

    fun show(manager: FragmentManager): NiceDialogFragment<VB> {
        val tag: String = fragmentTag
        // A second show with the same tag returns at once until the first dialog is cancelled or
        // dismissed.
        if (tag.isNotEmpty() && TagManager.containsKey(tag)) {
            return this
        }
        showDialog(manager, fragmentTag) {
            TagManager[tag] = tag
        }
        return this
    }


    private fun showDialog(manager: FragmentManager, tag: String, success: (() -> Unit)) {
        runCatching {
            val ft = manager.beginTransaction()
            if (tag.isNotEmpty()) {
                // A fragment still registered under this tag is removed in the same transaction
                // that adds this one, so the new dialog takes its place.
                val fragment = manager.findFragmentByTag(tag)
                if (null != fragment) {
                    ft.remove(fragment)
                }
            }
            ft.add(this, tag).commitAllowingStateLoss()
            // Reached only if nothing above threw; runCatching swallows failures, and then the tag
            // is not recorded, so a later show can try again.
            success.invoke()

        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        TagManager.remove(fragmentTag)
    }

    private fun removeTag() {
        if (TagManager.containsKey(fragmentTag)) {
            TagManager.remove(fragmentTag)
        }
        // Clearing the listener after it fires means the dismiss callback runs at most once per
        // call to dismissListener.
        onDismissListener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
        removeTag()
    }

    private fun initParams() {
        val window = dialog?.window
        val config = config
        if (window != null && config != null) {
            // Config values are copied into the attributes and reassigned to window.attributes so
            // the window takes them; with no margins, width -1 and height -2 act as MATCH_PARENT
            // and WRAP_CONTENT, and isCancelable governs back-press as well as outside taps.
            window.setWindowAnimations(config.animStyleRes)
            val lp = window.attributes

            lp.dimAmount = config.dimAmount
            if (config.showBottom) lp.gravity = Gravity.BOTTOM
            lp.width = config.width
            lp.height = config.height
            window.attributes = lp
            isCancelable = config.isOutCancel
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            // If inflation throws, the trace is printed and viewBinding stays null, so the dialog
            // has no content and the bind callback is skipped.
            viewBinding = reflectBinding(inflater, container)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return viewBinding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinding?.let {
            // Runs once the view exists, so the callback can fill in views and dismiss through the
            // fragment it receives.
            convertListener?.invoke(it, this)
        }
    }

    private fun reflectBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        //反射ViewBinding的Inflate方法，获取ViewBinding的实例
        val method = vbClazz?.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // Generated binding classes expose a static inflate(LayoutInflater, ViewGroup, boolean);
        // the null receiver suits a static call, and false leaves attaching the root to the
        // fragment.
        return method?.invoke(null, inflater, container, false) as VB
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate; the binding class and the callbacks are not saved.
        outState.putParcelable(CONFIG_TAG, config)
    }


}
