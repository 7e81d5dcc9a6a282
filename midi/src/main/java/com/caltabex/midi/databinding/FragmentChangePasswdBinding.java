/*
 * Gives typed access to the change-password form: two text inputs and a confirm button under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds the three children
 * by id and returns a binding only when all exist. If any is missing, bind throws with the first
 * missing view's name.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentChangePasswdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText etNewPasswd;

    @NonNull
    public final EditText etNewPasswdAgain;

    @NonNull
    public final RoundButton rbOk;

    /**
     * The two EditText parameters share a type, so their order here must match the call in bind,
     * or etNewPasswd and etNewPasswdAgain would be swapped.
     */
    private FragmentChangePasswdBinding(@NonNull LinearLayout rootView,
            @NonNull EditText etNewPasswd, @NonNull EditText etNewPasswdAgain,
            @NonNull RoundButton rbOk) {
        this.rootView = rootView;
        this.etNewPasswd = etNewPasswd;
        this.etNewPasswdAgain = etNewPasswdAgain;
        this.rbOk = rbOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChangePasswdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChangePasswdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; keeping attachToRoot false makes inflate
        // return the layout's root for bind.
        View root = inflater.inflate(R.layout.fragment_change_passwd, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChangePasswdBinding bind(@NonNull View rootView) {
        // A missing view breaks out with its id, which is reported in the exception.
        int id;
        // If etNewPasswd is found but etNewPasswdAgain is not, the block is left with id equal to
        // R.id.etNewPasswdAgain, and rbOk is never looked up.
        missingId: {
            id = R.id.etNewPasswd;
            EditText etNewPasswd = ViewBindings.findChildViewById(rootView, id);
            if (etNewPasswd == null) {
                break missingId;
            }

            id = R.id.etNewPasswdAgain;
            EditText etNewPasswdAgain = ViewBindings.findChildViewById(rootView, id);
            if (etNewPasswdAgain == null) {
                break missingId;
            }

            id = R.id.rbOk;
            RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
            if (rbOk == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; another type throws ClassCastException here.
            return new FragmentChangePasswdBinding((LinearLayout) rootView, etNewPasswd,
                    etNewPasswdAgain, rbOk);
        }
        // Converts the failed id to its resource name so the message identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
