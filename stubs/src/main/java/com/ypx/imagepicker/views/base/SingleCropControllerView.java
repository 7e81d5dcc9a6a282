// Stand-in for YImagePicker's SingleCropControllerView (com.ypx.imagepicker.views.base): the
// controls laid over the crop screen; the app subclasses it. Own code, written from the callers.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public abstract class SingleCropControllerView extends FrameLayout {

    public SingleCropControllerView(Context context) {
        super(context);
    }

    /** A tap here leaves the crop screen without cropping. */
    public abstract View getCancelView();

    /** A tap here crops the image to the frame and saves it. */
    public abstract View getCompleteView();
}
