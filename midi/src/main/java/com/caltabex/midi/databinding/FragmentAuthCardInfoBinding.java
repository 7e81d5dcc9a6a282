/*
 * Keeps typed references to the seventeen views of the fragment_auth_card_info layout, whose root
 * is a NestedScrollView. Among them are three EditText inputs, eight LinearLayout rows, a
 * RoundButton and five TextViews. The inflate overloads inflate the layout and delegate to bind.
 * bind checks each id in the order the fields are declared, then either builds the binding through
 * the private constructor or throws, naming the first id it could not find. Every field is final,
 * so a binding refers to one inflated tree for its whole life.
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

public final class FragmentAuthCardInfoBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a NestedScrollView. bind casts the given view to that type, so the
   * layout's top element must match, or a ClassCastException is thrown.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText etCardNo;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPinYin;

  @NonNull
  public final LinearLayout llBirthDay;

  @NonNull
  public final LinearLayout llCardNo;

  @NonNull
  public final LinearLayout llCardType;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llNational;

  @NonNull
  public final LinearLayout llPinYin;

  @NonNull
  public final LinearLayout llSex;

  /**
   * Typed RoundButton, so the element with id rbOk must be that class or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RoundButton rbOk;

  @NonNull
  public final TextView tvBirthDay;

  @NonNull
  public final TextView tvCardType;

  @NonNull
  public final TextView tvCountry;

  @NonNull
  public final TextView tvNational;

  @NonNull
  public final TextView tvSex;

  /**
   * Private, so a binding exists only after bind has found every view. Eight arguments share the
   * LinearLayout type and five share TextView, so a reordering here or in the call from bind would
   * compile yet bind the wrong rows.
   */
  private FragmentAuthCardInfoBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText etCardNo, @NonNull EditText etName, @NonNull EditText etPinYin,
      @NonNull LinearLayout llBirthDay, @NonNull LinearLayout llCardNo,
      @NonNull LinearLayout llCardType, @NonNull LinearLayout llCountry,
      @NonNull LinearLayout llName, @NonNull LinearLayout llNational, @NonNull LinearLayout llPinYin,
      @NonNull LinearLayout llSex, @NonNull RoundButton rbOk, @NonNull TextView tvBirthDay,
      @NonNull TextView tvCardType, @NonNull TextView tvCountry, @NonNull TextView tvNational,
      @NonNull TextView tvSex) {
    this.rootView = rootView;
    this.etCardNo = etCardNo;
    this.etName = etName;
    this.etPinYin = etPinYin;
    this.llBirthDay = llBirthDay;
    this.llCardNo = llCardNo;
    this.llCardType = llCardType;
    this.llCountry = llCountry;
    this.llName = llName;
    this.llNational = llNational;
    this.llPinYin = llPinYin;
    this.llSex = llSex;
    this.rbOk = rbOk;
    this.tvBirthDay = tvBirthDay;
    this.tvCardType = tvCardType;
    this.tvCountry = tvCountry;
    this.tvNational = tvNational;
    this.tvSex = tvSex;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: the root receives no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentAuthCardInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to LayoutInflater so that parent is used only for layout params, then adds the
   * root itself when attachToParent is true. That path needs a non-null parent, or addView throws
   * NullPointerException.
   */
  @NonNull
  public static FragmentAuthCardInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_card_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthCardInfoBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the failing id survives the break and can be turned into
    // a name for the exception.
    int id;
    // Each lookup searches beneath rootView and breaks out on the first null, so only the first
    // missing id is reported, and views after it are not looked up.
    missingId: {
      id = R.id.etCardNo;
      EditText etCardNo = ViewBindings.findChildViewById(rootView, id);
      if (etCardNo == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPinYin;
      EditText etPinYin = ViewBindings.findChildViewById(rootView, id);
      if (etPinYin == null) {
        break missingId;
      }

      id = R.id.llBirthDay;
      LinearLayout llBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (llBirthDay == null) {
        break missingId;
      }

      id = R.id.llCardNo;
      LinearLayout llCardNo = ViewBindings.findChildViewById(rootView, id);
      if (llCardNo == null) {
        break missingId;
      }

      id = R.id.llCardType;
      LinearLayout llCardType = ViewBindings.findChildViewById(rootView, id);
      if (llCardType == null) {
        break missingId;
      }

      id = R.id.llCountry;
      LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.llName;
      LinearLayout llName = ViewBindings.findChildViewById(rootView, id);
      if (llName == null) {
        break missingId;
      }

      id = R.id.llNational;
      LinearLayout llNational = ViewBindings.findChildViewById(rootView, id);
      if (llNational == null) {
        break missingId;
      }

      id = R.id.llPinYin;
      LinearLayout llPinYin = ViewBindings.findChildViewById(rootView, id);
      if (llPinYin == null) {
        break missingId;
      }

      id = R.id.llSex;
      LinearLayout llSex = ViewBindings.findChildViewById(rootView, id);
      if (llSex == null) {
        break missingId;
      }

      id = R.id.rbOk;
      RoundButton rbOk = ViewBindings.findChildViewById(rootView, id);
      if (rbOk == null) {
        break missingId;
      }

      id = R.id.tvBirthDay;
      TextView tvBirthDay = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthDay == null) {
        break missingId;
      }

      id = R.id.tvCardType;
      TextView tvCardType = ViewBindings.findChildViewById(rootView, id);
      if (tvCardType == null) {
        break missingId;
      }

      id = R.id.tvCountry;
      TextView tvCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvCountry == null) {
        break missingId;
      }

      id = R.id.tvNational;
      TextView tvNational = ViewBindings.findChildViewById(rootView, id);
      if (tvNational == null) {
        break missingId;
      }

      id = R.id.tvSex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view; the cast to NestedScrollView
      // happens here.
      return new FragmentAuthCardInfoBinding((NestedScrollView) rootView, etCardNo, etName, etPinYin,
          llBirthDay, llCardNo, llCardType, llCountry, llName, llNational, llPinYin, llSex, rbOk,
          tvBirthDay, tvCardType, tvCountry, tvNational, tvSex);
    }
    // For example, if every view through llPinYin is found but llSex is not, id equals R.id.llSex.
    // The message ends with ":id/llSex", and rbOk and the TextViews after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
