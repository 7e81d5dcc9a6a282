/*
 * Base for a launcher activity that calls the subclass's jumpMain and then finishes, so it never
 * stays on screen; if the intent shows it was brought to the front of an existing task, it
 * finishes without jumping.
 */
package com.dorvilin.base.frame.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * <pre>
 *     desc   : 开屏页面的基类
 * </pre>
 */
abstract class ActivityBaseLauncher : Activity() {

    /**
     * Empty override, so back presses do nothing on this screen.
     */
    override fun onBackPressed() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent: Intent = intent
        // 已在任务栈中时直接关闭，避免重复启动
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            finish()
            return
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        jumpMain()
        finish()
    }

    abstract fun jumpMain()
}
