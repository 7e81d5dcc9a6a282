/*
 * Binds the fragment_kaoji_moni_select layout to typed fields. These are a BaselineLayout lineSn,
 * the RoundButton rbOk, three RelativeLayout rows and three TextViews. Callers either inflate,
 * which builds the tree from the layout and then calls bind, or call bind on a tree they already
 * have. bind looks up the eight ids in a fixed order and returns a binding only if all exist;
 * otherwise it throws, naming the first missing id. getRoot returns the root LinearLayout.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;
import com.google.android.material.internal.BaselineLayout;

public final class FragmentKaojiMoniSelectBinding implements ViewBinding {
  /**
   * Held privately and handed out by getRoot. bind casts the incoming view to LinearLayout, so a
   * differently typed root fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaselineLayout lineSn;

  @NonNull
  public final RoundButton rbOk;

  @NonNull
  public final RelativeLayout rlLevel;

  @NonNull
  public final RelativeLayout rlSn;

  @NonNull
  public final RelativeLayout rlSubject;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvSubject;

  /**
   * Private so instances come only from bind, which has already checked that each of the eight
   * views is non-null.
   */
  private FragmentKaojiMoniSelectBinding(@NonNull LinearLayout rootView,
      @NonNull BaselineLayout lineSn, @NonNull RoundButton rbOk, @NonNull RelativeLayout rlLevel,
      @NonNull RelativeLayout rlSn, @NonNull RelativeLayout rlSubject, @NonNull TextView tvLevel,
      @NonNull TextView tvSn, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.lineSn = lineSn;
    this.rbOk = rbOk;
    this.rlLevel = rlLevel;
    this.rlSn = rlSn;
    this.rlSubject = rlSubject;
    this.tvLevel = tvLevel;
    this.tvSn = tvSn;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaojiMoniSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaojiMoniSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to derive the root's layout params. Attaching is
    // forced to false and done manually, so the returned view is the layout root, which is what
    // bind expects. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_kaoji_moni_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaojiMoniSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run from lineSn to tvSubject. If several views are absent, the one earliest in this
    // order is the one reported.
    missingId: {
      id = R.id.lineSn;
      BaselineLayout lineSn = ViewBindings.findChildViewById(rootView, id);
      if (lineSn == null) {
        break missingId;
      }

      id = R.id.rbOk;
      RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
      if (rbOk == null) {
        break missingId;
      }

      id = R.id.rlLevel;
      RelativeLayout rlLevel = ViewBindings.findChildViewById(rootView, id);
      if (rlLevel == null) {
        break missingId;
      }

      id = R.id.rlSn;
      RelativeLayout rlSn = ViewBindings.findChildViewById(rootView, id);
      if (rlSn == null) {
        break missingId;
      }

      id = R.id.rlSubject;
      RelativeLayout rlSubject = ViewBindings.findChildViewById(rootView, id);
      if (rlSubject == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvSn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Every lookup succeeded at this point, so all constructor arguments are non-null.
      return new FragmentKaojiMoniSelectBinding((LinearLayout) rootView, lineSn, rbOk, rlLevel,
          rlSn, rlSubject, tvLevel, tvSn, tvSubject);
    }
    // Example: with lineSn, rbOk and rlLevel found but rlSn absent, id holds R.id.rlSn, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
