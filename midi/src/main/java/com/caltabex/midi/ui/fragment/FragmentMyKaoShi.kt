/*
 * Shows the user's exam list ("我的考级") as a paged, pull-to-refresh list with a back-enabled title
 * bar. Refresh resets paging and loads the first page into the adapter, switching the load-state
 * view between loading, error, empty and success. Load-more asks for the next page and appends it.
 * Each ExamBean row is drawn by the inner Provider, and tapping a row opens the detail route with
 * that bean.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.DateUtils
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.caltabex.midi.R
import com.caltabex.midi.bean.ExamBean
import com.caltabex.midi.databinding.FragmentRefreshListBinding
import com.caltabex.midi.databinding.ItemMyKaojiBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.caltabex.midi.ui.refresh.SmartRefreshManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import java.util.Calendar

class FragmentMyKaoShi : FragmentRefreshList() {
    /**
     * Inflated lazily from the fragment's layoutInflater. bindRootView hands out its root, and the
     * refresh layout and recycler view accessors read from the same binding.
     */
    private val viewBinding by FragmentViewBindingLazy(FragmentRefreshListBinding::class) { layoutInflater }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun onLazyInitRefreshManager() {
        refreshManager.onRefresh {
            lifecycleScope.tryLaunch {
                // The page is reset before the request so that pageIndex() returns the first page
                // for this fetch.
                refreshManager.firstPage()

                showLoadSirLoading()
                val list = API.examList("", refreshManager.pageIndex())
                    .tryAwait { showLoadSirError() }

                // A null result ends the coroutine without touching the adapter. On failure, the
                // callback given to tryAwait has already shown the error view.
                list ?: return@tryLaunch
                // An empty first page shows the empty state and leaves the adapter's current rows
                // in place.
                if (list.isEmpty()) {
                    showLoadSirEmpty()
                    return@tryLaunch
                }

                showLoadSirSuccess()
                // Paging is told the first page's size before the adapter's rows are replaced.
                refreshManager.firstLoadSuccess(list.size)
                adapter.refresh(list.toList())
            }
        }

        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // The page is advanced before the request, so pageIndex() is the page being
                // fetched and the new rows are appended after the existing ones.
                refreshManager.nextPage()
                val list = API.examList("", refreshManager.pageIndex())
                    .tryAwait { refreshManager.loadMoreError() }

                list ?: return@tryLaunch
                refreshManager.loadMoreSuccess(list.size)
                adapter.addAll(list.toList())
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
        // Rows of type ExamBean are drawn by Provider. A click passes the whole bean as the
        // parcelable "item" to the detail route.
        adapter.register(
            ExamBean::class.java, Provider()
                .setOnItemClickListener { _, bean ->
                    FengShenRouter.myKaojiDetail()
                        .withParcelable("item", bean)
                        .navigation()
                }
        )
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // This uses the same colour as the item divider, so the gaps between rows blend into the
        // background.
        viewBinding.swipeRefresh.setBackgroundColor(Color.parseColor("#FBFBFB"))
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Adds a horizontal gap of R.dimen.px_10 between rows in the background colour.
        return HorizontalDividerItemDecoration.Builder(activity)
            .color(Color.parseColor("#FBFBFB"))
            .sizeResId(R.dimen.px_10)
            .build()
    }

    override fun bindTitleBarText(): String {
        return "我的考级"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    private inner class Provider :
        ItemViewBindingProvider<ItemMyKaojiBinding, ExamBean>() {
        override fun convert(
            holder: MultiItemViewBindingHolder<ItemMyKaojiBinding>,
            viewBinding: ItemMyKaojiBinding,
            item: ExamBean,
            position: Int
        ) {
            viewBinding.ivPic.load(item.orgPic)
            viewBinding.tvName.text = item.orgName
            viewBinding.tvLevel.text = "${item.majorName}  ${item.levelName}"
            // Indexed by Calendar.DAY_OF_WEEK (1 = Sunday ... 7 = Saturday)
            val ss =
                arrayOf("", "周日", "周一", "周二", "周三", "周四", "周五", "周六")
            // Type 1 shows the video deadline and type 2 the exam date, each followed by its
            // weekday. Any other type clears the status and time text.
            when (item.type) {
                1 -> {
                    viewBinding.tvStatus.text = "视频考级"
                    val calendar = Calendar.getInstance()
                    // For example, a deadline that falls on a Friday gives DAY_OF_WEEK 6. ss[6]
                    // "周五" is then appended straight after the yyyy-MM-dd text, with no separator.
                    calendar.time = DateUtils.getStrToDate(item.videoEndTime, "yyyy-MM-dd HH:mm:ss")
                    viewBinding.tvTime.text = "视频录制截止时间:${
                        DateUtils.getStrToStr(
                            item.videoEndTime,
                            "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd"
                        )
                    }${ss[calendar[Calendar.DAY_OF_WEEK]]}"
                }
                2 -> {
                    val calendar = Calendar.getInstance()
                    // Here examDate is shown as stored and only parsed to find its weekday.
                    calendar.time = DateUtils.getStrToDate(item.examDate, "yyyy-MM-dd")
                    viewBinding.tvTime.text = "${item.examDate}${ss[calendar[Calendar.DAY_OF_WEEK]]}"
                    viewBinding.tvStatus.text = "在线考级"
                }
                else -> {
                    // Rows are recycled, so both views are cleared here. Otherwise they would keep
                    // the status and time text of an earlier item.
                    viewBinding.tvStatus.text = ""
                    viewBinding.tvTime.text = ""
                }
            }
        }
    }

}
