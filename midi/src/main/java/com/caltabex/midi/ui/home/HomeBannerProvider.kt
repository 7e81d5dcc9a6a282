/*
 * Binds the home page's top item: it fills a looping image banner from the item's list of
 * BannerBean entries and wires five entry rows that each open a fixed router destination. A banner
 * tap routes either to a web page or to a news detail. All of this happens in convert, so every
 * rebind sets a new adapter, indicator and set of click listeners on the same views.
 */
package com.caltabex.midi.ui.home

import android.widget.ImageView
import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.bean.BannerBean
import com.caltabex.midi.databinding.ItemHomeBannerBinding
import com.caltabex.midi.helper.load
import com.youth.banner.indicator.CircleIndicator

class HomeBannerProvider :
    ItemViewBindingProvider<ItemHomeBannerBinding, HomeBanner>() {


    override fun convert(
        holder: MultiItemViewBindingHolder<ItemHomeBannerBinding>,
        viewBinding: ItemHomeBannerBinding,
        item: HomeBanner,
        position: Int
    ) {

        viewBinding.banner.apply {
            setAdapter(object : SimpleBookBannerAdapter<BannerBean>(item.list) {
                // A banner with a null pic yields an empty URL, so the adapter always receives a
                // non-null string.
                override fun getImageUrlFromData(item: BannerBean): String {
                    return item.pic ?: ""
                }

                override fun setImageUrl(imageView: ImageView?, url: String?) {
                    imageView?.load(url)
                }
            })

            startLoop(item.list.size)

            setIndicator(CircleIndicator(context))

            // Taps on anything other than a BannerBean are ignored. isUrl is checked before
            // isNews, so a banner with both flags set opens the web page, and one with neither
            // flag does nothing.
            setOnBannerListener { data, _ ->
                if (data !is BannerBean) return@setOnBannerListener
                when {
                    data.isUrl -> {
                        FengShenRouter.web("", data.link)
                            .navigation()
                    }
                    data.isNews -> {
                        // A missing newsId is passed on as an empty string rather than skipping
                        // the navigation.
                        FengShenRouter.newsDetail(data.newsId ?: "")
                            .navigation()
                    }
                }
            }
        }

        viewBinding.llKaoJiYinPin.clickWithTrigger {
            FengShenRouter.audioList().navigation()
        }

        viewBinding.llShaoErHeZou.clickWithTrigger {
            FengShenRouter.childrenAudioUnion().navigation()
        }

        viewBinding.llGongKaiKe.clickWithTrigger {
            FengShenRouter.openClass().navigation()
        }
        viewBinding.llQuPuJiaoCheng.clickWithTrigger {
            // Unlike the same row in HomeFunctionProvider, this route adds an int extra "share"
            // with the value 1.
            FengShenRouter.web("曲谱购买", "https://j.youzan.com/_7YLH8")
                .withInt("share", 1)
                .navigation()
        }
        viewBinding.llLiaoJieKaoJi.clickWithTrigger {
            FengShenRouter.web(
                "了解考级",
                "http://203.0.113.10/index.php/App/User/article_details/id/52"
            ).navigation()
        }
    }
}
