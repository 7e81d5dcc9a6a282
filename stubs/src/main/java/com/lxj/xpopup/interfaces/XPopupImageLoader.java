// Stand-in for XPopup's image loader interface (com.lxj.xpopup.interfaces): puts the image behind
// url into an ImageView of the image viewer. Own code, written from the app's callers.
package com.lxj.xpopup.interfaces;

import android.widget.ImageView;

public interface XPopupImageLoader {
    void loadImage(int position, Object url, ImageView imageView);
}
