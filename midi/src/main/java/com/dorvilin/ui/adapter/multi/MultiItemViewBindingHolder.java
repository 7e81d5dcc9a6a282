package com.dorvilin.ui.adapter.multi;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

/**
 * Holder of an item built from a ViewBinding (see ItemViewBindingProvider).
 */
public class MultiItemViewBindingHolder<VB extends ViewBinding> extends MultiItemViewHolder {

    public VB viewBinding;

    public LayoutInflater mInflater;

    public MultiItemViewBindingHolder(VB viewBinding) {
        super(viewBinding.getRoot());
        this.viewBinding = viewBinding;
    }
}
