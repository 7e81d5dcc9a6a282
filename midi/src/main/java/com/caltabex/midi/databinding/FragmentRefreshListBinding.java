/*
 * Binds the fragment_refresh_list layout, a FrameLayout root containing a SwipeRecyclerView and a
 * SmartRefreshLayout. Both are looked up by id in bind. inflate only builds the tree and hands its
 * root to bind. If either child is missing, bind throws a NullPointerException naming the first
 * absent id, so no binding exists with only one of the two.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentRefreshListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SwipeRecyclerView rvItems;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentRefreshListBinding(@NonNull FrameLayout rootView,
      @NonNull SwipeRecyclerView rvItems, @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the FrameLayout root itself. The
    // parent is used only for layout parameters, and attaching happens afterwards on request.
    View root = inflater.inflate(R.layout.fragment_refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefreshListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // rvItems is checked before swipeRefresh. If both are absent, the break happens with id still
    // set to R.id.rvItems, so the exception names rvItems and swipeRefresh is never searched.
    missingId: {
      id = R.id.rvItems;
      SwipeRecyclerView rvItems = ViewBindings.findChildViewById(rootView, id);
      if (rvItems == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after both lookups. A root of any other type fails here
      // with a ClassCastException even when both children exist.
      return new FragmentRefreshListBinding((FrameLayout) rootView, rvItems, swipeRefresh);
    }
    // The numeric id is converted to its resource name so the message identifies the view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
