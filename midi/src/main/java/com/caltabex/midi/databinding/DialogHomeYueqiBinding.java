package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

/**
 * Binds R.layout.dialog_home_yueqi.
 */
public final class DialogHomeYueqiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llDianBeiSi;

  @NonNull
  public final LinearLayout llDianJiTa;

  @NonNull
  public final LinearLayout llJueShiGu;

  @NonNull
  public final LinearLayout llYuanShengJiTa;

  private DialogHomeYueqiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDianBeiSi,
      @NonNull LinearLayout llDianJiTa, @NonNull LinearLayout llJueShiGu,
      @NonNull LinearLayout llYuanShengJiTa) {
    this.rootView = rootView;
    this.llDianBeiSi = llDianBeiSi;
    this.llDianJiTa = llDianJiTa;
    this.llJueShiGu = llJueShiGu;
    this.llYuanShengJiTa = llYuanShengJiTa;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeYueqiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeYueqiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_home_yueqi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeYueqiBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.llDianBeiSi;
      LinearLayout llDianBeiSi = ViewBindings.findChildViewById(rootView, id);
      if (llDianBeiSi == null) {
        break missingId;
      }

      id = R.id.llDianJiTa;
      LinearLayout llDianJiTa = ViewBindings.findChildViewById(rootView, id);
      if (llDianJiTa == null) {
        break missingId;
      }

      id = R.id.llJueShiGu;
      LinearLayout llJueShiGu = ViewBindings.findChildViewById(rootView, id);
      if (llJueShiGu == null) {
        break missingId;
      }

      id = R.id.llYuanShengJiTa;
      LinearLayout llYuanShengJiTa = ViewBindings.findChildViewById(rootView, id);
      if (llYuanShengJiTa == null) {
        break missingId;
      }

      return new DialogHomeYueqiBinding((LinearLayout) rootView, llDianBeiSi, llDianJiTa,
          llJueShiGu, llYuanShengJiTa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
