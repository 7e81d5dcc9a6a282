/*
 * Binds the news section header, whose only behavior is a see-all link that opens the news list.
 * Because the handler is set inside convert, it is attached again on every bind.
 */
package com.caltabex.midi.ui.home

import com.dorvilin.router.FengShenRouter
import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.dorvilin.ui.factory.clickWithTrigger
import com.caltabex.midi.databinding.ItemHomeNewsTitleBinding

class HomeNewsTitleProvider : ItemViewBindingProvider<ItemHomeNewsTitleBinding, HomeNewsTitle>() {


    override fun convert(
        holder: MultiItemViewBindingHolder<ItemHomeNewsTitleBinding>,
        viewBinding: ItemHomeNewsTitleBinding,
        item: HomeNewsTitle,
        position: Int
    ) {
        viewBinding.tvAllNews.clickWithTrigger {
            FengShenRouter.newsList().navigation()
        }
    }
}
