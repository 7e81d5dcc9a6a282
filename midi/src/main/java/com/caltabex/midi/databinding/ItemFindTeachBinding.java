/*
 * Binds the item_find_teach layout: a RelativeLayout root with a FlexboxLayout, a CircleImageView
 * and two TextViews, resolved once by bind and kept in final fields. inflate creates the view tree
 * and delegates to bind.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 寻找老师
 */
public final class ItemFindTeachBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only the FlexboxLayout container is referenced here; the views it holds are not part of this
     * binding.
     */
    @NonNull
    public final FlexboxLayout flexBox;

    /**
     * Typed as CircleImageView, so the view with id ivPic in this layout must be of that class.
     * The same id is typed as a plain ImageView in ItemFindCooperationBinding, because each
     * binding follows its own layout.
     */
    @NonNull
    public final CircleImageView ivPic;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    private ItemFindTeachBinding(@NonNull RelativeLayout rootView, @NonNull FlexboxLayout flexBox,
            @NonNull CircleImageView ivPic, @NonNull TextView tvName, @NonNull TextView tvTime) {
        this.rootView = rootView;
        this.flexBox = flexBox;
        this.ivPic = ivPic;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFindTeachBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFindTeachBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflater returns the new root itself. With attachToParent
        // true, the root is then added to parent, which must not be null.
        View root = inflater.inflate(R.layout.item_find_teach, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches flexBox, ivPic, tvName and tvTime in that order, stopping at the first id that is
     * not found and putting that id's resource name in a NullPointerException.
     */
    @NonNull
    public static ItemFindTeachBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.flexBox;
            FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
            if (flexBox == null) {
                break missingId;
            }

            id = R.id.ivPic;
            CircleImageView ivPic = ViewBindings.findChildViewById(rootView, id);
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

            // Reached only after all four lookups succeed; the cast throws ClassCastException if
            // the root is not a RelativeLayout.
            return new ItemFindTeachBinding((RelativeLayout) rootView, flexBox, ivPic, tvName,
                    tvTime);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
