/*
 * Binds the fragment_input_sms_code layout, with a LinearLayout root, to a VerificationCodeView
 * and two TextViews. Both inflate overloads build the tree and pass it to bind, which looks up
 * codeView, tvPhone and tvSendCode in turn. bind constructs the binding only after all three are
 * found, and otherwise throws a NullPointerException naming the first missing id.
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
import com.caltabex.midi.ui.view.VerificationCodeView;

public final class FragmentInputSmsCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerificationCodeView codeView;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSendCode;

  private FragmentInputSmsCodeBinding(@NonNull LinearLayout rootView,
      @NonNull VerificationCodeView codeView, @NonNull TextView tvPhone,
      @NonNull TextView tvSendCode) {
    this.rootView = rootView;
    this.codeView = codeView;
    this.tvPhone = tvPhone;
    this.tvSendCode = tvSendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInputSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only affects the root's layout params during inflation. Attaching is done by
   * addView, which requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentInputSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_input_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInputSmsCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves the failing id in id. If codeView is absent, the block exits at once with id
    // R.id.codeView, and neither TextView is looked up.
    missingId: {
      id = R.id.codeView;
      VerificationCodeView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSendCode;
      TextView tvSendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCode == null) {
        break missingId;
      }

      return new FragmentInputSmsCodeBinding((LinearLayout) rootView, codeView, tvPhone,
          tvSendCode);
    }
    // The resource name replaces the numeric id in the message, so that case ends with
    // ":id/codeView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
