/*
 * A deprecated dialog on BaseNiceDialog that inflates its content from the ViewBinding class given
 * in the constructor. onCreateView inflates the binding by reflection and runs the convert
 * listener at once, before returning the root. The show overloads apply a configuration block to
 * the dialog, then show it through the fragment's child manager or the activity's support manager.
 */
package com.dorvilin.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.base.durian.soon.R
import com.dorvilin.base.frame.activity.ActivityFrame
import com.dorvilin.base.frame.fragment.FragmentFrame

/**
 * The default null class gives the no-argument constructor that the fragment manager recreates a
 * shown dialog with (e.g. on rotation); that dialog has lost its class and listener, so onCreate
 * closes it.
 */
@Deprecated("")
class SuperNiceDialog<VB : ViewBinding>(val clazz: Class<VB>? = null) : BaseNiceDialog() {


    /**
     * Assigned only in onCreateView; bindRootView reads it, so it must not be called before
     * inflation.
     */
    private lateinit var viewBinding: VB

    private var convertListener: ((VB, SuperNiceDialog<VB>) -> Unit?)? = null

    private var onDismissListener: DialogInterface.OnDismissListener? = null

    init {
        setStyle(STYLE_NO_TITLE, R.style.base_ui_nice_dialog)
    }


    override fun intLayoutId(): Int {
        return layoutId
    }

    override fun bindRootView(inflater: LayoutInflater, container: ViewGroup?): View {
        return viewBinding.root
    }

    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener?): SuperNiceDialog<VB> {
        this.onDismissListener = onDismissListener
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With no class there is nothing to inflate; onCreate has already started dismissing such
        // an instance.
        if (clazz == null) return null
        viewBinding = createViewBinding(inflater, container)
        // The listener sees the freshly inflated views before the root is returned.
        convertListener?.invoke(viewBinding, this)
        return viewBinding.root
    }

    private fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        //反射ViewBinding的Inflate方法，获取ViewBinding的实例
        val method = clazz!!.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.java
        )
        // Static inflate takes a null receiver, and false leaves attaching the root to the
        // fragment.
        return method.invoke(null, inflater, container, false) as VB
    }


    /**
     * A listener taking BaseNiceDialog fits the field's SuperNiceDialog parameter because function
     * parameter types are contravariant.
     */
    fun setConvertListener(convertListener: ((VB, BaseNiceDialog) -> Unit)? = null): SuperNiceDialog<VB> {
        this.convertListener = convertListener
        return this
    }


    fun show(fragment: FragmentFrame, func: SuperNiceDialog<VB>.() -> Unit) {
        // The block runs before showing, so the listeners it sets are in place when onCreateView
        // runs.
        this.func()
        this.show(fragment.childFragmentManager)
    }

    fun show(activity: ActivityFrame, func: SuperNiceDialog<VB>.() -> Unit) {
        this.func()
        this.show(activity.supportFragmentManager)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (clazz == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }


}
