/*
 * Binds the fragment_home layout, whose root is a ConstraintLayout, to eleven child views: four
 * LinearLayout rows, a FrameLayout, a list, a refresh layout, a message image, its RelativeLayout,
 * a TextView and an empty-state view. Each inflate overload builds the tree and passes it to bind.
 * bind checks every id in a fixed order before constructing anything, so a binding never exists
 * with a missing view. The first id that can't be found ends binding with a NullPointerException
 * carrying that id's resource name.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.GeneralImageView;
import com.google.android.material.internal.BaselineLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * A binding is made only through bind, and its final fields keep the same views for its whole
 * life.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flYueQi;

  @NonNull
  public final GeneralImageView givMessage;

  @NonNull
  public final LinearLayout llDianBeiSi;

  @NonNull
  public final LinearLayout llDianJiTa;

  @NonNull
  public final LinearLayout llJueShiGu;

  @NonNull
  public final LinearLayout llYuanShengJiTa;

  @NonNull
  public final RelativeLayout rlMessage;

  @NonNull
  public final SwipeRecyclerView rvItems;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvMusical;

  @NonNull
  public final BaselineLayout viewEmpty;

  /**
   * Called from bind alone, after all eleven lookups have returned non-null.
   */
  private FragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flYueQi,
      @NonNull GeneralImageView givMessage, @NonNull LinearLayout llDianBeiSi,
      @NonNull LinearLayout llDianJiTa, @NonNull LinearLayout llJueShiGu,
      @NonNull LinearLayout llYuanShengJiTa, @NonNull RelativeLayout rlMessage,
      @NonNull SwipeRecyclerView rvItems, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull TextView tvMusical, @NonNull BaselineLayout viewEmpty) {
    this.rootView = rootView;
    this.flYueQi = flYueQi;
    this.givMessage = givMessage;
    this.llDianBeiSi = llDianBeiSi;
    this.llDianJiTa = llDianJiTa;
    this.llJueShiGu = llJueShiGu;
    this.llYuanShengJiTa = llYuanShengJiTa;
    this.rlMessage = rlMessage;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
    this.tvMusical = tvMusical;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the root has no parent-derived layout params until the
   * caller places it.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here, and the parent only shapes layout params. addView then
   * attaches on request, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break leaves the failing id in it. For example, if
    // rlMessage is missing, the six views before it are found, id is R.id.rlMessage, and rvItems
    // through viewEmpty are never looked up.
    missingId: {
      id = R.id.flYueQi;
      FrameLayout flYueQi = ViewBindings.findChildViewById(rootView, id);
      if (flYueQi == null) {
        break missingId;
      }

      id = R.id.givMessage;
      GeneralImageView givMessage = ViewBindings.findChildViewById(rootView, id);
      if (givMessage == null) {
        break missingId;
      }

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

      id = R.id.rlMessage;
      RelativeLayout rlMessage = ViewBindings.findChildViewById(rootView, id);
      if (rlMessage == null) {
        break missingId;
      }

      id = R.id.rvItems;
      SwipeRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tvMusical;
      TextView tvMusical = ViewBindings.findChildViewById(rootView, id);
      if (tvMusical == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      // A view with this id that is not a BaselineLayout throws ClassCastException at this
      // assignment instead of reaching the missing-id path.
      BaselineLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast, or a ClassCastException is thrown after
      // all lookups have passed.
      return new FragmentHomeBinding((ConstraintLayout) rootView, flYueQi, givMessage, llDianBeiSi,
          llDianJiTa, llJueShiGu, llYuanShengJiTa, rlMessage, rvItems, swipeRefresh, tvMusical,
          viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
