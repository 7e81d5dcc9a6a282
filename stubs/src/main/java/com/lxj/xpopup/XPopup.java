// Stand-in for XPopup (com.lxj.xpopup): builds the full-screen image viewer popup.
// Own code, written from the app's callers.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.util.Collections;
import java.util.List;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** One image; srcView (may be null) is the view it was opened from. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            return asImageViewer(srcView, 0, Collections.singletonList(url), false, false, -1, -1, -1,
                    false, Color.BLACK, null, imageLoader, null);
        }

        /** Several images, opened at position; srcViewUpdateListener hears of each page turn. */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<?> urls,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader) {
            return asImageViewer(srcView, position, urls, false, false, -1, -1, -1,
                    false, Color.BLACK, srcViewUpdateListener, imageLoader, null);
        }

        /**
         * @param isInfinite        pages wrap around from the last image to the first
         * @param isShowPlaceholder a placeholder (placeholderColor, stroke width and corner radius in
         *                          px, -1 for none) shows while an image loads
         * @param isShowSaveButton  a button saves the shown image to the device's pictures
         * @param bgColor           the viewer's background colour
         */
        public ImageViewerPopupView asImageViewer(ImageView srcView, int position, List<?> urls,
                                                  boolean isInfinite, boolean isShowPlaceholder,
                                                  int placeholderColor, int placeholderStroke, int placeholderRadius,
                                                  boolean isShowSaveButton, int bgColor,
                                                  OnSrcViewUpdateListener srcViewUpdateListener,
                                                  XPopupImageLoader imageLoader,
                                                  OnImageViewerLongPressListener longPressListener) {
            return new ImageViewerPopupView(context, srcView, position, urls, isInfinite, isShowPlaceholder,
                    placeholderColor, placeholderStroke, placeholderRadius, isShowSaveButton, bgColor,
                    srcViewUpdateListener, imageLoader, longPressListener);
        }
    }
}
