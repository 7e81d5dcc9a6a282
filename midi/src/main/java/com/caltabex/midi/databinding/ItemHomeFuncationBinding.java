/*
 * Binds the item_home_funcation layout: a LinearLayout root with four LinearLayout children, found
 * once by id and held in final fields. inflate produces the tree and hands its root to bind. bind
 * can also wrap a tree inflated elsewhere, as long as it contains these ids.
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

public final class ItemHomeFuncationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Uses the same ids as four fields of ItemHomeBannerBinding, but each binding searches only
     * within the root it was given, so the two never share views.
     */
    @NonNull
    public final LinearLayout llGongKaiKe;

    @NonNull
    public final LinearLayout llKaoJiYinPin;

    @NonNull
    public final LinearLayout llLiaoJieKaoJi;

    @NonNull
    public final LinearLayout llQuPuJiaoCheng;

    /**
     * Private; only bind calls it, after every lookup has succeeded.
     */
    private ItemHomeFuncationBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llGongKaiKe, @NonNull LinearLayout llKaoJiYinPin,
            @NonNull LinearLayout llLiaoJieKaoJi, @NonNull LinearLayout llQuPuJiaoCheng) {
        this.rootView = rootView;
        this.llGongKaiKe = llGongKaiKe;
        this.llKaoJiYinPin = llKaoJiYinPin;
        this.llLiaoJieKaoJi = llLiaoJieKaoJi;
        this.llQuPuJiaoCheng = llQuPuJiaoCheng;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemHomeFuncationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches the root. addView runs only when attachToParent is true, and
     * then parent must be non-null.
     */
    @NonNull
    public static ItemHomeFuncationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_funcation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Tries llGongKaiKe, llKaoJiYinPin, llLiaoJieKaoJi and llQuPuJiaoCheng in that order. Example:
     * if only llQuPuJiaoCheng is missing, three lookups succeed, id is left as
     * R.id.llQuPuJiaoCheng and the exception names it.
     */
    @NonNull
    public static ItemHomeFuncationBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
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

            // The root cast fails with ClassCastException if the layout root is not a
            // LinearLayout.
            return new ItemHomeFuncationBinding((LinearLayout) rootView, llGongKaiKe, llKaoJiYinPin,
                    llLiaoJieKaoJi, llQuPuJiaoCheng);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
