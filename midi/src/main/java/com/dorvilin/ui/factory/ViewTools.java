package com.dorvilin.ui.factory;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Null-safe view visibility and text helpers.
 */
public final class ViewTools {

    private ViewTools() {
    }

    public static void GONE(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void VISIBLE(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void INVISIBLE(View view) {
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    public static boolean isShow(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * Gone, invisible or missing.
     */
    public static boolean isHide(View view) {
        return !isShow(view);
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setText(TextView view, @StringRes int resId) {
        if (view != null) {
            view.setText(resId);
        }
    }

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }
}
