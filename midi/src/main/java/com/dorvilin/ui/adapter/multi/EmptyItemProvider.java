/*
 * Supplies a fixed empty-state item layout and binds no data to it.
 */
package com.dorvilin.ui.adapter.multi;

import com.base.durian.soon.R;

public class EmptyItemProvider extends ItemViewProvider {
    @Override
    protected int getItemLayoutId() {
        return R.layout.base_item_empty_multi;
    }

    @Override
    protected void convert(MultiItemViewHolder helper, Object item, int position) {

    }
}
