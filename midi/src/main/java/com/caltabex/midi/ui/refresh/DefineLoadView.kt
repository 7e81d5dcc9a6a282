/*
 * Footer view for SwipeRecyclerView paging, driven by the library's LoadMoreView callbacks. It
 * switches between a spinner with a loading caption, a tap-to-load prompt, an error message and a
 * collapsed state. onWaitToLoadMore stores the listener that a later tap on the footer invokes,
 * and onLoadFinish records whether more pages exist and resizes the footer to match.
 */
package com.caltabex.midi.ui.refresh

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.dorvilin.base.utils.UIUtils
import com.caltabex.midi.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * @description 底部分页加载的Progress
 */
class DefineLoadView : LinearLayout, View.OnClickListener, SwipeRecyclerView.LoadMoreView {

    private var mLoadingView: ProgressBar? = null
    private var mTvMessage: TextView? = null

    private var hasMore = true
    private var mLoadMoreListener: SwipeRecyclerView.LoadMoreListener? = null

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
    ) : super(context, attrs, defStyle) {
        this.init(context)
    }

    private fun init(context: Context) {
        this.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        gravity = Gravity.CENTER
        // Stays hidden until one of the load callbacks makes it visible.
        visibility = GONE
        minimumHeight = getMinHeight()

        View.inflate(context, R.layout.layout_define_loadmore, this)
        mLoadingView = findViewById(R.id.loading_view)
        mTvMessage = findViewById(R.id.tv_message)

        // SRC_ATOP tints the indeterminate spinner with the base text color.
        mLoadingView?.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        mLoadingView?.indeterminateTintList = UIUtils.getColorStateList(R.color.base_text_h2_color)
        setOnClickListener(this)
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    override fun onClick(v: View) {
        // Does nothing until onWaitToLoadMore has supplied a listener.
        mLoadMoreListener?.onLoadMore()
    }

    /**
     * Converts 40dp to pixels with rounding: at density 3.0 this is 120 + 0.5, truncated to 120.
     */
    private fun getMinHeight(): Int {
        // 设置默认最小的高度
        return (resources.displayMetrics.density * 40 + 0.5).toInt()
    }

    fun hasMore(): Boolean {
        return hasMore
    }

    override fun onLoading() {
        visibility = View.VISIBLE
        // 正在加载
        mLoadingView?.visibility = View.VISIBLE
        mTvMessage?.visibility = View.VISIBLE
        mTvMessage?.text = "正在加载..."
    }

    override fun onLoadFinish(dataEmpty: Boolean, hasMore: Boolean) {
        this.hasMore = hasMore
        // 加载完成
        if (!hasMore) {
            // With no more pages the footer collapses to zero height so it takes no room at the
            // end of the list; reassigning layoutParams makes the new height take effect.
            visibility = View.GONE
            minimumHeight = 0
            val params = layoutParams
            params.height = 0
            layoutParams = params
        } else {
            // Otherwise the 40dp height from getMinHeight is restored.
            visibility = View.VISIBLE
            minimumHeight = getMinHeight()
            val params = layoutParams
            params.height = getMinHeight()
            layoutParams = params
        }
    }

    override fun onWaitToLoadMore(loadMoreListener: SwipeRecyclerView.LoadMoreListener) {
        mLoadMoreListener = loadMoreListener
        // 准备让用户点击加载
        visibility = View.VISIBLE
        mLoadingView?.visibility = View.GONE
        mTvMessage?.visibility = View.VISIBLE
        mTvMessage?.text = "点击加载更多"
    }

    override fun onLoadError(errorCode: Int, errorMessage: String) {
        // 加载出错
        visibility = View.VISIBLE
        // The spinner is hidden and the error text shown; a tap reuses whatever listener
        // onWaitToLoadMore last stored.
        mLoadingView?.visibility = View.GONE
        mTvMessage?.visibility = View.VISIBLE
        mTvMessage?.text = errorMessage
    }
}
