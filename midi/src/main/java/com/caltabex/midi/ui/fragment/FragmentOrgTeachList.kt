/*
 * Shows a paged list of teachers belonging to one organisation, with pull to refresh and load
 * more. The organisation id comes from the bundle, both handlers page through API.list4Org with
 * it, and the shared adapter renders each TeacherDetailBean through TeacherProvider, whose clicks
 * open the teacher detail route with the item's userId.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.bean.TeacherDetailBean
import com.caltabex.midi.databinding.FragmentRefreshListBinding
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.provider.TeacherProvider
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * 机构老师列表
 */
class FragmentOrgTeachList : FragmentRefreshList() {

    private val viewBinding by viewBindings<FragmentRefreshListBinding>()

    /**
     * Empty until getBundleData runs; if the bundle has no orgId it stays empty and is still sent
     * to the API.
     */
    var orgId: String = ""

    override fun getBundleData(savedInstanceState: Bundle?) {
        super.getBundleData(savedInstanceState)
        orgId = savedInstanceState?.getString("orgId") ?: ""
    }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onLazyInitRefreshManager() {

        refreshManager.onRefresh {
            lifecycleScope.tryLaunch {
                // Reset the page counter before the request so that pageIndex below asks for the
                // first page.
                refreshManager.firstPage()

                showLoadSirLoading()

                // The block passed to tryAwait shows the error state; a null result ends the
                // coroutine before the adapter is touched.
                val baseListBean = API.list4Org(refreshManager.pageIndex(), orgId).tryAwait {
                    showLoadSirError()
                } ?: return@tryLaunch
                // A null list is not counted as empty: it falls to the else branch, which passes
                // null on to refresh and firstLoadSuccess.
                if (baseListBean.list?.isEmpty() == true) {
                    //空页面
                    showLoadSirEmpty()
                } else {
                    //列表数据
                    adapter.refresh(baseListBean.list?.toList())
                    showLoadSirSuccess()

                    //列表加载成功
                    refreshManager.firstLoadSuccess(baseListBean.list?.size)
                }
            }

        }
        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // Advance the page first so the request below fetches the next page rather than
                // the current one.
                refreshManager.nextPage()

                val baseListBean = API.list4Org(refreshManager.pageIndex(), orgId).tryAwait {
                    refreshManager.loadMoreError()
                } ?: return@tryLaunch

                //append data to list
                adapter.addAll(baseListBean.list?.toList())
                // The item count, possibly null, goes to the refresh manager only after the rows
                // are appended.
                refreshManager.loadMoreSuccess(baseListBean.list?.size)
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
        adapter.register(TeacherDetailBean::class.java, TeacherProvider().setOnItemClickListener{ _,item->
            FengShenRouter.teachDetail()
                .withString("id",item.userId)
                .navigation()
        })
    }

    override fun isShowTitleBar() = true

    override fun isShowTitleBarBack() = true

    override fun bindTitleBarText() = "认证师资"
}
