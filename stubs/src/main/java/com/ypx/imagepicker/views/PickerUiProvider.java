// Stand-in for YImagePicker's PickerUiProvider (com.ypx.imagepicker.views): makes the views of the
// picker screens; the app supplies its own item, preview and crop controls.
// Own code, written from the app's callers.
package com.ypx.imagepicker.views;

import android.content.Context;

import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXFolderItemView;
import com.ypx.imagepicker.views.wx.WXTitleBar;

public abstract class PickerUiProvider {

    /** The bar above the image grid (null for none). */
    public PickerControllerView getTitleBar(Context context) {
        return new WXTitleBar(context);
    }

    /** The bar below the image grid (null for none). */
    public PickerControllerView getBottomBar(Context context) {
        return null;
    }

    /** One cell of the image grid. */
    public abstract PickerItemView getItemView(Context context);

    /** The controls laid over the large preview of an image. */
    public abstract PreviewControllerView getPreviewControllerView(Context context);

    /** The controls laid over the crop screen. */
    public abstract SingleCropControllerView getSingleCropControllerView(Context context);

    /** One row of the folder list. */
    public PickerFolderItemView getFolderItemView(Context context) {
        return new WXFolderItemView(context);
    }
}
