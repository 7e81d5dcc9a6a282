/*
 * Shows a paged, pull-to-refresh list of organizations loaded with API.orgList and filtered by the
 * search key, organization type and city held in an activity-scoped FindViewModel. A refresh
 * resets to the first page and replaces the adapter contents, switching between loading, error,
 * empty and success states. Load-more advances the page and appends the results. Emissions from
 * any of the three view-model flows start an automatic refresh, and tapping a row opens the
 * organization detail screen with that item.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.StringUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.factory.ViewTools
import com.caltabex.midi.bean.OrganizationBean
import com.caltabex.midi.databinding.FragmentRefreshListBinding
import com.caltabex.midi.databinding.ItemFindCooperationBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.caltabex.midi.ui.viewmodel.FindViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FragmentFindCooperation : FragmentRefreshList() {

    private val viewBinding: FragmentRefreshListBinding by FragmentViewBindingLazy(FragmentRefreshListBinding::class, inflater = { layoutInflater })
    /**
     * Activity-scoped, so the filters are shared with other fragments of the same activity; their
     * current values are read each time a request is built.
     */
    private val viewModel: FindViewModel by activityViewModels()

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onLazyInitRefreshManager() {
        refreshManager.onRefresh {
            lifecycleScope.tryLaunch {
                // The page must be reset before pageIndex() is read for the request below, or a
                // refresh would ask for whatever page load-more last reached.
                refreshManager.firstPage()
                showLoadSirLoading()
                API.orgList(viewModel.searchKeyFlow.value, refreshManager.pageIndex(), viewModel.orgTypeFlow.value, viewModel.cityInfo.parentId, viewModel.cityInfo.id)
                    .tryAwait { showLoadSirError() }
                    ?.let {
                        // An empty result shows the empty state without calling adapter.refresh,
                        // so rows from an earlier load stay in the adapter behind that state.
                        if (it.isEmpty()) {
                            showLoadSirEmpty()
                        } else {
                            adapter.refresh(ArrayList<Any>(it))
                            refreshManager.firstLoadSuccess(it.size)
                            showLoadSirSuccess()
                        }
                    }
            }
        }

        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // The page is advanced before the request is built, so the request asks for the
                // following page.
                refreshManager.nextPage()
                API.orgList(viewModel.searchKeyFlow.value, refreshManager.pageIndex(), viewModel.orgTypeFlow.value, viewModel.cityInfo.parentId, viewModel.cityInfo.id)
                    .tryAwait { refreshManager.loadMoreError() }
                    ?.let {
                        // An empty page is still appended and reported as a success with size 0.
                        adapter.addAll(ArrayList<Any>(it))
                        refreshManager.loadMoreSuccess(it.size)
                    }
            }
        }
    }

    override fun initEvent() {
        super.initEvent()
        // Each collector runs only while the lifecycle is at least CREATED, and every emission
        // triggers autoRefresh regardless of the emitted value.
        lifecycleScope.launchWhenCreated {
            viewModel.searchKeyFlow.collect {
                refreshManager.autoRefresh()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.orgTypeFlow.collect {
                refreshManager.autoRefresh()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.refreshCityFlow.collect {
                refreshManager.autoRefresh()
            }
        }
    }

    override fun getSwipeRefreshLayout(): SmartRefreshLayout {
        return viewBinding.swipeRefresh
    }

    override fun getSwipeRecyclerView(): SwipeRecyclerView {
        return viewBinding.rvItems
    }

    override fun initAdapter(adapter: MultiTypeAdapter<Any>) {
        adapter.apply {
            // Only OrganizationBean rows are registered; the detail screen receives the tapped
            // item under the key "item".
            register(OrganizationBean::class.java, Provider().setOnItemClickListener(observer = { _, item ->
                FengShenRouter.orgDetail().withParcelable("item", item).navigation()
            }))
        }
    }

    class Provider : ItemViewBindingProvider<ItemFindCooperationBinding, OrganizationBean>() {
        override fun convert(helper: MultiItemViewBindingHolder<ItemFindCooperationBinding>,
                             viewBinding: ItemFindCooperationBinding,
                             item: OrganizationBean, position: Int) {
            viewBinding.apply {
                ivPic.load(item.pic)
                // The view named tvTime shows the address.
                tvTime.text = item.address
                tvName.text = item.name
                // Off the main thread the visibility change is posted to the view's queue, while
                // the text is still set directly on the calling thread.
                if (StringUtils.isEmpty(item.type)) {
                    // Change visibility on the main thread only
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.INVISIBLE(tvType)
                    } else {
                        tvType.post { ViewTools.INVISIBLE(tvType) }
                    }
                } else {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        ViewTools.VISIBLE(tvType)
                    } else {
                        tvType.post { ViewTools.VISIBLE(tvType) }
                    }
                    // Text is set only when type is non-empty; a recycled row with an empty type
                    // keeps its previous text but has its visibility set through
                    // ViewTools.INVISIBLE.
                    viewBinding.tvType.text = item.type
                }
            }
        }
    }
}
