// Stand-in for YImagePicker's PickerFolderItemView (com.ypx.imagepicker.views.base): one row of the
// picker's folder list. Own code, written from the app's callers.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public abstract class PickerFolderItemView extends FrameLayout {

    public PickerFolderItemView(Context context) {
        super(context);
    }

    /** cover is the folder's newest image (null for an empty folder). */
    public abstract void bindFolder(String name, int count, ImageItem cover, boolean selected, IPickerPresenter presenter);
}
