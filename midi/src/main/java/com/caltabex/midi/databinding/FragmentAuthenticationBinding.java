/*
 * Gives typed access to the views of the authentication layout. Either inflate overload builds the
 * view tree and passes its root to bind, which looks up each required child by id and, only when
 * all are found, hands them with the root to the private constructor. Callers read the public
 * final fields instead of searching the tree again, and use getRoot for the view to show. No field
 * is reassigned after construction, so a binding stays tied to the single tree it was built from.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentAuthenticationBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, typed as the NestedScrollView that bind casts
     * the root to.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final CardView cardBack;

    @NonNull
    public final CardView cardFront;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final ImageView ivFront;

    @NonNull
    public final LinearLayout llBack;

    @NonNull
    public final LinearLayout llFront;

    @NonNull
    public final RoundButton rbNotInfo;

    @NonNull
    public final RoundButton rbSubmit;

    /**
     * Private, so an instance exists only after bind has found every view non-null.
     */
    private FragmentAuthenticationBinding(@NonNull NestedScrollView rootView,
            @NonNull CardView cardBack, @NonNull CardView cardFront, @NonNull ImageView ivBack,
            @NonNull ImageView ivFront, @NonNull LinearLayout llBack,
            @NonNull LinearLayout llFront, @NonNull RoundButton rbNotInfo,
            @NonNull RoundButton rbSubmit) {
        this.rootView = rootView;
        this.cardBack = cardBack;
        this.cardFront = cardFront;
        this.ivBack = ivBack;
        this.ivFront = ivFront;
        this.llBack = llBack;
        this.llFront = llFront;
        this.rbNotInfo = rbNotInfo;
        this.rbSubmit = rbSubmit;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can create layout parameters that suit it, but
        // attachToRoot is false. With true, inflate would return the parent instead of the
        // layout's own root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.fragment_authentication, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so a non-null parent must be supplied in
            // that case.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuthenticationBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception.
        int id;
        // Lookups run in a fixed order and stop at the first absent view, so only that one is
        // reported. For example, if cardBack is present and cardFront is absent, id still holds
        // R.id.cardFront when the block is left.
        missingId: {
            id = R.id.cardBack;
            CardView cardBack = ViewBindings.findChildViewById(rootView, id);
            if (cardBack == null) {
                break missingId;
            }

            id = R.id.cardFront;
            CardView cardFront = ViewBindings.findChildViewById(rootView, id);
            if (cardFront == null) {
                break missingId;
            }

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.ivFront;
            ImageView ivFront = ViewBindings.findChildViewById(rootView, id);
            if (ivFront == null) {
                break missingId;
            }

            id = R.id.llBack;
            LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
            if (llBack == null) {
                break missingId;
            }

            id = R.id.llFront;
            LinearLayout llFront = ViewBindings.findChildViewById(rootView, id);
            if (llFront == null) {
                break missingId;
            }

            id = R.id.rbNotInfo;
            RoundButton rbNotInfo = ViewBindings.findChildViewById(rootView, id);
            if (rbNotInfo == null) {
                break missingId;
            }

            id = R.id.rbSubmit;
            RoundButton rbSubmit = ViewBindings.findChildViewById(rootView, id);
            if (rbSubmit == null) {
                break missingId;
            }

            // The cast requires the passed view to be a NestedScrollView; any other root fails
            // here with a ClassCastException even when every child was found.
            return new FragmentAuthenticationBinding((NestedScrollView) rootView, cardBack,
                    cardFront, ivBack, ivFront, llBack, llFront, rbNotInfo, rbSubmit);
        }
        // Turns the integer id into a resource name such as package:id/cardFront, so the message
        // names the missing view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
