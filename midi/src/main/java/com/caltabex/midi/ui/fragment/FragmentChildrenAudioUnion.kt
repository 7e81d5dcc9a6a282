/*
 * Shows a paged, pull-to-refresh list of ChildrenAudioUnion items fetched from
 * API.childrenAudioUnion, and attaches a player bar when the fragment is first visible. A refresh
 * resets refreshManager to the first page and replaces the adapter contents, while load-more
 * advances the page and appends. Tapping a row passes the item to AudioHelper.detail. Rows read
 * AudioHelper.audioFlow's playId to highlight the playing piece, so the highlight reflects the
 * state at the moment each row is bound.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.bean.AudioPlayBean
import com.caltabex.midi.bean.ChildrenAudioUnion
import com.caltabex.midi.databinding.FragmentChildrenAudioListBinding
import com.caltabex.midi.databinding.ItemAudioListBinding
import com.caltabex.midi.helper.AudioBottomHelper
import com.caltabex.midi.helper.AudioHelper
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FragmentChildrenAudioUnion : FragmentRefreshList() {
    private val viewBinding: FragmentChildrenAudioListBinding by viewBindings()

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Created once, on first visibility, with this fragment and the layoutPlayer view. No
        // reference to it is kept here.
        AudioBottomHelper(this, viewBinding.layoutPlayer)
    }

    override fun bindTitleBarText(): String {
        return "少儿合奏"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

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
        // The id is compared as a string because playId is held as a string. If audioFlow has no
        // value, the comparison is against null and is always unequal, so close() runs then too.
        adapter.register(ChildrenAudioUnion::class.java, AudioProvider().setOnItemClickListener { _, item ->
            val dialogId = item.id.toString()
            // Switching to a different piece stops the one currently playing
            if (dialogId != AudioHelper.audioFlow.value?.playId) {
                AudioHelper.close()
            }
            // Tapping the piece that is already playing skips close(), so detail receives the same
            // piece again.
            AudioHelper.detail(
                AudioPlayBean(
                    childrenAudioBean = item
                )
            )
        })
    }

    override fun onLazyInitRefreshManager() {
        refreshManager.onRefresh {
            lifecycleScope.tryLaunch {
                // firstPage must run before pageIndex() is read, so the request asks for the first
                // page instead of wherever load-more left off.
                refreshManager.firstPage()
                showLoadSirLoading()

                // When the result or its list is null, the let block is skipped, and no success,
                // empty or adapter change happens.
                API.childrenAudioUnion(refreshManager.pageIndex()).tryAwait {
                    showLoadSirError()
                }?.list?.let {
                    if (it.isEmpty()) {
                        showLoadSirEmpty()
                    } else {
                        showLoadSirSuccess()
                        // The item count of the first page is passed along with the success.
                        refreshManager.firstLoadSuccess(it.size)
                        adapter.refresh(ArrayList<Any>(it))
                    }
                }
            }
        }
        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // The page advances before the request. On error, only loadMoreError is signalled,
                // and the adapter keeps what it has.
                refreshManager.nextPage()

                API.childrenAudioUnion(refreshManager.pageIndex()).tryAwait {
                    refreshManager.loadMoreError()
                }?.list?.let {
                    // Unlike refresh, an empty page is not special-cased: it reports a size of 0
                    // and appends nothing.
                    refreshManager.loadMoreSuccess(it.size)
                    adapter.addAll(ArrayList<Any>(it))
                }
            }
        }
    }

    override fun autoLoad(): Boolean {
        return true
    }

    private class AudioProvider : ItemViewBindingProvider<ItemAudioListBinding, ChildrenAudioUnion>() {
        override fun convert(
            holder: MultiItemViewBindingHolder<ItemAudioListBinding>,
            viewBinding: ItemAudioListBinding,
            item: ChildrenAudioUnion,
            position: Int
        ) {
            viewBinding.tvName.text = item.name
            // For example, item id 42 matches a playId of "42" and gets the highlight colour.
            // Other rows alternate stripes by position: 0 gives #fbfbfb, and 1 gives #ffffff.
            if (AudioHelper.audioFlow.value?.playId == item.id.toString()) {
                viewBinding.root.setBackgroundColor(Color.parseColor("#DCF3F3"))
            } else {
                viewBinding.root.setBackgroundColor(Color.parseColor(if (position % 2 == 0) "#fbfbfb" else "#ffffff"))
            }
        }
    }

}
