/*
 * Binds the views of a detail layout whose root is a RelativeLayout and exposes 33 child views as
 * public final fields, so callers reach them without findViewById. Both inflate overloads build
 * the view tree and hand its root to bind. bind looks up every child id in a fixed order and
 * passes all of them to the private constructor, so a built instance never holds a null view. If
 * any id is absent, bind stops at that id and throws with its resource name. The root's type is
 * enforced by a cast.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.GeneralImageView;

/**
 * Every field is final and assigned once in the private constructor, so an instance is immutable
 * and its views stay those found by one bind call.
 */
public final class FragmentChildrenAudioDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its RelativeLayout type comes from the cast in bind,
   * so a layout whose root is another class cannot be bound.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView givDianBeiSi;

  /**
   * Declared as GeneralImageView, as are givLoop and givPlay, while the other giv fields are plain
   * ImageView. The layout's view under this id must therefore be a GeneralImageView or a subclass,
   * or the assignment in bind fails.
   */
  @NonNull
  public final GeneralImageView givDownload;

  @NonNull
  public final ImageView givJieZouJiTa;

  @NonNull
  public final ImageView givJueShiGu;

  @NonNull
  public final GeneralImageView givLoop;

  @NonNull
  public final GeneralImageView givPlay;

  @NonNull
  public final ImageView givZhuYinJiTa;

  @NonNull
  public final ImageView iv80;

  @NonNull
  public final ImageView iv90;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivYuanSu;

  @NonNull
  public final LinearLayout ll80;

  @NonNull
  public final LinearLayout ll90;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llDianBeiSi;

  @NonNull
  public final LinearLayout llJieZouJiTa;

  @NonNull
  public final LinearLayout llJueShiGu;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llYuanSu;

  @NonNull
  public final LinearLayout llZhuYinJiTa;

  /**
   * An AppCompatSeekBar, so besides showing progress it lets the user drag its thumb. Change
   * events come through the SeekBar listener API.
   */
  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final TextView tv80;

  @NonNull
  public final TextView tv90;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvDianBeiSi;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvJieZouJiTa;

  @NonNull
  public final TextView tvJueShiGu;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalProgress;

  @NonNull
  public final TextView tvYuanSu;

  @NonNull
  public final TextView tvZhuYinJiTa;

  /**
   * Typed as plain View, so any view class under this id binds without a type failure.
   */
  @NonNull
  public final View viewEmpty;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. Many parameters
   * share a type, so a reordering here or in bind's call would still compile but put views in the
   * wrong fields; keep both lists in the same order.
   */
  private FragmentChildrenAudioDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView givDianBeiSi, @NonNull GeneralImageView givDownload,
      @NonNull ImageView givJieZouJiTa, @NonNull ImageView givJueShiGu,
      @NonNull GeneralImageView givLoop, @NonNull GeneralImageView givPlay,
      @NonNull ImageView givZhuYinJiTa, @NonNull ImageView iv80, @NonNull ImageView iv90,
      @NonNull ImageView ivBack, @NonNull ImageView ivYuanSu, @NonNull LinearLayout ll80,
      @NonNull LinearLayout ll90, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llDianBeiSi, @NonNull LinearLayout llJieZouJiTa,
      @NonNull LinearLayout llJueShiGu, @NonNull LinearLayout llTitle,
      @NonNull LinearLayout llYuanSu, @NonNull LinearLayout llZhuYinJiTa,
      @NonNull AppCompatSeekBar progressBar, @NonNull TextView tv80, @NonNull TextView tv90,
      @NonNull TextView tvCurrentProgress, @NonNull TextView tvDianBeiSi, @NonNull TextView tvInfo,
      @NonNull TextView tvJieZouJiTa, @NonNull TextView tvJueShiGu, @NonNull TextView tvName,
      @NonNull TextView tvTotalProgress, @NonNull TextView tvYuanSu, @NonNull TextView tvZhuYinJiTa,
      @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.givDianBeiSi = givDianBeiSi;
    this.givDownload = givDownload;
    this.givJieZouJiTa = givJieZouJiTa;
    this.givJueShiGu = givJueShiGu;
    this.givLoop = givLoop;
    this.givPlay = givPlay;
    this.givZhuYinJiTa = givZhuYinJiTa;
    this.iv80 = iv80;
    this.iv90 = iv90;
    this.ivBack = ivBack;
    this.ivYuanSu = ivYuanSu;
    this.ll80 = ll80;
    this.ll90 = ll90;
    this.llBottom = llBottom;
    this.llDianBeiSi = llDianBeiSi;
    this.llJieZouJiTa = llJieZouJiTa;
    this.llJueShiGu = llJueShiGu;
    this.llTitle = llTitle;
    this.llYuanSu = llYuanSu;
    this.llZhuYinJiTa = llZhuYinJiTa;
    this.progressBar = progressBar;
    this.tv80 = tv80;
    this.tv90 = tv90;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvDianBeiSi = tvDianBeiSi;
    this.tvInfo = tvInfo;
    this.tvJieZouJiTa = tvJieZouJiTa;
    this.tvJueShiGu = tvJueShiGu;
    this.tvName = tvName;
    this.tvTotalProgress = tvTotalProgress;
    this.tvYuanSu = tvYuanSu;
    this.tvZhuYinJiTa = tvZhuYinJiTa;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChildrenAudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChildrenAudioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because LayoutInflater would otherwise return the parent
    // rather than the layout's root, and bind needs the root. The parent, when given, only
    // supplies layout parameters; attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_children_audio_detail, parent, false);
    // A true attachToParent needs a non-null parent, since addView is then called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentChildrenAudioDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // The labeled block is left either by the return at its end or by a break after a failed
    // lookup, and at a break id holds the id just tried. So the code after the block runs only for
    // a missing view and knows which one. Example: if every view up to ivBack is found but ivBack
    // is not, id equals R.id.ivBack at the break, the remaining 23 ids are never looked up, and
    // the message names ivBack.
    missingId: {
      id = R.id.givDianBeiSi;
      // findChildViewById returns null when no view under the root has the id, which triggers the
      // break. Because the helper's result type is generic, the type check happens at this
      // assignment, so a view of another class under this id throws ClassCastException here
      // instead of breaking out.
      ImageView givDianBeiSi = ViewBindings.findChildViewById(rootView, id);
      if (givDianBeiSi == null) {
        break missingId;
      }

      id = R.id.givDownload;
      GeneralImageView givDownload = ViewBindings.findChildViewById(rootView, id);
      if (givDownload == null) {
        break missingId;
      }

      id = R.id.givJieZouJiTa;
      ImageView givJieZouJiTa = ViewBindings.findChildViewById(rootView, id);
      if (givJieZouJiTa == null) {
        break missingId;
      }

      id = R.id.givJueShiGu;
      ImageView givJueShiGu = ViewBindings.findChildViewById(rootView, id);
      if (givJueShiGu == null) {
        break missingId;
      }

      id = R.id.givLoop;
      GeneralImageView givLoop = ViewBindings.findChildViewById(rootView, id);
      if (givLoop == null) {
        break missingId;
      }

      id = R.id.givPlay;
      GeneralImageView givPlay = ViewBindings.findChildViewById(rootView, id);
      if (givPlay == null) {
        break missingId;
      }

      id = R.id.givZhuYinJiTa;
      ImageView givZhuYinJiTa = ViewBindings.findChildViewById(rootView, id);
      if (givZhuYinJiTa == null) {
        break missingId;
      }

      id = R.id.iv80;
      ImageView iv80 = ViewBindings.findChildViewById(rootView, id);
      if (iv80 == null) {
        break missingId;
      }

      id = R.id.iv90;
      ImageView iv90 = ViewBindings.findChildViewById(rootView, id);
      if (iv90 == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivYuanSu;
      ImageView ivYuanSu = ViewBindings.findChildViewById(rootView, id);
      if (ivYuanSu == null) {
        break missingId;
      }

      id = R.id.ll80;
      LinearLayout ll80 = ViewBindings.findChildViewById(rootView, id);
      if (ll80 == null) {
        break missingId;
      }

      id = R.id.ll90;
      LinearLayout ll90 = ViewBindings.findChildViewById(rootView, id);
      if (ll90 == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llDianBeiSi;
      LinearLayout llDianBeiSi = ViewBindings.findChildViewById(rootView, id);
      if (llDianBeiSi == null) {
        break missingId;
      }

      id = R.id.llJieZouJiTa;
      LinearLayout llJieZouJiTa = ViewBindings.findChildViewById(rootView, id);
      if (llJieZouJiTa == null) {
        break missingId;
      }

      id = R.id.llJueShiGu;
      LinearLayout llJueShiGu = ViewBindings.findChildViewById(rootView, id);
      if (llJueShiGu == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llYuanSu;
      LinearLayout llYuanSu = ViewBindings.findChildViewById(rootView, id);
      if (llYuanSu == null) {
        break missingId;
      }

      id = R.id.llZhuYinJiTa;
      LinearLayout llZhuYinJiTa = ViewBindings.findChildViewById(rootView, id);
      if (llZhuYinJiTa == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AppCompatSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv80;
      TextView tv80 = ViewBindings.findChildViewById(rootView, id);
      if (tv80 == null) {
        break missingId;
      }

      id = R.id.tv90;
      TextView tv90 = ViewBindings.findChildViewById(rootView, id);
      if (tv90 == null) {
        break missingId;
      }

      id = R.id.tvCurrentProgress;
      TextView tvCurrentProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.tvDianBeiSi;
      TextView tvDianBeiSi = ViewBindings.findChildViewById(rootView, id);
      if (tvDianBeiSi == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvJieZouJiTa;
      TextView tvJieZouJiTa = ViewBindings.findChildViewById(rootView, id);
      if (tvJieZouJiTa == null) {
        break missingId;
      }

      id = R.id.tvJueShiGu;
      TextView tvJueShiGu = ViewBindings.findChildViewById(rootView, id);
      if (tvJueShiGu == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTotalProgress;
      TextView tvTotalProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalProgress == null) {
        break missingId;
      }

      id = R.id.tvYuanSu;
      TextView tvYuanSu = ViewBindings.findChildViewById(rootView, id);
      if (tvYuanSu == null) {
        break missingId;
      }

      id = R.id.tvZhuYinJiTa;
      TextView tvZhuYinJiTa = ViewBindings.findChildViewById(rootView, id);
      if (tvZhuYinJiTa == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded. The cast throws ClassCastException if the root
      // is not a RelativeLayout, so a root of another class fails here rather than with the
      // missing-view message.
      return new FragmentChildrenAudioDetailBinding((RelativeLayout) rootView, givDianBeiSi,
          givDownload, givJieZouJiTa, givJueShiGu, givLoop, givPlay, givZhuYinJiTa, iv80, iv90,
          ivBack, ivYuanSu, ll80, ll90, llBottom, llDianBeiSi, llJieZouJiTa, llJueShiGu, llTitle,
          llYuanSu, llZhuYinJiTa, progressBar, tv80, tv90, tvCurrentProgress, tvDianBeiSi, tvInfo,
          tvJieZouJiTa, tvJueShiGu, tvName, tvTotalProgress, tvYuanSu, tvZhuYinJiTa, viewEmpty);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
