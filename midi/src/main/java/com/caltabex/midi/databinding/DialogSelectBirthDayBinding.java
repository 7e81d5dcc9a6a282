/*
 * Binds a dialog layout rooted at a LinearLayout that holds three SingleWheelView fields
 * (yearWheel, monthWheel, dayWheel), a LinearLayout llTitle and two TextViews. The inflate
 * overloads produce a view and pass it to bind. bind looks up the six children in turn and builds
 * the binding only when every one is found; the first absent ID is reported by name in a
 * NullPointerException.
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

public final class DialogSelectBirthDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SingleWheelView dayWheel;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final SingleWheelView monthWheel;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final SingleWheelView yearWheel;

  /**
   * Fields are assigned once here and never change, so a binding keeps pointing at the views it
   * was built from.
   */
  private DialogSelectBirthDayBinding(@NonNull LinearLayout rootView,
      @NonNull SingleWheelView dayWheel, @NonNull LinearLayout llTitle,
      @NonNull SingleWheelView monthWheel, @NonNull TextView tvCancel, @NonNull TextView tvSure,
      @NonNull SingleWheelView yearWheel) {
    this.rootView = rootView;
    this.dayWheel = dayWheel;
    this.llTitle = llTitle;
    this.monthWheel = monthWheel;
    this.tvCancel = tvCancel;
    this.tvSure = tvSure;
    this.yearWheel = yearWheel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectBirthDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectBirthDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only for layout parameters. attachToRoot false keeps the
    // inflater from adding the view, which is done explicitly below.
    View root = inflater.inflate(R.layout.dialog_select_birth_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectBirthDayBinding bind(@NonNull View rootView) {
    // Lookups run dayWheel, llTitle, monthWheel, tvCancel, tvSure, yearWheel, and id always holds
    // the ID being searched; if monthWheel is absent, the break leaves id at R.id.monthWheel.
    int id;
    missingId: {
      id = R.id.dayWheel;
      SingleWheelView dayWheel = ViewBindings.findChildViewById(rootView, id);
      if (dayWheel == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.monthWheel;
      SingleWheelView monthWheel = ViewBindings.findChildViewById(rootView, id);
      if (monthWheel == null) {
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

      id = R.id.yearWheel;
      SingleWheelView yearWheel = ViewBindings.findChildViewById(rootView, id);
      if (yearWheel == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout.
      return new DialogSelectBirthDayBinding((LinearLayout) rootView, dayWheel, llTitle,
          monthWheel, tvCancel, tvSure, yearWheel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
