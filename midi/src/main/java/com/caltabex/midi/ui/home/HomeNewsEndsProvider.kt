/*
 * Binds a fixed end-of-news row. The item carries no data and no click handling is attached, so
 * convert is left empty.
 */
package com.caltabex.midi.ui.home

import com.dorvilin.ui.adapter.multi.ItemViewBindingProvider
import com.dorvilin.ui.adapter.multi.MultiItemViewBindingHolder
import com.caltabex.midi.databinding.ItemHomeNewsEndsBinding

class HomeNewsEndsProvider :
    ItemViewBindingProvider<ItemHomeNewsEndsBinding, HomeNewsEnds>() {

    override fun convert(
        holder: MultiItemViewBindingHolder<ItemHomeNewsEndsBinding>,
        viewBinding: ItemHomeNewsEndsBinding,
        item: HomeNewsEnds,
        position: Int
    ) {

    }
}
