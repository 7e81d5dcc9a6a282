/*
 * Hosts the main screen. On init it makes the status bar transparent, registers four bottom
 * navigation tabs that each point to a fragment route path, and attaches the audio player bar. It
 * watches the login state flow; once that flow emits false, it closes the other activities, opens
 * the login route and finishes itself. Each resume asks the view model to check for new messages.
 */
package com.caltabex.midi.ui.home

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.frame.ActivityStack
import com.dorvilin.base.frame.viewbinding.viewBindings
import com.dorvilin.router.FengShenRouter
import com.caltabex.midi.R
import com.caltabex.midi.databinding.ActivityHomeBinding
import com.caltabex.midi.helper.AudioBottomHelper
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.ui.ActivityCommon
import com.gyf.immersionbar.ImmersionBar

class ActivityHome : ActivityCommon() {

    val viewBinding: ActivityHomeBinding by viewBindings()
    private val viewModel: MainViewModel by viewModels()
    private val navigationHelper: NavigationHelper by lazy {
        NavigationHelper(viewBinding)
    }

    override fun bindRootView() = viewBinding.root

    override fun onInitStart() {
        super.onInitStart()
        ImmersionBar.with(this).transparentStatusBar().init()
        showContentFragment()
        AudioBottomHelper(this, viewBinding.layoutPlayer)
    }

    override fun initEvent() {
        super.initEvent()
        // Collection starts once the lifecycle reaches CREATED, so only emissions received from
        // then on can trigger the logout handling.
        lifecycleScope.launchWhenCreated {
            UserCenter.loginFlow.collect{
                if(!it){
                    // Other activities are closed before navigating, and this one finishes last.
                    ActivityStack.create().finishOtherActivity(ActivityHome::class.java)
                    FengShenRouter.login().navigation()
                    finish()
                }
            }
        }
    }

    private fun showContentFragment() {
        // Each item pairs a title with a selector drawable and a route path.
        navigationHelper.addNavigationItem(
            NavigationItem("首页", R.drawable.home_icon_shouye_selector, "/app/fragment_home"),
            NavigationItem("考级", R.drawable.home_icon_kaoji_selector, "/app/fragment_kaoji"),
            NavigationItem("发现", R.drawable.home_icon_faxian_selector, "/app/fragment_find"),
            NavigationItem("我的", R.drawable.home_icon_mine_selector, "/app/fragment_mine"),
        ).commit(this)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the check repeats after returning from other screens.
        viewModel.checkNewMessage()
    }
}
