/*
 * Wraps a layout whose LinearLayout root holds a SwipeRecyclerView, a SmartRefreshLayout and an
 * included layout; the included layout is exposed as its own LayoutBottomPlayerBinding rather than
 * as a view. Both inflate overloads build the tree and hand its root to bind. bind looks up the
 * three ids in the order layoutPlayer, rvItems, swipeRefresh and throws naming the first one
 * absent, so an instance exists only when all three are found.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentChildrenAudioListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding, so views of the included layout are reached through its fields, not
   * through this class.
   */
  @NonNull
  public final LayoutBottomPlayerBinding layoutPlayer;

  @NonNull
  public final SwipeRecyclerView rvItems;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  private FragmentChildrenAudioListBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomPlayerBinding layoutPlayer, @NonNull SwipeRecyclerView rvItems,
      @NonNull SmartRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.layoutPlayer = layoutPlayer;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildrenAudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildrenAudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root comes back for bind; the parent only lends
    // layout parameters, and a true attachToParent needs it non-null.
    View root = inflater.inflate(R.layout.fragment_children_audio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenAudioListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.layoutPlayer;
      // The included layout is looked up as a plain View and then handed to
      // LayoutBottomPlayerBinding.bind. An exception from that call leaves this method before
      // rvItems is looked up.
      View layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }
      LayoutBottomPlayerBinding binding_layoutPlayer = LayoutBottomPlayerBinding.bind(layoutPlayer);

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

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentChildrenAudioListBinding((LinearLayout) rootView, binding_layoutPlayer,
          rvItems, swipeRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
