/*
 * Binds the fragment_org_detail layout, rooted at a NestedScrollView, to twenty typed references.
 * These cover a banner, two cards, image views, linear layouts, text views and one RecyclerView.
 * inflate builds the tree from the layout and always finishes by calling bind. bind searches the
 * root's descendants for each id in a fixed order and constructs the binding only when all twenty
 * are found. Any absence stops the search and raises a NullPointerException naming the missing id,
 * so a caller gets either a fully populated binding or none.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.MidiBanner;
import com.google.android.material.internal.BaselineLayout;

public final class FragmentOrgDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to NestedScrollView so
   * callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Holds the app's own MidiBanner view. The view behind this id in the layout must be that type,
   * or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final MidiBanner banner;

  @NonNull
  public final CardView cardImg;

  @NonNull
  public final CardView cardInfo;

  @NonNull
  public final BaselineLayout cardInfoLine;

  @NonNull
  public final ImageView ivCertification;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivOrgImg;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llRecentKaoji;

  @NonNull
  public final LinearLayout llRecentKaojiTitle;

  @NonNull
  public final LinearLayout llTeachTitle;

  /**
   * A plain RecyclerView, unlike the SwipeRecyclerView used in the list layouts. No adapter or
   * layout manager is set on it here, so the owner must supply both before it can show items.
   */
  @NonNull
  public final RecyclerView rvTeach;

  @NonNull
  public final TextView tvKaojiLocation;

  @NonNull
  public final TextView tvMoreTeach;

  @NonNull
  public final TextView tvOrgAddress;

  @NonNull
  public final TextView tvOrgInfo;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvOrgTitle;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so the only route to an instance is bind, which passes these twenty-one references
   * only after each lookup has returned non-null.
   */
  private FragmentOrgDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull MidiBanner banner, @NonNull CardView cardImg, @NonNull CardView cardInfo,
      @NonNull BaselineLayout cardInfoLine, @NonNull ImageView ivCertification,
      @NonNull ImageView ivLocation, @NonNull ImageView ivOrgImg, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llRecentKaoji,
      @NonNull LinearLayout llRecentKaojiTitle, @NonNull LinearLayout llTeachTitle,
      @NonNull RecyclerView rvTeach, @NonNull TextView tvKaojiLocation,
      @NonNull TextView tvMoreTeach, @NonNull TextView tvOrgAddress, @NonNull TextView tvOrgInfo,
      @NonNull TextView tvOrgName, @NonNull TextView tvOrgTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.banner = banner;
    this.cardImg = cardImg;
    this.cardInfo = cardInfo;
    this.cardInfoLine = cardInfoLine;
    this.ivCertification = ivCertification;
    this.ivLocation = ivLocation;
    this.ivOrgImg = ivOrgImg;
    this.ivPhone = ivPhone;
    this.llLocation = llLocation;
    this.llRecentKaoji = llRecentKaoji;
    this.llRecentKaojiTitle = llRecentKaojiTitle;
    this.llTeachTitle = llTeachTitle;
    this.rvTeach = rvTeach;
    this.tvKaojiLocation = tvKaojiLocation;
    this.tvMoreTeach = tvMoreTeach;
    this.tvOrgAddress = tvOrgAddress;
    this.tvOrgInfo = tvOrgInfo;
    this.tvOrgName = tvOrgName;
    this.tvOrgTitle = tvOrgTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrgDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attaching. The root therefore gets no layout
    // parameters from a parent and must be added somewhere by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrgDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout parameter creation. attachToRoot is false so that the inflater
    // returns the NestedScrollView itself rather than the parent, which is what bind expects to
    // receive.
    View root = inflater.inflate(R.layout.fragment_org_detail, parent, false);
    // Attaching is done separately after inflating. This calls addView on the parent, so a true
    // flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrgDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Every lookup first records its id in id and breaks out on null. Control therefore reaches
    // the throw below only with id set to the first absent view. For example, with cardInfo and
    // tvTime both absent, the search stops at cardInfo, the third lookup, and tvTime is never
    // checked.
    missingId: {
      id = R.id.banner;
      // The lookup is generic and returns whatever type the variable asks for. A view of a
      // different class under this id surfaces as a ClassCastException here, not as a missing
      // view.
      MidiBanner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.cardImg;
      CardView cardImg = ViewBindings.findChildViewById(rootView, id);
      if (cardImg == null) {
        break missingId;
      }

      id = R.id.cardInfo;
      CardView cardInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardInfo == null) {
        break missingId;
      }

      id = R.id.cardInfoLine;
      BaselineLayout cardInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (cardInfoLine == null) {
        break missingId;
      }

      id = R.id.ivCertification;
      ImageView ivCertification = ViewBindings.findChildViewById(rootView, id);
      if (ivCertification == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivOrgImg;
      ImageView ivOrgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivOrgImg == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llRecentKaoji;
      LinearLayout llRecentKaoji = ViewBindings.findChildViewById(rootView, id);
      if (llRecentKaoji == null) {
        break missingId;
      }

      id = R.id.llRecentKaojiTitle;
      LinearLayout llRecentKaojiTitle = ViewBindings.findChildViewById(rootView, id);
      if (llRecentKaojiTitle == null) {
        break missingId;
      }

      id = R.id.llTeachTitle;
      LinearLayout llTeachTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTeachTitle == null) {
        break missingId;
      }

      id = R.id.rvTeach;
      RecyclerView rvTeach = ViewBindings.findChildViewById(rootView, id);
      if (rvTeach == null) {
        break missingId;
      }

      id = R.id.tvKaojiLocation;
      TextView tvKaojiLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvKaojiLocation == null) {
        break missingId;
      }

      id = R.id.tvMoreTeach;
      TextView tvMoreTeach = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreTeach == null) {
        break missingId;
      }

      id = R.id.tvOrgAddress;
      TextView tvOrgAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgAddress == null) {
        break missingId;
      }

      id = R.id.tvOrgInfo;
      TextView tvOrgInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgInfo == null) {
        break missingId;
      }

      id = R.id.tvOrgName;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tvOrgTitle;
      TextView tvOrgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgTitle == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView here, after all twenty child lookups have succeeded.
      // A tree with the same child ids but another root type therefore fails only at this point.
      return new FragmentOrgDetailBinding((NestedScrollView) rootView, banner, cardImg, cardInfo,
          cardInfoLine, ivCertification, ivLocation, ivOrgImg, ivPhone, llLocation, llRecentKaoji,
          llRecentKaojiTitle, llTeachTitle, rvTeach, tvKaojiLocation, tvMoreTeach, tvOrgAddress,
          tvOrgInfo, tvOrgName, tvOrgTitle, tvTime);
    }
    // getResourceName turns the numeric id back into its full resource name, in the
    // package:type/entry form, so the message shows a readable name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
