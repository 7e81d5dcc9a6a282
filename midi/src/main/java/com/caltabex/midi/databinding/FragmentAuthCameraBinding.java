/*
 * Holds typed references to the views of the fragment_auth_camera layout, which include the custom
 * camera, guide and button views under a FrameLayout root. Either inflate overload inflates the
 * layout and hands its root to bind. bind finds nine children in order and throws on the first one
 * that is absent; otherwise it passes them all to the private constructor.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.CameraButtonView;
import com.caltabex.midi.ui.view.CameraGuideView;
import com.caltabex.midi.ui.view.CameraView;
import com.google.android.material.internal.BaselineLayout;

public final class FragmentAuthCameraBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The view passed to bind must be a FrameLayout, or the cast at
   * the end of bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CameraButtonView cameraButton;

  @NonNull
  public final CameraGuideView cameraGuide;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final CameraView surfaceView;

  @NonNull
  public final TextView tvCardTipOne;

  @NonNull
  public final TextView tvCardTipTwo;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed BaselineLayout, so the layout element with this id must be that class, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final BaselineLayout viewEmpty;

  private FragmentAuthCameraBinding(@NonNull FrameLayout rootView,
      @NonNull CameraButtonView cameraButton, @NonNull CameraGuideView cameraGuide,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivBack, @NonNull CameraView surfaceView,
      @NonNull TextView tvCardTipOne, @NonNull TextView tvCardTipTwo, @NonNull TextView tvTitle,
      @NonNull BaselineLayout viewEmpty) {
    this.rootView = rootView;
    this.cameraButton = cameraButton;
    this.cameraGuide = cameraGuide;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.surfaceView = surfaceView;
    this.tvCardTipOne = tvCardTipOne;
    this.tvCardTipTwo = tvCardTipTwo;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params. When
    // attachToParent is true the root is added explicitly, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_auth_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCameraBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cameraButton;
      CameraButtonView cameraButton = ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      // The lookups use the layout's ids as written, such as camera_guide and tv_card_tip_one,
      // even where the field names differ. Renaming an id in the layout removes the R.id constant
      // used here.
      id = R.id.camera_guide;
      CameraGuideView cameraGuide = ViewBindings.findChildViewById(rootView, id);
      if (cameraGuide == null) {
        break missingId;
      }

      id = R.id.flTitle;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      CameraView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tv_card_tip_one;
      TextView tvCardTipOne = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTipOne == null) {
        break missingId;
      }

      id = R.id.tv_card_tip_two;
      TextView tvCardTipTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvCardTipTwo == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      BaselineLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Only reached once all nine views are non-null; the constructor's argument order must match
      // the field order.
      return new FragmentAuthCameraBinding((FrameLayout) rootView, cameraButton, cameraGuide,
          flTitle, ivBack, surfaceView, tvCardTipOne, tvCardTipTwo, tvTitle, viewEmpty);
    }
    // For example, if cameraButton through ivBack are found but surfaceView is not, id holds
    // R.id.surfaceView. The exception text then ends with ":id/surfaceView", and the tip and title
    // lookups are never made.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
