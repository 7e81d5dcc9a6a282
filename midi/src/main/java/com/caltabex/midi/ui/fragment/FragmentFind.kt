/*
 * Runs a search screen with two pages, cooperating organisations and teachers, whose state lives
 * in the activity-scoped FindViewModel. On creation it waits on refreshCityFlow for a usable city,
 * then builds the pages and stops listening. After that, the city picker, tab rows, filter dialogs
 * and search box only write into the view model: cityInfo, tabSelect, orgTypeFlow, majorIdFlow and
 * searchKeyFlow. Collectors and refreshTabUI then mirror those values back into labels and the
 * visible page. Anything else in the host activity that uses FindViewModel sees the same values.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.dialog.DialogBottomSelect.MenuItem
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.base.utils.KeyBoardUtils
import com.dorvilin.base.utils.UIUtils
import com.dorvilin.ui.factory.ViewTools
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.R
import com.caltabex.midi.cache.CacheMusicConfig
import com.caltabex.midi.databinding.FragmentFindBinding
import com.caltabex.midi.dialog.SelectCityDialog
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.FragmentViewPage2
import com.caltabex.midi.ui.dialog.showBottomSelectDialog
import com.caltabex.midi.ui.viewmodel.FindViewModel
import com.gyf.immersionbar.ImmersionBar
import kotlinx.coroutines.cancel

class FragmentFind : FragmentCommon() {
    private val viewBinding by viewBindings<FragmentFindBinding>()
    /**
     * activityViewModels returns the instance owned by the host activity, so tab, city and filter
     * values outlive this fragment's view and are shared with other fragments of that activity.
     */
    private val viewModel: FindViewModel by activityViewModels()
    override fun bindRootView(context: Context): View = viewBinding.root
    /**
     * Tab 1 shows the cooperation styling and page 0. Every other value, such as 2 from the
     * teacher row, shows the teacher styling and page 1. Page indexes follow the addFragment order
     * in loadFragment.
     */
    private fun refreshTabUI() {
        when (viewModel.tabSelect) {
            1 -> {
                viewBinding.apply {
                    tvCooperation.setTextColor(UIUtils.getColor(R.color.xb_app_common_color))
                    // Each visibility change runs at once when already on the main looper, and is
                    // otherwise posted to the view, because views may only be touched from the
                    // main thread.
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(blCooperation) else blCooperation.post { ViewTools.VISIBLE(blCooperation) }
                    tvTeacher.setTextColor(UIUtils.getColor(R.color.xb_text_h1_color))
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.INVISIBLE(blTeacher) else blTeacher.post { ViewTools.INVISIBLE(blTeacher) }
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.GONE(llTeacherAll) else llTeacherAll.post { ViewTools.GONE(llTeacherAll) }
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(llOrgAll) else llOrgAll.post { ViewTools.VISIBLE(llOrgAll) }
                    // Passing false jumps straight to the page without a scroll animation.
                    viewPage2.setCurrentItem(0, false)
                }
            }
            else -> {
                viewBinding.apply {
                    tvCooperation.setTextColor(UIUtils.getColor(R.color.xb_text_h1_color))
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.INVISIBLE(blCooperation) else blCooperation.post { ViewTools.INVISIBLE(blCooperation) }
                    tvTeacher.setTextColor(UIUtils.getColor(R.color.xb_app_common_color))
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(blTeacher) else blTeacher.post { ViewTools.VISIBLE(blTeacher) }
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.VISIBLE(llTeacherAll) else llTeacherAll.post { ViewTools.VISIBLE(llTeacherAll) }
                    if (Looper.getMainLooper() == Looper.myLooper()) ViewTools.GONE(llOrgAll) else llOrgAll.post { ViewTools.GONE(llOrgAll) }
                    viewPage2.setCurrentItem(1, false)
                }
            }
        }
    }
    /**
     * Pads the viewEmpty placeholder to the status bar height, and does so only the first time the
     * fragment becomes visible to the user.
     */
    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ImmersionBar.setTitleBar(this, viewBinding.viewEmpty)
    }
    private fun loadFragment() {
        // Pages are added in the order cooperation (index 0), then teacher (index 1), and
        // refreshTabUI depends on that order.
        FragmentViewPage2.build(this)
            .addFragment(FragmentFindCooperation::class.java)
            .addFragment(FragmentFindTeach::class.java)
            .into(viewBinding.viewPage2)
        // Swiping is disabled, so the page changes only through the tab rows and refreshTabUI.
        viewBinding.viewPage2.isUserInputEnabled = false
        // Called after the adapter is attached so that setCurrentItem lands on the tab currently
        // stored in the view model.
        refreshTabUI()
    }
    override fun initEvent() {
        super.initEvent()
        flowRepeatWhenCreated {
            viewModel.refreshCityFlow.collect {
                // Zero or negative signals are ignored. An id of "-1" shows the empty state and
                // keeps collecting, so a later signal with a real city can still load the pages.
                if (it > 0) {
                    //需要地址
                    if (viewModel.cityInfo.id == "-1") showLoadSirEmpty() else {
                        viewBinding.tvLocation.text = viewModel.cityInfo.name
                        loadFragment()
                        //停止收集
                        coroutineContext.cancel()
                    }
                }
            }
        }
        // The picker asks for a city with the title set here. filterAll = false is passed to it.
        viewBinding.tvLocation.clickWithTrigger { _ ->
            SelectCityDialog(this) {
                title = "请选择城市"
                filterAll = false
            }.show { area ->
                viewBinding.tvLocation.text = area.name
                lifecycleScope.tryLaunch {
                    // cityInfo is assigned before refreshCity so that the refresh works with the
                    // newly chosen area. The area is cached only after that call returns.
                    viewModel.cityInfo = area
                    viewModel.refreshCity()
                    //缓存
                    CacheMusicConfig.setFindLocation(area)
                }
            }
        }
        //机构类型
        lifecycleScope.launchWhenCreated {
            // Maps the organisation type code to its label: 0 gives "全部", 1 and 2 give the club
            // and exam-site names. Any other code leaves the label unchanged.
            viewModel.orgTypeFlow.collect {
                when (it) {
                    0 -> {
                        viewBinding.tvOrgAll.text = "全部"
                    }
                    1 -> {
                        viewBinding.tvOrgAll.text = "迷笛俱乐部"
                    }
                    2 -> {
                        viewBinding.tvOrgAll.text = "合作考点"
                    }
                }
            }
        }
        //机构专业
        lifecycleScope.launchWhenCreated {
            // Maps major codes 0 to 4 to their labels in the same way as the organisation type.
            // Codes outside that range leave tvTeacherAll as it was.
            viewModel.majorIdFlow.collect {
                when (it) {
                    0 -> {
                        viewBinding.tvTeacherAll.text = "全部"
                    }
                    1 -> {
                        viewBinding.tvTeacherAll.text = "电吉他"
                    }
                    2 -> {
                        viewBinding.tvTeacherAll.text = "爵士鼓"
                    }
                    3 -> {
                        viewBinding.tvTeacherAll.text = "电贝斯"
                    }
                    4 -> {
                        viewBinding.tvTeacherAll.text = "民谣吉他"
                    }
                }
            }
        }
    }
    override fun initViewClick() {
        super.initViewClick()
        // Go, search and done all hide the keyboard and emit the field's current text, which may
        // be empty. The listener returns true for every action, so the editor's default handling
        // never runs.
        viewBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_GO,
                EditorInfo.IME_ACTION_SEARCH,
                EditorInfo.IME_ACTION_DONE -> {
                    lifecycleScope.tryLaunch {
                        KeyBoardUtils.hiddenSoftInput(viewBinding.etSearch)
                        viewModel.searchKeyFlow.emit(viewBinding.etSearch.text.toString())
                    }
                }
            }
            true
        }
        viewBinding.llCooperation.clickWithTrigger {
            // tabSelect must be written before refreshTabUI, because that method reads it to pick
            // the styling and page.
            viewModel.tabSelect = 1
            viewBinding.etSearch.hint = "搜索合作机构"
            refreshTabUI()
        }
        viewBinding.llTeacher.clickWithTrigger {
            viewModel.tabSelect = 2
            viewBinding.etSearch.hint = "搜索迷笛师资"
            refreshTabUI()
        }
        // Each option emits the same code that the majorIdFlow collector in initEvent maps back to
        // a label. Adding or reordering options needs both places kept in step.
        viewBinding.llTeacherAll.clickWithTrigger {
            showBottomSelectDialog(
                this, MenuItem.create("全部").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.majorIdFlow.emit(0)
                    }
                },
                MenuItem.create("电吉他").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.majorIdFlow.emit(1)
                    }
                },
                MenuItem.create("爵士鼓").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.majorIdFlow.emit(2)
                    }
                },
                MenuItem.create("电贝斯").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.majorIdFlow.emit(3)
                    }
                },
                MenuItem.create("民谣吉他").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.majorIdFlow.emit(4)
                    }
                },
            )
        }
        // The codes 0 to 2 emitted here must match the orgTypeFlow collector's cases, or the label
        // will not update.
        viewBinding.llOrgAll.clickWithTrigger {
            showBottomSelectDialog(
                this,
                MenuItem.create("全部").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.orgTypeFlow.emit(0)
                    }
                },
                MenuItem.create("迷笛俱乐部").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.orgTypeFlow.emit(1)
                    }
                },
                MenuItem.create("合作考点").setOnClickListener {
                    lifecycleScope.tryLaunch {
                        viewModel.orgTypeFlow.emit(2)
                    }
                },
            )
        }
    }
}
