/*
 * Binds the layout_custom_item layout: a RelativeLayout root holding an ImageView, two TextViews
 * and three plain Views. The root is stored twice, as the private rootLayout that getRoot returns
 * and as the public rootView field, both pointing at the same object. bind looks up six children
 * in the order iv_image, mRectView, mTvDuration, mTvIndex, v_mask, v_select. It casts the root
 * between the fourth and fifth lookups, and throws NullPointerException naming the first missing
 * id.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class LayoutCustomItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View mRectView;

  @NonNull
  public final TextView mTvDuration;

  @NonNull
  public final TextView mTvIndex;

  /**
   * Same object as rootLayout; it is not looked up by id but taken from the root passed to bind.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final View vMask;

  @NonNull
  public final View vSelect;

  private LayoutCustomItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView ivImage,
      @NonNull View mRectView, @NonNull TextView mTvDuration, @NonNull TextView mTvIndex,
      @NonNull RelativeLayout rootView, @NonNull View vMask, @NonNull View vSelect) {
    this.rootLayout = rootLayout;
    this.ivImage = ivImage;
    this.mRectView = mRectView;
    this.mTvDuration = mTvDuration;
    this.mTvIndex = mTvIndex;
    this.rootView = rootView;
    this.vMask = vMask;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns rootLayout, which is identical to the public rootView field.
    return rootLayout;
  }

  @NonNull
  public static LayoutCustomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Resource id iv_image backs the field ivImage; v_mask and v_select below map to vMask and
      // vSelect the same way.
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.mRectView;
      View mRectView = ViewBindings.findChildViewById(rootView, id);
      if (mRectView == null) {
        break missingId;
      }

      id = R.id.mTvDuration;
      TextView mTvDuration = ViewBindings.findChildViewById(rootView, id);
      if (mTvDuration == null) {
        break missingId;
      }

      id = R.id.mTvIndex;
      TextView mTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (mTvIndex == null) {
        break missingId;
      }

      // This cast runs only after four lookups succeed, so a root of the wrong type throws
      // ClassCastException only when those first four children exist.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.v_mask;
      View vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_select;
      View vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // rootLayout is passed twice, filling both rootLayout and rootView.
      return new LayoutCustomItemBinding(rootLayout, ivImage, mRectView, mTvDuration,
          mTvIndex, rootLayout, vMask, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
