/*
 * Base fragment for a refreshable list. On first visibility it wires the SwipeRecyclerView with a
 * decoration, a layout manager and a lazily built multi-type adapter, lets the subclass set up the
 * refresh manager, then optionally starts a refresh. It also routes LoadSir states onto the
 * refresh layout, choosing between a full-page loading view and the pull-down animation depending
 * on whether the list already has items.
 */
package com.caltabex.midi.ui.refresh

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.ui.FragmentCommon
import com.kingja.loadsir.callback.Callback
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

abstract class FragmentRefreshList : FragmentCommon() {
    /**
     * This is lazy, so the subclass's views must exist when it is first read.
     */
    open val refreshManager by lazy { SmartRefreshManager(getSwipeRefreshLayout(), getSwipeRecyclerView()) }

    open val adapter: MultiTypeAdapter<Any> by lazy {
        MultiTypeAdapter<Any>().apply {
            initAdapter(this)
        }
    }

    abstract fun getSwipeRefreshLayout(): SmartRefreshLayout
    abstract fun getSwipeRecyclerView(): SwipeRecyclerView


    abstract fun initAdapter(adapter: MultiTypeAdapter<Any>)

    abstract fun onLazyInitRefreshManager()

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()

        val itemDecoration = getItemDecoration()
        if (itemDecoration != null) {
            getSwipeRecyclerView().addItemDecoration(
                itemDecoration
            )
        }

        // The adapter is attached before onLazyInitRefreshManager runs, so the subclass sees a
        // fully wired list.
        getSwipeRecyclerView().layoutManager = getLayoutManager()
        getSwipeRecyclerView().adapter = adapter

        onLazyInitRefreshManager()

        if(autoLoad()){
            onLazyLoad()
        }


    }

    open fun onLazyLoad() {
        refreshManager.autoRefresh()
    }


    override fun setOnReloadListener(): Callback.OnReloadListener {
        // Tapping retry on a LoadSir page starts a new refresh.
        return Callback.OnReloadListener {
            refreshManager.autoRefresh()
        }
    }


    override fun isOpenLoadSir() = true

    override fun setLoadSirTarget(): Any? {
        return getSwipeRefreshLayout()
    }

    override fun showLoadSirLoading() {
        // Only an empty list gets the full-page loading view; a list with items keeps them on
        // screen and shows only the header refresh animation.
        if (adapter.isEmpty) {
            refreshManager.hideRefresh()
            super.showLoadSirLoading()
        } else {
            getSwipeRefreshLayout().autoRefreshAnimationOnly()
        }
    }


    override fun showLoadSirEmpty() {
        super.showLoadSirEmpty()

        refreshManager.hideRefresh()
    }

    override fun showLoadSirSuccess() {
        super.showLoadSirSuccess()

        refreshManager.hideRefresh()
    }

    open fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(activity)
    }

    /**
     * 首次可见时是否自动加载
     */
    open fun autoLoad(): Boolean {
        return true
    }


    open fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    fun autoRefresh() {
        getSwipeRefreshLayout().autoRefresh()
    }
}
