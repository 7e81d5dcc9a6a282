/*
 * Gives typed access to the six required child views of the guide layout, whose root is a
 * LinearLayout. inflate creates the tree and bind finds each child by id in a fixed order. It
 * builds the binding only when every lookup succeeds; otherwise it throws with the name of the
 * first view not found. The fields are final, so one binding always refers to the same views.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.CommonWebView;

public final class FragmentBeikaoGuideBinding implements ViewBinding {
    /**
     * getRoot returns this, the view passed to bind, and not the llRoot child.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout llLevel;

    @NonNull
    public final LinearLayout llRoot;

    @NonNull
    public final LinearLayout llSubject;

    @NonNull
    public final TextView tvLevel;

    @NonNull
    public final TextView tvSubject;

    @NonNull
    public final CommonWebView webView;

    private FragmentBeikaoGuideBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llLevel, @NonNull LinearLayout llRoot,
            @NonNull LinearLayout llSubject, @NonNull TextView tvLevel, @NonNull TextView tvSubject,
            @NonNull CommonWebView webView) {
        this.rootView = rootView;
        this.llLevel = llLevel;
        this.llRoot = llRoot;
        this.llSubject = llSubject;
        this.tvLevel = tvLevel;
        this.tvSubject = tvSubject;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBeikaoGuideBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflater has no container to derive layout parameters from, and the
        // result is not attached anywhere; the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBeikaoGuideBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the returned view is always the layout's root, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.fragment_beikao_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBeikaoGuideBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception.
        int id;
        // Only the first absent id in this order reaches the message. If llLevel is found but
        // llRoot is not, id is R.id.llRoot when the block ends.
        missingId: {
            id = R.id.llLevel;
            LinearLayout llLevel = ViewBindings.findChildViewById(rootView, id);
            if (llLevel == null) {
                break missingId;
            }

            // llRoot is searched for beneath the root like any other child, so it is a separate
            // view from rootView.
            id = R.id.llRoot;
            LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
            if (llRoot == null) {
                break missingId;
            }

            id = R.id.llSubject;
            LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
            if (llSubject == null) {
                break missingId;
            }

            id = R.id.tvLevel;
            TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvLevel == null) {
                break missingId;
            }

            id = R.id.tvSubject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }

            // Looked up last, so a missing webView is reported only when the five earlier views
            // all exist.
            id = R.id.webView;
            CommonWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // bind accepts any View, but this cast requires a LinearLayout root; another type
            // throws ClassCastException here.
            return new FragmentBeikaoGuideBinding((LinearLayout) rootView, llLevel, llRoot,
                    llSubject, tvLevel, tvSubject, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
