/*
 * Binds the layout_custom_preview layout: a RelativeLayout root with an ImageView, a RecyclerView,
 * a RelativeLayout title bar and two TextViews. Both inflate overloads inflate unattached, attach
 * on request and delegate to bind. bind finds mBackImg, mPreviewRecyclerView, mTitleBar, mTvIndex
 * and mTvNext in that order. It returns a full binding when all five exist and otherwise throws
 * NullPointerException with the resource name of the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class LayoutCustomPreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView mBackImg;

  @NonNull
  public final RecyclerView mPreviewRecyclerView;

  /**
   * Looked up by its own id rather than being the root that getRoot returns.
   */
  @NonNull
  public final RelativeLayout mTitleBar;

  @NonNull
  public final TextView mTvIndex;

  @NonNull
  public final TextView mTvNext;

  private LayoutCustomPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView mBackImg, @NonNull RecyclerView mPreviewRecyclerView,
      @NonNull RelativeLayout mTitleBar, @NonNull TextView mTvIndex, @NonNull TextView mTvNext) {
    this.rootView = rootView;
    this.mBackImg = mBackImg;
    this.mPreviewRecyclerView = mPreviewRecyclerView;
    this.mTitleBar = mTitleBar;
    this.mTvIndex = mTvIndex;
    this.mTvNext = mTvNext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view is the layout root, not the parent; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_custom_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomPreviewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If mTitleBar is missing, id is R.id.mTitleBar at the break and neither TextView is searched.
    missingId: {
      id = R.id.mBackImg;
      ImageView mBackImg = ViewBindings.findChildViewById(rootView, id);
      if (mBackImg == null) {
        break missingId;
      }

      id = R.id.mPreviewRecyclerView;
      RecyclerView mPreviewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mPreviewRecyclerView == null) {
        break missingId;
      }

      id = R.id.mTitleBar;
      // Typing mTitleBar as RelativeLayout means the view with that id must be a RelativeLayout,
      // or the assignment throws ClassCastException.
      RelativeLayout mTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (mTitleBar == null) {
        break missingId;
      }

      id = R.id.mTvIndex;
      TextView mTvIndex = ViewBindings.findChildViewById(rootView, id);
      if (mTvIndex == null) {
        break missingId;
      }

      id = R.id.mTvNext;
      TextView mTvNext = ViewBindings.findChildViewById(rootView, id);
      if (mTvNext == null) {
        break missingId;
      }

      // Only the outer root is cast here; a root of another type throws ClassCastException.
      return new LayoutCustomPreviewBinding((RelativeLayout) rootView, mBackImg,
          mPreviewRecyclerView, mTitleBar, mTvIndex, mTvNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
