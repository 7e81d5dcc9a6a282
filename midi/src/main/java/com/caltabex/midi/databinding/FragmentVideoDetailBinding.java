/*
 * Binds the fragment_video_detail layout: its LinearLayout root plus two TextViews and a
 * CommonWebView, looked up once by id and held in final fields. The inflate overloads inflate the
 * layout and delegate to bind, and bind may also be called on a view that is already inflated.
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
import com.caltabex.midi.ui.view.CommonWebView;

/**
 * 视频详情
 */
public final class FragmentVideoDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final CommonWebView webView;

    /**
     * Reached only from bind, after all three children have been found.
     */
    private FragmentVideoDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView tvInfo,
            @NonNull TextView tvTitle, @NonNull CommonWebView webView) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvTitle = tvTitle;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the root is added with
     * parent.addView rather than by the inflater.
     */
    @NonNull
    public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks tvInfo, tvTitle and webView in that order, and the first one not found under rootView
     * stops the search and is named in the thrown NullPointerException. The webView result is
     * typed as CommonWebView, so a view of another class with that id fails with
     * ClassCastException instead of the missing-view exception.
     */
    @NonNull
    public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.tvInfo;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.webView;
            CommonWebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new FragmentVideoDetailBinding((LinearLayout) rootView, tvInfo, tvTitle,
                    webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
