/*
 * Binds the fragment_setting layout, rooted at a LinearLayout, to eleven typed references: six
 * LinearLayout rows, two SwitchCompat toggles and three TextViews. inflate builds the tree and
 * hands the root to bind. bind checks each id in a fixed order and constructs the binding only
 * when all eleven are found; otherwise it throws a NullPointerException naming the first missing
 * id. No listeners, texts or switch states are set here.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class FragmentSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAboutMe;

  @NonNull
  public final LinearLayout llClean;

  @NonNull
  public final LinearLayout llDelAccount;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llUserYinSi;

  @NonNull
  public final LinearLayout llYinSi;

  /**
   * The two switches are bound without reading or changing their checked state. They start as the
   * layout declares until the owner sets them.
   */
  @NonNull
  public final SwitchCompat scNewMessage;

  @NonNull
  public final SwitchCompat scTuijian;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvLoginOut;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, so every instance comes from bind with all eleven child references already checked
   * for null.
   */
  private FragmentSettingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAboutMe,
      @NonNull LinearLayout llClean, @NonNull LinearLayout llDelAccount,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llUserYinSi,
      @NonNull LinearLayout llYinSi, @NonNull SwitchCompat scNewMessage,
      @NonNull SwitchCompat scTuijian, @NonNull TextView tvClean, @NonNull TextView tvLoginOut,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.llAboutMe = llAboutMe;
    this.llClean = llClean;
    this.llDelAccount = llDelAccount;
    this.llFeedback = llFeedback;
    this.llUserYinSi = llUserYinSi;
    this.llYinSi = llYinSi;
    this.scNewMessage = scNewMessage;
    this.scTuijian = scTuijian;
    this.tvClean = tvClean;
    this.tvLoginOut = tvLoginOut;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout parameters from one and stays unattached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false because with true the inflater would return the parent, while bind
    // needs the LinearLayout root. Attaching is done afterwards with addView when the flag is set.
    View root = inflater.inflate(R.layout.fragment_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step records its id before looking it up, so the break leaves id at the first failure.
    // For example, if scTuijian and tvVersion are both absent, the search stops at scTuijian, the
    // eighth lookup, and the message names it.
    missingId: {
      id = R.id.llAboutMe;
      LinearLayout llAboutMe = ViewBindings.findChildViewById(rootView, id);
      if (llAboutMe == null) {
        break missingId;
      }

      id = R.id.llClean;
      LinearLayout llClean = ViewBindings.findChildViewById(rootView, id);
      if (llClean == null) {
        break missingId;
      }

      id = R.id.llDelAccount;
      LinearLayout llDelAccount = ViewBindings.findChildViewById(rootView, id);
      if (llDelAccount == null) {
        break missingId;
      }

      id = R.id.llFeedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.llUserYinSi;
      LinearLayout llUserYinSi = ViewBindings.findChildViewById(rootView, id);
      if (llUserYinSi == null) {
        break missingId;
      }

      id = R.id.llYinSi;
      LinearLayout llYinSi = ViewBindings.findChildViewById(rootView, id);
      if (llYinSi == null) {
        break missingId;
      }

      id = R.id.scNewMessage;
      SwitchCompat scNewMessage = ViewBindings.findChildViewById(rootView, id);
      if (scNewMessage == null) {
        break missingId;
      }

      id = R.id.scTuijian;
      SwitchCompat scTuijian = ViewBindings.findChildViewById(rootView, id);
      if (scTuijian == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvLoginOut;
      TextView tvLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginOut == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all eleven lookups. A tree whose root is another
      // type fails here with a ClassCastException rather than a missing-view error.
      return new FragmentSettingBinding((LinearLayout) rootView, llAboutMe, llClean, llDelAccount,
          llFeedback, llUserYinSi, llYinSi, scNewMessage, scTuijian, tvClean, tvLoginOut,
          tvVersion);
    }
    // getResourceName maps the numeric id back to its full package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
