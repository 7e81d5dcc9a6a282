// Stand-in for XPopup's long-press listener of the image viewer (com.lxj.xpopup.interfaces).
// Own code, written from the app's callers.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnImageViewerLongPressListener {
    void onLongPressed(ImageViewerPopupView popupView, int position);
}
