// Stand-in for YImagePicker's ImageItem (com.ypx.imagepicker.bean): one picked image - its file
// path, its content uri, and the path of its cropped copy once cropped.
// Own code, written from the app's callers.
package com.ypx.imagepicker.bean;

import android.net.Uri;

import java.io.File;

public class ImageItem {

    private String path;
    private Uri uri;
    private String cropUrl;

    public ImageItem(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    public static ImageItem fromFile(File file) {
        return new ImageItem(file.getAbsolutePath(), Uri.fromFile(file));
    }

    public String getPath() {
        return path;
    }

    public Uri getUri() {
        return uri;
    }

    /** The cropped copy's file path; null until the image was cropped. */
    public String getCropUrl() {
        return cropUrl;
    }

    public void setCropUrl(String cropUrl) {
        this.cropUrl = cropUrl;
    }
}
