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

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.CustomVideoView;
import com.caltabex.midi.ui.view.GeneralImageView;
import com.dorvilin.ui.textview.RoundButton;

/**
 * Binds R.layout.activity_login_sms.
 */
public final class ActivityLoginSmsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final GeneralImageView givCheck;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final RoundButton rbLogin;

  @NonNull
  public final TextView tvLoginBack;

  @NonNull
  public final TextView tvPrivacyService;

  @NonNull
  public final CustomVideoView videoView;

  private ActivityLoginSmsBinding(@NonNull RelativeLayout rootView, @NonNull EditText etPhone,
      @NonNull GeneralImageView givCheck, @NonNull LinearLayout llPhone,
      @NonNull RoundButton rbLogin, @NonNull TextView tvLoginBack,
      @NonNull TextView tvPrivacyService, @NonNull CustomVideoView videoView) {
    this.rootView = rootView;
    this.etPhone = etPhone;
    this.givCheck = givCheck;
    this.llPhone = llPhone;
    this.rbLogin = rbLogin;
    this.tvLoginBack = tvLoginBack;
    this.tvPrivacyService = tvPrivacyService;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_sms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSmsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.givCheck;
      GeneralImageView givCheck = ViewBindings.findChildViewById(rootView, id);
      if (givCheck == null) {
        break missingId;
      }

      id = R.id.llPhone;
      LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
      if (llPhone == null) {
        break missingId;
      }

      id = R.id.rbLogin;
      RoundButton rbLogin = ViewBindings.findChildViewById(rootView, id);
      if (rbLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginBack;
      TextView tvLoginBack = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginBack == null) {
        break missingId;
      }

      id = R.id.tvPrivacyService;
      TextView tvPrivacyService = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyService == null) {
        break missingId;
      }

      id = R.id.videoView;
      CustomVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityLoginSmsBinding((RelativeLayout) rootView, etPhone, givCheck, llPhone,
          rbLogin, tvLoginBack, tvPrivacyService, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
