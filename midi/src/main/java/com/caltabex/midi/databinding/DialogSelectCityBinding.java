/*
 * Binds a dialog layout rooted at a LinearLayout holding two SingleWheelView fields, cityWheel and
 * provinceWheel, plus three TextViews. Either inflate overload hands its view to bind. bind
 * searches the root's descendants for each ID and returns a binding only if all five are present;
 * otherwise it throws with the missing ID's resource name.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.SingleWheelView;

public final class DialogSelectCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleWheelView cityWheel;

  @NonNull
  public final SingleWheelView provinceWheel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectCityBinding(@NonNull LinearLayout rootView,
      @NonNull SingleWheelView cityWheel, @NonNull SingleWheelView provinceWheel,
      @NonNull TextView tvCancel, @NonNull TextView tvSure, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cityWheel = cityWheel;
    this.provinceWheel = provinceWheel;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout parameters are not applied; the
    // three-argument form with a parent keeps them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_select_city, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out of the labelled block with id still set to that lookup's ID,
    // which skips construction; for example, a missing tvTitle leaves id equal to R.id.tvTitle.
    int id;
    missingId: {
      id = R.id.cityWheel;
      SingleWheelView cityWheel = ViewBindings.findChildViewById(rootView, id);
      if (cityWheel == null) {
        break missingId;
      }

      id = R.id.provinceWheel;
      SingleWheelView provinceWheel = ViewBindings.findChildViewById(rootView, id);
      if (provinceWheel == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvSure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSelectCityBinding((LinearLayout) rootView, cityWheel, provinceWheel,
          tvCancel, tvSure, tvTitle);
    }
    // The resource name, of the form package:type/name, makes the message readable instead of
    // showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
