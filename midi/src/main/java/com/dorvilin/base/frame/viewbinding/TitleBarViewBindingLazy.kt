/*
 * Lazily inflates a ViewBinding by reflection. The supplier returns both the LayoutInflater and
 * the parent ViewGroup, so the parent is resolved at first access rather than at construction. The
 * binding is cached after the first call.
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
class TitleBarViewBindingLazy<VM : ViewBinding>(
    private val viewBindingClass: KClass<VM>,
    private var attach: Boolean = false,
    private var inflater: () -> Pair<LayoutInflater, ViewGroup>
) : Lazy<VM> {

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
                // Called only when nothing is cached; first is the inflater and second is the
                // parent passed to inflate along with attach.
                val pair = inflater()

                @Suppress("UNCHECKED_CAST")
                viewBinding = method.invoke(null, pair.first, pair.second, attach) as VM
                cached = viewBinding
                return viewBinding
            }
            return viewBinding
        }

    override fun isInitialized() = cached != null
}
