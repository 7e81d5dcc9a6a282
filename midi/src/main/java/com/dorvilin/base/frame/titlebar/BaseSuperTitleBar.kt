package com.dorvilin.base.frame.titlebar

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dorvilin.base.frame.activity.ActivityFrame
import com.gyf.immersionbar.ImmersionBar

/**
 * Keeps the inflater and parent given to createTitleBarView, so subclasses can inflate their
 * bar from them, and an ImmersionBar for the activity once it is shown.
 */
open class BaseSuperTitleBar : ISuperTitleBar {

    lateinit var layoutInflater: LayoutInflater

    lateinit var parentViewGroup: ViewGroup

    private var mImmersionBar: ImmersionBar? = null

    override fun createTitleBarView(layoutInflater: LayoutInflater, viewGroup: ViewGroup): View? {
        this.layoutInflater = layoutInflater
        this.parentViewGroup = viewGroup
        return null
    }

    override fun convertTitleBarView(activity: ActivityFrame) {
        mImmersionBar = ImmersionBar.with(activity)
    }

    /**
     * Null until convertTitleBarView has run.
     */
    fun getImmersionBar(): ImmersionBar? = mImmersionBar
}
