/*
 * Binds a row of four shortcut entries, each opening a fixed router destination when tapped. The
 * item carries no data, so convert only attaches click handlers. The entries match four of the
 * five in HomeBannerProvider, without the children's audio row, and the score-purchase page here
 * is opened without the share extra.
 */
package com.caltabex.midi.ui.home

import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.ItemHomeFuncationBinding

class HomeFunctionProvider : ItemViewBindingProvider<ItemHomeFuncationBinding, HomeFunction>() {


    override fun convert(
        holder: MultiItemViewBindingHolder<ItemHomeFuncationBinding>,
        viewBinding: ItemHomeFuncationBinding,
        item: HomeFunction,
        position: Int
    ) {
        viewBinding.apply {
            llKaoJiYinPin.clickWithTrigger {
                FengShenRouter.audioList().navigation()
            }

            llGongKaiKe.clickWithTrigger {
                FengShenRouter.openClass().navigation()
            }
            llQuPuJiaoCheng.clickWithTrigger {
                FengShenRouter.web("曲谱购买", "https://j.youzan.com/_7YLH8").navigation()
            }
            llLiaoJieKaoJi.clickWithTrigger {
                FengShenRouter.web(
                    "了解考级",
                    "http://203.0.113.10/index.php/App/User/article_details/id/52"
                ).navigation()
            }
        }
    }
}
