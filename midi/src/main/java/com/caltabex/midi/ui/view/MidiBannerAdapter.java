/*
 * Turns a banner's item list into MultiItemViewHolder views. Each holder is built either from a
 * view the subclass supplies or from an inflated layout id, and binding hands each item and its
 * position to the subclass's convert. Subclasses must implement getItemLayout and convert, while
 * getItemView is optional.
 */
package com.caltabex.midi.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * @description: banner适配器封装
 */
public abstract class MidiBannerAdapter <T> extends BannerAdapter<T, MultiItemViewHolder> {
    protected LayoutInflater mInflater;

    public MidiBannerAdapter() {
        // The no-argument form passes a null list to the banner adapter base.
        this(null);
    }

    public MidiBannerAdapter(List<T> items) {
        super(items);
    }

    /**
     * A subclass may supply a ready view through getItemView. Otherwise the layout is inflated
     * without attaching, because the recycler attaches it itself. The inflater is created once
     * from the first parent's context.
     */
    @Override
    public MultiItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = getItemView(parent.getContext(), viewType);
        MultiItemViewHolder holder = null;
        if (view != null) {
            holder = new MultiItemViewHolder(view);
        } else {
            if (mInflater == null) {
                mInflater = LayoutInflater.from(parent.getContext());
            }
            // getItemLayout must return a valid layout resource id for every view type where
            // getItemView returns null.
            view = mInflater.inflate(getItemLayout(viewType),parent,false);
            holder = new MultiItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindView(MultiItemViewHolder holder, T data, int position, int size) {
        // The size argument is dropped, so convert sees only the holder, the item and its
        // position.
        convert(holder, data, position);
    }

    protected abstract int getItemLayout(int viewType);

    /**
     * Returning null, the default, makes onCreateHolder fall back to inflating getItemLayout.
     */
    protected View getItemView(Context context, int viewType) { return null; }

    protected abstract void convert(MultiItemViewHolder holder, T model, int position);
}
