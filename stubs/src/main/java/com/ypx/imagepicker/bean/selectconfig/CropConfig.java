// Stand-in for YImagePicker's CropConfig (com.ypx.imagepicker.bean.selectconfig): how an image is
// cropped. Own code, written from the app's callers.
package com.ypx.imagepicker.bean.selectconfig;

public class CropConfig extends BaseSelectConfig {

    /** cropStyle: the image always covers the whole crop frame. */
    public static final int STYLE_FILL = 1;
    /** cropStyle: the image may be made smaller than the frame; the gap takes cropGapBackgroundColor. */
    public static final int STYLE_GAP = 2;

    private int cropRatioX;
    private int cropRatioY;
    private int cropRectMargin = 100;
    private boolean circle;
    private int cropStyle = STYLE_FILL;
    private int cropGapBackgroundColor;
    private boolean saveInDCIM;
    private boolean singleCropCutNeedTop;

    /** Width:height of the crop frame; without a ratio (0, 0) the frame is square. */
    public void setCropRatio(int x, int y) {
        this.cropRatioX = x;
        this.cropRatioY = y;
    }

    public int getCropRatioX() { return cropRatioX; }

    public int getCropRatioY() { return cropRatioY; }

    /** Space in px between the crop frame and the screen's sides. */
    public int getCropRectMargin() { return cropRectMargin; }

    public void setCropRectMargin(int cropRectMargin) { this.cropRectMargin = Math.max(0, cropRectMargin); }

    /** A round (and so square) crop frame. */
    public boolean isCircle() { return circle; }

    public void setCircle(boolean circle) { this.circle = circle; }

    public int getCropStyle() { return cropStyle; }

    public void setCropStyle(int cropStyle) { this.cropStyle = cropStyle; }

    public int getCropGapBackgroundColor() { return cropGapBackgroundColor; }

    public void setCropGapBackgroundColor(int color) { this.cropGapBackgroundColor = color; }

    /** Whether the cropped image is also added to the device's pictures. */
    public boolean isSaveInDCIM() { return saveInDCIM; }

    public void setSaveInDCIM(boolean saveInDCIM) { this.saveInDCIM = saveInDCIM; }

    /**
     * When picking for a crop: true puts the crop screen on top of the picker, so leaving it goes
     * back to the picker; false closes the picker as the crop screen opens.
     */
    public boolean isSingleCropCutNeedTop() { return singleCropCutNeedTop; }

    public void setSingleCropCutNeedTop(boolean needTop) { this.singleCropCutNeedTop = needTop; }

    /** A previous crop to resume. This stand-in always starts a crop afresh, so it keeps none. */
    public void setCropRestoreInfo(Object cropRestoreInfo) {
    }
}
