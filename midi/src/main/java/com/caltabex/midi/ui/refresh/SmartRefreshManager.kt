/*
 * Links a SmartRefresh layout's pull-to-refresh with a SwipeRecyclerView load-more footer for
 * paged lists. Callers register blocks through onRefresh and onLoadMore and move pages with
 * firstPage and nextPage. They then report results through firstLoadSuccess, loadMoreSuccess or
 * loadMoreError, which update the footer and may run the load-more block again. firstLoadSize adds
 * up item counts, so while the total stays below pageCount (20) and autoFixFirstPage is true, more
 * pages are fetched at once.
 */
package com.caltabex.midi.ui.refresh

import androidx.recyclerview.widget.SimpleItemAnimator
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import kotlinx.coroutines.Job

class SmartRefreshManager(
    private val smartRefreshLayout: RefreshLayout,
    private val rvItems: SwipeRecyclerView
) : OnRefreshListener {

    // 刷新任务
    var refreshJob: Job? = null

    // 加载任务
    var loadMoreJob: Job? = null

    // 下拉刷新
    private var refreshBlock: (() -> Unit)? = null

    // 加载更多
    private var loadMoreBlock: (() -> Unit)? = null

    // 当前页
    private var currentPage: Int = 0

    private var pageCount: Int = 20

    private var isOpenLoadMore = false

    private var firstLoadSize = 0

    /**
     * 如果刷新数据加载不满限制的数量，是否自动加载下一页，默认开启
     */
    var autoFixFirstPage = true

    /**
     * Built on first use; a tap runs the load-more block again only while the view reports more
     * data.
     */
    private val defineLoadView: DefineLoadView by lazy {
        DefineLoadView(rvItems.context).apply {
            this.clickWithTrigger {
                if (this.hasMore()) {
                    this.onLoading()
                    loadMoreBlock?.invoke()
                }
            }
        }
    }

    init {
        // Both gestures start off. onRefresh turns pull refresh on, and load more is driven by the
        // recycler rather than the layout.
        smartRefreshLayout.setEnableRefresh(false)
        smartRefreshLayout.setEnableLoadMore(false)
        smartRefreshLayout.setEnableAutoLoadMore(false)
        smartRefreshLayout.setRefreshHeader(MaterialHeader(rvItems.context).apply {
            setColorSchemeResources(R.color.xb_app_common_color)
        })
        rvItems.setAutoLoadMore(true)
        rvItems.setLoadMoreListener(null)
        if (rvItems.itemAnimator is SimpleItemAnimator) {
            (rvItems.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        }
    }

    /**
     * Does nothing until onRefresh has stored a block. With isRefresh the header only animates and
     * does not fire the listener; otherwise any open header is closed. Either way the block is run
     * directly.
     */
    fun autoRefresh(isRefresh: Boolean = false) {
        if (refreshBlock != null) {
            if (isRefresh) {
                autoRefreshAnimationOnly()
            }else{
                hideRefresh()
            }
            refreshBlock?.invoke()
        }
    }

    fun hideRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    fun autoRefreshAnimationOnly() {
        smartRefreshLayout.autoRefreshAnimationOnly()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        refreshBlock!!.invoke()
    }

    fun onRefresh(block: () -> Unit) {
        // Cancels pending jobs so an older request cannot report after the new block takes over.
        refreshJob?.cancel()
        loadMoreJob?.cancel()
        this.refreshBlock = block
        smartRefreshLayout.setEnableRefresh(true)
        smartRefreshLayout.setOnRefreshListener(this)
    }

    fun onLoadMore(block: () -> Unit) {
        isOpenLoadMore = true
        loadMoreBlock = block
        rvItems.setAutoLoadMore(true)
        rvItems.addFooterView(defineLoadView)
        rvItems.setLoadMoreView(defineLoadView)
        rvItems.setLoadMoreListener { block.invoke() }
    }

    /**
     * Only a negative page is reset to 1, so 0 is returned as it is until firstPage is called.
     */
    fun pageIndex(): Int {
        if (currentPage < 0) {
            firstPage()
        }
        return currentPage
    }

    fun firstPage() {
        currentPage = 1
    }

    fun nextPage() {
        currentPage++
    }

    /**
     * Undoes a nextPage after a failed load, so a retry asks for the same page.
     */
    private fun rollPage() {
        currentPage--
    }

    /**
     * 首次加载成功
     */
    fun firstLoadSuccess(resultSize: Int?) {
        hideRefresh()
        // Null counts as 0 and ends paging. With 8 items and load more registered, 8 < 20, so the
        // next page is requested at once.
        firstLoadSize = resultSize ?: 0
        if (firstLoadSize == 0) {
            rvItems.loadMoreFinish(true, false)
        } else {
            rvItems.loadMoreFinish(false, true)
            if (firstLoadSize < pageCount && isOpenLoadMore) {
                loadMoreBlock?.let {
                    if (autoFixFirstPage) {
                        it.invoke()
                    }
                }
            }
        }
    }

    /**
     * 加载更多成功
     */
    fun loadMoreSuccess(resultSize: Int? = 0, message: String = "已显示全部") {
        // An empty or null page marks the footer as finished and shows the message.
        if ((resultSize ?: 0) == 0) {
            defineLoadView.setHasMore(false)
            rvItems.loadMoreError(0, message)
        } else {
            // Running total: 8 then 7 gives 15 < 20, so another page is requested and the early
            // return skips loadMoreFinish; 8 then 12 reaches 20 and finishes normally.
            firstLoadSize += (resultSize ?: 0)
            if (firstLoadSize < pageCount && isOpenLoadMore) {
                loadMoreBlock?.let {
                    if (autoFixFirstPage) {
                        it.invoke()
                        return
                    }
                }
            }
            rvItems.loadMoreFinish(false, true)
        }
    }

    fun loadMoreError(message: String = "加载错误，点击重试") {
        // The footer stays tappable so the user can retry.
        rollPage()
        defineLoadView.setHasMore(true)
        rvItems.loadMoreError(0, message)
    }

}
