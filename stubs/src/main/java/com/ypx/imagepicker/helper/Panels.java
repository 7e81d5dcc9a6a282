// Part of the stand-in for YImagePicker (com.ypx.imagepicker): what the picker's full-screen
// screens (dialogs over the caller's activity) share. Own code.
package com.ypx.imagepicker.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;

final class Panels {

    private Panels() {
    }

    static PickerUiConfig uiConfig(Activity activity, IPickerPresenter presenter) {
        PickerUiConfig config = presenter == null ? null : presenter.getUiConfig(activity);
        return config == null ? new PickerUiConfig() : config;
    }

    static PickerUiProvider provider(Activity activity, IPickerPresenter presenter) {
        PickerUiProvider provider = uiConfig(activity, presenter).getPickerUiProvider();
        if (provider == null) {
            throw new IllegalStateException("the presenter's PickerUiConfig has no PickerUiProvider");
        }
        return provider;
    }

    @SuppressWarnings("deprecation")
    static Dialog fullScreenDialog(Activity activity, int background, boolean showStatusBar, int statusBarColor) {
        Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.getDecorView().setBackgroundColor(background);
            if (showStatusBar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
                // Dark icons on a light bar, so they stay readable.
                double luminance = (0.299 * Color.red(statusBarColor) + 0.587 * Color.green(statusBarColor)
                        + 0.114 * Color.blue(statusBarColor)) / 255;
                if (luminance > 0.6) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            } else {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
        return dialog;
    }

    /** Runs action when the back key is released. */
    static DialogInterface.OnKeyListener onBack(Runnable action) {
        return (d, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) return false;
            if (event.getAction() == KeyEvent.ACTION_UP) action.run();
            return true;
        };
    }
}
