/*
 * Holds typed references to the root FrameLayout and four LinearLayouts of the
 * fragment_teach_auth_manager layout. Either inflate overload builds the view tree and passes its
 * root to bind. bind looks up each child by ID in a fixed order, then either returns a binding
 * holding all four or throws when one is absent, so every public field is non-null once an
 * instance exists.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class FragmentTeachAuthManagerBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final LinearLayout llTeachAuth;

    public final LinearLayout llTeachAuthAbout;

    public final LinearLayout llTeachAuthEdit;

    public final LinearLayout llTeachTrain;

    private FragmentTeachAuthManagerBinding(FrameLayout rootView, LinearLayout llTeachAuth,
            LinearLayout llTeachAuthAbout, LinearLayout llTeachAuthEdit,
            LinearLayout llTeachTrain) {
        this.rootView = rootView;
        this.llTeachAuth = llTeachAuth;
        this.llTeachAuthAbout = llTeachAuthAbout;
        this.llTeachAuthEdit = llTeachAuthEdit;
        this.llTeachTrain = llTeachTrain;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTeachAuthManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachAuthManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot still lets a non-null parent supply LayoutParams, but
        // makes inflate return the layout's own root rather than the parent, which is the view
        // bind must receive.
        View root = inflater.inflate(R.layout.fragment_teach_auth_manager, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTeachAuthManagerBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the ID before its lookup, so a break leaves id holding the first
        // missing view; for example, if llTeachAuthEdit is absent, the first two lookups succeed
        // and the exception names llTeachAuthEdit.
        missingId: {
            id = R.id.llTeachAuth;
            LinearLayout llTeachAuth = ViewBindings.findChildViewById(rootView, id);
            if (llTeachAuth == null) {
                break missingId;
            }
            id = R.id.llTeachAuthAbout;
            LinearLayout llTeachAuthAbout = ViewBindings.findChildViewById(rootView, id);
            if (llTeachAuthAbout == null) {
                break missingId;
            }
            id = R.id.llTeachAuthEdit;
            LinearLayout llTeachAuthEdit = ViewBindings.findChildViewById(rootView, id);
            if (llTeachAuthEdit == null) {
                break missingId;
            }
            id = R.id.llTeachTrain;
            LinearLayout llTeachTrain = ViewBindings.findChildViewById(rootView, id);
            if (llTeachTrain == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the view passed to bind is not a
            // FrameLayout, even after all four children were found.
            return new FragmentTeachAuthManagerBinding((FrameLayout) rootView, llTeachAuth,
                    llTeachAuthAbout, llTeachAuthEdit, llTeachTrain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
