/*
 * Binds the fragment_reset_passwd layout: a LinearLayout root with two EditText fields, for the
 * new password and its repeat, and a RoundButton. inflate builds the tree and passes the root to
 * bind. bind finds all three by id or throws a NullPointerException naming the first one missing.
 * Only references are held here. Reading the two entries, comparing them and handling the button
 * are left to the owner.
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

public final class FragmentResetPasswdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNewPasswd;

  @NonNull
  public final EditText etNewPasswdAgain;

  @NonNull
  public final RoundButton rbOk;

  /**
   * Private, so callers cannot pass null or mismatched views; instances come only from bind after
   * all three lookups succeed.
   */
  private FragmentResetPasswdBinding(@NonNull LinearLayout rootView,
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
  public static FragmentResetPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentResetPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the LinearLayout root rather than the parent.
    // Attaching is done separately and needs a non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_reset_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order etNewPasswd, etNewPasswdAgain, rbOk. For example, if only rbOk is
    // absent, both EditTexts are found first and the exception names rbOk.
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

      // The root is cast to LinearLayout only once all three children have been found.
      return new FragmentResetPasswdBinding((LinearLayout) rootView, etNewPasswd, etNewPasswdAgain,
          rbOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
