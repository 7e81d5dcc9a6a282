/*
 * Wraps the item_home_news_ends layout, whose root is itself a TextView with no bound children, in
 * a ViewBinding. Both inflate overloads end in bind, which only null-checks and casts the given
 * view, so getRoot hands back that same TextView.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.caltabex.midi.R;

public final class ItemHomeNewsEndsBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemHomeNewsEndsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeNewsEndsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeNewsEndsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root rather than the parent, while a
    // non-null parent still supplies its layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.item_home_news_ends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeNewsEndsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException.
    return new ItemHomeNewsEndsBinding((TextView) rootView);
  }
}
