/*
 * Binds the item_home_banner layout: a RelativeLayout root with a MidiBanner and five LinearLayout
 * children. The inflate overloads inflate the layout and delegate to bind, which looks up all six
 * children in a fixed order and builds the binding only when each is present. All references are
 * final, so they stay tied to the tree that bind received.
 */
package com.caltabex.midi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.caltabex.midi.R;
import com.caltabex.midi.ui.view.MidiBanner;

/**
 *
 * banner+功能键盘
 */
public final class ItemHomeBannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Only the reference to the banner view is held here; this class does no setup on it.
     */
    @NonNull
    public final MidiBanner banner;

    /**
     * Four of the LinearLayout ids, llGongKaiKe through llQuPuJiaoCheng, are also bound by
     * ItemHomeFuncationBinding; llShaoErHeZou is bound only here.
     */
    @NonNull
    public final LinearLayout llGongKaiKe;

    @NonNull
    public final LinearLayout llKaoJiYinPin;

    @NonNull
    public final LinearLayout llLiaoJieKaoJi;

    @NonNull
    public final LinearLayout llQuPuJiaoCheng;

    @NonNull
    public final LinearLayout llShaoErHeZou;

    /**
     * Private; reachable only through bind.
     */
    private ItemHomeBannerBinding(@NonNull RelativeLayout rootView, @NonNull MidiBanner banner,
            @NonNull LinearLayout llGongKaiKe, @NonNull LinearLayout llKaoJiYinPin,
            @NonNull LinearLayout llLiaoJieKaoJi, @NonNull LinearLayout llQuPuJiaoCheng,
            @NonNull LinearLayout llShaoErHeZou) {
        this.rootView = rootView;
        this.banner = banner;
        this.llGongKaiKe = llGongKaiKe;
        this.llKaoJiYinPin = llKaoJiYinPin;
        this.llLiaoJieKaoJi = llLiaoJieKaoJi;
        this.llQuPuJiaoCheng = llQuPuJiaoCheng;
        this.llShaoErHeZou = llShaoErHeZou;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is created detached and without layout params from a parent, so the
     * caller must attach it and supply params.
     */
    @NonNull
    public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach false, then adds the root by hand, so bind always receives the
     * RelativeLayout root rather than the parent.
     */
    @NonNull
    public static ItemHomeBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up banner first, then the LinearLayouts in declaration order, and the first missing id
     * is the one reported. Example: a tree that holds only banner and llGongKaiKe throws naming
     * llKaoJiYinPin.
     */
    @NonNull
    public static ItemHomeBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The result is typed MidiBanner, so a view of another class with this id throws
            // ClassCastException here instead of the missing-view exception.
            id = R.id.banner;
            MidiBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.llGongKaiKe;
            LinearLayout llGongKaiKe = ViewBindings.findChildViewById(rootView, id);
            if (llGongKaiKe == null) {
                break missingId;
            }

            id = R.id.llKaoJiYinPin;
            LinearLayout llKaoJiYinPin = ViewBindings.findChildViewById(rootView, id);
            if (llKaoJiYinPin == null) {
                break missingId;
            }

            id = R.id.llLiaoJieKaoJi;
            LinearLayout llLiaoJieKaoJi = ViewBindings.findChildViewById(rootView, id);
            if (llLiaoJieKaoJi == null) {
                break missingId;
            }

            id = R.id.llQuPuJiaoCheng;
            LinearLayout llQuPuJiaoCheng = ViewBindings.findChildViewById(rootView, id);
            if (llQuPuJiaoCheng == null) {
                break missingId;
            }

            id = R.id.llShaoErHeZou;
            LinearLayout llShaoErHeZou = ViewBindings.findChildViewById(rootView, id);
            if (llShaoErHeZou == null) {
                break missingId;
            }

            return new ItemHomeBannerBinding((RelativeLayout) rootView, banner, llGongKaiKe,
                    llKaoJiYinPin, llLiaoJieKaoJi, llQuPuJiaoCheng, llShaoErHeZou);
        }
        // Converts the int id to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
