/*
 * Shows the signed-in user's avatar, nickname and ID and turns taps on its rows into navigation.
 * The view binding supplies the root view. initEvent starts two collectors: one fills the header
 * from UserCenter's user flow, the other mirrors MainViewModel's new-message flag onto the message
 * icon. initViewClick sends each row to its FengShenRouter destination.
 */
package com.caltabex.midi.ui.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.dorvilin.base.frame.viewbinding.FragmentViewBindingLazy
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.FragmentMineBinding
import com.caltabex.midi.exts.flowRepeatWhenCreated
import com.caltabex.midi.helper.UserCenter
import com.caltabex.midi.helper.load
import com.caltabex.midi.ui.FragmentCommon
import com.caltabex.midi.ui.home.MainViewModel
import com.gyf.immersionbar.ImmersionBar

class FragmentMine : FragmentCommon() {

    private val viewBinding: FragmentMineBinding by FragmentViewBindingLazy(FragmentMineBinding::class) { layoutInflater }

    /**
     * Scoped to the host activity, so this fragment reads the same MainViewModel instance as the
     * activity.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    override fun bindRootView(context: Context): View? {
        return viewBinding.root
    }

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        ImmersionBar.setTitleBar(this, viewBinding.viewEmpty)
    }

    override fun initEvent() {
        super.initEvent()
        lifecycleScope.launchWhenCreated {
            UserCenter.userInfoFlow.collect { user ->
                user ?: return@collect
                viewBinding.civHeader.load(user.avatar)
                viewBinding.tvName.text = user.showNickName()
                // For example, an id of 1024 is shown as "MIDI ID:1024".
                viewBinding.tvMidiId.text = "MIDI ID:${user.id}"
            }
        }
        flowRepeatWhenCreated {
            mainViewModel.hasNewMessage.collect {
                // The selected state follows the flag: true while there are new messages, false
                // otherwise.
                viewBinding.givMessage.isSelected = it
            }
        }
    }

    override fun initViewClick() {
        super.initViewClick()
        viewBinding.givMessage.clickWithTrigger {
            FengShenRouter.message().navigation()
        }
        viewBinding.llAbout.clickWithTrigger {
            FengShenRouter.web("关于我们", "http://www.about-us.example").navigation()
        }
        viewBinding.llOrder.clickWithTrigger{
            FengShenRouter.web("我的订单", "https://h5.youzan.com/wscuser/membercenter?kdt_id=YOUR_KDT_ID").navigation()
        }
        viewBinding.llKaoShi.clickWithTrigger {
            FengShenRouter.myKaoShi().navigation()
        }
        viewBinding.llUserInfo.clickWithTrigger {
            FengShenRouter.userInfo().navigation()
        }
        viewBinding.llSetting.clickWithTrigger {
            FengShenRouter.setting().navigation()
        }
    }

}
