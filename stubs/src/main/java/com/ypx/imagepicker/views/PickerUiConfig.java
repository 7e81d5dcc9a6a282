// Stand-in for YImagePicker's PickerUiConfig (com.ypx.imagepicker.views): colours of the picker
// screens, where the folder list opens, and the provider of the screens' views.
// Own code, written from the app's callers.
package com.ypx.imagepicker.views;

import android.graphics.Color;

public class PickerUiConfig {

    private boolean showStatusBar;
    private int themeColor = Color.parseColor("#09C768");
    private int statusBarColor = Color.BLACK;
    private int pickerBackgroundColor = Color.WHITE;
    private int folderListOpenDirection;
    private int folderListOpenMaxMargin;
    private PickerUiProvider pickerUiProvider;

    public boolean isShowStatusBar() { return showStatusBar; }

    public void setShowStatusBar(boolean showStatusBar) { this.showStatusBar = showStatusBar; }

    /** The accent of the picker's own parts (camera cell, selection marks). */
    public int getThemeColor() { return themeColor; }

    public void setThemeColor(int themeColor) { this.themeColor = themeColor; }

    public int getStatusBarColor() { return statusBarColor; }

    public void setStatusBarColor(int statusBarColor) { this.statusBarColor = statusBarColor; }

    public int getPickerBackgroundColor() { return pickerBackgroundColor; }

    public void setPickerBackgroundColor(int color) { this.pickerBackgroundColor = color; }

    /** 0: the folder list rises from the bottom; 1: it drops from the top. */
    public int getFolderListOpenDirection() { return folderListOpenDirection; }

    public void setFolderListOpenDirection(int direction) { this.folderListOpenDirection = direction; }

    /** Space in px the open folder list leaves free on its far side. */
    public int getFolderListOpenMaxMargin() { return folderListOpenMaxMargin; }

    public void setFolderListOpenMaxMargin(int margin) { this.folderListOpenMaxMargin = margin; }

    public PickerUiProvider getPickerUiProvider() { return pickerUiProvider; }

    public void setPickerUiProvider(PickerUiProvider provider) { this.pickerUiProvider = provider; }
}
