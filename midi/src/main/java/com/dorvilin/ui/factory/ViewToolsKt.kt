/*
 * Adds View extensions for resizing, setting margins, switching visibility and debouncing clicks.
 * The visibility helpers call ViewTools directly on the main thread and otherwise post the call to
 * the view, so a null view posts nothing there. Click debouncing keeps the last click time and the
 * interval as view tags, so each view holds its own state.
 */
package com.dorvilin.ui.factory

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.base.durian.soon.R

fun View.setHeight(height: Int){
    var layoutParams = layoutParams
    // The params are read, changed and assigned back so the view picks up the new size; a view
    // with no layout params yet throws here.
    layoutParams.height = height
    this.layoutParams = layoutParams
}

fun View.setWidth(width: Int){
    var layoutParams = layoutParams
    layoutParams.width = width
    this.layoutParams = layoutParams
}

/**
 * Int.MAX_VALUE marks a side to leave alone, so setMargins(top = 8) changes only the top margin.
 * The cast fails when the params are not MarginLayoutParams.
 */
fun View.setMargins(left: Int = Int.MAX_VALUE, top: Int = Int.MAX_VALUE, right: Int = Int.MAX_VALUE, bottom: Int = Int.MAX_VALUE) {
    (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
        if (left != Int.MAX_VALUE) {
            leftMargin = left
        }
        if (top != Int.MAX_VALUE) {
            topMargin = top
        }
        if (right != Int.MAX_VALUE) {
            rightMargin = right
        }
        if (bottom != Int.MAX_VALUE) {
            bottomMargin = bottom
        }
        this@setMargins.layoutParams = this
    }
}

/**
 * 隐藏View
 */
fun View?.gone() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.GONE(this)
    } else {
        // Off the main thread the change is posted so it runs on the UI thread, and a null
        // receiver does nothing here.
        this?.post {
            ViewTools.GONE(this)
        }
    }
}


/**
 * View 是否展示
 */
fun View?.isShow():Boolean {
    return ViewTools.isShow(this)
}

/**
 * view 是否隐藏
 */
fun View?.isHide() :Boolean{
    return ViewTools.isHide(this)
}

/**
 * 显示view
 */
fun View?.visible() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.VISIBLE(this)
    } else {
        this?.post {
            ViewTools.VISIBLE(this)
        }
    }
}

/**
 * 设为不可见
 */
fun View?.invisible() {
    if (Looper.getMainLooper() == Looper.myLooper()) {
        ViewTools.INVISIBLE(this)
    } else {
        this?.post {
            ViewTools.INVISIBLE(this)
        }
    }
}

/**
 * 点击时间
 */
private var <T : View> T.triggerLastTime: Long
    get() = if (getTag(R.id.triggerLastTimeKey) != null) getTag(R.id.triggerLastTimeKey) as Long else 0
    set(value) = setTag(R.id.triggerLastTimeKey, value)

/**
 * 点击间隔
 */
private var <T : View> T.triggerDelay: Long
    get() = if (getTag(R.id.triggerDelayKey) != null) getTag(R.id.triggerDelayKey) as Long else -1
    set(value) = setTag(R.id.triggerDelayKey, value)

/**
 * 是否现在点击事件
 */
private fun <T : View> T.clickEnable(): Boolean = System.currentTimeMillis().let {
    (it - triggerLastTime >= triggerDelay).also { enable -> triggerLastTime = it }
}

/**
 * 通过前置判断 避免重复点击 View
 * @param delay 间隔
 * @param disableBlock 间隔内重复点击时调用
 * @param block 正常点击调用
 */
fun <T : View> T.clickWithTrigger(delay: Long = 300, disableBlock: ((T) -> Unit)? = null, block: (T) -> Unit) {
    // Calling this again on the same view replaces both the interval and the click listener.
    triggerDelay = delay
    setOnClickListener {
        // clickEnable checks whether the time since the last click is at least the delay, and it
        // records the current time either way. So a blocked click restarts the window: with a
        // delay of 300, clicks at 0, 200 and 400 ms give enabled, blocked, blocked.
        if (clickEnable()) {
            block(this);
        } else {
            disableBlock?.invoke(this);
        }
    }
}

/**
 * 显示或隐藏View（GONE）
 */
fun View?.visibleOrGone(show : Boolean) {
    if (show){
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ViewTools.VISIBLE(this)
        } else {
            this?.post {
                ViewTools.VISIBLE(this)
            }
        }
    }else{
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ViewTools.GONE(this)
        } else {
            this?.post {
                ViewTools.GONE(this)
            }
        }
    }
}

/**
 * 显示或隐藏View（INVISIBLE）
 */
fun View?.visibleOrInvisible(show : Boolean) {
    if (show){
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ViewTools.VISIBLE(this)
        } else {
            this?.post {
                ViewTools.VISIBLE(this)
            }
        }
    }else{
        if (Looper.getMainLooper() == Looper.myLooper()) {
            ViewTools.INVISIBLE(this)
        } else {
            this?.post {
                ViewTools.INVISIBLE(this)
            }
        }
    }
}
