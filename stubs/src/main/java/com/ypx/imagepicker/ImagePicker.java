// Stand-in for YImagePicker's ImagePicker (com.ypx.imagepicker): picks images from the device's
// pictures, takes a photo through the camera app, and crops. The screens are full-screen dialogs
// over the caller's activity, so no activity has to be declared. Own code, written from the callers.
package com.ypx.imagepicker;

import android.app.Activity;
import android.widget.Toast;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.CropConfig;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.helper.CameraCapture;
import com.ypx.imagepicker.helper.CropPanel;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.ArrayList;

public final class ImagePicker {

    private ImagePicker() {
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /**
     * Takes a photo; listener receives it as one image file of this app.
     *
     * @param imageName    the photo's file name (null: one from the time)
     * @param isCopyInDCIM whether the photo also stays in the device's camera folder
     */
    public static void takePhoto(Activity activity, String imageName, boolean isCopyInDCIM,
                                 OnImagePickCompleteListener listener) {
        CameraCapture.capture(activity, imageName, isCopyInDCIM, (photo, error) -> {
            if (photo == null) {
                if (error != null) Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList<ImageItem> result = new ArrayList<>();
            result.add(ImageItem.fromFile(photo));
            listener.onImagePickComplete(result);
        });
    }

    /** Takes a photo and opens it in the crop screen; listener receives it with its cropUrl. */
    public static void takePhotoAndCrop(Activity activity, IPickerPresenter presenter, CropConfig config,
                                        OnImagePickCompleteListener listener) {
        CameraCapture.capture(activity, null, false, (photo, error) -> {
            if (photo == null) {
                if (error != null) presenter.tip(activity, error);
                return;
            }
            CropPanel.show(activity, presenter, config, ImageItem.fromFile(photo), new CropPanel.Listener() {
                @Override
                public void onCropped(ImageItem item) {
                    ArrayList<ImageItem> result = new ArrayList<>();
                    result.add(item);
                    listener.onImagePickComplete(result);
                }

                @Override
                public void onCancel() {
                }
            });
        });
    }
}
