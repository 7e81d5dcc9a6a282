/*
 * Shows a paged news list inside a refresh layout. The base class supplies refreshManager and
 * adapter, and this fragment supplies the views, the row type and the two loaders. Pull-to-refresh
 * and load-more both call API.newsList with refreshManager.pageIndex(), so each loader sets the
 * page before the request is made. Clicking a NewsBean row opens the news detail route.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.bean.NewsBean
import com.caltabex.midi.databinding.FragmentRefreshListBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.home.HomeNewsProvider
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 新闻动态列表
 */
class FragmentNewsList : FragmentRefreshList() {
    private val viewBinding by viewBindings<FragmentRefreshListBinding>()

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun getSwipeRefreshLayout(): SmartRefreshLayout {
        return viewBinding.swipeRefresh
    }

    override fun getSwipeRecyclerView(): SwipeRecyclerView {
        return viewBinding.rvItems
    }

    override fun initAdapter(adapter: MultiTypeAdapter<Any>) {
        adapter.register(
            NewsBean::class.java,
            HomeNewsProvider().setOnItemClickListener { _, entity ->
                //跳转动态详情
                FengShenRouter.newsDetail(entity.id ?: "").navigation()
            }
        )
    }

    override fun onLazyInitRefreshManager() {
        //下拉刷新
        refreshManager.onRefresh {
            lifecycleScope.tryLaunch {
                showLoadSirLoading()
                // firstPage() runs before pageIndex() is read below, so the request uses the page
                // it selects.
                refreshManager.firstPage()

                // The lambda switches to the error view, and a null result ends the coroutine here
                // without touching the adapter.
                val response = API.newsList(refreshManager.pageIndex()).tryAwait {
                    showLoadSirError()
                } ?: return@tryLaunch
                // An empty first page shows the empty view and leaves the items already in the
                // adapter unchanged.
                if (response.isEmpty()) {
                    showLoadSirEmpty()
                } else {
                    refreshManager.firstLoadSuccess(response.size)
                    showLoadSirSuccess()
                    adapter.refresh(response)
                }
            }
        }
        //上拉加载更多
        refreshManager.onLoadMore {
            // The page is advanced before the request, so pageIndex() below reads the new index.
            refreshManager.nextPage()
            lifecycleScope.tryLaunch {
                val response = API.newsList(refreshManager.pageIndex()).tryAwait {
                    refreshManager.loadMoreError()
                } ?: return@tryLaunch
                // Unlike refresh, an empty page here still reaches loadMoreSuccess, with a size of
                // 0.
                adapter.addAll(response)
                refreshManager.loadMoreSuccess(response.size)
            }
        }
    }

    override fun bindTitleBarText(): String {
        return "新闻动态"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }
}
