/*
 * Fills one news row directly from a NewsBean: the title and creation time go into text views, and
 * the picture URL goes through the load helper. Nothing is formatted, and no click is attached
 * here.
 */
package com.caltabex.midi.ui.home

import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.caltabex.midi.bean.NewsBean
import com.caltabex.midi.databinding.ItemHomeNewsBinding
import com.caltabex.midi.helper.load

class HomeNewsProvider : ItemViewBindingProvider<ItemHomeNewsBinding, NewsBean>() {

    override fun convert(
        holder: MultiItemViewBindingHolder<ItemHomeNewsBinding>,
        viewBinding: ItemHomeNewsBinding,
        item: NewsBean,
        position: Int
    ) {
        viewBinding.apply {
            tvName.text = item.title
            tvTime.text = item.createTime
            ivPic.load(item.pic)
        }
    }
}
