// Stand-in for YImagePicker's BaseSelectConfig (com.ypx.imagepicker.bean.selectconfig): what the
// picker offers and how many images may be chosen. Own code, written from the app's callers.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.MimeType;

import java.util.ArrayList;
import java.util.Set;

public class BaseSelectConfig {

    private int maxCount = 9;
    private int columnCount = 4;
    private boolean showCamera;
    private boolean preview = true;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private ArrayList<String> lastImageList = new ArrayList<>();

    public int getMaxCount() { return maxCount; }

    public void setMaxCount(int maxCount) { this.maxCount = Math.max(1, maxCount); }

    public int getColumnCount() { return columnCount; }

    public void setColumnCount(int columnCount) { this.columnCount = Math.max(1, columnCount); }

    public boolean isShowCamera() { return showCamera; }

    public void setShowCamera(boolean showCamera) { this.showCamera = showCamera; }

    /** Whether a tap on an image (not on its check box) opens it large first. */
    public boolean isPreview() { return preview; }

    public void setPreview(boolean preview) { this.preview = preview; }

    public Set<MimeType> getMimeTypes() { return mimeTypes; }

    public void setMimeTypes(Set<MimeType> mimeTypes) { this.mimeTypes = mimeTypes; }

    /** Paths chosen earlier; the picker opens with them selected. */
    public ArrayList<String> getLastImageList() { return lastImageList; }

    public void setLastImageList(ArrayList<String> lastImageList) {
        this.lastImageList = lastImageList == null ? new ArrayList<>() : lastImageList;
    }
}
