/*
 * Binds the fragment_kaoji layout to typed fields, so callers reach its MidiBanner, four
 * LinearLayout rows and the viewEmpty BaselineLayout without their own findViewById calls. There
 * are two ways in. The inflate methods build the tree from the layout and hand it to bind, while
 * bind alone wraps a tree that was inflated elsewhere. bind looks up each required id in a fixed
 * order and builds the binding only when all are found; otherwise it throws, naming the first
 * absent id. getRoot returns the root LinearLayout, the view a fragment hands back as its content.
 */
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
import com.caltabex.midi.ui.view.MidiBanner;
import com.google.android.material.internal.BaselineLayout;

public final class FragmentKaojiBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the incoming view to LinearLayout, so a layout whose
   * root has another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MidiBanner banner;

  @NonNull
  public final LinearLayout llBeiKaoZhiNan;

  @NonNull
  public final LinearLayout llKaoJiXuZhi;

  @NonNull
  public final LinearLayout llShiPinKaoShi;

  @NonNull
  public final LinearLayout llZhengShuChaXun;

  @NonNull
  public final BaselineLayout viewEmpty;

  /**
   * Private so that bind is the only caller. It runs only after every lookup succeeded, which is
   * why each field can carry NonNull.
   */
  private FragmentKaojiBinding(@NonNull LinearLayout rootView, @NonNull MidiBanner banner,
      @NonNull LinearLayout llBeiKaoZhiNan, @NonNull LinearLayout llKaoJiXuZhi,
      @NonNull LinearLayout llShiPinKaoShi, @NonNull LinearLayout llZhengShuChaXun,
      @NonNull BaselineLayout viewEmpty) {
    this.rootView = rootView;
    this.banner = banner;
    this.llBeiKaoZhiNan = llBeiKaoZhiNan;
    this.llKaoJiXuZhi = llKaoJiXuZhi;
    this.llShiPinKaoShi = llShiPinKaoShi;
    this.llZhengShuChaXun = llZhengShuChaXun;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit that parent. Attaching is
    // always false here and is done by hand below, so the inflater returns the layout's own root,
    // which is what bind needs. A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kaoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaojiBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      // findChildViewById searches below rootView for this id and yields null when nothing
      // matches.
      MidiBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.llBeiKaoZhiNan;
      LinearLayout llBeiKaoZhiNan = ViewBindings.findChildViewById(rootView, id);
      if (llBeiKaoZhiNan == null) {
        break missingId;
      }

      id = R.id.llKaoJiXuZhi;
      LinearLayout llKaoJiXuZhi = ViewBindings.findChildViewById(rootView, id);
      if (llKaoJiXuZhi == null) {
        break missingId;
      }

      id = R.id.llShiPinKaoShi;
      LinearLayout llShiPinKaoShi = ViewBindings.findChildViewById(rootView, id);
      if (llShiPinKaoShi == null) {
        break missingId;
      }

      id = R.id.llZhengShuChaXun;
      LinearLayout llZhengShuChaXun = ViewBindings.findChildViewById(rootView, id);
      if (llZhengShuChaXun == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      BaselineLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new FragmentKaojiBinding((LinearLayout) rootView, banner, llBeiKaoZhiNan,
          llKaoJiXuZhi, llShiPinKaoShi, llZhengShuChaXun, viewEmpty);
    }
    // Example: if banner and llBeiKaoZhiNan are found but llKaoJiXuZhi is not, id still holds
    // R.id.llKaoJiXuZhi here, and the exception message carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
