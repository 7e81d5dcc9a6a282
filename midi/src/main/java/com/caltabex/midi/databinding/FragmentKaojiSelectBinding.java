/*
 * Binds the fragment_kaoji_select layout, rooted in a RelativeLayout, to a MidiBanner and three
 * LinearLayout fields. inflate builds the tree and then calls bind; bind can also wrap an existing
 * tree. bind resolves the four ids in order and returns a binding only when all are present, else
 * it throws naming the first missing id.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.MidiBanner;

public final class FragmentKaojiSelectBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the root to RelativeLayout, so the layout must keep that
   * root type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MidiBanner banner;

  @NonNull
  public final LinearLayout llKaoShiJiangJie;

  @NonNull
  public final LinearLayout llKaoShiJiangMoni;

  @NonNull
  public final LinearLayout llKaoShiZhengshi;

  private FragmentKaojiSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull MidiBanner banner, @NonNull LinearLayout llKaoShiJiangJie,
      @NonNull LinearLayout llKaoShiJiangMoni, @NonNull LinearLayout llKaoShiZhengshi) {
    this.rootView = rootView;
    this.banner = banner;
    this.llKaoShiJiangJie = llKaoShiJiangJie;
    this.llKaoShiJiangMoni = llKaoShiJiangMoni;
    this.llKaoShiZhengshi = llKaoShiZhengshi;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaojiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaojiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflater call so the layout root is returned and bound, and the
    // parent only supplies layout params. When attachToParent is true, the parent is added to by
    // hand and must not be null.
    View root = inflater.inflate(R.layout.fragment_kaoji_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaojiSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The four lookups stop at the first null, leaving id on that view's id. The remaining views
    // are never looked up.
    missingId: {
      id = R.id.banner;
      MidiBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.llKaoShiJiangJie;
      LinearLayout llKaoShiJiangJie = ViewBindings.findChildViewById(rootView, id);
      if (llKaoShiJiangJie == null) {
        break missingId;
      }

      id = R.id.llKaoShiJiangMoni;
      LinearLayout llKaoShiJiangMoni = ViewBindings.findChildViewById(rootView, id);
      if (llKaoShiJiangMoni == null) {
        break missingId;
      }

      id = R.id.llKaoShiZhengshi;
      LinearLayout llKaoShiZhengshi = ViewBindings.findChildViewById(rootView, id);
      if (llKaoShiZhengshi == null) {
        break missingId;
      }

      return new FragmentKaojiSelectBinding((RelativeLayout) rootView, banner, llKaoShiJiangJie,
          llKaoShiJiangMoni, llKaoShiZhengshi);
    }
    // Example: if banner is present but llKaoShiJiangJie is missing, id is R.id.llKaoShiJiangJie,
    // and its full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
