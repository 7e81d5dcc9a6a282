/*
 * Binds the fragment_kaoji_detail layout, whose root is a NestedScrollView, to typed fields. These
 * are a CardView, an ImageView and nine TextViews, so callers can fill them without looking views
 * up by id. inflate builds the view tree and passes it to bind; bind can also wrap a tree that was
 * inflated elsewhere. bind resolves all eleven ids in a fixed order, creates the binding only if
 * every one is present, and otherwise throws with the name of the first id that is absent. getRoot
 * exposes the scroll view so a fragment can return it as its content.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;

public final class FragmentKaojiDetailBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot. bind casts the passed view to NestedScrollView, so
   * the layout's root must be of that type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cardOrg;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvExamResult;

  @NonNull
  public final TextView tvExamSuggest;

  @NonNull
  public final TextView tvExamTime;

  @NonNull
  public final TextView tvExamType;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvOrgTitle;

  @NonNull
  public final TextView tvSoneOne;

  @NonNull
  public final TextView tvSoneTwo;

  @NonNull
  public final TextView tvSubject;

  /**
   * Only bind calls this, after all eleven lookups returned non-null views. This keeps every
   * public field non-null for the binding's lifetime.
   */
  private FragmentKaojiDetailBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cardOrg, @NonNull ImageView ivImg, @NonNull TextView tvExamResult,
      @NonNull TextView tvExamSuggest, @NonNull TextView tvExamTime, @NonNull TextView tvExamType,
      @NonNull TextView tvOrgName, @NonNull TextView tvOrgTitle, @NonNull TextView tvSoneOne,
      @NonNull TextView tvSoneTwo, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.cardOrg = cardOrg;
    this.ivImg = ivImg;
    this.tvExamResult = tvExamResult;
    this.tvExamSuggest = tvExamSuggest;
    this.tvExamTime = tvExamTime;
    this.tvExamType = tvExamType;
    this.tvOrgName = tvOrgName;
    this.tvOrgTitle = tvOrgTitle;
    this.tvSoneOne = tvSoneOne;
    this.tvSoneTwo = tvSoneTwo;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKaojiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout params written on the root in the XML are not resolved against any
    // container and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKaojiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false in the inflater call and is done afterwards with addView. That way
    // the returned view is the layout's own root and not the parent, and bind can then search it.
    // attachToParent true with a null parent cannot work.
    View root = inflater.inflate(R.layout.fragment_kaoji_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKaojiDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run from cardOrg through tvSubject. When several views are missing, only the one
    // checked first is reported, because the break leaves the block at once.
    missingId: {
      id = R.id.cardOrg;
      CardView cardOrg = ViewBindings.findChildViewById(rootView, id);
      if (cardOrg == null) {
        break missingId;
      }

      id = R.id.ivImg;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvExamResult;
      TextView tvExamResult = ViewBindings.findChildViewById(rootView, id);
      if (tvExamResult == null) {
        break missingId;
      }

      id = R.id.tvExamSuggest;
      TextView tvExamSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvExamSuggest == null) {
        break missingId;
      }

      id = R.id.tvExamTime;
      TextView tvExamTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExamTime == null) {
        break missingId;
      }

      id = R.id.tvExamType;
      TextView tvExamType = ViewBindings.findChildViewById(rootView, id);
      if (tvExamType == null) {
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

      id = R.id.tvSoneOne;
      TextView tvSoneOne = ViewBindings.findChildViewById(rootView, id);
      if (tvSoneOne == null) {
        break missingId;
      }

      id = R.id.tvSoneTwo;
      TextView tvSoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvSoneTwo == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // Reached only when all eleven views were found. The cast to NestedScrollView throws
      // ClassCastException if the root has a different type.
      return new FragmentKaojiDetailBinding((NestedScrollView) rootView, cardOrg, ivImg,
          tvExamResult, tvExamSuggest, tvExamTime, tvExamType, tvOrgName, tvOrgTitle, tvSoneOne,
          tvSoneTwo, tvSubject);
    }
    // Example: if cardOrg and ivImg exist but tvExamResult does not, id is still R.id.tvExamResult
    // at this point. getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
