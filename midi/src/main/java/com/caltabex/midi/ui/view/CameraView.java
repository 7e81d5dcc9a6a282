/*
 * SurfaceView that repositions itself so the camera preview keeps its aspect ratio inside the
 * parent's visible area, centered along the axis with spare space.
 */
package com.caltabex.midi.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * 主要是调整surfaceView的排版
 */
public class CameraView extends SurfaceView {
    public CameraView (Context context) {
        super (context);
    }

    public CameraView (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public CameraView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
    }

    // 对展示比例进行调整
    public void adjustDisplayRatio (Camera camera, int rotateDegree) {
        ViewGroup parent = (ViewGroup) getParent ();
        Rect rect = new Rect ();
        parent.getLocalVisibleRect (rect);
        int width = rect.width ();
        int height = rect.height ();
        Camera.Size size = camera.getParameters ().getPreviewSize ();
        int previewWidth;
        int previewHeight;
        // 旋转角度不同,尺寸不同
        if (rotateDegree == 90 || rotateDegree == 270) {
            previewWidth = size.height;
            previewHeight = size.width;
        } else {
            previewWidth = size.width;
            previewHeight = size.height;
        }

        // Compares aspect ratios by cross-multiplying integers. Example: a 1080×1800 parent with a
        // 1920×1080 preview rotated 90 (so 1080×1920) gives 2073600 > 1944000. That yields
        // scaleWidth 1800*1080/1920 = 1012 and bounds 34..1046 horizontally.
        if (width * previewHeight > height * previewWidth) { // 按预览比例在可见区域内居中缩放
            int scaleWidth = height * previewWidth / previewHeight;
            layout ((width - scaleWidth) / 2, 0, (width + scaleWidth) / 2, height);
        } else {
            int scaleHeigth = width * previewHeight / previewWidth;
            layout (0, (height - scaleHeigth) / 2, width, (height + scaleHeigth) / 2);
        }
    }
}
