// Stand-in for YImagePicker's PreviewControllerView (com.ypx.imagepicker.views.base): the controls
// laid over the large preview of the picker's images; the app subclasses it.
// Own code, written from the app's callers.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.List;

public abstract class PreviewControllerView extends FrameLayout {

    public PreviewControllerView(Context context) {
        super(context);
    }

    /** Called once as the preview opens; selectedList is the picker's live selection. */
    public abstract void initData(BaseSelectConfig config, IPickerPresenter presenter, List<ImageItem> selectedList);

    /** The preview turned to item, at position (from 0) of total images. */
    public abstract void onPageSelected(int position, int total, ImageItem item);

    /** A tap here goes back to the grid. */
    public abstract View getBackView();

    /** A tap here finishes picking (with the shown image when none was selected). */
    public abstract View getCompleteView();
}
