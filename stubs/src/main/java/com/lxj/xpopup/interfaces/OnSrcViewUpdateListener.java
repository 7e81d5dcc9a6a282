// Stand-in for XPopup's OnSrcViewUpdateListener (com.lxj.xpopup.interfaces): told when the image
// viewer turns to another page, so the caller can hand it that page's source view.
// Own code, written from the app's callers.
package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.ImageViewerPopupView;

public interface OnSrcViewUpdateListener {
    void onSrcViewUpdate(ImageViewerPopupView popupView, int position);
}
