/*
 * Gives typed access to the four child views of the fragment_auth_success layout under a
 * LinearLayout root, including a CircleImageView. The inflate overloads inflate the layout and
 * delegate to bind. bind looks up each id in turn and throws a NullPointerException naming the
 * first one that is missing.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentAuthSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed CircleImageView, so the layout element with this id must be that class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView civHeader;

  @NonNull
  public final TextView tvId;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUpdatePhoto;

  private FragmentAuthSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView civHeader, @NonNull TextView tvId, @NonNull TextView tvName,
      @NonNull TextView tvUpdatePhoto) {
    this.rootView = rootView;
    this.civHeader = civHeader;
    this.tvId = tvId;
    this.tvName = tvName;
    this.tvUpdatePhoto = tvUpdatePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this step. When attachToParent is true the root is
    // added explicitly, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.civHeader;
      CircleImageView civHeader = ViewBindings.findChildViewById(rootView, id);
      if (civHeader == null) {
        break missingId;
      }

      id = R.id.tvId;
      TextView tvId = ViewBindings.findChildViewById(rootView, id);
      if (tvId == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvUpdatePhoto;
      TextView tvUpdatePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdatePhoto == null) {
        break missingId;
      }

      return new FragmentAuthSuccessBinding((LinearLayout) rootView, civHeader, tvId, tvName,
          tvUpdatePhoto);
    }
    // For example, if civHeader, tvId and tvName are found but tvUpdatePhoto is not, id holds
    // R.id.tvUpdatePhoto. The message then ends with ":id/tvUpdatePhoto".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
