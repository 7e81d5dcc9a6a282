// Stand-in for YImagePicker's OnImagePickCompleteListener (com.ypx.imagepicker.data): receives the
// picked (or taken, or cropped) images. Own code, written from the app's callers.
package com.ypx.imagepicker.data;

import com.ypx.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public interface OnImagePickCompleteListener {
    void onImagePickComplete(ArrayList<ImageItem> items);
}
