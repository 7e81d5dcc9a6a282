/*
 * Binds the fragment_forget_passwd layout, with a LinearLayout root, to its three child views
 * etPhone, rbNext and tvTitle. The inflate overloads build the tree and pass it to bind. bind
 * fills the fields only after all three ids are found, and otherwise throws a NullPointerException
 * naming the first missing one.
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

public final class FragmentForgetPasswdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final RoundButton rbNext;

  @NonNull
  public final TextView tvTitle;

  private FragmentForgetPasswdBinding(@NonNull LinearLayout rootView, @NonNull EditText etPhone,
      @NonNull RoundButton rbNext, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.rbNext = rbNext;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentForgetPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation, and attaching is left to addView. A
   * null parent with attachToParent true therefore fails at addView.
   */
  @NonNull
  public static FragmentForgetPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forget_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentForgetPasswdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in the order etPhone, rbNext, tvTitle. If rbNext is missing, etPhone has
    // already been found, id is R.id.rbNext at the break, and tvTitle is never checked.
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.rbNext;
      RoundButton rbNext = ViewBindings.findChildViewById(rootView, id);
      if (rbNext == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new FragmentForgetPasswdBinding((LinearLayout) rootView, etPhone, rbNext, tvTitle);
    }
    // The message carries the resource name, not the number, so the missing rbNext case ends with
    // ":id/rbNext".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
