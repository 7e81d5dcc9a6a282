/*
 * Shows a paged list of open-class videos filtered by a major id and a level id. On first
 * visibility it takes the major from API.firstAllMajor and the second entry of the level list,
 * stores their ids and labels, then starts a refresh. Tapping either filter row fetches the
 * options and opens a wheel dialog; a choice updates the id and label and refreshes again. Refresh
 * resets to the first page and replaces the adapter contents, load-more advances the page and
 * appends, and tapping a row opens the detail screen with that video.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.LevelBean
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.bean.VideoBean
import com.caltabex.midi.databinding.FragmentOpenClassBinding
import com.caltabex.midi.databinding.ItemOpenClassBinding
import com.caltabex.midi.helper.load
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Describe ：
 * - 公开课视频
 */
class FragmentOpenClass : FragmentRefreshList() {

    /**
     * 视图绑定
     */
    private val viewBinding by FragmentViewBindingLazy(FragmentOpenClassBinding::class) { layoutInflater }

    /**
     * 专业id
     */
    var majorId = ""

    /**
     * 难度id
     */
    var levelId = ""

    /**
     * 绑定根视图
     */
    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    /**
     * 是否展示标题栏
     */
    override fun isShowTitleBar(): Boolean {
        return true
    }

    /**
     * 是否展示标题栏返回按钮
     */
    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    /**
     * 绑定布局标题
     */
    override fun bindTitleBarText(): String {
        return "公开课视频"
    }

    /**
     * 初始化事件
     */
    override fun initEvent() {
        super.initEvent()
        // Each tap fetches the list again. When tryAwait yields null the dialog is skipped, but
        // dismissLoading still runs because it follows the await.
        viewBinding.llSubject.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading()
                API.allMajorList().tryAwait()?.let {
                    showMajorList(it)
                }
                dismissLoading()
            }
        }
        viewBinding.llLevel.clickWithTrigger {
            lifecycleScope.tryLaunch {
                showLoading()
                API.levelList().tryAwait()?.let {
                    showLevelList(it)
                }
                dismissLoading()
            }
        }
    }

    /**
     * 展示课程难度选择
     */
    fun showLevelList(list: List<LevelBean>) {
        // An empty list opens no dialog, so levelId and the label keep their current values.
        if (list.isNotEmpty()) {
            val nameList = list.map { it.name }
            showBottomWheelSelectDialog(nameList) { name ->
                val level = list.firstOrNull { it.name == name }
                if (level == null) {
                    return@showBottomWheelSelectDialog
                }
                levelId = level.id
                viewBinding.tvLevel.text = level.name
                // autoRefresh(true) runs the onRefresh callback, so the list is reloaded for the
                // new filter from the first page.
                refreshManager.autoRefresh(true)
            }
        }
    }

    /**
     * 展示专业分类选择
     */
    fun showMajorList(list: List<MajorBean>) {
        if (list.isNotEmpty()) {
            val nameList = list.map { it.name }
            showBottomWheelSelectDialog(nameList) { name ->
                val major = list.firstOrNull { it.name == name }
                if (major == null) {
                    return@showBottomWheelSelectDialog
                }
                majorId = major.id
                viewBinding.tvSubject.text = major.name
                refreshManager.autoRefresh(true)
            }
        }
    }

    /**
     * 懒初始化刷新管理器
     */
    override fun onLazyInitRefreshManager() {
        refreshManager.onRefresh {
            // Both ids are required. For example, if the level list has fewer than two entries,
            // levelId stays empty and the screen shows the empty state until a level is picked.
            if (majorId.isEmpty() || levelId.isEmpty()) {
                showLoadSirEmpty()
                return@onRefresh
            }
            lifecycleScope.tryLaunch {
                showLoadSirLoading()
                // The page is reset before the request so that pageIndex() passed below is the
                // first page.
                refreshManager.firstPage()
                API.videoList(
                    majorId,
                    levelId,
                    refreshManager.pageIndex(),
                ).tryAwait {
                    // On failure only the error state is shown and the adapter keeps its old
                    // items.
                    showLoadSirError()
                }?.let { list ->
                    if (list.isEmpty()) {
                        showLoadSirEmpty()
                    } else {
                        showLoadSirSuccess()
                        // The returned count is reported before the adapter contents are replaced
                        // with a copy of the list.
                        refreshManager.firstLoadSuccess(list.size)
                        adapter.refresh(ArrayList(list))
                    }
                }
            }
        }
        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // The page advances before the request, so pageIndex() is the page being fetched;
                // the filter ids are not rechecked here.
                refreshManager.nextPage()
                API.videoList(
                    majorId,
                    levelId,
                    refreshManager.pageIndex(),
                ).tryAwait {
                    refreshManager.loadMoreError()
                }?.let { list ->
                    adapter.addAll(ArrayList(list))
                    // The count is reported after appending, so an empty page appends nothing and
                    // reports zero.
                    refreshManager.loadMoreSuccess(list.size)
                }
            }
        }
    }

    /**
     * 设置LoadSir目标视图
     */
    override fun setLoadSirTarget(): Any {
        // The same refresh layout serves as both the LoadSir target and the SmartRefreshLayout.
        return viewBinding.swipeRefresh
    }

    /**
     * 绑定刷新控件 SmartRefreshLayout
     */
    override fun getSwipeRefreshLayout(): SmartRefreshLayout {
        return viewBinding.swipeRefresh
    }

    /**
     * 绑定滑动列表控件
     */
    override fun getSwipeRecyclerView(): SwipeRecyclerView {
        return viewBinding.rvItems
    }

    /**
     * 绑定RecyclerView适配器
     */
    override fun initAdapter(adapter: MultiTypeAdapter<Any>) {
        // VideoBean items render through VideoProvider, and a click passes the bean under the
        // "video" key.
        adapter.register(
            VideoBean::class.java,
            VideoProvider()
                .setOnItemClickListener { _, video ->
                    FengShenRouter.videoDetail()
                        .withParcelable("video", video)
                        .navigation()
                }
        )
    }

    /**
     * 第一次可见
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        lifecycleScope.tryLaunch {
            showLoadSirLoading()
            // The major comes back directly as a nullable value; a null major, or a null id,
            // leaves majorId empty and the label untouched.
            val major = API.firstAllMajor()
            if (major != null) {
                viewBinding.tvSubject.text = major.name
                majorId = major.id ?: ""
            } else {
                majorId = ""
            }
            API.levelList().tryAwait {
                // 忽略错误
            }?.let { levelList ->
                val level = if (levelList.size > 1) levelList[1] else null
                // Index 1 is used only when the list has at least two entries; otherwise levelId
                // is cleared.
                if (level != null) {
                    viewBinding.tvLevel.text = level.name
                    levelId = level.id ?: ""
                } else {
                    levelId = ""
                }
            } ?: let {
                // Runs when the level request gives null, so levelId is cleared and the refresh
                // shows the empty state.
                levelId = ""
            }
            // The refresh starts only after both ids are set, so onRefresh sees them.
            refreshManager.autoRefresh()
        }
    }

    /**
     * 视频类型 Provider
     */
    private class VideoProvider : ItemViewBindingProvider<ItemOpenClassBinding, VideoBean>() {
        override fun convert(
            holder: MultiItemViewBindingHolder<ItemOpenClassBinding>,
            viewBinding: ItemOpenClassBinding,
            item: VideoBean,
            position: Int
        ) {
            // Each row shows the picture, name and introduction of its video.
            viewBinding.ivPic.load(item.pic)
            viewBinding.tvName.text = item.name
            viewBinding.tvInfo.text = item.introduction
        }
    }

}
