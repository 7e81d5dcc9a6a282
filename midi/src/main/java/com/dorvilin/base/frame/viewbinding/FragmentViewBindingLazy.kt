/*
 * Defers building a ViewBinding until it is first read. It finds the binding class's static
 * three-argument inflate method by reflection and invokes it once, and the result is cached for
 * every later read.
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
class FragmentViewBindingLazy<VM : ViewBinding>(
    private val viewBindingClass: KClass<VM>,
    private var viewGroup: ViewGroup? = null,
    private var attach: Boolean = false,
    private var inflater: () -> LayoutInflater
) : Lazy<VM> {

    /**
     * Stays null until the getter first succeeds, which is also what isInitialized checks.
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

                // Static method, so invoke gets a null target; the inflater supplier is called
                // here rather than at construction.
                @Suppress("UNCHECKED_CAST")
                viewBinding = method.invoke(null, inflater(), viewGroup, attach) as VM
                cached = viewBinding
                return viewBinding
            }
            return viewBinding
        }

    override fun isInitialized() = cached != null
}
