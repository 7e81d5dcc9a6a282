// Stand-in for YImagePicker's MultiPickerBuilder (com.ypx.imagepicker.builder): collects the picker
// settings, then opens the picker to pick images (pick) or to pick and crop one image (crop).
// Own code, written from the app's callers.
package com.ypx.imagepicker.builder;

import android.app.Activity;

import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.helper.PickerPanel;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {

    private final IPickerPresenter presenter;
    private final CropConfig config = new CropConfig();
    private final Set<MimeType> mimeTypes = MimeType.ofImage();
    private final Set<MimeType> filtered = EnumSet.noneOf(MimeType.class);

    public MultiPickerBuilder(IPickerPresenter presenter) {
        this.presenter = presenter;
    }

    public MultiPickerBuilder setMaxCount(int maxCount) {
        config.setMaxCount(maxCount);
        return this;
    }

    public MultiPickerBuilder setColumnCount(int columnCount) {
        config.setColumnCount(columnCount);
        return this;
    }

    public MultiPickerBuilder showCamera(boolean showCamera) {
        config.setShowCamera(showCamera);
        return this;
    }

    public MultiPickerBuilder setPreview(boolean preview) {
        config.setPreview(preview);
        return this;
    }

    public MultiPickerBuilder mimeTypes(Set<MimeType> types) {
        mimeTypes.clear();
        mimeTypes.addAll(types);
        return this;
    }

    public MultiPickerBuilder filterMimeTypes(MimeType... types) {
        filtered.addAll(Arrays.asList(types));
        return this;
    }

    /** Paths chosen earlier; the picker opens with them selected. */
    public MultiPickerBuilder setLastImageList(java.util.ArrayList<String> paths) {
        config.setLastImageList(paths);
        return this;
    }

    public MultiPickerBuilder setSingleCropCutNeedTop(boolean needTop) {
        config.setSingleCropCutNeedTop(needTop);
        return this;
    }

    public MultiPickerBuilder cropSaveInDCIM(boolean saveInDCIM) {
        config.setSaveInDCIM(saveInDCIM);
        return this;
    }

    public MultiPickerBuilder setCropRatio(int x, int y) {
        config.setCropRatio(x, y);
        return this;
    }

    public MultiPickerBuilder cropStyle(int style) {
        config.setCropStyle(style);
        return this;
    }

    public MultiPickerBuilder cropRectMinMargin(int margin) {
        config.setCropRectMargin(margin);
        return this;
    }

    public MultiPickerBuilder cropGapBackgroundColor(int color) {
        config.setCropGapBackgroundColor(color);
        return this;
    }

    /** Opens the picker; listener receives the selected images. */
    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        applyMimeTypes();
        new PickerPanel(activity, presenter, config, null, listener).show();
    }

    /** Opens the picker for one image, then the crop screen; listener receives it with its cropUrl. */
    public void crop(Activity activity, OnImagePickCompleteListener listener) {
        applyMimeTypes();
        config.setMaxCount(1);
        new PickerPanel(activity, presenter, config, config, listener).show();
    }

    private void applyMimeTypes() {
        Set<MimeType> types = EnumSet.noneOf(MimeType.class);
        types.addAll(mimeTypes);
        types.removeAll(filtered);
        config.setMimeTypes(types);
    }
}
