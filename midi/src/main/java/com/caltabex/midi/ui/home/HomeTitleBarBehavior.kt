/*
 * Keeps the home title bar's content in step with a RecyclerView's vertical scroll. Attached as a
 * scroll listener, it adds each dy to a running total and applies that total as the bar's scrollY.
 */
package com.caltabex.midi.ui.home

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.caltabex.midi.R

class HomeTitleBarBehavior(child: View) :
    RecyclerView.OnScrollListener() {

    // top title bar
    private var clTitle: ConstraintLayout? = null
    // total scroll y
    var totalY = 0


    init {
        initView(child = child)
    }

    // init view
    private fun initView(child: View) {
        // find the title bar
        if (clTitle == null) clTitle = child.findViewById(R.id.clTitle)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Nothing here resets the total, so it accumulates every delta since creation; for
        // example, scrolls of 30 and then -10 leave it at 20.
        totalY += dy
        onTotalYChanged()
    }

    private fun onTotalYChanged() {
        // scrollY shifts the bar's inner content, not the bar itself, so its children move up by
        // the same distance the list has scrolled.
        clTitle?.setScrollY(totalY)
    }
}
