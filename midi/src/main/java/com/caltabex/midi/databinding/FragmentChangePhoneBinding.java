/*
 * Gives typed access to the change-phone form, whose root is a LinearLayout. The form holds two
 * text inputs, a confirm button and a tvSendCode text view. inflate creates the tree, and bind
 * finds the four children by id in a fixed order. bind passes them to the private constructor only
 * when every lookup succeeds. Otherwise it throws, naming the first view that is absent.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentChangePhoneBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final EditText etNewPhone;

    @NonNull
    public final RoundButton rbOk;

    @NonNull
    public final TextView tvSendCode;

    /**
     * Only bind calls this, and only after checking each view for null. etCode and etNewPhone
     * share a type, so their argument order must stay aligned with the call in bind.
     */
    private FragmentChangePhoneBinding(@NonNull LinearLayout rootView, @NonNull EditText etCode,
            @NonNull EditText etNewPhone, @NonNull RoundButton rbOk,
            @NonNull TextView tvSendCode) {
        this.rootView = rootView;
        this.etCode = etCode;
        this.etNewPhone = etNewPhone;
        this.rbOk = rbOk;
        this.tvSendCode = tvSendCode;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping attachToRoot false means inflate returns the layout's root rather than the
        // parent; attaching, if asked for, is done on the next lines.
        View root = inflater.inflate(R.layout.fragment_change_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePhoneBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception.
        int id;
        // The first absent view in this sequence is the one reported. For example, if etCode and
        // etNewPhone exist but rbOk does not, id is R.id.rbOk and tvSendCode is never looked up.
        missingId: {
            id = R.id.etCode;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.etNewPhone;
            EditText etNewPhone = ViewBindings.findChildViewById(rootView, id);
            if (etNewPhone == null) {
                break missingId;
            }

            id = R.id.rbOk;
            RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
            if (rbOk == null) {
                break missingId;
            }

            id = R.id.tvSendCode;
            TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
            if (tvSendCode == null) {
                break missingId;
            }

            // The root must be a LinearLayout; otherwise this cast throws ClassCastException even
            // though every child was found.
            return new FragmentChangePhoneBinding((LinearLayout) rootView, etCode, etNewPhone, rbOk,
                    tvSendCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown on purpose, and its message carries the resource name
        // of the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
