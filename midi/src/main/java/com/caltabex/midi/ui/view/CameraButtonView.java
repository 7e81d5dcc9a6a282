/*
 * Draws a round shutter button: a filled background disk with a white ring inset by a fixed edge,
 * whose thickness reflects press state. Pressing starts an ObjectAnimator that drives circleWidth
 * from 6 to 18 through setCircleWidth; releasing or cancelling drives it back. Each accepted
 * setter call invalidates the view, so onDraw repaints the ring at the new thickness. performClick
 * ignores clicks that come less than one second after the last accepted one.
 */
package com.caltabex.midi.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.dorvilin.base.utils.UIUtils;
import com.caltabex.midi.R;

/**
 * 拍照按钮，按下时内圈动画变化
 */
public class CameraButtonView extends View{

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private float cx;
    private float cy;

    private int bgColor = UIUtils.getColor(R.color.xb_app_common_color);
    private int circleColor = 0xFFFFFFFF;
    /**
     * Allowed range, in pixels, for the white ring's thickness; setCircleWidth ignores values
     * outside it.
     */
    private static final int CIRCLE_MIN_WIDTH = 6;
    private static final int CIRCLE_MAX_WIDTH = 18;
    private int circleWidth = CIRCLE_MIN_WIDTH;
    /**
     * Gap in pixels between the button's outer edge and the white ring; it never changes.
     */
    private int circleEdge = CIRCLE_MAX_WIDTH;

    private static final long DOUBLE_TRIGGER_TIME = 1000;//两次事件触发的间隔
    private long firstClickTime = 0;//上一次点击的时间

    private static final long DOWN_ANIMATOR_DURATION = 300;
    private static final long UP_ANIMATOR_DURATION = 300;

    /**
     * ObjectAnimator finds setCircleWidth/getCircleWidth through the property name "circleWidth",
     * so renaming those methods stops the animation.
     */
    private ObjectAnimator downAnimator = ObjectAnimator.ofInt(this, "circleWidth", CIRCLE_MIN_WIDTH, CIRCLE_MAX_WIDTH);
    private ObjectAnimator upAnimator = ObjectAnimator.ofInt(this, "circleWidth", CIRCLE_MAX_WIDTH, CIRCLE_MIN_WIDTH);

    public CameraButtonView(Context context) {
        super(context);
    }

    public CameraButtonView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraButtonView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        downAnimator.setDuration(DOWN_ANIMATOR_DURATION);
        // The overshoot pushes animated values past 18; setCircleWidth rejects those, so the ring
        // holds its last accepted width during that phase.
        downAnimator.setInterpolator(new OvershootInterpolator());
        upAnimator.setDuration(UP_ANIMATOR_DURATION);
        upAnimator.setInterpolator(new LinearOutSlowInInterpolator());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animators so they no longer call setCircleWidth on a detached view.
        downAnimator.cancel();
        upAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //控件宽高，取最小的，兼容宽度小于高度或高度小于宽度
        width = getWidth() > getHeight() ? getHeight() : getWidth();
        cx = width * 1.0f / 2;
        cy = width * 1.0f / 2;
        // The ring is drawn only when the side exceeds (18 + 18) * 2 = 72 px; smaller views show
        // just the background disk.
        if (width > (CIRCLE_MAX_WIDTH + circleEdge) * 2) {
            drawBackgroundCircle(canvas, cx, cy, width / 2);
            // Example with a 200 px side: the ring's outer radius is 100 - 18 = 82. The inner disk
            // has radius 76 at rest (width 6) and 64 when fully pressed (width 18).
            drawCameraCircle(canvas, cx, cy, width*1.0f / 2-circleEdge -  circleWidth);
        } else {
            drawBackgroundCircle(canvas, cx, cy, width / 2);
        }

    }

    public void setCircleWidth(int circleWidth) {
        if (circleWidth < CIRCLE_MIN_WIDTH || circleWidth > CIRCLE_MAX_WIDTH) {
           return;
        }
        this.circleWidth = circleWidth;
        invalidate();
    }

    public int getCircleWidth() {
        return circleWidth;
    }

    //绘制背景圆
    private void drawBackgroundCircle(Canvas canvas, float cx, float cy, float r) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, r, paint);
    }

    //绘制按钮圈
    private void drawCameraCircle(Canvas canvas, float cx, float cy, float r) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        // A white disk is drawn at a fixed radius, then a background-colored disk of radius r
        // covers its center, leaving a white ring of thickness circleWidth.
        canvas.drawCircle(cx, cy, width*1.0f / 2-circleEdge, paint);
        paint.setColor(bgColor);
        canvas.drawCircle(cx, cy, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            upAnimator.cancel();
            downAnimator.start();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            downAnimator.cancel();
            upAnimator.start();
        }
        // Falls through to View handling, which calls performClick on release.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        long secondClickTime = System.currentTimeMillis();
        // Example: a click at t=0 ms is accepted. One at 600 ms returns false without notifying
        // the listener. One at 1000 ms is accepted again. The first click always passes because
        // firstClickTime starts at 0.
        if (secondClickTime - firstClickTime >= DOUBLE_TRIGGER_TIME) {
            firstClickTime = secondClickTime;
            return super.performClick();
        }
        return false;
    }
}
