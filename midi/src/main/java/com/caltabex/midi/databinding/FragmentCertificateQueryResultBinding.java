/*
 * Gives typed access to twelve TextView fields of the certificate result screen, which scrolls
 * inside a NestedScrollView root. The fields come in pairs whose names differ only by the En and
 * Zh endings. inflate builds the tree, and bind looks up all twelve children by id in the order of
 * the fields. Only when every one is found does bind pass them to the private constructor. The
 * first missing child ends binding with an exception naming it. Once built, the binding's fields
 * are never reassigned.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class FragmentCertificateQueryResultBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView because bind casts the root to that type; getRoot returns it
     * unchanged.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final TextView tvBirthDayEn;

    @NonNull
    public final TextView tvBirthDayZh;

    @NonNull
    public final TextView tvLevelEn;

    @NonNull
    public final TextView tvLevelZh;

    @NonNull
    public final TextView tvMajorNameEn;

    @NonNull
    public final TextView tvMajorNameZh;

    @NonNull
    public final TextView tvNameEn;

    @NonNull
    public final TextView tvNameZh;

    @NonNull
    public final TextView tvSexEn;

    @NonNull
    public final TextView tvSexZh;

    @NonNull
    public final TextView tvTimeEn;

    @NonNull
    public final TextView tvTimeZh;

    /**
     * Every parameter after the root is a TextView, so the compiler cannot catch two swapped
     * arguments. The order here must match the argument order in bind, or fields would point at
     * the wrong views.
     */
    private FragmentCertificateQueryResultBinding(@NonNull NestedScrollView rootView,
            @NonNull TextView tvBirthDayEn, @NonNull TextView tvBirthDayZh,
            @NonNull TextView tvLevelEn, @NonNull TextView tvLevelZh,
            @NonNull TextView tvMajorNameEn, @NonNull TextView tvMajorNameZh,
            @NonNull TextView tvNameEn, @NonNull TextView tvNameZh, @NonNull TextView tvSexEn,
            @NonNull TextView tvSexZh, @NonNull TextView tvTimeEn, @NonNull TextView tvTimeZh) {
        this.rootView = rootView;
        this.tvBirthDayEn = tvBirthDayEn;
        this.tvBirthDayZh = tvBirthDayZh;
        this.tvLevelEn = tvLevelEn;
        this.tvLevelZh = tvLevelZh;
        this.tvMajorNameEn = tvMajorNameEn;
        this.tvMajorNameZh = tvMajorNameZh;
        this.tvNameEn = tvNameEn;
        this.tvNameZh = tvNameZh;
        this.tvSexEn = tvSexEn;
        this.tvSexZh = tvSexZh;
        this.tvTimeEn = tvTimeEn;
        this.tvTimeZh = tvTimeZh;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificateQueryResultBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the inflater has no container for layout parameters and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificateQueryResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the layout's root and not the parent,
        // which bind needs.
        View root = inflater.inflate(R.layout.fragment_certificate_query_result, parent, false);
        // Adding happens only on request, and then a non-null parent is required.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCertificateQueryResultBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception.
        int id;
        // Each lookup runs only if all earlier ones succeeded. If the first eleven views exist and
        // tvTimeZh does not, eleven lookups complete and id is R.id.tvTimeZh when the block is
        // left.
        missingId: {
            // Each id is stored in id before its lookup, so the value reported after a break
            // always belongs to the view that was not found.
            id = R.id.tvBirthDayEn;
            TextView tvBirthDayEn = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthDayEn == null) {
                break missingId;
            }

            id = R.id.tvBirthDayZh;
            TextView tvBirthDayZh = ViewBindings.findChildViewById(rootView, id);
            if (tvBirthDayZh == null) {
                break missingId;
            }

            id = R.id.tvLevelEn;
            TextView tvLevelEn = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelEn == null) {
                break missingId;
            }

            id = R.id.tvLevelZh;
            TextView tvLevelZh = ViewBindings.findChildViewById(rootView, id);
            if (tvLevelZh == null) {
                break missingId;
            }

            id = R.id.tvMajorNameEn;
            TextView tvMajorNameEn = ViewBindings.findChildViewById(rootView, id);
            if (tvMajorNameEn == null) {
                break missingId;
            }

            id = R.id.tvMajorNameZh;
            TextView tvMajorNameZh = ViewBindings.findChildViewById(rootView, id);
            if (tvMajorNameZh == null) {
                break missingId;
            }

            id = R.id.tvNameEn;
            TextView tvNameEn = ViewBindings.findChildViewById(rootView, id);
            if (tvNameEn == null) {
                break missingId;
            }

            id = R.id.tvNameZh;
            TextView tvNameZh = ViewBindings.findChildViewById(rootView, id);
            if (tvNameZh == null) {
                break missingId;
            }

            id = R.id.tvSexEn;
            TextView tvSexEn = ViewBindings.findChildViewById(rootView, id);
            if (tvSexEn == null) {
                break missingId;
            }

            id = R.id.tvSexZh;
            TextView tvSexZh = ViewBindings.findChildViewById(rootView, id);
            if (tvSexZh == null) {
                break missingId;
            }

            id = R.id.tvTimeEn;
            TextView tvTimeEn = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeEn == null) {
                break missingId;
            }

            // The last lookup; passing it means all twelve views exist and the binding can be
            // built.
            id = R.id.tvTimeZh;
            TextView tvTimeZh = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeZh == null) {
                break missingId;
            }

            // The cast fails with ClassCastException unless the root is a NestedScrollView. The
            // arguments follow the constructor's parameter order pair by pair.
            return new FragmentCertificateQueryResultBinding((NestedScrollView) rootView,
                    tvBirthDayEn, tvBirthDayZh, tvLevelEn, tvLevelZh, tvMajorNameEn, tvMajorNameZh,
                    tvNameEn, tvNameZh, tvSexEn, tvSexZh, tvTimeEn, tvTimeZh);
        }
        // Resolves the id to its declared resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
