/*
 * Base for single-layout providers: each holder wraps the view from getItemView, or the view
 * inflated from getItemLayoutId when that returns null. It reports itself as not multi-type and
 * has no child providers or linker class.
 */
package com.dorvilin.ui.adapter.multi;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * 单类型布局的ItemView
 */
public abstract class ItemViewProvider<C> extends ViewProvider<C> {
    private Context mApplication;

    public ItemViewProvider() {
        this(null);
    }

    /**
     * Keeps only the application context, and only when an application is passed; otherwise
     * getAppContext returns null.
     */
    public ItemViewProvider(Application application) {
        if (application != null) {
            this.mApplication = application.getApplicationContext();
        }
    }

    @Override
    protected MultiItemViewHolder onCreateViewHolder(@NonNull LayoutInflater mInflater, @NonNull ViewGroup parent) {
        View view = getItemView(parent.getContext());
        if (view == null) {
            view = mInflater.inflate(getItemLayoutId(), parent, false);
        }
        return new MultiItemViewHolder(view);
    }

    /**
     * Drops the context and adapter references so they are not held after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mApplication = null;
        this.mAdapter = null;
    }

    public Context getAppContext() {
        return mApplication;
    }

    @Override
    protected ArrayList<ViewProvider> getAllMultiViewProviders() {
        return null;
    }

    @Override
    public boolean isMultiType() {
        return false;
    }

    @Override
    protected Class withLinker(C o) {
        return null;
    }
}
