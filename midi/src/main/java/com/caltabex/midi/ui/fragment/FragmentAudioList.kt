/*
 * Shows a paged, pull-to-refresh list of audio items filtered by a subject (major) and a level,
 * each picked from a bottom wheel dialog. On first visibility it seeds both filters from the first
 * major and first level the API returns, then triggers a refresh. Refresh and load-more both call
 * API.audioList with the current majorId, levelId and page index. Tapping an item passes it to
 * AudioHelper, whose audioFlow carries the playing id; each emission redraws the list so the
 * playing row is highlighted.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.base.rxhttp.await.tryAwait
import com.dorvilin.base.utils.NumberUtils
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.AudioBean
import com.caltabex.midi.bean.AudioPlayBean
import com.caltabex.midi.bean.LevelBean
import com.caltabex.midi.bean.MajorBean
import com.caltabex.midi.databinding.FragmentOpenClassBinding
import com.caltabex.midi.databinding.ItemAudioListBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.AudioBottomHelper
import com.caltabex.midi.helper.AudioHelper
import com.caltabex.midi.http.API
import com.caltabex.midi.ui.dialog.showBottomWheelSelectDialog
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FragmentAudioList : FragmentRefreshList() {

    private val viewBinding: FragmentOpenClassBinding by FragmentViewBindingLazy(FragmentOpenClassBinding::class) { layoutInflater }

    override fun bindRootView(context: Context): View {
        return viewBinding.root
    }

    override fun bindTitleBarText(): String {
        return "考级音频"
    }

    override fun isShowTitleBar(): Boolean {
        return true
    }

    override fun isShowTitleBarBack(): Boolean {
        return true
    }

    /**
     * An empty string means no filter is chosen yet; the refresh handler then shows the empty page
     * instead of calling the API.
     */
    var majorId = ""
    var levelId = ""
    override fun initEvent() {
        super.initEvent()
        // Loads every major on tap and opens the picker; if tryAwait yields null no dialog
        // appears, and loading is dismissed either way.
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
                // Each level id is raised by one, so id "2" becomes "3"; onFirstUserVisible
                // applies the same mapping so both paths produce matching levelId values.
                API.levelList().tryAwait()
                    ?.map { LevelBean((NumberUtils.toInt(it.id) + 1).toString(), it.name) }
                    ?.let {
                        showLevelList(it)
                    }
                dismissLoading()
            }
        }
        // Every audioFlow emission redraws all rows, so the highlight in AudioProvider follows the
        // current playId.
        flowRepeatWhenCreated {
            AudioHelper.audioFlow.collect {
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun showLevelList(list: List<LevelBean>) {
        if (list.isNotEmpty()) {
            // 将 levels 转换为字符串列表
            val levelList = list.map { it.name }

            // The picked label is matched back by name, so if two levels share a name the first
            // one wins; a match stores its id, updates the label and forces a refresh.
            showBottomWheelSelectDialog(levelList) { selectedLevel ->
                list.firstOrNull { it.name == selectedLevel }?.let { level ->
                    levelId = level.id
                    viewBinding.tvLevel.text = level.name
                    refreshManager.autoRefresh(true)
                }
            }
        }

    }

    fun showMajorList(list: List<MajorBean>) {
        if (list.isNotEmpty()) {
            // 将 majors 转换为字符串列表
            val majorList = list.map { it.name }

            // Same flow as the level picker: match by name, store majorId, relabel and refresh.
            showBottomWheelSelectDialog(majorList) { selectedSubject ->
                list.firstOrNull { it.name == selectedSubject }?.let { subject ->
                    majorId = subject.id
                    viewBinding.tvSubject.text = subject.name
                    refreshManager.autoRefresh(true)
                }
            }
        }
    }

    override fun onLazyInitRefreshManager() {
        refreshManager.onRefresh {
            // Both filters must be set before any request, otherwise the list shows as empty.
            if (majorId.isEmpty() || levelId.isEmpty()) {
                showLoadSirEmpty()
                return@onRefresh
            }
            lifecycleScope.tryLaunch {
                showLoadSirLoading()
                // Resetting to the first page before the request makes pageIndex() return the
                // first page; on failure the lambda shows the error page and the null result skips
                // the let block.
                refreshManager.firstPage()
                API.audioList(majorId, levelId, refreshManager.pageIndex()).tryAwait {
                    showLoadSirError()
                }?.let {
                    // An empty first page shows the empty state; otherwise the adapter contents
                    // are replaced and the manager gets the item count.
                    if (it.isEmpty()) {
                        showLoadSirEmpty()
                    } else {
                        showLoadSirSuccess()
                        refreshManager.firstLoadSuccess(it.size)
                        adapter.refresh(ArrayList(it))
                    }
                }

            }
        }
        refreshManager.onLoadMore {
            lifecycleScope.tryLaunch {
                // The page index is advanced before the request, so pageIndex() already points at
                // the next page; a failed call reports loadMoreError instead of appending.
                refreshManager.nextPage()
                API.audioList(majorId, levelId, refreshManager.pageIndex()).tryAwait {
                    refreshManager.loadMoreError()
                }?.let {
                    adapter.addAll(ArrayList(it))
                    refreshManager.loadMoreSuccess(it.size)
                }
            }
        }
    }

    override fun setLoadSirTarget(): Any? {
        return viewBinding.swipeRefresh
    }

    override fun getSwipeRefreshLayout(): SmartRefreshLayout {
        return viewBinding.swipeRefresh
    }

    override fun getSwipeRecyclerView(): SwipeRecyclerView {
        return viewBinding.rvItems
    }

    override fun initAdapter(adapter: MultiTypeAdapter<Any>) {
        adapter.register(
            AudioBean::class.java,
            AudioProvider().setOnItemClickListener { p, s ->
                if (s.id.toString() != AudioHelper.audioFlow.value?.playId) {
                    AudioHelper.close()
                }
                AudioHelper.detail(AudioPlayBean(s))
            }
        )
    }


    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Attaches the bottom player bar to layoutPlayer once, on first visibility.
        AudioBottomHelper(this, viewBinding.layoutPlayer)
        lifecycleScope.tryLaunch {
            showLoadSirLoading()
            // A null first major leaves majorId empty, and likewise for the level below, so the
            // autoRefresh at the end hits the empty-filter guard.
            API.firstAllMajor()?.let {
                viewBinding.tvSubject.text = it.name
                majorId = it.id ?: ""
            } ?: kotlin.run {
                majorId = ""
            }

            API.levelList().tryAwait { }
                ?.map { LevelBean((NumberUtils.toInt(it.id) + 1).toString(), it.name) }
                ?.firstOrNull()
                ?.let {
                    viewBinding.tvLevel.text = it.name
                    levelId = it.id ?: ""
                } ?: kotlin.run {
                levelId = ""
            }
            refreshManager.autoRefresh()
        }
    }

    override fun autoLoad(): Boolean {
        return false
    }

    /**
     * Binds one audio row: the item name plus a background chosen from playback state and
     * position.
     */
    private class AudioProvider : ItemViewBindingProvider<
            ItemAudioListBinding,
            AudioBean,
            >() {

        override fun convert(
            holder: MultiItemViewBindingHolder<ItemAudioListBinding>,
            viewBinding: ItemAudioListBinding,
            item: AudioBean,
            position: Int
        ) {
            viewBinding.tvName.text = item.name
            // The playing row gets the highlight color; other rows alternate, with #fbfbfb on even
            // positions and white on odd ones.
            if (AudioHelper.audioFlow.value?.playId == item.id) {
                viewBinding.root.setBackgroundColor(Color.parseColor("#DCF3F3"))
            } else {
                if (position % 2 == 0) {
                    viewBinding.root.setBackgroundColor(Color.parseColor("#fbfbfb"))
                } else {
                    viewBinding.root.setBackgroundColor(Color.parseColor("#ffffff"))
                }
            }
        }

    }
}
