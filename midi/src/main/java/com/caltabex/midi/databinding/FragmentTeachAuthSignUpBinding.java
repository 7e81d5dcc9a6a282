/*
 * Wraps the fragment_teach_auth_sign_up layout, whose root is a NestedScrollView, and exposes
 * sixteen of its descendants as public final fields: three EditTexts, five LinearLayouts, five
 * TextViews, an ImageView, a RelativeLayout and a RoundButton. Callers get an instance through
 * either inflate overload, which hands the inflated root to bind, or by calling bind on a view
 * tree they already hold. bind resolves every ID before constructing anything, so a returned
 * binding never carries a null field. A layout missing any ID fails at once with an exception
 * naming that ID.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentTeachAuthSignUpBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * NestedScrollView so callers need no cast.
     */
    private final NestedScrollView rootView;

    public final EditText etEmail;

    public final EditText etPhone;

    public final EditText etWxAccount;

    public final ImageView ivSignUpImg;

    public final LinearLayout llAspiration;

    public final LinearLayout llGraduateMiDi;

    public final LinearLayout llLocation;

    public final LinearLayout llSubject;

    public final LinearLayout llWorkInProject;

    /**
     * RoundButton is a library widget rather than an android.widget class; bind looks it up by ID
     * in the same way as the others.
     */
    public final RoundButton rbOk;

    public final RelativeLayout rlSignUpImg;

    public final TextView tvAspiration;

    public final TextView tvGraduateMiDi;

    public final TextView tvLocation;

    public final TextView tvSubject;

    public final TextView tvWorkInProject;

    /**
     * Private, so within this class bind is the only path to an instance, and it has already
     * checked all sixteen children for null.
     */
    private FragmentTeachAuthSignUpBinding(NestedScrollView rootView, EditText etEmail,
            EditText etPhone, EditText etWxAccount, ImageView ivSignUpImg,
            LinearLayout llAspiration, LinearLayout llGraduateMiDi, LinearLayout llLocation,
            LinearLayout llSubject, LinearLayout llWorkInProject, RoundButton rbOk,
            RelativeLayout rlSignUpImg, TextView tvAspiration, TextView tvGraduateMiDi,
            TextView tvLocation, TextView tvSubject, TextView tvWorkInProject) {
        this.rootView = rootView;
        this.etEmail = etEmail;
        this.etPhone = etPhone;
        this.etWxAccount = etWxAccount;
        this.ivSignUpImg = ivSignUpImg;
        this.llAspiration = llAspiration;
        this.llGraduateMiDi = llGraduateMiDi;
        this.llLocation = llLocation;
        this.llSubject = llSubject;
        this.llWorkInProject = llWorkInProject;
        this.rbOk = rbOk;
        this.rlSignUpImg = rlSignUpImg;
        this.tvAspiration = tvAspiration;
        this.tvGraduateMiDi = tvGraduateMiDi;
        this.tvLocation = tvLocation;
        this.tvSubject = tvSubject;
        this.tvWorkInProject = tvWorkInProject;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflated root gets no parent-generated LayoutParams and stays detached;
     * the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static FragmentTeachAuthSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTeachAuthSignUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so inflate returns the layout's own root; a non-null
        // parent is used only to build LayoutParams for it.
        View root = inflater.inflate(R.layout.fragment_teach_auth_sign_up, parent, false);
        // Attaching by hand keeps bind receiving the NestedScrollView itself; a true
        // attachToParent requires a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in alphabetical order of ID name, and that order decides which ID is reported
     * when several are absent.
     */
    @NonNull
    public static FragmentTeachAuthSignUpBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so breaking out leaves it at the first missing
        // view; with etEmail and etPhone present but etWxAccount absent, the third check breaks
        // and the message names etWxAccount.
        missingId: {
            id = R.id.etEmail;
            EditText etEmail = ViewBindings.findChildViewById(rootView, id);
            if (etEmail == null) {
                break missingId;
            }
            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }
            id = R.id.etWxAccount;
            EditText etWxAccount = ViewBindings.findChildViewById(rootView, id);
            if (etWxAccount == null) {
                break missingId;
            }
            id = R.id.ivSignUpImg;
            ImageView ivSignUpImg = ViewBindings.findChildViewById(rootView, id);
            if (ivSignUpImg == null) {
                break missingId;
            }
            id = R.id.llAspiration;
            LinearLayout llAspiration = ViewBindings.findChildViewById(rootView, id);
            if (llAspiration == null) {
                break missingId;
            }
            id = R.id.llGraduateMiDi;
            LinearLayout llGraduateMiDi = ViewBindings.findChildViewById(rootView, id);
            if (llGraduateMiDi == null) {
                break missingId;
            }
            id = R.id.llLocation;
            LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
            if (llLocation == null) {
                break missingId;
            }
            id = R.id.llSubject;
            LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
            if (llSubject == null) {
                break missingId;
            }
            id = R.id.llWorkInProject;
            LinearLayout llWorkInProject = ViewBindings.findChildViewById(rootView, id);
            if (llWorkInProject == null) {
                break missingId;
            }
            id = R.id.rbOk;
            // findChildViewById returns the declared type, so a view under this ID that is not a
            // RoundButton raises ClassCastException on assignment instead of taking the null
            // branch.
            RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
            if (rbOk == null) {
                break missingId;
            }
            id = R.id.rlSignUpImg;
            RelativeLayout rlSignUpImg = ViewBindings.findChildViewById(rootView, id);
            if (rlSignUpImg == null) {
                break missingId;
            }
            id = R.id.tvAspiration;
            TextView tvAspiration = ViewBindings.findChildViewById(rootView, id);
            if (tvAspiration == null) {
                break missingId;
            }
            id = R.id.tvGraduateMiDi;
            TextView tvGraduateMiDi = ViewBindings.findChildViewById(rootView, id);
            if (tvGraduateMiDi == null) {
                break missingId;
            }
            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }
            id = R.id.tvSubject;
            TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
            if (tvSubject == null) {
                break missingId;
            }
            id = R.id.tvWorkInProject;
            TextView tvWorkInProject = ViewBindings.findChildViewById(rootView, id);
            if (tvWorkInProject == null) {
                break missingId;
            }
            // The root is cast without a check, so any view other than a NestedScrollView throws
            // ClassCastException here, after every child lookup has succeeded.
            return new FragmentTeachAuthSignUpBinding((NestedScrollView) rootView, etEmail, etPhone, etWxAccount, ivSignUpImg, llAspiration, llGraduateMiDi, llLocation, llSubject, llWorkInProject, rbOk, rlSignUpImg, tvAspiration, tvGraduateMiDi, tvLocation, tvSubject, tvWorkInProject);
        }
        // Reached only by a break; getResourceName turns the numeric ID into its full resource
        // name so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is signalled by throwing rather than returning null, so callers can never
        // receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
