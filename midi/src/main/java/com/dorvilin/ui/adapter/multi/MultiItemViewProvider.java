/*
 * Container provider for one data class that maps to several layouts: it creates no holder, binds
 * nothing and reports itself as multi-type. Child providers are registered through with and
 * returned by getAllMultiViewProviders for the caller to choose from.
 */
package com.dorvilin.ui.adapter.multi;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Set;

/**
 * 多布局的 Item View
 */
public abstract class MultiItemViewProvider<C> extends ViewProvider<C> {

    /**
     * Keyed by each provider's canonical class name, so adding a second instance of the same class
     * replaces the first.
     */
    private ArrayMap<String, ViewProvider> mViewProviders;

    public MultiItemViewProvider() {
        mViewProviders = new ArrayMap<>();
    }

    @Override
    protected MultiItemViewHolder onCreateViewHolder(@NonNull LayoutInflater mInflater, @NonNull ViewGroup parent) {
        return null;
    }

    /**
     * 多布局不能赋值
     */
    @Override
    protected final View getItemView(Context context){
        return super.getItemView(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return 0;
    }

    @Override
    protected ArrayList<ViewProvider> getAllMultiViewProviders() {
        // Built anew on each call, in the map's iteration order rather than the order passed to
        // with.
        ArrayList<ViewProvider> list = new ArrayList<>();
        Set<String> keySet = mViewProviders.keySet();
        for (String key : keySet) {
            list.add(mViewProviders.get(key));
        }
        return list;
    }

    @Override
    protected final void convert(@NonNull MultiItemViewHolder helper, C item, int position) {
        // 此处不做任何操作
    }

    @Override
    protected final void convertWithPayload(MultiItemViewHolder helper, int position, Bundle bundle) {
    }

    @Override
    public boolean isMultiType() {
        return true;
    }

    /**
     * A null array, an empty array and null entries are ignored; returns this so calls can be
     * chained.
     */
    public final MultiItemViewProvider<C> with(ViewProvider<C>... viewProviders) {
        if (viewProviders != null && viewProviders.length > 0) {
            for (ViewProvider<C> viewProvider : viewProviders) {
                if (viewProvider != null) {
                    mViewProviders.put(viewProvider.getClass().getCanonicalName(), viewProvider);
                }
            }
        }
        return this;
    }


}
