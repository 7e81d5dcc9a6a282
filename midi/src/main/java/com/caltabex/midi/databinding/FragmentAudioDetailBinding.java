/*
 * Binds the views of the fragment_audio_detail layout to typed, final fields so callers can reach
 * them without repeated lookups. A caller gets an instance from either inflate overload, which
 * inflates the layout and passes its root to bind, or calls bind directly on a view that is
 * already inflated. bind resolves twenty-two child ids in a fixed order. It then either builds the
 * object through the private constructor or throws, naming the first id it could not find. No
 * field is reassigned after construction, so one binding stays tied to one view tree.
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

public final class FragmentAudioDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. bind casts the view it is given to
   * RelativeLayout, so the layout's top element must be that class, or the cast throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GeneralImageView givDownload;

  @NonNull
  public final GeneralImageView givLoop;

  @NonNull
  public final GeneralImageView givPlay;

  @NonNull
  public final GeneralImageView givWuJiePai;

  @NonNull
  public final GeneralImageView givYouJiePai;

  @NonNull
  public final GeneralImageView givYuanQu;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llWuJiePai;

  @NonNull
  public final LinearLayout llYouJiePai;

  @NonNull
  public final LinearLayout llYuanQu;

  /**
   * The field is typed AppCompatSeekBar, not a progress bar class. The element with this id must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatSeekBar progressBar;

  @NonNull
  public final TextView tvCurrentProgress;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTotalProgress;

  @NonNull
  public final TextView tvWuJiePai;

  @NonNull
  public final TextView tvYouJiePai;

  @NonNull
  public final TextView tvYuanQu;

  @NonNull
  public final View viewEmpty;

  /**
   * Private, so instances come only from bind after every view has been found. The argument order
   * must match the call at the end of bind: swapping two views of the same type would still
   * compile but bind the wrong widget.
   */
  private FragmentAudioDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull GeneralImageView givDownload, @NonNull GeneralImageView givLoop,
      @NonNull GeneralImageView givPlay, @NonNull GeneralImageView givWuJiePai,
      @NonNull GeneralImageView givYouJiePai, @NonNull GeneralImageView givYuanQu,
      @NonNull ImageView ivBack, @NonNull ImageView ivBg, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llWuJiePai,
      @NonNull LinearLayout llYouJiePai, @NonNull LinearLayout llYuanQu,
      @NonNull AppCompatSeekBar progressBar, @NonNull TextView tvCurrentProgress,
      @NonNull TextView tvInfo, @NonNull TextView tvName, @NonNull TextView tvTotalProgress,
      @NonNull TextView tvWuJiePai, @NonNull TextView tvYouJiePai, @NonNull TextView tvYuanQu,
      @NonNull View viewEmpty) {
    this.rootView = rootView;
    this.givDownload = givDownload;
    this.givLoop = givLoop;
    this.givPlay = givPlay;
    this.givWuJiePai = givWuJiePai;
    this.givYouJiePai = givYouJiePai;
    this.givYuanQu = givYuanQu;
    this.ivBack = ivBack;
    this.ivBg = ivBg;
    this.llBottom = llBottom;
    this.llTitle = llTitle;
    this.llWuJiePai = llWuJiePai;
    this.llYouJiePai = llYouJiePai;
    this.llYuanQu = llYuanQu;
    this.progressBar = progressBar;
    this.tvCurrentProgress = tvCurrentProgress;
    this.tvInfo = tvInfo;
    this.tvName = tvName;
    this.tvTotalProgress = tvTotalProgress;
    this.tvWuJiePai = tvWuJiePai;
    this.tvYouJiePai = tvYouJiePai;
    this.tvYuanQu = tvYuanQu;
    this.viewEmpty = viewEmpty;
  }

  /**
   * Narrows the View return type of ViewBinding to RelativeLayout, so callers get layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false. The root gets no layout params from a container and
   * is added to no view group.
   */
  @NonNull
  public static FragmentAudioDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot fixed to false, so parent only supplies layout params; the root is
   * then added by hand when attachToParent is true. In that case parent must be non-null, or
   * addView throws NullPointerException. The binding is built from root, because LayoutInflater
   * returns the parent rather than the new view when it attaches the view itself.
   */
  @NonNull
  public static FragmentAudioDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDetailBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed, for the message below.
    int id;
    // Each step stores the id first and then searches for it beneath rootView. The first null
    // breaks out of the block, so later ids are never searched and only the first missing one is
    // reported.
    missingId: {
      id = R.id.givDownload;
      GeneralImageView givDownload = ViewBindings.findChildViewById(rootView, id);
      if (givDownload == null) {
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

      id = R.id.givWuJiePai;
      GeneralImageView givWuJiePai = ViewBindings.findChildViewById(rootView, id);
      if (givWuJiePai == null) {
        break missingId;
      }

      id = R.id.givYouJiePai;
      GeneralImageView givYouJiePai = ViewBindings.findChildViewById(rootView, id);
      if (givYouJiePai == null) {
        break missingId;
      }

      id = R.id.givYuanQu;
      GeneralImageView givYuanQu = ViewBindings.findChildViewById(rootView, id);
      if (givYuanQu == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.llBottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.llWuJiePai;
      LinearLayout llWuJiePai = ViewBindings.findChildViewById(rootView, id);
      if (llWuJiePai == null) {
        break missingId;
      }

      id = R.id.llYouJiePai;
      LinearLayout llYouJiePai = ViewBindings.findChildViewById(rootView, id);
      if (llYouJiePai == null) {
        break missingId;
      }

      id = R.id.llYuanQu;
      LinearLayout llYuanQu = ViewBindings.findChildViewById(rootView, id);
      if (llYuanQu == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AppCompatSeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCurrentProgress;
      TextView tvCurrentProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentProgress == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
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

      id = R.id.tvWuJiePai;
      TextView tvWuJiePai = ViewBindings.findChildViewById(rootView, id);
      if (tvWuJiePai == null) {
        break missingId;
      }

      id = R.id.tvYouJiePai;
      TextView tvYouJiePai = ViewBindings.findChildViewById(rootView, id);
      if (tvYouJiePai == null) {
        break missingId;
      }

      id = R.id.tvYuanQu;
      TextView tvYuanQu = ViewBindings.findChildViewById(rootView, id);
      if (tvYuanQu == null) {
        break missingId;
      }

      id = R.id.viewEmpty;
      View viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded. The cast of rootView to RelativeLayout
      // happens here, after the searches.
      return new FragmentAudioDetailBinding((RelativeLayout) rootView, givDownload, givLoop, givPlay,
          givWuJiePai, givYouJiePai, givYuanQu, ivBack, ivBg, llBottom, llTitle, llWuJiePai,
          llYouJiePai, llYuanQu, progressBar, tvCurrentProgress, tvInfo, tvName, tvTotalProgress,
          tvWuJiePai, tvYouJiePai, tvYuanQu, viewEmpty);
    }
    // Turns the numeric id into its full resource name. For example, if every view up to
    // progressBar is found but tvCurrentProgress is not, id equals R.id.tvCurrentProgress. The
    // message then reads the prefix followed by the package name, ":id/" and tvCurrentProgress.
    // This String can share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
