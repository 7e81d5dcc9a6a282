/*
 * Shows a paged, pull-to-refresh list of teachers, filtered by search key, major and city. These
 * filters live in a view model shared across the activity. A refresh resets to the first page and
 * replaces the rows, while load-more advances the page and appends to it. Both paths call the same
 * teacher list request and drop rows whose username contains the test marker. A change to the
 * search key, major or city flow triggers a refresh, and the filters are read from the view model
 * only when each request is built.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.bean.TeacherDetailBean
import com.caltabex.midi.databinding.FragmentRefreshListBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.provider.TeacherProvider
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.caltabex.midi.ui.viewmodel.FindViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * @Description: 找老师、
 */
class FragmentFindTeach : FragmentRefreshList() {

    /**
     * Scoped to the activity, so search and filter values set elsewhere in the same activity are
     * read here.
     */
    private val viewModel by activityViewModels<FindViewModel>()

    private val viewBinding by FragmentViewBindingLazy(FragmentRefreshListBinding::class) { layoutInflater }

    override fun bindRootView(context: Context): View = viewBinding.root

    override fun onLazyInitRefreshManager() {

        refreshManager.onRefresh {
            lifecycleScope.tryLaunch {
                // The page is reset before pageIndex() is read, so a refresh always requests the
                // first page.
                refreshManager.firstPage()
                showLoadSirLoading()
                // Filter values are read at call time, so the request uses whatever the view model
                // holds when the refresh fires.
                API.teacherList(
                    viewModel.searchKeyFlow.value,
                    refreshManager.pageIndex(),
                    viewModel.majorIdFlow.value,
                    viewModel.cityInfo.parentId,
                    viewModel.cityInfo.id
                ).tryAwait(
                    onCatch = {
                        showLoadSirError()
                    }
                )?.also {
                    // Hide test accounts from the teacher list
                    it.filter { it.username?.contains("测试") != true }.apply {
                        // Teachers without a username are kept. If every row is filtered out,
                        // the empty state shows even though the server returned items.
                        if (this.isEmpty()) {
                            showLoadSirEmpty()
                        } else {
                            // Replaces every row instead of appending; the filtered list is copied
                            // into an ArrayList<Any> because the adapter is typed on Any.
                            adapter.refresh(this.toCollection(ArrayList<Any>()))
                            refreshManager.firstLoadSuccess(this.size)
                            showLoadSirSuccess()
                        }
                    }
                }
            }
        }

        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // The page is advanced before the request so that pageIndex() names the next page.
                refreshManager.nextPage()
                API.teacherList(
                    viewModel.searchKeyFlow.value,
                    refreshManager.pageIndex(),
                    viewModel.majorIdFlow.value,
                    viewModel.cityInfo.parentId,
                    viewModel.cityInfo.id
                ).tryAwait(
                    onCatch = { refreshManager.loadMoreError() }
                )?.also {
                    // Appends the filtered rows after the existing ones; a null result from the
                    // failed call skips this block, leaving the list unchanged.
                    adapter.addAll(it.filter { it.username?.contains("测试") != true }.toCollection(ArrayList<Any>()))
                    // The count passed here is the size of the page as returned, taken before the
                    // test-row filter.
                    refreshManager.loadMoreSuccess(it.size)
                }
            }
        }

    }

    override fun initEvent() {
        super.initEvent()
        // Each of these three collectors runs once the fragment is created and asks for a refresh
        // on every emission, so all three filters restart paging in the same way.
        lifecycleScope.launchWhenCreated {
            viewModel.searchKeyFlow.collect {
                //搜索
                refreshManager.autoRefresh()
            }
        }
        lifecycleScope.launchWhenCreated {
            viewModel.majorIdFlow.collect {
                refreshManager.autoRefresh()
            }
        }

        lifecycleScope.launchWhenCreated {
            viewModel.refreshCityFlow.collect {
                refreshManager.autoRefresh()
            }
        }
    }

    override fun getSwipeRefreshLayout(): SmartRefreshLayout = viewBinding.swipeRefresh

    override fun getSwipeRecyclerView(): SwipeRecyclerView = viewBinding.rvItems

    override fun initAdapter(adapter: MultiTypeAdapter<Any>) {
        // Teacher rows open the detail screen, passing the row's userId under the key "id".
        adapter.register(
            TeacherDetailBean::class.java,
            TeacherProvider().setOnItemClickListener { index, item ->
                FengShenRouter.teachDetail().withString("id", item.userId).navigation()
            }
        )
    }
}
