/*
 * Gives typed access to the certificate query form: two text inputs, a query button, a type row
 * and two text views under a LinearLayout root. inflate builds the tree and passes it to bind.
 * bind finds the six children by id and returns a binding only when all are present. A missing
 * view ends binding with an exception naming its id, so a caller never receives a binding with
 * null fields.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentCertificateQueryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etName;

    @NonNull
    public final RoundButton rbQuery;

    @NonNull
    public final RelativeLayout rlType;

    @NonNull
    public final TextView tvQueryType;

    @NonNull
    public final TextView tvWebSite;

    /**
     * Arguments are stored unchanged. The constructor is private, so bind is the only caller and
     * guarantees that none of them is null.
     */
    private FragmentCertificateQueryBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
            @NonNull EditText etName, @NonNull RoundButton rbQuery, @NonNull RelativeLayout rlType,
            @NonNull TextView tvQueryType, @NonNull TextView tvWebSite) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etName = etName;
        this.rbQuery = rbQuery;
        this.rlType = rlType;
        this.tvQueryType = tvQueryType;
        this.tvWebSite = tvWebSite;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCertificateQueryBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root has no container until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCertificateQueryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A parent, if given, only shapes the layout parameters here. Attaching happens separately
        // so that bind always receives the layout's own root.
        View root = inflater.inflate(R.layout.fragment_certificate_query, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCertificateQueryBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception.
        int id;
        // The order of the lookups decides which id is reported when several are absent. With both
        // etCode and etName absent, only etCode is named, because the block is left at the first
        // failure.
        missingId: {
            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.rbQuery;
            RoundButton rbQuery = ViewBindings.findChildViewById(rootView, id);
            if (rbQuery == null) {
                break missingId;
            }

            id = R.id.rlType;
            RelativeLayout rlType = ViewBindings.findChildViewById(rootView, id);
            if (rlType == null) {
                break missingId;
            }

            id = R.id.tvQueryType;
            TextView tvQueryType = ViewBindings.findChildViewById(rootView, id);
            if (tvQueryType == null) {
                break missingId;
            }

            id = R.id.tvWebSite;
            TextView tvWebSite = ViewBindings.findChildViewById(rootView, id);
            if (tvWebSite == null) {
                break missingId;
            }

            // The root must be a LinearLayout; a different root type throws ClassCastException at
            // this cast.
            return new FragmentCertificateQueryBinding((LinearLayout) rootView, etCode, etName,
                    rbQuery, rlType, tvQueryType, tvWebSite);
        }
        // getResourceName turns the numeric id back into its declared name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException that is thrown deliberately, not one caused by
        // dereferencing a null; callers that catch it can read the view name from the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
