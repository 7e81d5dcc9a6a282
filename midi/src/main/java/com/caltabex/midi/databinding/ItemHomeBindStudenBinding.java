/*
 * Wraps the item_home_bind_studen layout, whose only bound view is its RelativeLayout root; there
 * are no child lookups, so bind just checks and casts the root.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caltabex.midi.R;

public final class ItemHomeBindStudenBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    private ItemHomeBindStudenBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeBindStudenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemHomeBindStudenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_bind_studen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemHomeBindStudenBinding bind(@NonNull View rootView) {
        // The null check is explicit because casting null succeeds in Java. Without it, bind could
        // create a binding with a null root instead of failing here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RelativeLayout.
        return new ItemHomeBindStudenBinding((RelativeLayout) rootView);
    }
}
