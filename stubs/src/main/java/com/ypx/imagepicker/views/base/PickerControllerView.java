// Stand-in for YImagePicker's PickerControllerView (com.ypx.imagepicker.views.base): a bar of the
// picker screen (title bar or bottom bar). The picker wires the views it hands out and tells it of
// changes. Own code, written from the app's callers.
package com.ypx.imagepicker.views.base;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;

import java.util.List;

public abstract class PickerControllerView extends FrameLayout {

    public PickerControllerView(Context context) {
        super(context);
    }

    /** The name of the folder whose images show. */
    public abstract void setTitle(String title);

    public abstract void onSelectChanged(List<ImageItem> selected, BaseSelectConfig config);

    public abstract void onFolderListToggled(boolean open);

    /** A tap here leaves the picker (null for none). */
    public abstract View getBackView();

    /** A tap here finishes picking with the selected images (null for none). */
    public abstract View getCanClickToCompleteView();

    /** A tap here opens or closes the folder list (null for none). */
    public abstract View getCanClickToToggleFolderListView();
}
