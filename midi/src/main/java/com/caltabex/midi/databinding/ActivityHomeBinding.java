package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caltabex.midi.R;

/**
 * Binds R.layout.activity_home. Its layoutPlayer is an include, bound by LayoutBottomPlayerBinding.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomPlayerBinding layoutPlayer;

  @NonNull
  public final LinearLayout nvBottom;

  @NonNull
  public final ViewPager2 viewPage2;

  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomPlayerBinding layoutPlayer, @NonNull LinearLayout nvBottom,
      @NonNull ViewPager2 viewPage2) {
    this.rootView = rootView;
    this.layoutPlayer = layoutPlayer;
    this.nvBottom = nvBottom;
    this.viewPage2 = viewPage2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutPlayer;
      View layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }
      LayoutBottomPlayerBinding binding_layoutPlayer = LayoutBottomPlayerBinding.bind(layoutPlayer);

      id = R.id.nvBottom;
      LinearLayout nvBottom = ViewBindings.findChildViewById(rootView, id);
      if (nvBottom == null) {
        break missingId;
      }

      id = R.id.viewPage2;
      ViewPager2 viewPage2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPage2 == null) {
        break missingId;
      }

      return new ActivityHomeBinding((LinearLayout) rootView, binding_layoutPlayer, nvBottom,
          viewPage2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
