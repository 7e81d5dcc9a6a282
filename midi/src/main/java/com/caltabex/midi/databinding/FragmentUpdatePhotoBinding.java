/*
 * Binds the fragment_update_photo layout, a LinearLayout root holding one ImageView and one
 * RoundButton. The inflate overloads inflate without attaching, add the root to the parent on
 * request, then call bind. bind checks both IDs in turn and throws with the missing ID's name if
 * either is absent.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentUpdatePhotoBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView ivImg;

    public final RoundButton rbOk;

    /**
     * Private, so bind, after checking both children, is the only caller in this class.
     */
    private FragmentUpdatePhotoBinding(LinearLayout rootView, ImageView ivImg, RoundButton rbOk) {
        this.rootView = rootView;
        this.ivImg = ivImg;
        this.rbOk = rbOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUpdatePhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentUpdatePhotoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the LinearLayout root itself; a true attachToParent
        // requires a non-null parent for the following addView.
        View root = inflater.inflate(R.layout.fragment_update_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentUpdatePhotoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup, so if ivImg exists but rbOk does not, the break leaves
            // id at rbOk and the message names it.
            id = R.id.ivImg;
            ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
            if (ivImg == null) {
                break missingId;
            }
            id = R.id.rbOk;
            RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
            if (rbOk == null) {
                break missingId;
            }
            // Throws ClassCastException if the root handed to bind is not a LinearLayout.
            return new FragmentUpdatePhotoBinding((LinearLayout) rootView, ivImg, rbOk);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
