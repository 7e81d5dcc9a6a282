/*
 * Home screen that fills a refreshable multi-type list and lets the user pick an instrument type.
 * A refresh shows a loading state, resets paging to the first page and loads items from the view
 * model. It then shows either an empty state or the items, after which pull-to-refresh is switched
 * off. The title bar behavior listens to list scrolling only while the fragment is resumed. The
 * instrument label is set on first visibility and again whenever the selection dialog's callback
 * fires.
 */
package com.caltabex.midi.ui.home

import android.content.Context
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.ext.tryLaunch
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.HomeMusicType
import com.caltabex.midi.bean.NewsBean
import com.caltabex.midi.cache.CacheMusicConfig
import com.caltabex.midi.databinding.FragmentHome2Binding
import com.caltabex.midi.ui.dialog.HomeYueQiDialog
import com.caltabex.midi.ui.refresh.FragmentRefreshList
import com.gyf.immersionbar.ImmersionBar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class FragmentHome : FragmentRefreshList() {

    private val viewBinding by FragmentViewBindingLazy(FragmentHome2Binding::class) { layoutInflater }
    private val viewModel by viewModels<HomeViewModel>()

    /**
     * Built once per fragment instance; the dialog gets this same object, and its callback rereads
     * value() for the label.
     */
    internal val homeMusicType: HomeMusicType by lazy {
        HomeMusicType.getCurrentType()
    }

    /**
     * Lazy because it needs the binding root, which is only usable once the view exists.
     */
    private val behavior by lazy {
        HomeTitleBarBehavior(viewBinding.root)
    }

    override fun bindRootView(context: Context): View = viewBinding.root

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ImmersionBar.setTitleBar(this, viewBinding.viewEmpty)

        // The dialog opens automatically only when the cache reports that no instrument type has
        // been chosen yet.
        if (CacheMusicConfig.isFirstSelectMusicType()) {
            showSelectMusical()
        }

        viewBinding.tvMusical.text = homeMusicType.value()
    }

    override fun onResume() {
        super.onResume()
        // Paired with the removal in onPause so the behavior stays registered once across repeated
        // resume cycles.
        viewBinding.rvItems.addOnScrollListener(behavior)


    }

    override fun onPause() {
        super.onPause()
        viewBinding.rvItems.removeOnScrollListener(behavior)

    }

    override fun onLazyInitRefreshManager() {

        val manager = refreshManager
        manager.onRefresh {
            lifecycleScope.tryLaunch {

                showLoadSirLoading()

                // Resets the manager to the first page before loading, so a refresh always starts
                // the list over.
                manager.firstPage()

                val list = viewModel.loadData()
                if (list.isEmpty()) {
                    showLoadSirEmpty()
                } else {
                    adapter.refresh(list)
                    showLoadSirSuccess()

                    manager.firstLoadSuccess(list.size)
                    // After the first non-empty load, pull-to-refresh is disabled, so the list
                    // cannot be pulled to reload again.
                    viewBinding.swipeRefresh.isEnabled = false
                }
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

        adapter.register(HomeBanner::class.java, HomeBannerProvider())

        adapter.register(HomeBindStudent::class.java, HomeBindStudentProvider())

        adapter.register(HomeNewsTitle::class.java, HomeNewsTitleProvider())

        adapter.register(HomeNewsEnds::class.java, HomeNewsEndsProvider())

        adapter.register(
            NewsBean::class.java,
            HomeNewsProvider().setOnItemClickListener { _, item ->
                FengShenRouter.newsDetail(item.id ?: "").navigation()
            })

    }

    override fun initViewClick() {
        super.initViewClick()

        viewBinding.ivMessage.clickWithTrigger {
            FengShenRouter.message().navigation()
        }

        viewBinding.llYueQi.clickWithTrigger {
            showSelectMusical()
        }

    }

    private fun showSelectMusical() {
        // Posting defers the dialog until the title view is laid out, so its bottom edge has a
        // measured value.
        viewBinding.rlTitleContent.post {
            HomeYueQiDialog()
                .show(this, viewBinding.rlTitleContent.bottom, homeMusicType) {
                    viewBinding.tvMusical.text = homeMusicType.value()
                }
        }

    }
}
