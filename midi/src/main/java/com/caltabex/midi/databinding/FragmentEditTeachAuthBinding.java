/*
 * Binds a layout rooted in a NestedScrollView that holds an EditText, two LinearLayout rows, a
 * RoundButton and three TextViews, all exposed as public final fields. inflate builds the tree
 * without attaching it and passes the root to bind. bind checks the seven ids in field order and
 * throws with the resource name of the first absent one; otherwise it builds an instance whose
 * fields are all non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FragmentEditTeachAuthBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etInfo;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llOrg;

  /**
   * Typed as the library's RoundButton, so the view under this id must be that class or a
   * subclass; otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundButton rbOk;

  @NonNull
  public final TextView tvDeleteOrg;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvOrgName;

  /**
   * Private so only bind creates instances. The last three parameters are all TextView, so
   * swapping them here or in bind's call compiles but binds the wrong views.
   */
  private FragmentEditTeachAuthBinding(@NonNull NestedScrollView rootView, @NonNull EditText etInfo,
      @NonNull LinearLayout llLocation, @NonNull LinearLayout llOrg, @NonNull RoundButton rbOk,
      @NonNull TextView tvDeleteOrg, @NonNull TextView tvLocation, @NonNull TextView tvOrgName) {
    this.rootView = rootView;
    this.etInfo = etInfo;
    this.llLocation = llLocation;
    this.llOrg = llOrg;
    this.rbOk = rbOk;
    this.tvDeleteOrg = tvDeleteOrg;
    this.tvLocation = tvLocation;
    this.tvOrgName = tvOrgName;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditTeachAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditTeachAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, comes back for bind; the parent
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_edit_teach_auth, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditTeachAuthBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each failed lookup breaks out with id still set to the id just tried; only the return leaves
    // the block normally. Example: with etInfo and llLocation present and llOrg absent, the break
    // happens at llOrg and the message names it.
    missingId: {
      id = R.id.etInfo;
      EditText etInfo = ViewBindings.findChildViewById(rootView, id);
      if (etInfo == null) {
        break missingId;
      }

      id = R.id.llLocation;
      LinearLayout llLocation = ViewBindings.findChildViewById(rootView, id);
      if (llLocation == null) {
        break missingId;
      }

      id = R.id.llOrg;
      LinearLayout llOrg = ViewBindings.findChildViewById(rootView, id);
      if (llOrg == null) {
        break missingId;
      }

      id = R.id.rbOk;
      RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
      if (rbOk == null) {
        break missingId;
      }

      id = R.id.tvDeleteOrg;
      TextView tvDeleteOrg = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteOrg == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvOrgName;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new FragmentEditTeachAuthBinding((NestedScrollView) rootView, etInfo, llLocation, llOrg,
          rbOk, tvDeleteOrg, tvLocation, tvOrgName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
