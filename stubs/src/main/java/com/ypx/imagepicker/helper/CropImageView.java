// Part of the stand-in for YImagePicker (com.ypx.imagepicker): the crop screen's image under a crop
// frame (round or rectangular); the user drags and pinches the image, crop() cuts what is inside
// the frame. Own code.
package com.ypx.imagepicker.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.ypx.imagepicker.bean.selectconfig.CropConfig;

public class CropImageView extends View {

    /** The longer side of a cropped image is at most this many pixels. */
    private static final int MAX_OUTPUT_SIDE = 2048;

    private final CropConfig config;
    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Path mask = new Path();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float scale = 1f;
    private float minScale = 1f;
    private float maxScale = 1f;
    private float tx;
    private float ty;
    private float lastX;
    private float lastY;
    private int activePointer = -1;

    public CropImageView(Context context, CropConfig config) {
        super(context);
        this.config = config;
        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(minScale, Math.min(maxScale, scale * detector.getScaleFactor()));
                float f = next / scale;
                tx = detector.getFocusX() - (detector.getFocusX() - tx) * f;
                ty = detector.getFocusY() - (detector.getFocusY() - ty) * f;
                scale = next;
                constrain();
                invalidate();
                return true;
            }
        });
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
        invalidate();
    }

    public boolean hasImage() {
        return bitmap != null && !frame.isEmpty();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    private void layoutImage() {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) return;
        float margin = config.getCropRectMargin();
        float availW = Math.max(w - 2 * margin, w / 3f);
        float availH = Math.max(h - 2 * margin, h / 3f);
        float ratio = 1f;
        if (!config.isCircle() && config.getCropRatioX() > 0 && config.getCropRatioY() > 0) {
            ratio = (float) config.getCropRatioX() / config.getCropRatioY();
        }
        float fw = availW;
        float fh = fw / ratio;
        if (fh > availH) {
            fh = availH;
            fw = fh * ratio;
        }
        frame.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, w, h, Path.Direction.CW);
        if (config.isCircle()) mask.addCircle(frame.centerX(), frame.centerY(), frame.width() / 2f, Path.Direction.CW);
        else mask.addRect(frame, Path.Direction.CW);
        if (bitmap == null) return;
        float cover = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        float fit = Math.min(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        minScale = config.getCropStyle() == CropConfig.STYLE_GAP ? fit : cover;
        maxScale = cover * 5f;
        scale = cover;
        tx = frame.centerX() - bitmap.getWidth() * scale / 2f;
        ty = frame.centerY() - bitmap.getHeight() * scale / 2f;
        constrain();
    }

    /** Along each side, an image larger than the frame must cover it; a smaller one must stay inside it. */
    private void constrain() {
        if (bitmap == null) return;
        float iw = bitmap.getWidth() * scale;
        float ih = bitmap.getHeight() * scale;
        tx = iw >= frame.width() ? clamp(tx, frame.right - iw, frame.left) : clamp(tx, frame.left, frame.right - iw);
        ty = ih >= frame.height() ? clamp(ty, frame.bottom - ih, frame.top) : clamp(ty, frame.top, frame.bottom - ih);
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.setScale(scale, scale);
            m.postTranslate(tx, ty);
            canvas.drawBitmap(bitmap, m, imagePaint);
        }
        if (frame.isEmpty()) return;
        canvas.drawPath(mask, maskPaint);
        if (config.isCircle()) canvas.drawCircle(frame.centerX(), frame.centerY(), frame.width() / 2f, borderPaint);
        else canvas.drawRect(frame, borderPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointer = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN: {
                // Dragging goes on with the first finger still down.
                int keep = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                activePointer = event.getPointerId(keep);
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointer);
                if (index < 0) break;
                float x = event.getX(index);
                float y = event.getY(index);
                if (!scaleDetector.isInProgress()) {
                    tx += x - lastX;
                    ty += y - lastY;
                    constrain();
                    invalidate();
                }
                lastX = x;
                lastY = y;
                break;
            }
            default:
                break;
        }
        return true;
    }

    /** Whether the cut leaves gaps (a translucent gap colour then needs a PNG). */
    public boolean leavesGaps() {
        return bitmap != null && (bitmap.getWidth() * scale < frame.width() - 0.5f
                || bitmap.getHeight() * scale < frame.height() - 0.5f);
    }

    /** The part of the image inside the frame, at the image's own resolution; gaps take the gap colour. */
    public Bitmap crop() {
        float outW = frame.width() / scale;
        float outH = frame.height() / scale;
        float shrink = Math.min(1f, MAX_OUTPUT_SIDE / Math.max(outW, outH));
        int w = Math.max(1, Math.round(outW * shrink));
        int h = Math.max(1, Math.round(outH * shrink));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(config.getCropGapBackgroundColor());
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(tx - frame.left, ty - frame.top);
        m.postScale(w / frame.width(), h / frame.height());
        canvas.drawBitmap(bitmap, m, imagePaint);
        return out;
    }
}
