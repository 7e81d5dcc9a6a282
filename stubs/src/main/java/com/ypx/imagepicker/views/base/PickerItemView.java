// Stand-in for YImagePicker's PickerItemView (com.ypx.imagepicker.views.base): one cell of the
// picker's image grid; the app subclasses it. Own code, written from the app's callers.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

public abstract class PickerItemView extends FrameLayout {

    public PickerItemView(Context context) {
        super(context);
    }

    /** Shows item (presenter.displayImage draws the picture). */
    public abstract void initItem(ImageItem item, IPickerPresenter presenter, BaseSelectConfig config);

    /**
     * @param selectIndex   the item's place among the selected images from 0, or -1 if not selected
     * @param canSelectMore false once the most images allowed are selected
     */
    public abstract void setSelectState(int selectIndex, boolean canSelectMore);

    /** A tap here selects or unselects the item; a tap elsewhere opens it. Null: the whole cell. */
    public abstract View getCheckBoxView();
}
