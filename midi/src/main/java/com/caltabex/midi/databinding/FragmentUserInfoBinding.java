/*
 * Turns the fragment_user_info layout into an object that holds typed references to its root
 * scroll view and fourteen child views, so callers do not repeat id lookups. A caller gets an
 * instance from an inflate overload, which inflates the layout and hands the new root to bind, or
 * by calling bind directly on a view tree it already inflated. bind resolves every id in a fixed
 * order and calls the private constructor only once all of them are found. All fields are final,
 * so a binding stays tied to the tree it was built from.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户信息
 */
public final class FragmentUserInfoBinding implements ViewBinding {
    /**
     * Root of the inflated tree. It is kept private and exposed through getRoot, which narrows the
     * return type to NestedScrollView.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * Non-null by construction: bind throws before building the binding if this id or any other
     * required id is absent.
     */
    @NonNull
    public final CircleImageView civHeader;

    /**
     * This field and the six LinearLayout fields after it, like the six TextView fields, follow
     * the same rule: each is set once, from the view with the matching id under the root.
     */
    @NonNull
    public final LinearLayout llAuth;

    @NonNull
    public final LinearLayout llBirthDay;

    @NonNull
    public final LinearLayout llChangePhone;

    @NonNull
    public final LinearLayout llChangePwd;

    @NonNull
    public final LinearLayout llNickName;

    @NonNull
    public final LinearLayout llTeach;

    @NonNull
    public final LinearLayout llTouXiang;

    @NonNull
    public final TextView tvAuth;

    @NonNull
    public final TextView tvBirthDay;

    @NonNull
    public final TextView tvMidiId;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvTeach;

    /**
     * Private so that only bind can create an instance, and bind does so only after checking every
     * view. The constructor stores the arguments without checking them.
     */
    private FragmentUserInfoBinding(@NonNull NestedScrollView rootView,
            @NonNull CircleImageView civHeader, @NonNull LinearLayout llAuth,
            @NonNull LinearLayout llBirthDay, @NonNull LinearLayout llChangePhone,
            @NonNull LinearLayout llChangePwd, @NonNull LinearLayout llNickName,
            @NonNull LinearLayout llTeach, @NonNull LinearLayout llTouXiang,
            @NonNull TextView tvAuth, @NonNull TextView tvBirthDay, @NonNull TextView tvMidiId,
            @NonNull TextView tvNickName, @NonNull TextView tvPhone, @NonNull TextView tvTeach) {
        this.rootView = rootView;
        this.civHeader = civHeader;
        this.llAuth = llAuth;
        this.llBirthDay = llBirthDay;
        this.llChangePhone = llChangePhone;
        this.llChangePwd = llChangePwd;
        this.llNickName = llNickName;
        this.llTeach = llTeach;
        this.llTouXiang = llTouXiang;
        this.tvAuth = tvAuth;
        this.tvBirthDay = tvBirthDay;
        this.tvMidiId = tvMidiId;
        this.tvNickName = tvNickName;
        this.tvPhone = tvPhone;
        this.tvTeach = tvTeach;
    }

    /**
     * Returns the same object on every call: the view that bind was given.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes and leaves
     * the root detached. The caller must add getRoot() to a hierarchy and give it layout params.
     */
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent to the inflater only so the root's layout attributes are read against it,
     * always with attach false. The method then adds the root itself when attachToParent is true,
     * so parent must be non-null in that case.
     */
    @NonNull
    public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Takes the same lookup path as a caller that binds an existing view.
        return bind(root);
    }

    /**
     * Looks up each required id under rootView and, if all of them exist, casts rootView to
     * NestedScrollView and builds the binding. A root of another type fails the cast with
     * ClassCastException.
     */
    @NonNull
    public static FragmentUserInfoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // The labeled block lets any failed lookup jump to the error code below, with id still
        // holding the id that failed. Success returns from inside the block, so the code after it
        // runs only on failure.
        missingId: {
            // id is assigned before each lookup so that a break reports exactly that id. Example:
            // if civHeader and llAuth are found but llBirthDay is not, id holds R.id.llBirthDay at
            // the break and the exception names it; later ids such as tvTeach are never searched.
            id = R.id.civHeader;
            CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
            if (civHeader == null) {
                break missingId;
            }

            id = R.id.llAuth;
            LinearLayout llAuth = ViewBindings.findChildViewById(rootView, id);
            if (llAuth == null) {
                break missingId;
            }

            id = R.id.llBirthDay;
            LinearLayout llBirthDay = ViewBindings.findChildViewById(rootView, id);
            if (llBirthDay == null) {
                break missingId;
            }

            id = R.id.llChangePhone;
            LinearLayout llChangePhone = ViewBindings.findChildViewById(rootView, id);
            if (llChangePhone == null) {
                break missingId;
            }

            id = R.id.llChangePwd;
            LinearLayout llChangePwd = ViewBindings.findChildViewById(rootView, id);
            if (llChangePwd == null) {
                break missingId;
            }

            id = R.id.llNickName;
            LinearLayout llNickName = ViewBindings.findChildViewById(rootView, id);
            if (llNickName == null) {
                break missingId;
            }

            id = R.id.llTeach;
            LinearLayout llTeach = ViewBindings.findChildViewById(rootView, id);
            if (llTeach == null) {
                break missingId;
            }

            id = R.id.llTouXiang;
            LinearLayout llTouXiang = ViewBindings.findChildViewById(rootView, id);
            if (llTouXiang == null) {
                break missingId;
            }

            id = R.id.tvAuth;
            TextView tvAuth = ViewBindings.findChildViewById(rootView, id);
            if (tvAuth == null) {
                break missingId;
            }

            id = R.id.tvBirthDay;
            TextView tvBirthDay = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthDay == null) {
                break missingId;
            }

            id = R.id.tvMidiId;
            TextView tvMidiId = ViewBindings.findChildViewById(rootView, id);
            if (tvMidiId == null) {
                break missingId;
            }

            id = R.id.tvNickName;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tvPhone;
            TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
            if (tvPhone == null) {
                break missingId;
            }

            id = R.id.tvTeach;
            TextView tvTeach = ViewBindings.findChildViewById(rootView, id);
            if (tvTeach == null) {
                break missingId;
            }

            // Reached only when all fourteen lookups returned non-null.
            return new FragmentUserInfoBinding((NestedScrollView) rootView, civHeader, llAuth,
                    llBirthDay, llChangePhone, llChangePwd, llNickName, llTeach, llTouXiang, tvAuth,
                    tvBirthDay, tvMidiId, tvNickName, tvPhone, tvTeach);
        }
        // getResourceName turns the numeric id into its "package:type/entry" name for a readable
        // message. If several views are missing, only the first in lookup order is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
