/*
 * Connects the fragment_open_class layout to typed view references, with a LinearLayout root and
 * seven required children. Both inflate overloads build the view tree and then call bind. bind
 * finds each child by id and passes them all to the private constructor. If any child is missing,
 * bind throws instead of returning a partly filled object. The layoutPlayer child is not kept as a
 * plain view: it is wrapped in its own LayoutBottomPlayerBinding, so its inner views are reached
 * through that object.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentOpenClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutBottomPlayerBinding layoutPlayer;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final LinearLayout llSubject;

  @NonNull
  public final SwipeRecyclerView rvItems;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvSubject;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling here.
   */
  private FragmentOpenClassBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBottomPlayerBinding layoutPlayer, @NonNull LinearLayout llLevel,
      @NonNull LinearLayout llSubject, @NonNull SwipeRecyclerView rvItems,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull TextView tvLevel,
      @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.layoutPlayer = layoutPlayer;
    this.llLevel = llLevel;
    this.llSubject = llSubject;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
    this.tvLevel = tvLevel;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOpenClassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no parent to build layout parameters
    // from, and the tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOpenClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create the root's layout parameters.
    // attachToRoot stays false because with true the inflater returns the parent rather than the
    // new root, and bind needs the root. Attaching is then done by hand, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_open_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOpenClassBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first absent
    // view in this order. For example, if llLevel and tvSubject are both absent, the exception
    // names llLevel, because llLevel is checked second and tvSubject last.
    missingId: {
      id = R.id.layoutPlayer;
      View layoutPlayer = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlayer == null) {
        break missingId;
      }
      LayoutBottomPlayerBinding binding_layoutPlayer = LayoutBottomPlayerBinding.bind(layoutPlayer);

      id = R.id.llLevel;
      LinearLayout llLevel = ViewBindings.findChildViewById(rootView, id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.llSubject;
      LinearLayout llSubject = ViewBindings.findChildViewById(rootView, id);
      if (llSubject == null) {
        break missingId;
      }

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

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tvSubject;
      TextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is another type fails here
      // with a ClassCastException even when every child id is present.
      return new FragmentOpenClassBinding((LinearLayout) rootView, binding_layoutPlayer, llLevel,
          llSubject, rvItems, swipeRefresh, tvLevel, tvSubject);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
