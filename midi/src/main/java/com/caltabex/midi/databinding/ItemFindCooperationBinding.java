/*
 * Binds the item_find_cooperation layout: a RelativeLayout root with a CardView, an ImageView and
 * three TextViews. Instances come from inflate, which inflates the layout and delegates, or from
 * bind called directly on an existing tree. Either way, every field is set once and is non-null.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

/**
 * 寻求协作
 */
public final class ItemFindCooperationBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * cardPic and ivPic are looked up separately from the root. Both must exist somewhere under
     * the root, whatever their nesting.
     */
    @NonNull
    public final CardView cardPic;

    @NonNull
    public final ImageView ivPic;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvType;

    /**
     * Private; bind is the only caller, and it passes views it has already null-checked.
     */
    private ItemFindCooperationBinding(@NonNull RelativeLayout rootView,
            @NonNull CardView cardPic, @NonNull ImageView ivPic, @NonNull TextView tvName,
            @NonNull TextView tvTime, @NonNull TextView tvType) {
        this.rootView = rootView;
        this.cardPic = cardPic;
        this.ivPic = ivPic;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFindCooperationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false even when attachToParent is true, then calls parent.addView
     * itself. This way the view handed to bind is always the layout's own root, never the parent,
     * which the inflater would return if it attached the view.
     */
    @NonNull
    public static ItemFindCooperationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_find_cooperation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is cardPic, ivPic, tvName, tvTime, tvType. For example, a tree lacking both
     * tvTime and tvType throws naming only tvTime, since the search stops at the first miss.
     */
    @NonNull
    public static ItemFindCooperationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.cardPic;
            CardView cardPic = ViewBindings.findChildViewById(rootView, id);
            if (cardPic == null) {
                break missingId;
            }

            id = R.id.ivPic;
            ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView tvType = ViewBindings.findChildViewById(rootView, id);
            if (tvType == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ItemFindCooperationBinding((RelativeLayout) rootView, cardPic, ivPic, tvName,
                    tvTime, tvType);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
