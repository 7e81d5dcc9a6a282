/*
 * Binds the fragment_find layout, whose root is a LinearLayout, to one typed field per child view,
 * so callers skip repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up the 14 required ids in a fixed order and calls the private constructor only
 * once every lookup has succeeded, so all public fields are non-null on any instance. The first id
 * that isn't found stops the lookups and raises a NullPointerException that names its resource.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.caltabex.midi.R;
import com.google.android.material.internal.BaselineLayout;

/**
 * Instances come only from bind, because the constructor is private, and every reference is final
 * after construction.
 */
public final class FragmentFindBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which satisfies the ViewBinding contract with the
   * narrower LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaselineLayout blCooperation;

  @NonNull
  public final BaselineLayout blTeacher;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llCooperation;

  @NonNull
  public final LinearLayout llOrgAll;

  @NonNull
  public final LinearLayout llTeacher;

  @NonNull
  public final LinearLayout llTeacherAll;

  @NonNull
  public final TextView tvCooperation;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOrgAll;

  @NonNull
  public final TextView tvTeacher;

  @NonNull
  public final TextView tvTeacherAll;

  @NonNull
  public final BaselineLayout viewEmpty;

  @NonNull
  public final ViewPager2 viewPage2;

  private FragmentFindBinding(@NonNull LinearLayout rootView,
      @NonNull BaselineLayout blCooperation, @NonNull BaselineLayout blTeacher,
      @NonNull EditText etSearch, @NonNull LinearLayout llCooperation,
      @NonNull LinearLayout llOrgAll, @NonNull LinearLayout llTeacher,
      @NonNull LinearLayout llTeacherAll, @NonNull TextView tvCooperation,
      @NonNull TextView tvLocation, @NonNull TextView tvOrgAll, @NonNull TextView tvTeacher,
      @NonNull TextView tvTeacherAll, @NonNull BaselineLayout viewEmpty,
      @NonNull ViewPager2 viewPage2) {
    this.rootView = rootView;
    this.blCooperation = blCooperation;
    this.blTeacher = blTeacher;
    this.etSearch = etSearch;
    this.llCooperation = llCooperation;
    this.llOrgAll = llOrgAll;
    this.llTeacher = llTeacher;
    this.llTeacherAll = llTeacherAll;
    this.tvCooperation = tvCooperation;
    this.tvLocation = tvLocation;
    this.tvOrgAll = tvOrgAll;
    this.tvTeacher = tvTeacher;
    this.tvTeacherAll = tvTeacherAll;
    this.viewEmpty = viewEmpty;
    this.viewPage2 = viewPage2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no parent layout params and the
   * caller has to add it to a hierarchy.
   */
  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation, because the inflater is
   * always told not to attach. Attaching happens through the explicit addView below, so parent
   * must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static FragmentFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that is already inflated. The ids are searched for below rootView, and
   * rootView itself must be a LinearLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentFindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds exactly the id that failed. For
    // example, if etSearch is absent, blCooperation and blTeacher are found, id is R.id.etSearch
    // at the break, and the remaining 11 ids are never looked up.
    missingId: {
      id = R.id.blCooperation;
      BaselineLayout blCooperation = ViewBindings.findChildViewById(rootView, id);
      if (blCooperation == null) {
        break missingId;
      }

      id = R.id.blTeacher;
      BaselineLayout blTeacher = ViewBindings.findChildViewById(rootView, id);
      if (blTeacher == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llCooperation;
      LinearLayout llCooperation = ViewBindings.findChildViewById(rootView, id);
      if (llCooperation == null) {
        break missingId;
      }

      id = R.id.llOrgAll;
      LinearLayout llOrgAll = ViewBindings.findChildViewById(rootView, id);
      if (llOrgAll == null) {
        break missingId;
      }

      id = R.id.llTeacher;
      LinearLayout llTeacher = ViewBindings.findChildViewById(rootView, id);
      if (llTeacher == null) {
        break missingId;
      }

      id = R.id.llTeacherAll;
      LinearLayout llTeacherAll = ViewBindings.findChildViewById(rootView, id);
      if (llTeacherAll == null) {
        break missingId;
      }

      id = R.id.tvCooperation;
      TextView tvCooperation = ViewBindings.findChildViewById(rootView, id);
      if (tvCooperation == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOrgAll;
      TextView tvOrgAll = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgAll == null) {
        break missingId;
      }

      id = R.id.tvTeacher;
      TextView tvTeacher = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacher == null) {
        break missingId;
      }

      id = R.id.tvTeacherAll;
      TextView tvTeacherAll = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherAll == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      BaselineLayout viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      id = R.id.viewPage2;
      ViewPager2 viewPage2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPage2 == null) {
        break missingId;
      }

      // This line runs only after all 14 lookups return non-null. If the root is not a
      // LinearLayout, the cast throws ClassCastException.
      return new FragmentFindBinding((LinearLayout) rootView, blCooperation, blTeacher, etSearch,
          llCooperation, llOrgAll, llTeacher, llTeacherAll, tvCooperation, tvLocation, tvOrgAll,
          tvTeacher, tvTeacherAll, viewEmpty, viewPage2);
    }
    // getResourceName turns the numeric id into its package:id/entry name, so a missing etSearch
    // yields a message ending in ":id/etSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
