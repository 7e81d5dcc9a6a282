/*
 * Binds the fragment_home_2 layout, whose root is a RelativeLayout, to eight child views, among
 * them a SwipeRecyclerView list and a SmartRefreshLayout. The inflate overloads build the tree and
 * pass it to bind, which looks up each id in order and constructs the binding only if every id is
 * found. The first missing id aborts binding with a NullPointerException naming that resource.
 * Every field is final and non-null, so a binding always reflects the tree it was made from.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class FragmentHome2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final LinearLayout llYueQi;

  @NonNull
  public final RelativeLayout rlTitleContent;

  @NonNull
  public final SwipeRecyclerView rvItems;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvMusical;

  @NonNull
  public final View viewEmpty;

  private FragmentHome2Binding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clTitle, @NonNull ImageView ivMessage,
      @NonNull LinearLayout llYueQi, @NonNull RelativeLayout rlTitleContent,
      @NonNull SwipeRecyclerView rvItems, @NonNull SmartRefreshLayout swipeRefresh,
      @NonNull TextView tvMusical, @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.clTitle = clTitle;
    this.ivMessage = ivMessage;
    this.llYueQi = llYueQi;
    this.rlTitleContent = rlTitleContent;
    this.rvItems = rvItems;
    this.swipeRefresh = swipeRefresh;
    this.tvMusical = tvMusical;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only for layout params. Attaching is done separately with
   * addView, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static FragmentHome2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView has to be a RelativeLayout for the cast at the end. A matching id whose view has a
   * different class than its local variable throws ClassCastException at that assignment rather
   * than breaking.
   */
  @NonNull
  public static FragmentHome2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always names the lookup in progress. If swipeRefresh is absent, the five earlier views
    // are found, id is R.id.swipeRefresh at the break, and tvMusical and viewEmpty are skipped.
    missingId: {
      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.ivMessage;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.llYueQi;
      LinearLayout llYueQi = ViewBindings.findChildViewById(rootView, id);
      if (llYueQi == null) {
        break missingId;
      }

      id = R.id.rlTitleContent;
      RelativeLayout rlTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContent == null) {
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

      id = R.id.tvMusical;
      TextView tvMusical = ViewBindings.findChildViewById(rootView, id);
      if (tvMusical == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      // viewEmpty is declared as a plain View, so any view type under this id passes the lookup.
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Runs only when no lookup broke out of the block, and the cast fails with
      // ClassCastException for a root of another type.
      return new FragmentHome2Binding((RelativeLayout) rootView, clTitle, ivMessage, llYueQi,
          rlTitleContent, rvItems, swipeRefresh, tvMusical, viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
