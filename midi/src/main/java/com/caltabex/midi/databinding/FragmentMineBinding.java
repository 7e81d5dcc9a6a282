/*
 * Binds the fragment_mine layout to typed fields. These are a CircleImageView, a GeneralImageView,
 * five LinearLayout rows, two TextViews and a BaselineLayout viewEmpty, so callers update them
 * without id lookups of their own. inflate builds the view tree from the layout and passes it to
 * bind; bind alone wraps a tree inflated elsewhere. bind checks all ten ids in a fixed order and
 * constructs the binding only if every one resolves; otherwise it throws an exception naming the
 * first absent id. getRoot returns the root LinearLayout for use as the fragment's content.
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
import com.caltabex.midi.ui.view.GeneralImageView;
import com.google.android.material.internal.BaselineLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private and returned by getRoot. It comes from casting the bound view to LinearLayout in bind,
   * which fails with ClassCastException for another root type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final GeneralImageView givMessage;

  @NonNull
  public final LinearLayout llAbout;

  @NonNull
  public final LinearLayout llKaoShi;

  @NonNull
  public final LinearLayout llOrder;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final TextView tvMidiId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final BaselineLayout viewEmpty;

  /**
   * Only bind calls this, after ten successful lookups. That guarantee is what the NonNull marks
   * on the public fields rely on.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull CircleImageView civHeader,
      @NonNull GeneralImageView givMessage, @NonNull LinearLayout llAbout,
      @NonNull LinearLayout llKaoShi, @NonNull LinearLayout llOrder, @NonNull LinearLayout llSetting,
      @NonNull LinearLayout llUserInfo, @NonNull TextView tvMidiId, @NonNull TextView tvName,
      @NonNull BaselineLayout viewEmpty) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.givMessage = givMessage;
    this.llAbout = llAbout;
    this.llKaoShi = llKaoShi;
    this.llOrder = llOrder;
    this.llSetting = llSetting;
    this.llUserInfo = llUserInfo;
    this.tvMidiId = tvMidiId;
    this.tvName = tvName;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs the root's layout params, since attachment is always false here. The
    // view is added to the parent afterwards when asked, so the layout root, not the parent,
    // reaches bind. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups go from civHeader to viewEmpty. The break leaves the block on the first null, so
    // later views are not searched and only that first missing id is reported.
    missingId: {
      id = R.id.civHeader;
      CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.givMessage;
      GeneralImageView givMessage = ViewBindings.findChildViewById(rootView, id);
      if (givMessage == null) {
        break missingId;
      }

      id = R.id.llAbout;
      LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
      if (llAbout == null) {
        break missingId;
      }

      id = R.id.llKaoShi;
      LinearLayout llKaoShi = ViewBindings.findChildViewById(rootView, id);
      if (llKaoShi == null) {
        break missingId;
      }

      id = R.id.llOrder;
      LinearLayout llOrder = ViewBindings.findChildViewById(rootView, id);
      if (llOrder == null) {
        break missingId;
      }

      id = R.id.llSetting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.llUserInfo;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = R.id.tvMidiId;
      TextView tvMidiId = ViewBindings.findChildViewById(rootView, id);
      if (tvMidiId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      BaselineLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only with all ten views found, so no constructor argument is null.
      return new FragmentMineBinding((LinearLayout) rootView, civHeader, givMessage, llAbout,
          llKaoShi, llOrder, llSetting, llUserInfo, tvMidiId, tvName, viewEmpty);
    }
    // Example: with civHeader, givMessage and llAbout found but llKaoShi missing, id is
    // R.id.llKaoShi, and getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
