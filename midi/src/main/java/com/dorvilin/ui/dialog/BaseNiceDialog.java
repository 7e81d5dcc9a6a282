package com.dorvilin.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;

/**
 * Dialog whose view is the layout intLayoutId gives, or else bindRootView; convertView then sets
 * it up.
 */
public abstract class BaseNiceDialog extends FixDialogFragment {

    @LayoutRes
    protected int layoutId;

    @LayoutRes
    public abstract int intLayoutId();

    public abstract View bindRootView(LayoutInflater inflater, ViewGroup container);

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutId = intLayoutId();
        View view = layoutId != 0 ? inflater.inflate(layoutId, container, false) : bindRootView(inflater, container);
        convertView(new ViewHolder(view), this);
        return view;
    }

    public BaseNiceDialog show(FragmentManager manager) {
        if (!manager.isStateSaved()) {
            show(manager, String.valueOf(System.currentTimeMillis()));
        }
        return this;
    }
}
