/*
 * Reified extensions that capture the binding class from the type argument and wrap it in the lazy
 * for the host type; each one inflates with attach set to false.
 */
package com.dorvilin.base.frame.viewbinding

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.dorvilin.base.frame.titlebar.BaseSuperTitleBar

/**
 * <pre>
 *     desc   : 延迟创建 ViewBinding 的扩展方法
 * </pre>
 */

inline fun <reified VM : ViewBinding> ComponentActivity.viewBindings() : Lazy<VM> =
    ActivityViewBindingLazy(VM::class, null, false, { layoutInflater })

inline fun <reified VM : ViewBinding> Fragment.viewBindings(): Lazy<VM> =
    FragmentViewBindingLazy(VM::class, null, false, { layoutInflater })

/**
 * The parent is the title bar's parentViewGroup, read at first access.
 */
inline fun <reified VM : ViewBinding> BaseSuperTitleBar.viewBindings(): Lazy<VM> =
    TitleBarViewBindingLazy(VM::class, false, { Pair(layoutInflater, parentViewGroup) })
