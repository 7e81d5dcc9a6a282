/*
 * Int extension shortcuts that forward the receiver to UIUtils conversions.
 */
package com.dorvilin.base.ext

import com.dorvilin.base.utils.UIUtils

fun Int.dipToPx(): Int = UIUtils.dip2px(this)

fun Int.getDimensionPixelSize(): Int = UIUtils.getDimensionPixelSize(this)
