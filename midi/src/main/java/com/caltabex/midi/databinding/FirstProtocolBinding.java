/*
 * Binds a CardView-rooted layout with two RoundButton fields, rbCancel and rbConfirm, and two
 * TextViews. Their XML IDs use underscores (tv_look_protocol and tv_protocol_content) and map to
 * camel-case field names. Instances come only from bind, which both inflate overloads call and
 * which throws at the first child ID it cannot find.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvilin.ui.textview.RoundButton;
import com.caltabex.midi.R;

public final class FirstProtocolBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RoundButton rbCancel;

  @NonNull
  public final RoundButton rbConfirm;

  @NonNull
  public final TextView tvLookProtocol;

  @NonNull
  public final TextView tvProtocolContent;

  /**
   * Private, so that every field is assigned from a lookup that already passed its null check.
   */
  private FirstProtocolBinding(@NonNull CardView rootView, @NonNull RoundButton rbCancel,
      @NonNull RoundButton rbConfirm, @NonNull TextView tvLookProtocol,
      @NonNull TextView tvProtocolContent) {
    this.rootView = rootView;
    this.rbCancel = rbCancel;
    this.rbConfirm = rbConfirm;
    this.tvLookProtocol = tvLookProtocol;
    this.tvProtocolContent = tvProtocolContent;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the parent only shapes layout parameters. Attaching is
    // done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.first_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstProtocolBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rbCancel;
      RoundButton rbCancel = ViewBindings.findChildViewById(rootView, id);
      if (rbCancel == null) {
        break missingId;
      }

      id = R.id.rbConfirm;
      RoundButton rbConfirm = ViewBindings.findChildViewById(rootView, id);
      if (rbConfirm == null) {
        break missingId;
      }

      // If tv_look_protocol is absent, id stays at R.id.tv_look_protocol and the message ends with
      // id/tv_look_protocol.
      id = R.id.tv_look_protocol;
      TextView tvLookProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvLookProtocol == null) {
        break missingId;
      }

      id = R.id.tv_protocol_content;
      TextView tvProtocolContent = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocolContent == null) {
        break missingId;
      }

      // Throws ClassCastException when the given root is not a CardView.
      return new FirstProtocolBinding((CardView) rootView, rbCancel, rbConfirm, tvLookProtocol,
          tvProtocolContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
