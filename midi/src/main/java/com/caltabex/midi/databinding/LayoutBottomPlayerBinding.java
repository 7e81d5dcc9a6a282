/*
 * Binds the layout_bottom_player layout: a LinearLayout root containing a GeneralImageView, an
 * ImageView, a ProgressBar and a TextView. Both inflate overloads create the view unattached, add
 * it to the parent only when asked, and call bind. bind resolves givPlay, ivClosePlayer,
 * playerProgressBar and tvPlayName in that order. It builds the binding only when all four exist,
 * and otherwise throws NullPointerException naming the first missing id.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.GeneralImageView;

public final class LayoutBottomPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * GeneralImageView comes from the app's own ui.view package; the view with id givPlay must be of
   * that type or the assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final GeneralImageView givPlay;

  @NonNull
  public final ImageView ivClosePlayer;

  @NonNull
  public final ProgressBar playerProgressBar;

  @NonNull
  public final TextView tvPlayName;

  private LayoutBottomPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull GeneralImageView givPlay, @NonNull ImageView ivClosePlayer,
      @NonNull ProgressBar playerProgressBar, @NonNull TextView tvPlayName) {
    this.rootView = rootView;
    this.givPlay = givPlay;
    this.ivClosePlayer = ivClosePlayer;
    this.playerProgressBar = playerProgressBar;
    this.tvPlayName = tvPlayName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only contributes layout params during inflation; attaching with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_bottom_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // If only playerProgressBar is absent, id is R.id.playerProgressBar at the break and
    // tvPlayName is not searched.
    missingId: {
      id = R.id.givPlay;
      GeneralImageView givPlay = ViewBindings.findChildViewById(rootView, id);
      if (givPlay == null) {
        break missingId;
      }

      id = R.id.ivClosePlayer;
      ImageView ivClosePlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivClosePlayer == null) {
        break missingId;
      }

      id = R.id.playerProgressBar;
      ProgressBar playerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerProgressBar == null) {
        break missingId;
      }

      id = R.id.tvPlayName;
      TextView tvPlayName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayName == null) {
        break missingId;
      }

      // Casting requires a LinearLayout root.
      return new LayoutBottomPlayerBinding((LinearLayout) rootView, givPlay, ivClosePlayer,
          playerProgressBar, tvPlayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
