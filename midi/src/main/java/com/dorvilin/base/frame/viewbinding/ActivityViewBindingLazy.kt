/*
 * Lazily creates a ViewBinding of the given class by calling its static inflate(LayoutInflater,
 * ViewGroup, Boolean) method through reflection. The first read builds the instance, and later
 * reads reuse it.
 */
package com.dorvilin.base.frame.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * <pre>
 *     desc   : 通过反射调用 inflate 方法延迟创建 ViewBinding
 * </pre>
 */
class ActivityViewBindingLazy<VM : ViewBinding>(
    private val viewBindingClass: KClass<VM>,
    private var viewGroup: ViewGroup? = null,
    private var attach: Boolean = false,
    private var inflater: () -> LayoutInflater
) : Lazy<VM> {

    /**
     * Holds the binding after the first access; null means inflate has not run yet.
     */
    private var cached: VM? = null

    override val value: VM
        get() {
            var viewBinding = cached
            if (viewBinding == null) {
                val method = viewBindingClass.java
                    .getMethod(
                        "inflate",
                        LayoutInflater::class.java,
                        ViewGroup::class.java,
                        Boolean::class.java
                    )

                // The null receiver works because inflate is static; the inflater lambda is
                // evaluated only here, on first access.
                @Suppress("UNCHECKED_CAST")
                viewBinding = method.invoke(null, inflater(), viewGroup, attach) as VM
                cached = viewBinding
                return viewBinding
            }
            return viewBinding
        }

    override fun isInitialized() = cached != null
}
