/*
 * Binds the item_org_auth_teacher layout: a RelativeLayout root holding a CircleImageView, a
 * FlexboxLayout from the Google flexbox library, and two TextViews. Both inflate overloads create
 * the view unattached, attach it to the parent on request, and hand it to bind. bind fetches
 * cirImg, flexBox, tvLocation and tvName in that order, stopping at the first absent one and
 * throwing NullPointerException with its resource name; only when all four exist is the binding
 * built.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemOrgAuthTeacherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView cirImg;

  @NonNull
  public final FlexboxLayout flexBox;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvName;

  private ItemOrgAuthTeacherBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView cirImg, @NonNull FlexboxLayout flexBox,
      @NonNull TextView tvLocation, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.cirImg = cirImg;
    this.flexBox = flexBox;
    this.tvLocation = tvLocation;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrgAuthTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrgAuthTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root; a non-null parent still lends
    // layout params, and attachToParent true requires one.
    View root = inflater.inflate(R.layout.item_org_auth_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrgAuthTeacherBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // For instance, a layout lacking flexBox breaks with id set to R.id.flexBox, so tvLocation and
    // tvName are not searched.
    missingId: {
      id = R.id.cirImg;
      CircleImageView cirImg = ViewBindings.findChildViewById(rootView, id);
      if (cirImg == null) {
        break missingId;
      }

      id = R.id.flexBox;
      FlexboxLayout flexBox = ViewBindings.findChildViewById(rootView, id);
      if (flexBox == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException if the layout root is of another
      // type.
      return new ItemOrgAuthTeacherBinding((RelativeLayout) rootView, cirImg, flexBox, tvLocation,
          tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
