/*
 * Binds the fragment_init_passwd layout, whose root is a LinearLayout, to two EditText fields and
 * a RoundButton. The inflate overloads build the tree and pass it to bind, which looks up
 * etNewPasswd, etNewPasswdAgain and rbOk in that order. The binding is constructed only when all
 * three are found, and otherwise bind throws a NullPointerException naming the first missing id.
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

public final class FragmentInitPasswdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etNewPasswd;

  @NonNull
  public final EditText etNewPasswdAgain;

  @NonNull
  public final RoundButton rbOk;

  private FragmentInitPasswdBinding(@NonNull LinearLayout rootView, @NonNull EditText etNewPasswd,
      @NonNull EditText etNewPasswdAgain, @NonNull RoundButton rbOk) {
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
  public static FragmentInitPasswdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches, and the parent only supplies layout params. The explicit addView
   * needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentInitPasswdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_init_passwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitPasswdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first failed lookup decides the message. If only etNewPasswdAgain is missing, id is
    // R.id.etNewPasswdAgain at the break and rbOk is never checked.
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

      return new FragmentInitPasswdBinding((LinearLayout) rootView, etNewPasswd, etNewPasswdAgain,
          rbOk);
    }
    // getResourceName gives the package:id/entry form, so that case reports a name ending in
    // ":id/etNewPasswdAgain".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
