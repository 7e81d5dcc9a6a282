package com.dorvilin.base.frame.titlebar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorvilin.base.frame.activity.ActivityFrame

/**
 * A title bar that ActivityFrame puts above its content.
 */
interface ISuperTitleBar {

    /**
     * @return the bar's view, not yet attached to viewGroup; null shows no bar
     */
    fun createTitleBarView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View?

    /**
     * Called once the activity's content is set.
     */
    fun convertTitleBarView(activity: ActivityFrame)
}
