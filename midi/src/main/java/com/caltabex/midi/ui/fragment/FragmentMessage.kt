/*
 * Shows a paged list of messages inside the shared refresh-list screen. It supplies its own
 * binding's refresh layout and recycler view to the base class, registers a renderer for
 * MessageBean rows, and attaches refresh and load-more handlers to refreshManager. Refresh resets
 * paging, shows loading, fetches a page and replaces the list; load-more advances the page and
 * appends. Both requests run in lifecycleScope.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.bean.MessageBean
import com.caltabex.midi.databinding.FragmentRefreshListBinding
import com.caltabex.midi.databinding.ItemMessageBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FragmentMessage : FragmentRefreshList() {

    /**
     * One lazily inflated binding backs the root view, the refresh layout and the recycler view,
     * so all three getters return views from the same layout.
     */
    private val viewBinding by FragmentViewBindingLazy(FragmentRefreshListBinding::class) { layoutInflater }


    override fun bindTitleBarText() = "消息"

    override fun isShowTitleBar() = true
    override fun isShowTitleBarBack() = true
    override fun bindRootView(context: Context?): View {
        return viewBinding.root
    }

    override fun getSwipeRefreshLayout(): SmartRefreshLayout {
        return viewBinding.swipeRefresh
    }

    override fun getSwipeRecyclerView(): SwipeRecyclerView {
        return viewBinding.rvItems
    }

    override fun initAdapter(adapter: MultiTypeAdapter<Any>) {
        adapter.register(MessageBean::class.java, Provider())
    }

    override fun onLazyInitRefreshManager() {
        refreshManager.apply {
            onRefresh {
                lifecycleScope.tryLaunch {
                    // Resetting the page first makes pageIndex() below request the first page.
                    firstPage()
                    showLoadSirLoading()
                    // The lambda runs on failure; the let block runs only when a non-null list
                    // comes back, so the success state is set only then.
                    API.messageList(pageIndex()).tryAwait {
                        showLoadSirError()
                    }?.let {
                        // Refresh replaces all rows rather than appending, so stale items are
                        // dropped.
                        adapter.refresh(it.toList<Any>())
                        showLoadSirSuccess()
                        firstLoadSuccess(it.size)
                    }
                }
            }
            onLoadMore {
                lifecycleScope.tryLaunch {
                    // The page is advanced before pageIndex() is read, so each load-more requests
                    // the next page.
                    nextPage()
                    API.messageList(pageIndex()).tryAwait {
                        loadMoreError()
                    }?.let {
                        adapter.addAll(it.toList<Any>())
                        loadMoreSuccess(it.size)
                    }
                }
            }
        }
    }


    class Provider : ItemViewBindingProvider<ItemMessageBinding, MessageBean>() {
        override fun convert(
            holder: MultiItemViewBindingHolder<ItemMessageBinding>?,
            viewBinding: ItemMessageBinding,
            item: MessageBean,
            position: Int
        ) {
            // Each row shows the message's creation time and content text.
            viewBinding.tvTime.text=item.createTime
            viewBinding.rbContent.text=item.content
        }
    }
}
