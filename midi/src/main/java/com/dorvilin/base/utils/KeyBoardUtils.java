package com.dorvilin.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyBoardUtils {

    private KeyBoardUtils() {
    }

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showSoftInput(View view) {
        view.requestFocus();
        view.post(() -> manager(view).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }

    public static void hiddenSoftInput(View view) {
        manager(view).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
