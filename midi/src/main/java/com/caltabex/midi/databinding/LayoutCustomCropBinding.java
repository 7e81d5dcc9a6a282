/*
 * Binds the layout_custom_crop layout: a RelativeLayout root with two ImageViews, mCloseImg and
 * mOkImg. The inflate overloads inflate it unattached, attach on request, then call bind. bind
 * resolves mCloseImg and then mOkImg, and throws NullPointerException with the first missing id's
 * resource name instead of returning a partial binding.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class LayoutCustomCropBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mCloseImg;

  @NonNull
  public final ImageView mOkImg;

  private LayoutCustomCropBinding(@NonNull RelativeLayout rootView, @NonNull ImageView mCloseImg,
      @NonNull ImageView mOkImg) {
    this.rootView = rootView;
    this.mCloseImg = mCloseImg;
    this.mOkImg = mOkImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; attachToParent true needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_custom_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCropBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // A layout with mCloseImg but no mOkImg breaks with id equal to R.id.mOkImg.
    missingId: {
      id = R.id.mCloseImg;
      ImageView mCloseImg = ViewBindings.findChildViewById(rootView, id);
      if (mCloseImg == null) {
        break missingId;
      }

      id = R.id.mOkImg;
      ImageView mOkImg = ViewBindings.findChildViewById(rootView, id);
      if (mOkImg == null) {
        break missingId;
      }

      // The RelativeLayout cast matches getRoot's type; any other root type throws
      // ClassCastException.
      return new LayoutCustomCropBinding((RelativeLayout) rootView, mCloseImg, mOkImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
