/*
 * Registers a back-press handler, bound to the activity's lifecycle, so that the app exits only
 * when back is pressed twice within delayMillis. A first press, or any press after the window
 * lapses, shows a short toast or runs the caller's lambda and stores its time. A quicker second
 * press calls ActivityStack's AppExit.
 */
package com.dorvilin.base.ext

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

import com.dorvilin.base.frame.ActivityStack
import com.dorvilin.base.utils.ToastUtils

/**
 * 连续两次按返回键退出应用. <BR>
 *
 * @param toastText 提示文字
 * @param delayMillis 时间间隔 （默认 2000 毫秒）
 */
fun ComponentActivity.pressBackTwiceToExitApp(toastText: String, delayMillis: Long = 2000L) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        // Starts at 0, so the first press lands in the feedback branch. For example, with the 2000
        // default, presses at 10000 and 11500 ms differ by 1500, so the second press exits.
        private var lastBackTime = 0L
        override fun handleOnBackPressed() {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackTime > delayMillis) {
                toastText?.let {
                    ToastUtils.get().shortToast(it.toString())
                }
                lastBackTime = currentTime
            } else {
                ActivityStack.create().AppExit()
            }
        }
    })
}

/**
 * 连续两次按返回键退出应用. <BR>
 *
 * @param delayMillis 时间间隔 （默认 2000 毫秒）
 * @param onFirstBackPressed 第一次按下返回键
 */
fun ComponentActivity.pressBackTwiceToExitApp(delayMillis: Long = 2000L, onFirstBackPressed:()-> Unit) {
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
        private var lastBackTime = 0L
        override fun handleOnBackPressed() {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastBackTime > delayMillis) {
                onFirstBackPressed()
                lastBackTime = currentTime
            } else {
                ActivityStack.create().AppExit()
            }
        }
    })
}
